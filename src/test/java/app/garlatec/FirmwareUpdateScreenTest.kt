package app.garlatec

import android.widget.Button
import app.data.BackendFixture
import com.assaabloy.hospitality.vostio.R
import com.assaabloy.hospitality.vostio.ServiceToolApplication
import com.assaabloy.hospitality.vostio.ui.BehindGate
import com.assaabloy.hospitality.vostio.ui.MainActivity
import com.assaabloy.hospitality.vostio.ui.analysis.LockBehindGate
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.lock.StandInLock
import java.io.File
import java.util.Base64

/**
 * Behind the gate: applying a door config to a lock whose firmware is older than the user's
 * list flashes the list's firmware first, through the lock's bootloader, with the binary that the
 * sign-in downloaded from the backend (FirmwareRepository, FirmwareStorage).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ServiceToolApplication::class)
class FirmwareUpdateScreenTest {
    /**
     * Nullable because apply creates it from each test's seed; close skips it when apply never
     * ran.
     */
    private var cable: LockBehindGate? = null

    @After
    fun close() {
        cable?.close()
    }

    /** Signs in against [seed], plugs lockop-a (access point 101, firmware 3.5.1.7) and presses apply on Room 101. */
    private fun apply(seed: String): Triple<MainActivity, LockBehindGate, StandInLock> {
        // also stores it in the field first, so close runs even when a later step fails.
        val cable = LockBehindGate(BehindGate(seed)).also { this.cable = it }
        val main = cable.main
        val lock = cable.plug("lockop-a")
        main.navigationController.openLockConfig(101)
        var button: Button? = null
        // The button is looked up by tag on each turn, since the fragment may not be there yet.
        BackendFixture.until {
            button = main.supportFragmentManager.findFragmentByTag("ApplyConfigFragment")?.view?.findViewById(R.id.apply_button)
            button?.text?.isNotEmpty() == true
        }
        button!!.performClick()
        return Triple(main, cable, lock)
    }

    /**
     * Empty when the loading dialog is absent, so the polling below can call it at any time.
     */
    private fun loadingTexts(main: MainActivity) =
        main.supportFragmentManager.findFragmentByTag("LoadingDialogFragment")?.view?.let { LockBehindGate.texts(it) }.orEmpty()

    /** The lock is flashed to the list's 3.5.2.0 (progress on the loading dialog), then keyed and configured. */
    @Test
    fun applyUpdatesAnOlderFirmwareShowingProgress() {
        val (main, cable, lock) = apply("src/test/resources/standin/backend-firmware.json")
        val progress = mutableSetOf<String>()
        LockBehindGate.await({ "${cable.lockViewModel.uiState} $progress" }) {
            // progress is a set, so a text seen on many turns counts once, and the timeout message
            // lists each step seen.
            progress += loadingTexts(main).filter { it.contains("3.5.1.7 → 3.5.2.0") }
            LockBehindGate.texts(main.window.decorView).contains(main.getString(R.string.snackbar_lock_config_success))
        }
        // Only texts present during a polling turn are collected; the assertion needs one of them
        // to show 100%.
        assertTrue(progress.toString(), progress.any { it.contains("100%") })
        val state = lock.state()
        assertEquals("3.5.2.0", state.text("firmware.lock"))
        assertEquals(cable.systemKey, state.text("key.system"))
        assertEquals(listOf("0101006507"), state.list("config"))
        // The first 8 hex digits of each entry are a registration number: e.g. "00001B59" gives
        // 7001, so the lock holds access point 101's cancel list, 7001 and 7002.
        assertEquals(listOf(7001, 7002), state.list("cancelList").map { it.substring(0, 8).toInt(16) })
    }

    /** The verify rule: an image whose record the bootloader rejects (twice) stops the update with the code's error; nothing is configured. */
    @Test
    fun aCorruptImageFailsVerification() {
        val json = ObjectMapper().readTree(File("src/test/resources/standin/backend-firmware.json"))
        // The cast needs binaries to be an object in the seed; each version name maps to a Base64
        // image.
        val binaries = json.path("firmwares").path("binaries") as ObjectNode
        val image = Base64.getDecoder().decode(binaries.path("3.5.2.0").asText())
        image[20] = (image[20] + 1).toByte() // a data byte of the first record: its checksum no longer holds
        binaries.put("3.5.2.0", Base64.getEncoder().encodeToString(image))
        // deleteOnExit removes the temporary seed when the JVM ends, not after the test.
        val seed = File.createTempFile("backend-corrupt", ".json").apply { deleteOnExit(); writeText(json.toString()) }

        val (main, cable, lock) = apply(seed.path)
        LockBehindGate.await({ "${cable.lockViewModel.uiState}" }) {
            LockBehindGate.texts(main.window.decorView).contains(main.getString(R.string.exception_something_went_wrong))
        }
        val state = lock.state()
        assertEquals("3.5.1.7", state.text("firmware.lock"))
        assertEquals("bootloader", state.text("mode"))
        assertTrue(state.list("config").isEmpty())
    }
}
