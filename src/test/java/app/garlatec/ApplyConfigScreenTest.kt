/*
 * Screen tests for applying a door config. Each test plugs a lock into the LockBehindGate and
 * opens a config by access point id through the navigation controller. It waits for the apply
 * button's text, presses the button, then reads the lock's state and the server's applied list.
 * The second test goes through the confirm dialog for a lock of another access point, then through
 * a config part the lock refuses.
 */
package app.garlatec

import android.content.DialogInterface
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import app.ui.ConfirmDialogFragment
import androidx.lifecycle.ViewModelProvider
import app.home.LockConfigViewModel
import com.assaabloy.hospitality.vostio.R
import com.assaabloy.hospitality.vostio.ServiceToolApplication
import com.assaabloy.hospitality.vostio.ui.BehindGate
import app.data.BackendFixture.Companion.until
import com.assaabloy.hospitality.vostio.ui.MainActivity
import com.assaabloy.hospitality.vostio.ui.analysis.LockBehindGate
import org.bouncycastle.util.encoders.Hex
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.math.abs

/** Behind the gate: a door config opened as the app opens it and applied with the screen's button. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ServiceToolApplication::class)
class ApplyConfigScreenTest {
    /**
     * gate and main are taken from cable, so all three refer to the same server and activity.
     */
    private lateinit var gate: BehindGate
    private lateinit var main: MainActivity
    private lateinit var cable: LockBehindGate

    @Before
    fun signIn() {
        cable = LockBehindGate()
        gate = cable.gate
        main = cable.main
    }

    @After
    fun close() = cable.close()

    /** Opens the door config of [accessPointId] as the home list does and waits for its apply button. */
    private fun openConfig(accessPointId: Int): ApplyConfigFragment {
        // The same entry point the home list uses; the fragment is then looked up by tag.
        main.navigationController.openLockConfig(accessPointId)
        var screen: ApplyConfigFragment? = null
        until({ "screen ${screen?.view}" }) {
            // Looked up again on each turn because the fragment may not exist yet; non-empty
            // button text marks the screen as filled.
            screen = main.supportFragmentManager.findFragmentByTag("ApplyConfigFragment") as ApplyConfigFragment?
            screen?.view?.findViewById<Button>(R.id.apply_button)?.text?.isNotEmpty() == true
        }
        return screen!!
    }

    /**
     * True when some view under the activity's window shows exactly this text.
     */
    private fun shown(text: String) = LockBehindGate.texts(main.window.decorView).contains(text)

    /** The apply action on a fresh lock writes the system id, keys, UUID, time and config, and the applied row is kept and sent. */
    @Test
    fun applyWritesAFreshLock() {
        val lock = cable.plug("lockop-b")
        val screen = openConfig(102)
        // The config is read from the activity's LockConfigViewModel, the same one the screen
        // shows, so the assertions compare the lock against what was applied.
        val config = ViewModelProvider(main, main.viewModelFactory)[LockConfigViewModel::class.java]
            .lockConfigAndStatus.value!!.lockConfig

        screen.requireView().findViewById<Button>(R.id.apply_button).performClick()
        // Waits for the success snackbar; on timeout the message gives the lock view model's state
        // and every visible text.
        LockBehindGate.await({ "${cable.lockViewModel.uiState} ${LockBehindGate.texts(main.window.decorView)}" }) { shown(main.getString(R.string.snackbar_lock_config_success)) }

        val state = lock.state()
        assertEquals(cable.user.systemId.toString(), state.text("system.id"))
        assertEquals(cable.systemKey, state.text("key.system"))
        assertTrue(state.has("lock.uuid"))
        // The lock's clock must be within 60 s of the test's clock.
        assertTrue(abs(state.number("clock.epochSeconds") - System.currentTimeMillis() / 1000) < 60)
        // each payload is one config part: 84 01, part, length, bytes, 7F
        assertEquals(config.payloads.map { Hex.toHexString(it.copyOfRange(4, 4 + it[3])) }, state.list("config"))
        // The applied record is waited for, not asserted at once, since it can reach the server
        // after the snackbar shows.
        val applied = gate.server.system(cable.user.systemId.toString()).path("applied")
        until { applied.any { it.path("doorId").asText() == config.doorId.toString() } }
    }

    /** The branches: a lock of another access point asks to confirm and, declined, keeps its config; a config part the lock refuses shows the code's state for it (the firmware error screen). */
    @Test
    fun anotherAccessPointAsksFirstAndARefusalShowsTheFirmwareError() {
        // lockop-a serves access point 101, not 102, which is what brings up the confirmation.
        val lock = cable.plug("lockop-a")
        openConfig(102).requireView().findViewById<Button>(R.id.apply_button).performClick()
        var confirm: ConfirmDialogFragment? = null
        LockBehindGate.await({ "${cable.lockViewModel.uiState}" }) {
            // The dialog is a child of ApplyConfigFragment, so it is searched for in that
            // fragment's child manager by the tag AlertDialogFragment.
            confirm = (main.supportFragmentManager.findFragmentByTag("ApplyConfigFragment") as ApplyConfigFragment?)
                ?.childFragmentManager?.findFragmentByTag("AlertDialogFragment") as ConfirmDialogFragment?
            confirm?.dialog?.isShowing == true
        }
        (confirm!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Declining ends when the loading dialog is gone; after that the lock must hold no config
        // parts and no system id.
        LockBehindGate.await { main.supportFragmentManager.findFragmentByTag("LoadingDialogFragment") == null }
        assertTrue(lock.state().list("config").isEmpty())
        assertFalse(lock.state().has("system.id"))

        // The refusal is set on the same lock, which the declined attempt left unwritten.
        lock.state().set("refuses", "8401")
        // 101 is the lock's own access point, so this attempt shows no confirmation.
        openConfig(101).requireView().findViewById<Button>(R.id.apply_button).performClick()
        LockBehindGate.await({ "${cable.lockViewModel.uiState}" }) {
            main.supportFragmentManager.findFragmentByTag("FirmwareErrorFragment")?.isResumed == true &&
                shown(main.getString(R.string.firmware_error_firmware_type_change_set_title))
        }
        // The firmware error screen names the door.
        assertTrue(shown("Room 101"))
        // A refused part leaves the lock's config list empty.
        assertTrue(lock.state().list("config").isEmpty())
    }
}
