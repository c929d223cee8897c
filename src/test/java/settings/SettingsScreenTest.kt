/*
 * Exercises the settings tab of MainActivity under Robolectric, signed in through BehindGate.
 * settings() opens the tab and returns its fragment, and row picks an entry by its position in a
 * container. started drains the activities launched since the last call, and logged reads the app
 * log repository. The tests click entries, then poll with until for a log line, a started intent,
 * a fragment or a dialog. The sign-out test runs twice, once through the button and once through
 * idleness on return to the foreground. Both times it checks that the session is gone and that the
 * security gate opens next.
 */
package settings

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession
import com.assaabloy.hospitality.vostio.AppLogRepository
import com.assaabloy.hospitality.vostio.R
import com.assaabloy.hospitality.vostio.ServiceToolApplication
import com.assaabloy.hospitality.vostio.login.LoginProvider
import com.assaabloy.hospitality.vostio.security.SecurityActivity
import com.assaabloy.hospitality.vostio.ui.BehindGate
import app.core2.UserPreferences
import app.data.BackendFixture.Companion.until
import com.assaabloy.hospitality.vostio.ui.MainActivity
import com.gardador.servicetool.common_android.LoadState
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import logging.Logger
import net.lingala.zip4j.ZipFile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.ZonedDateTime
import java.io.File

/** The app log, the licences and the sign-out button on the settings tab, behind the gate with tech1 signed in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ServiceToolApplication::class)
class SettingsScreenTest {
    private val gate = BehindGate()
    private lateinit var main: MainActivity

    @After
    fun close() = gate.close()

    /** Signs in and selects the settings item of the bottom navigation. */
    private fun settings(): SettingsFragment {
        main = gate.signIn()
        main.findViewById<BottomNavigationView>(R.id.main_navigation_bar).selectedItemId = R.id.action_settings
        until { (main.supportFragmentManager.findFragmentByTag("SettingsFragment") as SettingsFragment?)?.view != null }
        // Activities started during sign-in are discarded, so later calls of started see only
        // those that the test's clicks launch.
        shadowOf(main).clearNextStartedActivities()
        return main.supportFragmentManager.findFragmentByTag("SettingsFragment") as SettingsFragment
    }

    /**
     * Rows are found by position. In the data container, 0 is privacy, 1 export, 2 clear and 3 the
     * advanced switch. In the about container, 0 is the version and 1 the licences. In the general
     * container, 0 is the language.
     */
    private fun SettingsFragment.row(container: Int, index: Int): View =
        requireView().findViewById<ViewGroup>(container).getChildAt(index)

    /**
     * Pops started intents until Robolectric returns null, so each call empties the queue and a
     * later call sees only newer intents.
     */
    private fun started(): List<Intent> = generateSequence { shadowOf(main).nextStartedActivity }.toList()

    /**
     * Only the text of each entry is kept, so tests look for their markers line by line.
     */
    private fun SettingsFragment.logged(): List<String> = runBlocking { appLogRepository.getAll().map { it.text } }

    @Test
    fun exportSharesAZipThatOpensWithTheCodesPasswordAndHoldsTheLoggedLines() {
        val page = settings()
        Logger.i("marker before export")
        // The marker must reach the repository before the export, or the zip could be made without
        // it.
        until { "marker before export" in page.logged() }

        page.row(R.id.settings_data_container, 1).performClick()
        var share: Intent? = null
        // The intent is assigned inside the condition, so the loop also keeps the one it found.
        // Any other started activity is dropped by started.
        until { share = started().firstOrNull { it.action == Intent.ACTION_SEND }; share != null }

        assertEquals("application/zip", share!!.type)
        val uri = share!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.assaabloy.hospitality.vostio.fileprovider", uri.authority)
        val copy = File.createTempFile("export", ".zip").also { it.deleteOnExit() }
        // zip4j opens a file, so the shared content is first copied out through the content
        // resolver.
        main.contentResolver.openInputStream(uri)!!.use { input -> copy.outputStream().use { input.copyTo(it) } }
        // the password as the repository itself hands it to zip4j
        val password = AppLogRepository::class.java.getDeclaredMethod("getDecodeZipPassword")
            .apply { isAccessible = true }.invoke(page.appLogRepository) as CharArray
        // The archive is extracted next to the copy, into a folder that is removed at the end of
        // the test.
        val out = File(copy.parentFile, copy.name + ".d")
        ZipFile(copy, password).extractAll(out.path)
        assertTrue(File(out, "app_log.log").readText().contains("marker before export"))
        out.deleteRecursively()
    }

    @Test
    fun clearEmptiesTheLog() {
        val page = settings()
        Logger.i("marker before clear")
        until { "marker before clear" in page.logged() }
        page.row(R.id.settings_data_container, 2).performClick()
        until({ "${page.logged()}" }) { "marker before clear" !in page.logged() }
    }

    @Test
    fun theAdvancedSwitchDecidesWhetherTheAppLogKeepsVerboseLines() {
        val page = settings()
        val switch = page.row(R.id.settings_data_container, 3).findViewById<SwitchCompat>(R.id.settings_item_switch)
        assertFalse(switch.isChecked)
        Logger.v("verbose while off")
        Logger.d("debug while off")
        until { "debug while off" in page.logged() }
        // The debug line was logged after the verbose one. So once the debug line is in the log, a
        // kept verbose line would be there too.
        assertFalse("verbose while off" in page.logged())

        // The click goes to the row, not to the switch, and the row toggles the switch.
        page.row(R.id.settings_data_container, 3).performClick()
        assertTrue(switch.isChecked)
        Logger.v("verbose while on")
        until { "verbose while on" in page.logged() }
    }

    @Test
    fun aboutShowsTheVersionAndTheLicencesPage() {
        val page = settings()
        val version = page.row(R.id.settings_about_container, 0)
        assertEquals(main.getString(R.string.settings_app_version), version.findViewById<TextView>(R.id.settings_item_title).text.toString())
        assertEquals("2.4.12.0", version.findViewById<TextView>(R.id.settings_item_body).text.toString())

        page.row(R.id.settings_about_container, 1).performClick()
        until { main.supportFragmentManager.findFragmentByTag("ThirdPartyLicensesFragment")?.view != null }
        val web = main.supportFragmentManager.findFragmentByTag("ThirdPartyLicensesFragment")!!.requireView() as WebView
        // The licences page is a WebView on the bundled licenses.html asset, and that asset also
        // lists zip4j.
        assertEquals("file:///android_asset/licenses.html", shadowOf(web).lastLoadedUrl)
        assertTrue(main.assets.open("licenses.html").bufferedReader().readText().contains("zip4j"))
    }

    @Test
    fun thePrivacyItemShowsTheConsentDialog() {
        val page = settings()
        page.row(R.id.settings_data_container, 0).performClick()
        // The consent dialog is shown through the settings fragment's own child fragment manager.
        until { (page.childFragmentManager.findFragmentByTag("ConsentDialogFragment") as DialogFragment?)?.dialog?.isShowing == true }
    }

    @Test
    fun theLanguageItemOpensTheSystemsLocaleSettings() {
        val page = settings()
        page.row(R.id.settings_general_container, 0).performClick()
        // single also proves that exactly one activity was started.
        assertEquals(Settings.ACTION_LOCALE_SETTINGS, started().single().action)
    }

    @Test
    fun signOutOrIdlenessAtTheReturnToTheForegroundEndsTheSessionAndTheAppLeavesTheMainScreens() {
        // false signs out with the button and true lets the session lapse. Each pass signs in
        // again through settings().
        for (idle in listOf(false, true)) {
            val page = settings()
            if (idle) {
                // A session refresh watches the returns to the foreground (this one while the app is away); one
                // more than the session's timeout after the last refresh signs the user out
                gate.leave()
                var refreshed = false
                // Only a successful refresh sets the flag that until waits for.
                page.userRepository.updateSession(object : LoginProvider.LoginListener {
                    override fun onSuccess(session: CognitoUserSession) { refreshed = true }
                    override fun onFailure(reason: LoginProvider.LoginFailure) {}
                })
                until { refreshed }
                // Two hours back is older than the session's timeout, as the inactivity message
                // asserted next shows.
                UserPreferences(main).setLastSuccessTimestamp(ZonedDateTime.now().minusHours(2))
                gate.comeBack()
                assertEquals(main.getString(R.string.login_inactivity_logout), page.userRepository.prerequisites.value!!.message)
            } else page.requireView().findViewById<View>(R.id.settings_sign_out).performClick()
            var next: List<Intent> = emptyList()
            // Either way the app starts another activity, which is collected here for the check
            // below.
            until { next = started(); next.isNotEmpty() }
            assertNull(page.userRepository.userLiveData.value)
            // In both passes the user is cleared and the prerequisites fall to ERROR.
            assertEquals(LoadState.ERROR, page.userRepository.prerequisites.value!!.status)
            // the startup state asks for the sign-in, but the security gate, still in force here, comes first (on the
            // return to the foreground too)
            assertEquals(setOf(SecurityActivity::class.java.name), next.map { it.component!!.className }.toSet())
        }
    }
}
