package app.lock

import android.os.Looper
import androidx.lifecycle.LiveData
import app.braravia.BraraViaViewModel
import app.braravia.BraraViaViewModel_Factory
import app.data.BackendFixture
import app.data.BackendFixture.Companion.await
import app.lockinfo.AnalysisViewModelFactory
import com.gardador.servicetool.common_android.LoadState
import com.gardador.servicetool.common_android.db.entity.LockConfig
import com.gardador.servicetool.common_android.db.entity.User
import com.gardador.servicetool.common_android.domain.FirmwareType
import com.gardador.servicetool.usb.LockOnCable
import com.gardador.servicetool.usb.UsbTestApp
import org.bouncycastle.util.encoders.Hex
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestName
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.lock.StandInLock
import java.time.Duration
import java.util.UUID
import kotlin.math.abs

/**
 * The lock jobs through app.lock.LockViewModel as the graph builds it, with a signed-in user of the
 * backend stand-in and a stand-in lock on the cable (J16's attach through UsbService).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = UsbTestApp::class)
class LockViewModelTest {
    private lateinit var backend: BackendFixture
    private lateinit var jobs: LockJobs
    private lateinit var user: User
    private lateinit var viewModel: LockViewModel

    @get:Rule
    val test = TestName()

    @Before
    fun signIn() {
        // the firmware update runs against a backend whose list holds a newer standard firmware
        backend = if (test.methodName == "fetchLockInfoUpdatesAnOlderFirmware") {
            BackendFixture("src/test/resources/standin/backend-firmware.json")
        } else BackendFixture()
        backend.signIn()
        user = await(backend.userRepository.userLiveData) { it != null }!!
        jobs = LockJobs(backend, LockOnCable.context().cableMonitor)
        viewModel = jobs.lockViewModel()
    }

    @After
    fun close() {
        shadowOf(Looper.getMainLooper()).idle()
        StandInLock.unplugAll()
        backend.close()
    }

    /** Plugs a stand-in lock of [state], keyed with the user's system key unless [userKey] is false. */
    private fun plug(state: String, userKey: Boolean = true): LockOnCable.Cable {
        val (device, lock) = LockOnCable.plug(state)
        if (userKey) lock.state().set("key.system", Hex.toHexString(user.getSystemKey(jobs.encryptor)))
        LockOnCable.attach(device)
        return LockOnCable.Cable(device, lock, LockOnCable.context().cableMonitor.connection!!)
    }

    private fun <T : LockViewModel.UiState> awaitState(type: Class<T>): T {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            val state = viewModel.uiState
            if (type.isInstance(state)) return type.cast(state)!!
            if (state is LockViewModel.ErrorState || state is LockViewModel.FactoryResetState ||
                state is LockViewModel.DifferentAccessPointState) {
                throw AssertionError("ended in $state, not ${type.simpleName}")
            }
            Thread.sleep(20)
        }
        throw AssertionError("timed out in ${viewModel.uiState}")
    }

    private fun <T> value(data: LiveData<T>): T? = await(data) { it != null }

    /** J17: the lock info read from two stand-in locks holds each one's values; the second gets a lock id and the time. */
    @Test
    fun fetchLockInfoReadsEachLock() {
        for (name in listOf("lockop-a", "lockop-b")) {
            val cable = plug(name)
            val state = cable.lock.state()
            viewModel.fetchLockInfo()
            awaitState(LockViewModel.LockInfoFetchedState::class.java)

            val info = viewModel.lockInfoLiveData.value!!
            val parameters = info.lockParameters
            assertEquals(state.number("accessPoint.id").toInt(), parameters.accessPointId)
            assertEquals(state.number("battery.milliVoltIdle").toInt(), parameters.batteryState.milliVoltIdle)
            assertEquals(state.text("firmware.lock"), info.firmwares.versionLock.toString())
            assertEquals(UUID.fromString(state.text("lock.uuid")), parameters.lockUuid)
            assertTrue(abs(state.number("clock.epochSeconds") - System.currentTimeMillis() / 1000) < 60)
            assertEquals(state.number("clock.epochSeconds"), parameters.lockTime.lockTime.toEpochSecond())
            assertEquals("1", state.text("events.filtering"))
            val saved = value(jobs.lockInfoDao.getLockInfos(user.systemId.toString()))!!
            assertTrue(saved.any { it.lockParameters.lockUuid == parameters.lockUuid })
            LockOnCable.pull(cable)
        }
    }

    /** J17's routing: a lock still on the factory key, and one with another system's key, go to the factory-reset states. */
    @Test
    fun keyStatusDecidesTheRoute() {
        val factory = plug("lockop-a", userKey = false)
        viewModel.fetchLockInfo()
        assertTrue(awaitState(LockViewModel.FactoryResetState::class.java).isFactoryKey())
        LockOnCable.pull(factory)

        val other = plug("lockop-a", userKey = false)
        other.lock.state().set("key.system", "f0e1d2c3b4a5968778695a4b3c2d1e0f")
        viewModel.resetState()
        viewModel.fetchLockInfo()
        assertTrue(awaitState(LockViewModel.FactoryResetState::class.java).isSystemKeyMismatch())
    }

    /** J18: the log read after the lock info lists the stand-in's entries (and the read event it wrote) in time order. */
    @Test
    fun readLogsListsTheEntriesInTimeOrder() {
        val state = plug("lockop-a").lock.state()
        viewModel.fetchLockInfo()
        awaitState(LockViewModel.LockInfoFetchedState::class.java)

        viewModel.updateLockConfig(null)
        awaitState(LockViewModel.LockLogsFetchedState::class.java)

        val logs = value(viewModel.lockLogEntries)!!
        val entries = logs.map { it.secondsSinceEpoch.toLong() to it.eventId }
        val expected = state.list("log").map { it.split(" ") }.map { it[0].toLong() to it[1].toInt() }.sortedBy { it.first }
        assertEquals(4, expected.size)
        assertEquals(expected, entries)

        // J19: the export through the analysis view model writes a file with each entry's time
        val analysis = AnalysisViewModelFactory.newInstance(
            LockOnCable.context().cableMonitor, backend.userRepository, jobs.lockConfigRepository, jobs.lockLogRepository)
        val file = await(analysis.exportLogs(jobs.app, "Room 101", logs)) { it?.status == LoadState.SUCCESS }!!.data!!
        val text = file.readText()
        assertTrue(logs.all { text.contains(it.utcTimestamp.toString()) })
    }

    /** J17's config rule: a stored config not yet applied to the lock is applied during the read; once recorded it is not again. */
    @Test
    fun fetchLockInfoAppliesAConfigNotYetApplied() {
        val state = plug("lockop-a").lock.state()
        val stored = java.util.concurrent.CountDownLatch(1)
        backend.appExecutors.diskIO.execute { jobs.lockConfigDao.insert(config(101)); stored.countDown() }
        stored.await()
        viewModel.fetchLockInfo()
        awaitState(LockViewModel.LockInfoFetchedState::class.java)
        assertEquals(listOf("deadbeef"), state.list("config"))
        await(jobs.keyDao.loadPendingApplied(user.systemId)) { it?.size == 1 }

        state.set("config.1", "00")
        viewModel.resetState()
        viewModel.fetchLockInfo()
        awaitState(LockViewModel.LockInfoFetchedState::class.java)
        assertEquals(listOf("00"), state.list("config"))
    }

    private fun config(accessPointId: Int) = LockConfig(
        user.systemId, UUID.randomUUID(), accessPointId, "Room $accessPointId", "GUEST_ROOM", FirmwareType.STANDARD,
        "Floor 1", listOf(Hex.decode("840101" + "04deadbeef" + "7f")), "7", null, null
    )

    /** J20/J21: applying a config leaves the lock holding the system id, key, time and config, and stores the pending-applied row. */
    @Test
    fun applyConfigWritesTheLockAndRecordsIt() {
        val state = plug("lockop-b").lock.state()
        val config = config(102)
        val stored = java.util.concurrent.CountDownLatch(1)
        backend.appExecutors.diskIO.execute { jobs.lockConfigDao.insert(config); stored.countDown() }
        stored.await()
        viewModel.applyLockConfig(config, false)
        awaitState(LockViewModel.LockConfigAppliedState::class.java)

        assertEquals(user.systemId.toString(), state.text("system.id"))
        assertEquals(Hex.toHexString(user.getSystemKey(jobs.encryptor)), state.text("key.system"))
        assertTrue(abs(state.number("clock.epochSeconds") - System.currentTimeMillis() / 1000) < 60)
        assertEquals(listOf("deadbeef"), state.list("config"))
        assertTrue(state.list("log").any { it.split(" ")[1] == "36353" })
        val lockId = UUID.fromString(state.text("lock.uuid"))
        val pending = await(jobs.keyDao.loadPendingApplied(user.systemId)) { !it.isNullOrEmpty() }!!
        assertEquals(102 to lockId, pending.single().let { it.accessPointId to it.lockId })
    }

    /** J20's branches: a lock of another access point is left unwritten; a config part the lock refuses ends in the code's state for -13. */
    @Test
    fun applyConfigToAnotherAccessPointOrRefusedWritesNoConfig() {
        val other = plug("lockop-a")
        viewModel.applyLockConfig(config(102), false)
        awaitState(LockViewModel.DifferentAccessPointState::class.java)
        assertTrue(other.lock.state().list("config").isEmpty())
        assertFalse(other.lock.state().has("system.id"))
        LockOnCable.pull(other)

        val refusing = plug("lockop-a")
        refusing.lock.state().set("refuses", "8401")
        viewModel.applyLockConfig(config(101), false)
        assertTrue(awaitState(LockViewModel.FactoryResetState::class.java).isFirmwareTypeChange())
        assertTrue(refusing.lock.state().list("config").isEmpty())
    }

    /** J24: power-open makes the stand-in record an open; a lock refusing it gives the code's error. */
    @Test
    fun powerOpenOpensTheLockOrShowsTheRefusal() {
        val cable = plug("lockop-a")
        viewModel.braraVia()
        awaitState(LockViewModel.BraraViaSuccessState::class.java)
        assertEquals(1L, cable.lock.state().number("door.powerOpens"))

        cable.lock.state().set("refuses", "8007")
        viewModel.braraVia()
        val error = awaitState(LockViewModel.ErrorState::class.java)
        assertEquals(jobs.app.getString(com.assaabloy.hospitality.vostio.R.string.exception_something_went_wrong), error.message)
        assertEquals(1L, cable.lock.state().number("door.powerOpens"))
    }

    /** J24's button: BraraViaViewModel (as its factory builds it) offers the press once a lock is on the cable, and the connect prompt once it is pulled. */
    @Test
    fun powerOpenButtonFollowsTheCable() {
        val button = BraraViaViewModel_Factory.newInstance(LockOnCable.context().cableMonitor)
        val cable = plug("lockop-a")
        await(button.state) { it == BraraViaViewModel.ButtonState.CLICK }
        LockOnCable.pull(cable)
        await(button.state) { it == BraraViaViewModel.ButtonState.CONNECT }
    }

    /** J23 during J17: a lock with a firmware older than the user's list is flashed through its bootloader and reports the new version. */
    @Test
    fun fetchLockInfoUpdatesAnOlderFirmware() {
        val state = plug("lockop-a").lock.state()
        viewModel.fetchLockInfo()
        awaitState(LockViewModel.LockInfoFetchedState::class.java)
        assertEquals("3.5.2.0", state.text("firmware.lock"))
        assertEquals(Hex.toHexString(user.getSystemKey(jobs.encryptor)), state.text("key.system"))
        assertEquals("firmware", state.text("mode"))
    }
}
