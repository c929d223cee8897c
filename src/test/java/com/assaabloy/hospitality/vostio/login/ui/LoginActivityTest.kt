package com.assaabloy.hospitality.vostio.login.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.di.LoginFragment
import com.assaabloy.hospitality.vostio.login.R
import com.assaabloy.hospitality.vostio.login.SignInHarness.Companion.until
import kotlinx.android.synthetic.main.fragment_login.loginButton
import kotlinx.android.synthetic.main.fragment_login.passwordEditText
import kotlinx.android.synthetic.main.fragment_login.usernameEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration

/** J4 from LoginActivity: the splash, the update check (no store here: its failure path), then the sign-in form. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LoginTestApp::class)
class LoginActivityTest {
    private val app: LoginTestApp = ApplicationProvider.getApplicationContext()
    private lateinit var controller: ActivityController<LoginActivity>

    @After
    fun close() {
        controller.pause().stop().destroy()
        app.harness.close()
    }

    /** Starts LoginActivity as a returning user (consent answered) and waits for the sign-in form. */
    private fun openLoginForm(): LoginFragment {
        app.harness.preferences.setConsentAnswered(true)
        controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        var form: LoginFragment? = null
        until {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            form = controller.get().supportFragmentManager.findFragmentByTag("LoginFragment") as LoginFragment?
            form?.view != null
        }
        return form!!
    }

    private fun signIn(form: LoginFragment, username: String, password: String) {
        form.usernameEditText.setText(username)
        form.passwordEditText.setText(password)
        form.loginButton.performClick()
    }

    private fun snackbarTexts(view: View = controller.get().window.decorView): List<String> = when {
        view.id == com.google.android.material.R.id.snackbar_text -> listOf((view as TextView).text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { snackbarTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aListedUserSignsInAndMainActivityIsAskedFor() {
        signIn(openLoginForm(), "tech1", "Tech1-secret")
        val activity = controller.get()
        until { activity.isFinishing }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.assaabloy.hospitality.vostio.ui.MainActivity", started.component!!.className)
        val user = app.harness.userRepository.userLiveData.value!!
        assertEquals("tech1", user.username)
        assertEquals("Harbour Hotel", user.systemName)
    }

    @Test
    fun aWrongPasswordAnEmptyFieldAndAUserWithoutTheRoleShowTheMessageAndStay() {
        val form = openLoginForm()
        val activity = controller.get()
        val cases = listOf(
            Triple("tech1", "wrong", R.string.login_error_wrong_username_or_password),
            Triple("frontdesk", "Desk-secret", R.string.login_error_not_service_tool_role),
            Triple("tech1", "", R.string.login_error_malformed_username)
        )
        for ((username, password, message) in cases) {
            if (password.isEmpty()) {
                form.usernameEditText.setText(username)
                form.passwordEditText.setText(password)
                // The form keeps the button off while a field is empty; pressed anyway, the sign-in refuses it.
                assertFalse(form.loginButton.isEnabled)
            }
            signIn(form, username, password)
            val expected = activity.getString(message)
            until { expected in snackbarTexts() && form.loginButton.isEnabled }
            assertFalse(activity.isFinishing)
            assertNull(shadowOf(activity).nextStartedActivity)
            assertNull(app.harness.userRepository.userLiveData.value)
        }
    }
}
