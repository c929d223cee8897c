package app.injectors

import android.view.View
import android.widget.TextView
import com.assaabloy.hospitality.vostio.R
import com.assaabloy.hospitality.vostio.ServiceToolApplication
import com.assaabloy.hospitality.vostio.ui.BehindGate
import com.assaabloy.hospitality.vostio.ui.MainActivity
import com.assaabloy.hospitality.vostio.ui.analysis.LockBehindGate
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Behind the gate: a lock still on the factory key, read on the analyze screen, sends the
 * technician to FirmwareErrorFragment; a group and a config chosen there (FirmwareChooseGroupFragment,
 * FirmwareChooseConfigFragment) and applied run the factory reset: the factory-reset firmware, then
 * the list's standard firmware, flashed through the bootloader, then the chosen config.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ServiceToolApplication::class)
class FactoryResetScreenTest {
    private var cable: LockBehindGate? = null

    @After
    fun close() {
        cable?.close()
    }

    /**
     * takeIf on isResumed keeps a fragment that is only on the back stack from counting as the
     * shown screen.
     */
    private fun MainActivity.screen(tag: String) = supportFragmentManager.findFragmentByTag(tag)?.takeIf { it.isResumed }

    /** Clicks the list row (its item_container) that shows [text]. */
    private fun clickRow(main: MainActivity, text: String) {
        var row: View? = null
        // Each poll searches again, since rows appear only once their list has loaded.
        LockBehindGate.await({ "no row $text" }) {
            // generateSequence climbs from the matching TextView through its parents to the first
            // view with id item_container, so the click lands on the row rather than on its label.
            row = find(main.window.decorView, text)?.let { generateSequence(it) { v -> v.parent as? View } }
                ?.firstOrNull { it.id == R.id.item_container }
            row != null
        }
        row!!.performClick()
    }

    private fun find(view: View, text: String): View? = when {
        // isShown is false when the view or any ancestor is hidden, so text in invisible views
        // never matches.
        view is TextView && view.isShown && view.text.toString() == text -> view
        // The search is depth-first, and the first match in child order wins.
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** The factory-key lock ends on the list's standard firmware, the user's key and the chosen config; the flash dialog shows the progress; with the batteries still in, the screen first asks to remove them. */
    @Test
    fun aFactoryKeyLockIsResetToTheChosenConfig() {
        val cable = LockBehindGate(BehindGate("src/test/resources/standin/backend-firmware.json")).also { this.cable = it }
        val main = cable.main
        // userKey false leaves the lock on its factory key, which is the case that sends analysis
        // to the factory-key error.
        val lock = cable.plug("lockop-a", userKey = false)
        main.findViewById<BottomNavigationView>(R.id.main_navigation_bar).selectedItemId = R.id.action_analyze
        // the lock info tab reads the lock the cable connected before the screen opened (the plug's event is still unhandled)

        val texts = { LockBehindGate.texts(main.window.decorView) }
        LockBehindGate.await({ "${cable.lockViewModel.uiState} ${texts()}" }) {
            // The wait needs both the resumed error fragment and the factory-key title text.
            main.screen("FirmwareErrorFragment") != null && texts().contains(main.getString(R.string.firmware_error_factory_key_title))
        }
        main.findViewById<View>(R.id.select_configuration_button).performClick()
        clickRow(main, "Floor 1")
        clickRow(main, "Room 101")
        // After the two choose screens, the error screen is back in front and shows the chosen
        // door.
        LockBehindGate.await({ "${texts()}" }) { main.screen("FirmwareErrorFragment") != null && texts().contains("Room 101") }

        // batteries still in: the power cannot be drained, the screen asks to remove them and offers a retry
        main.findViewById<View>(R.id.apply_configuration_button).performClick()
        val retry = main.getString(R.string.action_try_again)
        LockBehindGate.await({ "${cable.lockViewModel.uiState} ${texts()}" }) { find(main.window.decorView, retry) != null }
        // Nothing has been flashed yet: while the batteries are in, the lock still reports its
        // starting firmware.
        assertEquals("3.5.1.7", lock.state().text("firmware.lock"))
        lock.state().set("battery.removed", "1")
        find(main.window.decorView, retry)!!.performClick()
        val progress = mutableSetOf<String>()
        LockBehindGate.await({ "${cable.lockViewModel.uiState} $progress" }) {
            // The dialog's text changes as the reset and flash run, so each poll adds the current
            // text to a set that keeps every distinct step seen.
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.progressText)?.let { progress += it.text.toString() }
            // Done once the error screen has left and the lock reports at least one config.
            main.screen("FirmwareErrorFragment") == null && lock.state().list("config").isNotEmpty()
        }
        // the flash dialog (progress_flash) follows the reset: the factory-reset firmware done, the new firmware flashed
        assertTrue(progress.toString(), progress.contains(main.getString(R.string.factory_reset_snackbar_tip_success)))
        // A progress line with the new version that ends at 100% shows that the flash ran to its
        // end.
        assertTrue(progress.toString(), progress.any { it.contains("3.5.2.0") && it.endsWith("100%") })
        val state = lock.state()
        assertEquals("3.5.2.0", state.text("firmware.lock"))
        assertEquals(cable.systemKey, state.text("key.system"))
        assertEquals(listOf("0101006507"), state.list("config"))
    }
}
