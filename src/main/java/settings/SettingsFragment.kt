/*
 * Builds the settings screen at runtime by inflating one shared row layout per entry into three
 * section containers: general, data and about. Each row's click goes through a small private
 * handler to an injected collaborator. The handlers open the system language screen, show the
 * consent dialog, share exported logs, delete logs, toggle advanced logging, sign out, or navigate
 * to the licenses screen. The advanced-logging switch is read from UserPreferences when its row is
 * built and written back on every change, so the switch and the stored preference move together.
 * Injection must complete before onViewCreated, because row setup already reads userPreferences.
 */
package settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import app.core2.UserPreferences
import app.ui.CrashReportDialogFragment
import app.ui.Reloadable
import app.ui2.BaseNavFragment
import app.util.show

import com.assaabloy.hospitality.vostio.AppLogRepository
import com.assaabloy.hospitality.vostio.R
import com.assaabloy.hospitality.vostio.login.UserRepository
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar

import javax.inject.Inject

import kotlinx.coroutines.launch

import logging.Logger

import net.lingala.zip4j.exception.ZipException

import services.Analytics as AppLogCollector
import app.crashlytics.CrashlyticsHelper as ConsentHelper
import services.Transport as PrivacyManager

/**
 * A [BaseNavFragment] subclass.
 * Use the [SettingsFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class SettingsFragment : BaseNavFragment(R.layout.fragment_settings), Reloadable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Used only by signOut, which calls logout on it.
     */
    @Inject
    lateinit var userRepository: UserRepository

    /**
     * Serves both log actions: exportAllLogs returns the Uri that is shared, and deleteAll clears
     * the stored logs.
     */
    @Inject
    lateinit var appLogRepository: AppLogRepository

    /**
     * Backs the advanced logging switch: read once when its row is built, then written by
     * onPreferenceToggled.
     */
    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var appLogCollector: AppLogCollector

    @Inject
    lateinit var consentHelper : ConsentHelper

    @Inject
    lateinit var privacyManager: PrivacyManager

    /**
     * Fixed literal, so renaming the class does not change the reported screen name.
     */
    override fun getScreenName() = "SettingsFragment"

    /**
     * Resolved with the caller's context on each call, so it follows that context's current
     * locale.
     */
    override fun getTitle(context: Context): String = context.getString(R.string.settings_fragment_title)

    /**
     * Used to indicate if the navigation bar is visible and used. Override this to change
     * visibility.
     */
    override fun isNavigationBarVisible() = true

    /**
     * Collapses the host activity's main app bar once the activity exists; the nullable lookup
     * leaves a host without that view untouched.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val appBarLayout: AppBarLayout? = activity?.findViewById(R.id.main_app_bar_layout)
        appBarLayout?.setExpanded(false)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including after returning from the system language screen, so the
        // settings tab stays marked as selected.
        navigationController.setSelectedItem(R.id.action_settings)
    }

    /**
     * Called immediately after [.onCreateView]
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     * @param view The View returned by [.onCreateView].
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Language
        val localeClick = object : View.OnClickListener {
            override fun onClick(v: View?) {
                openLocaleSettings(v)
            }
        }
        // Every row below follows one pattern: inflate settings_item without attaching it, fill
        // its title and body, set its click handler, then addView it to a section. The order of
        // the addView calls is the on-screen order within each container.
        requireView().findViewById<LinearLayout>(com.assaabloy.hospitality.vostio.R.id.settings_general_container).let { container ->
            LayoutInflater.from(view.context)
                .inflate(R.layout.settings_item, requireView().findViewById(com.assaabloy.hospitality.vostio.R.id.settings_general_container), false)
                .apply {
                    // The body is a fixed resource string; nothing here reads the device's actual
                    // locale.
                    findViewById<TextView>(R.id.settings_item_title).setText(getString(R.string.language))
                    findViewById<TextView>(R.id.settings_item_body).setText(getString(R.string.language_current))
                    setOnClickListener(localeClick)
                }.also {
                    container.addView(it)
                }
        }

        // Privacy settings
        val consentClick = object : View.OnClickListener {
            override fun onClick(v: View?) {
                openPrivacySettings(v)
            }

        }
        // The data section gets four rows in this order: privacy settings, export logs, clear
        // logs, then the advanced logging toggle.
        requireView().findViewById<LinearLayout>(com.assaabloy.hospitality.vostio.R.id.settings_data_container).let { container ->
            LayoutInflater.from(view.context)
                .inflate(R.layout.settings_item, requireView().findViewById(com.assaabloy.hospitality.vostio.R.id.settings_general_container), false)
                .apply {
                    findViewById<TextView>(R.id.settings_item_title).setText(R.string.settings_privacy_settings_title)
                    findViewById<TextView>(R.id.settings_item_body).setText(R.string.settings_privacy_settings_desc)
                    setOnClickListener(consentClick)
                }.also {
                    container.addView(it)
                }
        }

        // Export logs
        val exportClick = object : View.OnClickListener {
            override fun onClick(v: View?) {
                exportLogs(v)
            }

        }

        requireView().findViewById<LinearLayout>(com.assaabloy.hospitality.vostio.R.id.settings_data_container).let { container ->
            LayoutInflater.from(view.context)
                .inflate(R.layout.settings_item, requireView().findViewById(com.assaabloy.hospitality.vostio.R.id.settings_general_container), false)
                .apply {
                    findViewById<TextView>(R.id.settings_item_title).setText(R.string.settings_export_app_logs_title)
                    findViewById<TextView>(R.id.settings_item_body).setText(R.string.settings_export_app_logs_desc)
                    setOnClickListener(exportClick)
                }.also {
                    container.addView(it)
                }
        }

        // Clear all logs
        val clearClick = object : View.OnClickListener {
            override fun onClick(v: View?) {
                clearLogs(v)
            }

        }
        // A tap here runs deleteAll directly, with no confirmation step in this code.
        requireView().findViewById<LinearLayout>(com.assaabloy.hospitality.vostio.R.id.settings_data_container).let { container ->
            LayoutInflater.from(view.context)
                .inflate(R.layout.settings_item, requireView().findViewById(com.assaabloy.hospitality.vostio.R.id.settings_general_container), false)
                .apply {
                    findViewById<TextView>(R.id.settings_item_title).setText(R.string.settings_clear_app_logs_title)
                    findViewById<TextView>(R.id.settings_item_body).setText(R.string.settings_clear_app_logs_desc)
                    setOnClickListener(clearClick)
                }.also {
                    container.addView(it)
                }
        }
        // Advanced logging toggle
        requireView().findViewById<LinearLayout>(com.assaabloy.hospitality.vostio.R.id.settings_data_container).let { container ->
            LayoutInflater.from(view.context)
                .inflate(R.layout.settings_item, requireView().findViewById(com.assaabloy.hospitality.vostio.R.id.settings_general_container), false)
                .apply {
                    findViewById<TextView>(R.id.settings_item_title).setText(R.string.settings_advanced_app_logs_title)
                    findViewById<TextView>(R.id.settings_item_body).setText(R.string.settings_advanced_app_logs_desc)

                    // Only this row shows the switch. It is checked from the stored preference
                    // before the listener is attached, so the initial setChecked does not write
                    // the preference back.
                    val switch = findViewById<SwitchCompat>(R.id.settings_item_switch)
                    switch.setChecked(userPreferences.isAdvancedAppLogging())
                    switch.show()
                    switch.setOnCheckedChangeListener { button, isChecked -> onPreferenceToggled(button, isChecked) }
                    // A tap anywhere on the row flips the switch. That fires the checked-change
                    // listener, so row taps and direct switch taps save the value through the same
                    // path.
                    this.setOnClickListener { v -> toggleSwitch(switch, v) }

                }.also {
                    container.addView(it)
                }
        }

        //region Sign out

        view.findViewById<View>(R.id.settings_sign_out).setOnClickListener { view -> signOut(view) }

        // App version

        requireView().findViewById<LinearLayout>(com.assaabloy.hospitality.vostio.R.id.settings_about_container).let { container ->
            LayoutInflater.from(view.context)
                .inflate(R.layout.settings_item, requireView().findViewById(com.assaabloy.hospitality.vostio.R.id.settings_general_container), false)
                .apply {
                    findViewById<TextView>(R.id.settings_item_title).setText(R.string.settings_app_version)
                    // The body is a literal string rather than a resource or package data, so it
                    // must be edited by hand to change what is shown.
                    findViewById<TextView>(R.id.settings_item_body).setText("2.4.12.0")
                }.also {
                    container.addView(it)
                }
        }

        // Third-party licenses

        requireView().findViewById<LinearLayout>(com.assaabloy.hospitality.vostio.R.id.settings_about_container).let { container ->
            LayoutInflater.from(view.context)
                .inflate(R.layout.settings_item, requireView().findViewById(com.assaabloy.hospitality.vostio.R.id.settings_general_container), false)
                .apply {
                    findViewById<TextView>(R.id.settings_item_title).setText(getString(R.string.settings_third_party_licenses_title))
                    findViewById<TextView>(R.id.settings_item_body).setText(getString(R.string.settings_third_party_licenses_body))

                    // Passes the fragment's root view, which the handler ignores; navigation is
                    // left to navigationController.
                    setOnClickListener { openThirdPartyLicenses(view) }
                }.also {
                    container.addView(it)
                }
        }

        // The base class's onViewCreated runs last, after every row has been added.
        super.onViewCreated(view, savedInstanceState)
    }

    private fun openLocaleSettings(v: View?) {
        // Leaves the app for the system language screen; on return, onResume reselects the
        // settings tab.
        startActivity(Intent(Settings.ACTION_LOCALE_SETTINGS))
    }


    /**
     * Called for every checked change, whether it comes from a direct switch tap or from
     * toggleSwitch via a row tap.
     */
    private fun onPreferenceToggled(button: CompoundButton?, isChecked: Boolean) {
        userPreferences.setAdvancedAppLogging(isChecked)
    }

    /**
     * Only flips the checked state; saving the value happens in the switch's checked-change
     * listener.
     */
    private fun toggleSwitch(switch: SwitchCompat, v: View) {
        switch.isChecked = !switch.isChecked
    }

    /**
     * Delegates entirely to UserRepository.logout; no navigation happens in this method.
     */
    private fun signOut(view: View) {
        userRepository.logout()
    }

    private fun openThirdPartyLicenses(view: View) {
        navigationController.showThirdPartyLicenses()
    }

    private fun openPrivacySettings(view: View?) {
        showConsentDialog()
    }

    /**
     * Companion object.
     * See [newInstance]
     */
    companion object {
        /**
         * Build a new instance of this fragment.
         * @return A new instance of this fragment.
         */
        @JvmStatic
        fun newInstance() = SettingsFragment()
    }

    private fun exportLogs(view: View?) {
        exportAppLogs()
    }

    private fun clearLogs(view: View?) {
        clearAppLogs()
    }

    /**
     * Shown through childFragmentManager with the tag ConsentDialogFragment, so the dialog is
     * owned by this fragment. Being cancelable lets back or an outside touch dismiss it.
     */
    private fun showConsentDialog(){
        CrashReportDialogFragment.newInstance().apply {
            isCancelable = true
            show(this@SettingsFragment.childFragmentManager,"ConsentDialogFragment")
        }
    }
    /**
     * Runs in lifecycleScope, so the work is cancelled when the fragment's lifecycle is destroyed.
     * The Uri from exportAllLogs is sent as an application/zip ACTION_SEND stream, with no chooser
     * wrapper.
     */
    private fun exportAppLogs() {
        lifecycleScope.launch {
            try {
                val exportUri = appLogRepository.exportAllLogs(requireContext())

                val i = Intent(Intent.ACTION_SEND)
                    .putExtra(Intent.EXTRA_SUBJECT, "VST logs")
                    .putExtra(Intent.EXTRA_STREAM, exportUri)
                i.type="application/zip"
                startActivity(i)
            }
            catch (e: ActivityNotFoundException) {

                // Thrown by startActivity when no installed app accepts ACTION_SEND for
                // application/zip.
                Logger.e(e, "failed when trying to find an app share app logs")

                // The fragment's view is null once its view is destroyed; in that case the error
                // is only logged.
                view?.let {
                    Snackbar.make(it,"Could not find any compatible apps", Snackbar.LENGTH_LONG).show()
                }

            } catch (e: ZipException) {
                // Raised while building the zip archive; the share intent is never started.
                Logger.e(e, "failed when trying to export app logs")
                view?.let {
                    Snackbar.make(it,"ZipException when trying to export logs", Snackbar.LENGTH_LONG).show()
                }
            } catch (e: IllegalArgumentException) {
                // Exception types not caught here propagate out of the coroutine.
                Logger.e(e, "failed when trying to export app logs")
                view?.let {
                    Snackbar.make(it,"IllegalArgumentException when trying to export logs", Snackbar.LENGTH_LONG).show()
                }
            }

        }
    }

    /**
     * Called straight from the click handler, outside any coroutine.
     */
    private fun clearAppLogs() {
        appLogRepository.deleteAll()
    }


}
