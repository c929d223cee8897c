/*
 * Drives the sign-in screen through one BehindGate per test: each test opens the login form,
 * submits credentials through the real button, and then waits on until() for one of two outcomes.
 * Either the screen finishes after asking for the next activity, or it stays put with a snackbar
 * message. The gate is closed after every test, so the backend server and the process-wide state
 * start fresh for the next one.
 */
package com.assaabloy.hospitality.vostio.login.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.assaabloy.hospitality.vostio.login.R
import com.assaabloy.hospitality.vostio.ServiceToolApplication
import com.assaabloy.hospitality.vostio.ui.BehindGate
import app.data.BackendFixture.Companion.until
import kotlinx.android.synthetic.main.fragment_login.loginButton
import kotlinx.android.synthetic.main.fragment_login.passwordEditText
import kotlinx.android.synthetic.main.fragment_login.usernameEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** From LoginActivity, as the manifest's Application builds it: the splash, the update check (no store here: its failure path), then the sign-in form. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ServiceToolApplication::class)
class LoginActivityTest {
    private val gate = BehindGate()

    /**
     * Closing stops the backend server and resets the process-wide state, which the next test
     * would otherwise inherit.
     */
    @After
    fun close() = gate.close()

    /**
     * Walks the view tree depth first and collects the text of every view carrying the material
     * snackbar's text id. A tree with no snackbar yields an empty list, so the checks below keep
     * waiting rather than failing at once.
     */
    private fun snackbarTexts(view: View): List<String> = when {
        view.id == com.google.android.material.R.id.snackbar_text -> listOf((view as TextView).text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { snackbarTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aListedUserSignsInAndMainActivityIsAskedFor() {
        val form = gate.openLogin()
        val activity = form.requireActivity()
        gate.submit(form, "tech1", "Tech1-secret")
        until { activity.isFinishing }
        // Pops the intent the finished activity asked to start; the shadow only records it and
        // launches nothing.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.assaabloy.hospitality.vostio.ui.MainActivity", started.component!!.className)
    }

    @Test
    fun aWrongPasswordAnEmptyFieldAndAUserWithoutTheRoleShowTheMessageAndStay() {
        val form = gate.openLogin()
        val activity = form.requireActivity()
        val cases = listOf(
            Triple("tech1", "wrong", R.string.login_error_wrong_username_or_password),
            Triple("frontdesk", "Desk-secret", R.string.login_error_not_service_tool_role),
            Triple("tech1", "", R.string.login_error_malformed_username)
        )
        // All three cases run on the same form, in order. Each one waits for the button to come
        // back on, so the next case starts from an enabled button.
        for ((username, password, message) in cases) {
            if (password.isEmpty()) {
                form.usernameEditText.setText(username)
                form.passwordEditText.setText(password)
                // The form keeps the button off while a field is empty; pressed anyway, the sign-in refuses it.
                assertFalse(form.loginButton.isEnabled)
            }
            gate.submit(form, username, password)
            val expected = activity.getString(message)
            // The first argument builds a text from the current snackbar texts and the button
            // state. The second is the condition waited for: the expected message is among the
            // snackbars and the button is enabled again.
            until({ "${snackbarTexts(activity.window.decorView)} ${form.loginButton.isEnabled}" }) { expected in snackbarTexts(activity.window.decorView) && form.loginButton.isEnabled }
            assertFalse(activity.isFinishing)
            // Null shows that the failed sign-in asked for no other screen.
            assertNull(shadowOf(activity).nextStartedActivity)
        }
    }
}
