/*
 * Hosts the encoder setup screens and routes events from two view models, the cable monitor and
 * the service observer to navigation, dialogs or closing the screen. onCreate attaches the service
 * observer to this activity's lifecycle, then observes the login state, navigation events and USB
 * cable events. A connected service triggers the view model's startConnecting. Dialog buttons come
 * back through the ConfirmListener callbacks, told apart by the request codes 1 and 2 given when
 * each dialog is built.
 */
package com.assaabloy.hospitality.vostio.encoder.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.ViewModelProvider
import app.core2.ConsumableEvent
import app.core2.Resource
import app.setup.SetupNavigator
import app.ui.ConfirmDialogFragment
import app.usb.connection.CableMonitor
import com.assaabloy.hospitality.vostio.encoder.operation.EncoderOperationServiceObserver
import com.assaabloy.hospitality.vostio.encoder.ui.EncoderSetupViewModel.NavigationTarget
import com.gardador.servicetool.common_android.LoadState
import com.google.android.material.snackbar.Snackbar
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject
import logging.Logger
import app.res.ids.LayoutIds
import resources.StringRes

open class EncoderActivity : DaggerAppCompatActivity(), ConfirmDialogFragment.ConfirmListener {

    @Inject
    lateinit var encoderOperationServiceObserver: EncoderOperationServiceObserver

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigationController: SetupNavigator

    @Inject
    lateinit var usbConnection: CableMonitor

    private val encoderViewModel by viewModels<EncoderSetupViewModel> { viewModelFactory }

    private val loginViewModel by viewModels<LoginStatusViewModel> { viewModelFactory }

    /**
     * Only an error carrying NEED_LOGIN closes the screen; a successful or loading resource, or an
     * error with other data, is ignored.
     */
    private fun onRefreshResult(resourceEvent: ConsumableEvent<Resource<LoginStatusViewModel.LoginRequirement>>?) {
        val resource = resourceEvent?.getContentIfNotHandled()
        Logger.d("activity refresh result message: %s", resource?.message)
        if (resource != null) {
            if (resource.status == LoadState.ERROR) {
                when (resource.data) {
                    LoginStatusViewModel.LoginRequirement.NEED_LOGIN -> finishAfterTransition()
                    else -> {}
                }
            }
        }
    }

    /**
     * Each navigation event is acted on once, as taken through getContentIfNotHandled; a null
     * result only logs.
     */
    private fun onUiEvent(eventWrapper: ConsumableEvent<NavigationTarget>?) {
        when (eventWrapper?.getContentIfNotHandled()) {
            NavigationTarget.FRAGMENT_START -> navigationController.showStart()
            NavigationTarget.FRAGMENT_FAIL -> navigationController.showFail()
            NavigationTarget.FRAGMENT_PROGRESS -> navigationController.showLoading()
            NavigationTarget.DIALOG_NOT_SAME_SYSTEM_ID -> showNotSameSystemIdDialog()
            NavigationTarget.DIALOG_SYSTEM_KEY_MISMATCH -> showSetupNeededDialog()
            NavigationTarget.FRAGMENT_ENCODER_CONNECTED -> navigationController.showConnected()
            NavigationTarget.FRAGMENT_ENCODER_SETUP -> navigationController.showSetup()
            NavigationTarget.FRAGMENT_SETUP_SUCCESS -> navigationController.showSetupSuccess()
            null -> Logger.d("UiEvent null - doing nothing")
            else -> {}
        }
    }

    /**
     * Pulling the cable closes the screen; any other cable event is ignored.
     */
    private fun onUsbConnectionChanged(connectionEvent: ConsumableEvent<CableMonitor.ConnectionEvent>) {
        when (connectionEvent.getContentIfNotHandled()) {
            CableMonitor.ConnectionEvent.ON_USB_DISCONNECTED -> finishAfterTransition()
            else -> {}
        }
    }

    /**
     * Only a true status, posted when the service connects, starts connecting to the encoder; the
     * false posted on a disconnect does nothing here.
     */
    private fun onEncoderConnectionChanged(connectionEvent: ConsumableEvent<Boolean>?) {
        when (connectionEvent?.getContentIfNotHandled()) {
            true -> encoderViewModel.startConnecting()
            else -> {}
        }
    }

    /**
     * Uses request code 1, which onCancelled and onPositiveClicked both answer by closing the
     * screen.
     */
    private fun showNotSameSystemIdDialog() {
        Logger.d("showNotSameSystemIdDialog")
        ConfirmDialogFragment.newInstanceDismissing(
            true,
            getString(StringRes.not_same_system_id_title),
            getString(StringRes.not_same_system_id_message),
            null,
            1,
            StringRes.button_close,
            -2,
            null,
            true
        ).show(supportFragmentManager, "AlertDialogFragment")
    }

    /**
     * Uses request code 2: the setup button opens the setup screen, while close or cancel closes
     * the activity.
     */
    private fun showSetupNeededDialog() {
        Logger.d("showSetupNeededDialog")

        ConfirmDialogFragment.newInstance(
            true,
            getString(StringRes.setup_needed_title),
            getString(StringRes.setup_needed_message),
            null,
            2,
            StringRes.button_setup,
            StringRes.button_close,
            null
        ).show(supportFragmentManager, "AlertDialogFragment")
    }

    override fun onCancelled(requestCode: Int) {
        when (requestCode) {
            1 -> finishAfterTransition()
            2 -> finishAfterTransition()
        }
    }

    override fun onNegativeClicked(requestCode: Int, isRadio: Boolean, data: Bundle?) {
        when (requestCode) {
            2 -> finishAfterTransition()
        }
    }

    override fun onPositiveClicked(requestCode: Int, isRadio: Boolean, data: Bundle?) {
        when (requestCode) {
            1 -> finishAfterTransition()
            2 -> navigationController.showSetup()
        }
    }

    /**
     * With no fragment back stack, the first back press shows a short snackbar and a second press
     * while it is still visible closes the screen; once it has hidden, the next press shows it
     * again.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else {
            if (snackbar?.isShown == true) {
                finishAfterTransition()
            } else {
                snackbar = Snackbar.make(findViewById<View>(android.R.id.content),
                        StringRes.press_back_again_snack_bar,
                        Snackbar.LENGTH_SHORT)
                snackbar?.show()
            }
        }
    }

    private var snackbar: Snackbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.encoder_activity)

        // The observer is brought up to this lifecycle's state, so its onCreate binds the service
        // and loads the error texts, and its onDestroy unbinds when this activity is destroyed.
        lifecycle.addObserver(encoderOperationServiceObserver)
        loginViewModel.loginState.observe(this) { onRefreshResult(it) }
        encoderViewModel.getNavigationEvents().observe(this) { onUiEvent(it) }
        usbConnection.connectionEvents.observe(this) { onUsbConnectionChanged(it) }

        // Connection status is observed only on a fresh start, not when the activity is recreated
        // from saved state, so a recreation alone does not trigger startConnecting.
        if (savedInstanceState == null) {
            encoderOperationServiceObserver.getConnectionStatus().observe(this) { onEncoderConnectionChanged(it) }
        }
    }

    /**
     * Starts this activity with a scene transition from the calling activity, which the
     * finishAfterTransition calls in this class play in reverse.
     */
    companion object Launcher {
        @JvmStatic
        fun start(fromActivity: Activity) {
            fromActivity.startActivity(Intent(fromActivity, EncoderActivity::class.java),
                    ActivityOptionsCompat.makeSceneTransitionAnimation(fromActivity).toBundle())
        }
    }
}
