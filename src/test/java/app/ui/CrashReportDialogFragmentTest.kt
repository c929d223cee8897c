/*
 * Tests the crash-report consent dialog in CrashReportDialogFragment under Robolectric. A Host
 * activity supplies an injector that gives the dialog a real UserPreferences and a
 * CrashlyticsHelper that records calls. The test then drives the dialog's switch, the back key and
 * the confirm button in order. After each step it checks the stored answers and whether the dialog
 * is still open.
 */
package app.ui

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.core2.R
import app.core2.UserPreferences
import app.crashlytics.CrashlyticsHelper
import com.google.android.material.switchmaterial.SwitchMaterial
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The consent dialog stores the crash/performance answer in UserPreferences. */
@RunWith(RobolectricTestRunner::class)
class CrashReportDialogFragmentTest {
    /** Stands where LoginActivity stands: its injector fills the dialog's fields through HostInjector, as the subcomponent does. */
    class Host : FragmentActivity(), HasAndroidInjector {
        /**
         * This must be assigned before anything asks the host for its injector: reading an
         * unassigned lateinit property throws.
         */
        lateinit var injector: AndroidInjector<Any>
        override fun androidInjector(): AndroidInjector<Any> = injector
    }

    @Test
    fun consentAnswersPersist() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val preferences = UserPreferences(app)
        // Firebase is not set up under Robolectric (firebase-sessions is not served): the client's switch is recorded
        val collection = mutableListOf<Boolean>()
        // Each setEnabled call is recorded in order, so the test can check exactly what the switch
        // sent to the client.
        val crashlytics = object : CrashlyticsHelper() {
            override fun setEnabled(enabled: Boolean) { collection.add(enabled) }
        }
        val controller = Robolectric.buildActivity(Host::class.java)
        // The cast throws ClassCastException if any fragment other than CrashReportDialogFragment
        // is injected through this host.
        controller.get().injector = AndroidInjector { fragment ->
            HostInjector.injectUserPreferences(fragment as CrashReportDialogFragment, preferences)
            HostInjector.injectCrashlytics(fragment, crashlytics)
        }
        val host = controller.setup().get()

        val dialog = CrashReportDialogFragment.newInstance()
        dialog.show(host.supportFragmentManager, "ConsentDialogFragment")
        // show() commits its transaction asynchronously, so the main looper is drained before the
        // dialog is read; until then dialog.dialog can still be null.
        shadowOf(Looper.getMainLooper()).idle()
        val alert = dialog.dialog as AlertDialog
        val switch = alert.findViewById<SwitchMaterial>(R.id.crash_report_switch)!!
        assertFalse(switch.isChecked)

        switch.performClick()
        // Each check builds a new UserPreferences rather than reusing the injected one, so it
        // passes only if the answer outlives that object.
        assertTrue(UserPreferences(app).isConsentCrashlytics())
        assertTrue(UserPreferences(app).isConsentPerformance())
        // Turning the switch on sets both consents but does not mark the question answered.
        assertFalse(UserPreferences(app).isConsentAnswered())
        // One click gives exactly one call, with true.
        assertEquals(listOf(true), collection)

        // Back leaves the question open: only the confirm button closes it
        alert.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(alert.isShowing)

        // The confirm button both marks the question answered and removes the fragment.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(UserPreferences(app).isConsentAnswered())
        assertFalse(dialog.isAdded)
    }
}
