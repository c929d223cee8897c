/*
 * Shows the login form, passes the entered credentials to the activity-scoped LoginViewModel and
 * reacts to the login state it exposes. onViewCreated wires the buttons, text watchers and editor
 * action, and may show a non-cancelable consent dialog. onActivityCreated subscribes to loginState
 * and schedules the hint update. LOADING locks the form through showLoading. ERROR shows any
 * message and restores the form through resetLoginUi. SUCCESS starts the main activity by
 * component name and finishes the host activity. A label passed through newInstance is shown as a
 * snackbar when the view is created.
 */
package app.di

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.core2.KeyboardUtils
import app.core2.Resource
import app.core2.UserPreferences
import services.Transport as ErrorMapper
import services.Analytics as SessionStore
import app.crashlytics.CrashlyticsHelper as TokenStore
import region.Region
import app.ui.CrashReportDialogFragment
import app.ui.Reloadable
import app.ui.ThirdPartyLicensesFragment
import com.assaabloy.hospitality.vostio.login.BuildConfig
import com.assaabloy.hospitality.vostio.login.R
import com.assaabloy.hospitality.vostio.login.LoginFieldWatcher
import com.gardador.servicetool.common_android.LoadState
import com.google.android.material.snackbar.Snackbar
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_login.*
import timber.log.Timber

class LoginFragment : DaggerFragment(R.layout.fragment_login), Reloadable {

    //region DI
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var utils: KeyboardUtils
    @Inject
    lateinit var userPreferences: UserPreferences
    @Inject
    lateinit var sessionStore: SessionStore
    @Inject
    lateinit var tokenStore: TokenStore
    @Inject
    lateinit var errorMapper: ErrorMapper

    /**
     * Scoped to the host activity, so fragments of the same activity share one instance and its
     * login state.
     */
    private val loginViewModel: LoginViewModel by activityViewModels { viewModelFactory }
    //endregion

    override fun getScreenName(): String = "LoginFragment"

    /**
     * The fields are read at the moment of the call, and getRegion is fixed, so every attempt uses
     * the same region.
     */
    private fun attemptLogin() {
        utils.hideKeyboard(activity)
        val email = usernameEditText.text.toString()
        val password = passwordEditText.text.toString()
        val region = getRegion()
        loginViewModel.login(region, email, password)
    }

    /**
     * Always resolves the same fixed code.
     */
    private fun getRegion(): Region = Region.fromCode(Region.Code.EMEA)

    private fun onLoginButtonClick(view: View) = attemptLogin()

    private fun openPrivacyPolicy(rootView: View, view: View) {
        CustomTabsIntent.Builder()
            .setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(ContextCompat.getColor(rootView.context, R.color.colorPrimary))
                    .build()
            )
            .build()
            .launchUrl(rootView.context, Uri.parse("https://portal.example/#/login"))
    }

    @Suppress("UNUSED_PARAMETER")
    private fun openLocaleSettings(view: View) {
        startActivity(Intent(Settings.ACTION_LOCALE_SETTINGS))
    }

    @Suppress("UNUSED_PARAMETER")
    private fun showThirdPartyLicenses(view: View) {
        parentFragmentManager.beginTransaction()
            .add(R.id.container, ThirdPartyLicensesFragment.newInstance(), "ThirdPartyLicensesFragment")
            .addToBackStack(null)
            .commit()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean =
        when {
            // Only the IME done action with both fields non-empty submits. It clicks the login
            // button so the normal click path runs. Returning false leaves all other actions to
            // default handling.
            actionId == EditorInfo.IME_ACTION_DONE && !TextUtils.isEmpty(usernameEditText.text) &&
                    !TextUtils.isEmpty(passwordEditText.text) -> {
                loginButton.performClick()
                true
            }
            else -> false
        }

    private fun showConsentDialog() {
        CrashReportDialogFragment.newInstance()
            .apply { isCancelable = false }
            .show(childFragmentManager, "ConsentDialogFragment")
    }

    /**
     * Looks up the tag that showConsentDialog uses, which keeps a second dialog from being added
     * when the view is recreated while one is still attached.
     */
    private fun isConsentDialogShown() =
        childFragmentManager.findFragmentByTag("ConsentDialogFragment") is CrashReportDialogFragment

    private fun onLoginStateChanged(resource: Resource<Unit>?) {
        // A null resource is ignored.
        resource ?: return
        when (resource.status) {
            LoadState.LOADING -> showLoading()
            LoadState.SUCCESS -> {
                // If the fragment is already detached there is no activity to start from, so the
                // success is dropped.
                val activity = activity ?: return
                val intent = Intent()
                intent.component = ComponentName(activity.applicationContext.packageName, "com.assaabloy.hospitality.vostio.ui.MainActivity")
                // A missing target activity is only logged, and the host activity still finishes
                // afterwards.
                try {
                    startActivity(intent)
                } catch (ex: ActivityNotFoundException) {
                    Timber.e(ex)
                }
                activity.finishAfterTransition()
            }
            LoadState.ERROR -> {
                // A blank or null message skips the snackbar, but the form is restored either way.
                resource.message?.takeIf { it.isNotBlank() }
                    ?.let { Snackbar.make(loginButton, it, Snackbar.LENGTH_LONG).show() }
                resetLoginUi()
            }
        }
    }

    private fun updateHints() {
        // Runs from a delayed post, so it checks that the fragment is still added and resumed
        // before touching views.
        if (isAdded && isResumed) {
            usernameLayout.hint = getString(R.string.username_hint)
            passwordLayout.hint = getString(R.string.password_hint)
            // Focus and keyboard are given only once consent has been answered.
            if (userPreferences.isConsentAnswered()) {
                usernameEditText.requestFocus()
                utils.showKeyboard(activity, usernameEditText)
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun fillTestCredentials(view: View) {
        val username = usernameEditText.text
        // Toggles the fields: an empty username fills in both demo credentials, and anything else
        // clears both fields.
        if (username != null && username.isEmpty()) {
            usernameEditText.setText(DEMO_USER)
            passwordEditText.setText(DEMO_PASS)
        } else {
            usernameEditText.setText("")
            passwordEditText.setText("")
        }
    }

    /**
     * Undoes showLoading control by control, so the two must be kept in step when controls change.
     */
    fun resetLoginUi() {
        loginButton.setText(R.string.login)
        loginButton.isEnabled = true
        usernameEditText.isEnabled = true
        passwordEditText.isEnabled = true
        progressBar.visibility = View.GONE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loginViewModel.loginState.observe(viewLifecycleOwner, Observer(::onLoginStateChanged))
        // Runs 400 ms later. If the fragment is not resumed by then, this call applies no hints or
        // focus.
        usernameEditText.postDelayed({ updateHints() }, 400L)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the dev flavor shows the flavor label, and a click on it toggles the demo
        // credentials.
        if (BuildConfig.FLAVOR.equals("dev", ignoreCase = true)) {
            state.apply {
                text = BuildConfig.FLAVOR
                visibility = View.VISIBLE
                setOnClickListener(::fillTestCredentials)
            }
        }

        // Each field gets its own watcher, built from the same button and both fields.
        usernameEditText.addTextChangedListener(LoginFieldWatcher(loginButton, usernameEditText, passwordEditText))
        passwordEditText.addTextChangedListener(LoginFieldWatcher(loginButton, usernameEditText, passwordEditText))

        progressBar.visibility = View.GONE
        loginButton.setOnClickListener(::onLoginButtonClick)
        privacy.setOnClickListener { openPrivacyPolicy(view, it) }
        locale.setOnClickListener(::openLocaleSettings)
        licenses.paintFlags = licenses.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        licenses.setOnClickListener(::showThirdPartyLicenses)
        passwordEditText.setOnEditorActionListener(::onEditorAction)

        // Shown only while consent is unanswered and no dialog with this tag is attached.
        if (!userPreferences.isConsentAnswered() && !isConsentDialogShown()) {
            showConsentDialog()
        }

        arguments?.let {
            // A missing or null label falls back to empty, and a blank label shows nothing.
            val message = it.getString("label", "")
            if (!message.isNullOrBlank()) {
                Snackbar.make(loginButton, message, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Clears the button text so the progress bar stands in for it, and disables the inputs so
     * nothing can be resubmitted while loading.
     */
    fun showLoading() {
        loginButton.text = ""
        loginButton.isEnabled = false
        usernameEditText.isEnabled = false
        passwordEditText.isEnabled = false
        progressBar.visibility = View.VISIBLE
    }

    companion object {

        private const val DEMO_USER = "test_user"
        private const val DEMO_PASS = "test_password"

        @JvmStatic
        fun newInstance(label: String?): LoginFragment {
            val f = LoginFragment()
            val bundle = Bundle()
            bundle.putString("label", label)
            f.arguments = bundle
            return f
        }
    }
}
