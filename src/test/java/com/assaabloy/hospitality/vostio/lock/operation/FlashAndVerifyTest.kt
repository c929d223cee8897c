/*
 * Flashes a StandInLock held in bootloader mode through LockOperation.flashNewFirmware, after a
 * BackendFixture sign-in seeded from the firmware JSON, then reads the lock's state keys to see
 * what it received and what it runs. The expected data is rebuilt from the same seed file, apart
 * from LockOperation's own parsing. Progress is caught by a LiveData that records only
 * FirmwareUpdate values.
 */
package com.assaabloy.hospitality.vostio.lock.operation

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.data.BackendFixture
import app.data.BackendFixture.Companion.await
import app.lock.LockJobs
import com.assaabloy.hospitality.vostio.lock.operation.LockOperation.FirmwareUpdate
import com.assaabloy.hospitality.vostio.lock.operation.LockOperation.LockCommand
import com.gardador.servicetool.common_android.VostioException
import com.gardador.servicetool.common_android.db.entity.LockConfig
import com.gardador.servicetool.common_android.db.entity.User
import com.gardador.servicetool.common_android.domain.FirmwareType
import com.gardador.servicetool.usb.LockOnCable
import com.gardador.servicetool.usb.UsbTestApp
import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.runBlocking
import org.bouncycastle.util.encoders.Hex
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.lock.StandInLock
import java.io.File
import java.util.Base64
import java.util.UUID

/**
 * The bootloader rules of LockOperation's flash (flashAndVerify, through flashNewFirmware as the
 * factory reset calls it for a lock found in its bootloader): the records of the binary the sign-in
 * downloaded, in file order after the header block; a record the bootloader rejects is written once
 * more; a second rejection ends the flash with the code's error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = UsbTestApp::class)
class FlashAndVerifyTest {
    /**
     * Read twice: BackendFixture serves it as the backend, and recordsData parses the same binary
     * for the expected image.
     */
    private val seed = "src/test/resources/standin/backend-firmware.json"
    private lateinit var backend: BackendFixture
    private lateinit var jobs: LockJobs
    private lateinit var user: User
    private val progress = mutableListOf<Int>()
    /**
     * postValue is overridden without calling super, so nothing reaches observers or the main
     * looper; the list is locked because postValue may be called off the main thread.
     */
    private val progressData = object : MutableLiveData<LockCommand>() {
        override fun postValue(value: LockCommand) {
            // The version field is what the test reads as progress: it must never fall and must
            // end at 100.
            if (value is FirmwareUpdate) synchronized(progress) { progress += value.version }
        }
    }

    @Before
    fun signIn() {
        backend = BackendFixture(seed)
        // The user must be loaded before flashing: the config takes its systemId, and the first
        // test compares the lock's key with the user's system key.
        backend.signIn()
        user = await(backend.userRepository.userLiveData) { it != null }!!
        jobs = LockJobs(backend, LockOnCable.context().cableMonitor)
    }

    @After
    fun close() {
        // Runs main-looper work left by the flash while the lock and backend still exist, and only
        // then tears them down.
        shadowOf(Looper.getMainLooper()).idle()
        StandInLock.unplugAll()
        backend.close()
    }

    /** A stand-in lock waiting in its bootloader (as after StartBootloaderCommand), on the cable. */
    private fun bootloaderLock(): StandInLock {
        val (device, lock) = LockOnCable.plug("lockop-a")
        // The lock is put into bootloader mode before attach, so it is already waiting when the
        // cable monitor sees it.
        inBootloader(lock)
        LockOnCable.attach(device)
        return lock
    }

    private fun inBootloader(lock: StandInLock) = lock.state().apply {
        set("line.settings.normal", "115200 8N1 flow 0")
        set("line.settings", "9600 8N1 flow 0")
        set("mode", "bootloader")
    }

    private fun flash() = runBlocking {
        val config = LockConfig(
            user.systemId, UUID.randomUUID(), 101, "Room 101", "GUEST_ROOM", FirmwareType.STANDARD,
            "Floor 1", emptyList(), "7", null, null
        )
        // Returns flashNewFirmware's Boolean through runBlocking; a failed flash arrives as a
        // thrown VostioException.
        jobs.lockOperation.flashNewFirmware(progressData, config)
    }

    /** The backend's standard image: header (its length at byte 5), then records (length, address, type, data, checksum). */
    private fun recordsData(): String {
        val text = ObjectMapper().readTree(File(seed)).path("firmwares").path("binaries").path("3.5.2.0").asText()
        val image = Base64.getDecoder().decode(text)
        // The header length is read from byte 5; a value of 16, for example, puts the first record
        // at offset 16.
        var at = image[5].toInt()
        val data = StringBuilder()
        while (at < image.size) {
            // Each record is 1 length byte, 2 address bytes, 1 type byte, the data and 1 checksum
            // byte, so length 16 moves the cursor 21 bytes on; only type 0 records add data.
            val length = image[at].toInt() and 0xFF
            if (image[at + 3].toInt() == 0) data.append(Hex.toHexString(image, at + 4, length))
            at += length + 5
        }
        return data.toString()
    }

    /** Block order: the lock takes the records' data in file order and then runs it as 3.5.2.0, keyed with the user's key; progress rises to 100. */
    @Test
    fun flashWritesTheRecordsInOrderAndTheLockRunsTheImage() {
        val lock = bootloaderLock()
        assertTrue(flash())
        val state = lock.state()
        assertEquals(recordsData(), state.text("firmware.image"))
        assertEquals("3.5.2.0", state.text("firmware.lock"))
        assertEquals("firmware", state.text("mode"))
        assertEquals(Hex.toHexString(user.getSystemKey(jobs.encryptor)), state.text("key.system"))
        assertEquals(progress.sorted(), progress)
        assertEquals(100, progress.last())
    }

    /** Retry: a record the bootloader rejects once is written again and the flash completes; rejected twice, the flash ends with -14 and the lock keeps its old firmware. */
    @Test
    fun aRejectedRecordIsWrittenOnceMore() {
        val lock = bootloaderLock()
        // One incoming record is corrupted; the bootloader NAKs it once and the rewrite goes
        // through.
        lock.corruptIncoming(1)
        assertTrue(flash())
        assertEquals(1, lock.naksSent())
        assertEquals("3.5.2.0", lock.state().text("firmware.lock"))

        // A known old version and bootloader mode again, so a failed second flash shows as nothing
        // changed on the lock.
        lock.state().set("firmware.lock", "3.5.1.7")
        inBootloader(lock)
        lock.corruptIncoming(2)
        try {
            flash()
            fail("flash went through")
        } catch (e: VostioException) {
            assertEquals(-14, e.code)
        }
        // NAK counts add up on the same lock: one from the first flash, plus the record and its
        // rewrite here.
        assertEquals(3, lock.naksSent())
        assertEquals("3.5.1.7", lock.state().text("firmware.lock"))
        assertEquals("bootloader", lock.state().text("mode"))
    }
}
