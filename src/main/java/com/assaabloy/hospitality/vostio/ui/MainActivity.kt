/*
 * Hosts the main screen: it connects the toolbar and bottom navigation bar to a
 * NavigationController, then in onCreate observes several MainViewModel streams and reacts to each
 * one. Lock infos, lock log readouts and pending configs are passed back to the view model for
 * upload, and each upload's result stream is observed only to log success or failure. The startup
 * state chooses between the security, login, analyze and home screens. USB intents, seen at
 * startup or through onNewIntent, lead either to the encoder screen or to the USB service starter.
 */
package com.assaabloy.hospitality.vostio.ui

import android.content.Intent
import android.hardware.usb.UsbAccessory
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.os.Handler
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.assaabloy.hospitality.vostio.R
import com.gardador.servicetool.common_android.LoadState
import com.gardador.servicetool.common_android.db.entity.CancelList
import com.gardador.servicetool.common_android.db.entity.LockConfigPendingApplied
import com.gardador.servicetool.common_android.db.entity.LockInfo
import com.gardador.servicetool.common_android.db.entity.LockLogReadout
import com.gardador.servicetool.usb.UsbService
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import app.core2.ConsumableEvent
import app.core2.Resource
import javax.inject.Inject
import app.lock.LockViewModel
import app.garlatec.ApplyConfigFragment
import logging.Logger
import app.ui2.BackHandler
import app.ui2.NavigationController
import app.ui2.UsbActivity

class MainActivity : UsbActivity(R.layout.activity_main) {
    /**
     * Both view models are created lazily through this factory, so it must be set before either
     * property is first read, which first happens in onCreate after super.onCreate.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private val mainViewModel: MainViewModel by viewModels { viewModelFactory }

    /**
     * Only handleCancelList writes to this, storing the cancel lists from a successful load.
     */
    private val auxViewModel: LockViewModel by viewModels { viewModelFactory }

    @Inject lateinit var navigationController: NavigationController

    private lateinit var toolbar: Toolbar
    private lateinit var bottomNavigationView: BottomNavigationView

    /**
     * Posting to a Handler delays the encoder navigation to a later pass of the message loop. It
     * then runs after the current startup or onNewIntent handling, including any home or analyze
     * navigation triggered just before it.
     */
    private fun scheduleStartByEncoder() {
        Logger.tree.info("handleStartByEncoderConnected")
        Handler().post {
            resetNavigation(this)
        }
    }

    private fun resetNavigation(
        activity: MainActivity
    ) {
        activity.navigationController.showEncoder()
    }

    /**
     * The transition starts before the visibility changes, so the show or hide slides in from the
     * top over the system's long animation time. A null or empty message hides the label.
     * searchQuery carries the cancel-list error text that handleCancelList sets.
     */
    private fun showErrorLabel(activity: MainActivity, errorMessage: String?) {
        val slide = Slide(Gravity.TOP)
        slide.duration =
            activity.resources.getInteger(android.R.integer.config_longAnimTime).toLong()
        val errorLabel = activity.findViewById<TextView>(R.id.main_error_label)
        TransitionManager.beginDelayedTransition(errorLabel.parent as ViewGroup, slide)
        if (errorMessage.isNullOrEmpty()) {
            errorLabel.visibility = View.GONE
        } else {
            errorLabel.text = errorMessage
            errorLabel.visibility = View.VISIBLE
        }
    }

    /**
     * A null list is ignored. An empty list is still sent to uploadPendingConfigs, and its status
     * stream is observed only to log errors.
     */
    private fun uploadPendingGarlaTec(activity: MainActivity, pendingGarlaTec: List<LockConfigPendingApplied>?) {
        pendingGarlaTec?.let {
            Logger.tree.debug("Number of pending lock Configs: %s", pendingGarlaTec.size)
            activity.mainViewModel.uploadPendingConfigs(activity, pendingGarlaTec)
                .observe(activity) { status ->
                    logPendingConfigUploadError(status)
                }
        }
    }

    private fun logPendingConfigUploadError(status: Resource<*>) {
        if (status.status == LoadState.ERROR) {
            Logger.tree.error("Failed to upload pending configs: %s", status.message)
        }
    }

    /**
     * If the event yields no content, evt is null and nothing happens. On SUCCESS, a
     * lock-connected intent opens analyze; otherwise selecting the home item fires the navigation
     * listener, which shows home. The encoder check is separate: when both flags are set, the
     * posted encoder navigation runs last and wins. On ERROR, the data picks security or login,
     * and login receives the message. Any other data or status is ignored.
     */
    private fun handleStartupMessage(activity: MainActivity, message: ConsumableEvent<Resource<MainViewModel.LoginRequirement>>?) {
        val evt: Resource<MainViewModel.LoginRequirement>? = message?.getContentIfNotHandled()
        Logger.tree.info("startup message: %s", evt?.message)
        when (evt?.status) {
            LoadState.SUCCESS -> {
                if (UsbService.isLockConnectedIntent(activity.intent)) {
                    activity.navigationController.showAnalyze(true)
                } else {
                    // Reset to Home
                    activity.bottomNavigationView
                        .setSelectedItemId(R.id.action_home)
                }
                if (UsbService.isEncoderConnectedIntent(activity.intent)) {
                    activity.scheduleStartByEncoder()
                }
            }
            LoadState.ERROR -> {
                Logger.tree.info("startup data: %s", evt.data.toString())
                when (evt.data) {
                    MainViewModel.LoginRequirement.NEED_SECURITY -> {
                        activity.navigationController.showSecurity()
                    }
                    MainViewModel.LoginRequirement.NEED_LOGIN -> {
                        activity.navigationController.showLogin(evt.message)
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    /**
     * Only ERROR statuses react, with a long snackbar anchored to the toolbar plus a log line.
     * This needs toolbar to be initialized, which onCreate does before registering this observer.
     */
    private fun showErrorSnackbar(activity: MainActivity, s: Resource<*>?) {
        if (s?.status == LoadState.ERROR) {
            Snackbar.make(
                activity.toolbar,
                activity.getString(R.string.error_network),
                Snackbar.LENGTH_LONG
            ).show()
            Logger.tree.error(
                "Error: %s %s",
                s?.status,
                s?.message
            )
        }
    }

    /**
     * SUCCESS clears searchQuery, which hides the error label, and stores the lists. ERROR puts
     * the localized message into searchQuery, so showErrorLabel shows it. Loading or other states
     * change nothing.
     */
    private fun handleCancelList(activity: MainActivity, s: Resource<List<CancelList>>?) {
        when (s?.status) {
            LoadState.SUCCESS -> {
                activity.mainViewModel.setSearchQuery(null)
                activity.auxViewModel.cancelLists = s.data
            }
            LoadState.ERROR -> {
                val string = activity.getString(R.string.error_fetch_cancel_list)
                activity.mainViewModel.setSearchQuery(string)
                Logger.tree.warn("Error: %s %s", s.status, s.message)
            }
            else -> {}
        }
    }

    /**
     * Reloads the user once for each event that still has content. The content itself is not used.
     */
    private fun refreshAfterSync(activity: MainActivity, it: ConsumableEvent<*>?) {
        it?.getContentIfNotHandled()?.let {
            activity.mainViewModel.reloadUser()
        }
    }

    /**
     * Starts one loadLockStatus request per lock info and observes each result separately. Every
     * new emission of the list starts a fresh request for each of its items.
     */
    private fun uploadLockInfos(activity: MainActivity, lockInfos: List<LockInfo>?) {
        lockInfos?.forEach { lockInfo ->
            activity.mainViewModel.loadLockStatus(lockInfo).observe(activity) { status ->
                logLockInfoUpload(status)
            }
        }
    }

    private fun logLockInfoUpload(status: Resource<*>) {
        when (status.status) {
            LoadState.SUCCESS -> {
                Logger.tree.info("Successfully uploaded lock info")
            }
            LoadState.ERROR -> {
                Logger.tree.error(
                    "Failed to upload lockInfo: %s",
                    status.message
                )
            }
            else -> {}
        }
    }

    /**
     * Unlike lock infos, the whole readout list goes up in a single uploadLockLogs call. A null
     * list does nothing.
     */
    private fun uploadLockLogs(activity: MainActivity, lockLogReadouts: List<LockLogReadout>?) {
        lockLogReadouts?.let {
            activity.mainViewModel.uploadLockLogs(lockLogReadouts).observe(activity) { status ->
                logLockLogUpload(status)
            }
        }
    }

    private fun logLockLogUpload(status: Resource<*>?) {
        when (status?.status) {
            LoadState.SUCCESS -> {
                Logger.tree.info("Successfully uploaded lock log")
            }
            LoadState.ERROR -> {
                Logger.tree.error(
                    "Failed to upload lock log: " +
                            status?.message
                )
            }
            else -> {}
        }
    }

    /**
     * The listener is registered before the initial selection, so selecting home on a fresh start
     * also navigates there. When the activity is recreated from saved state, no selection is made,
     * which leaves the current screen in place.
     */
    private fun setupBottomNavigation(bottomNavigationView: BottomNavigationView, savedInstanceState: Bundle?) {
        bottomNavigationView.setOnNavigationItemSelectedListener { item ->
            handleNavigationItem(this, item)
        }
        if (savedInstanceState == null) {
            bottomNavigationView.selectedItemId = R.id.action_home
        }
    }

    /**
     * Always returns true, so the tapped item is shown as selected even when its id matches no
     * branch and nothing navigates.
     */
    private fun handleNavigationItem(activity: MainActivity, item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_settings -> activity.navigationController.showSettings()
            R.id.action_analyze -> activity.navigationController.showAnalyze(true)
            R.id.action_home -> activity.navigationController.showHome()
            R.id.action_power_open -> activity.navigationController.showBraraVia()
        }
        return true
    }

    override fun getActivityClass() = MainActivity::class.java

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * The fragment in container_main gets the first chance to consume back. A visible
     * ApplyConfigFragment found by tag gets the second. Only if neither consumes it does the
     * default back handling run.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.container_main)

        if ((fragment as? BackHandler)?.onBackPressed() == true) {
            Logger.tree.debug("Back button blocked by %s", fragment)
            return
        }

        val apply = supportFragmentManager.findFragmentByTag("ApplyConfigFragment") as ApplyConfigFragment?
        if (apply?.isVisible == true && apply.onBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * If the activity is already finishing after super.onCreate, setup stops: toolbar and
     * bottomNavigationView stay uninitialized and no observers are registered. The toolbar is set
     * before the observers because showErrorSnackbar uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFinishing) {
            return
        }
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        bottomNavigationView = findViewById(R.id.main_navigation_bar)
        setupBottomNavigation(bottomNavigationView, savedInstanceState)
        mainViewModel.searchQuery.observe(this) { s -> showErrorLabel(this, s) }
        mainViewModel.lockInfos.observe(this) { lockInfos -> uploadLockInfos(this, lockInfos) }
        mainViewModel.lockLogReadouts.observe(this) { lockLogReadouts -> uploadLockLogs(this, lockLogReadouts) }
        mainViewModel.pendingConfigs.observe(this) { pendingConfigs -> uploadPendingGarlaTec(this, pendingConfigs) }
        mainViewModel.startupState.observe(this) { message -> handleStartupMessage(this, message) }
        mainViewModel.lockConfigStatuses.observe(this) { s -> showErrorSnackbar(this, s) }
        mainViewModel.cancelLists.observe(this) { s -> handleCancelList(this, s) }
        mainViewModel.configUploadStatus.observe(this) { it -> refreshAfterSync(this, it) }
    }

    /**
     * Only the first matching case runs, and the encoder check comes first. The device or
     * accessory extra is passed on as read, even when it is null.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger.tree.info("onNewIntent")

        when {
            UsbService.isEncoderConnectedIntent(intent) -> scheduleStartByEncoder()
            UsbService.isDeviceAttachedIntent(intent) -> {
                val dev = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                usbServiceStarter.sendDeviceAttachedWithDevice(this, dev)
            }
            UsbService.isAccessoryAttachedIntent(intent) -> {
                val acc = intent.getParcelableExtra<UsbAccessory>(UsbManager.EXTRA_ACCESSORY)
                usbServiceStarter.sendAccessoryAttached(this, acc)
            }
        }
    }

    companion object {
        /**
         * JvmField exposes this as a plain static field to Java callers, with no getter.
         */
        @JvmField val INITIAL = 0
    }
}
