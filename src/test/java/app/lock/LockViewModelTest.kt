package app.lock

import android.os.Looper
import app.data.BackendFixture
import app.data.BackendFixture.Companion.await
import com.gardador.servicetool.common_android.db.entity.LockConfig
import com.gardador.servicetool.common_android.db.entity.User
import com.gardador.servicetool.common_android.domain.FirmwareType
import com.gardador.servicetool.usb.LockOnCable
import com.gardador.servicetool.usb.UsbTestApp
import org.bouncycastle.util.encoders.Hex
import org.junit.After
import org.junit.Assert.assertEquals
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

/**
 * The rules the lock jobs rest on, through app.lock.LockViewModel as the graph builds it, with a
 * signed-in user of the backend stand-in and a stand-in lock on the cable (the attach through
 * UsbService); the jobs themselves run from their screens (AnalyzeScreenTest, LogScreenTest,
 * ApplyConfigScreenTest, PowerOpenScreenTest).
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
        // plug and config need the user's system id and key, so setup blocks until the user
        // LiveData holds a non-null user; the !! fails setup otherwise.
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
        // The monitor's connection must be set once attach returns; the !! throws otherwise.
        return LockOnCable.Cable(device, lock, LockOnCable.context().cableMonitor.connection!!)
    }

    private fun <T : LockViewModel.UiState> awaitState(type: Class<T>): T {
        // Polls for up to 60 seconds, idling the looper 20 ms and then sleeping 20 ms per round so
        // background work can advance.
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            val state = viewModel.uiState
            if (type.isInstance(state)) return type.cast(state)!!
            // The isInstance check comes first, so these states can still be awaited; reaching one
            // while another type is wanted fails at once instead of waiting out the minute.
            if (state is LockViewModel.ErrorState || state is LockViewModel.FactoryResetState ||
                state is LockViewModel.DifferentAccessPointState) {
                throw AssertionError("ended in $state, not ${type.simpleName}")
            }
            Thread.sleep(20)
        }
        throw AssertionError("timed out in ${viewModel.uiState}")
    }

    /** The routing: a lock still on the factory key, and one with another system's key, go to the factory-reset states. */
    @Test
    fun keyStatusDecidesTheRoute() {
        val factory = plug("lockop-a", userKey = false)
        viewModel.fetchLockInfo()
        assertTrue(awaitState(LockViewModel.FactoryResetState::class.java).isFactoryKey())
        // The first lock is pulled before the second is plugged, so only one lock is on the cable.
        LockOnCable.pull(factory)

        val other = plug("lockop-a", userKey = false)
        other.lock.state().set("key.system", "f0e1d2c3b4a5968778695a4b3c2d1e0f")
        // Without resetState, the earlier FactoryResetState would still be current and awaitState
        // would return it at once.
        viewModel.resetState()
        viewModel.fetchLockInfo()
        assertTrue(awaitState(LockViewModel.FactoryResetState::class.java).isSystemKeyMismatch())
    }

    /** The config rule: a stored config not yet applied to the lock is applied during the read; once recorded it is not again. */
    @Test
    fun fetchLockInfoAppliesAConfigNotYetApplied() {
        val state = plug("lockop-a").lock.state()
        val stored = java.util.concurrent.CountDownLatch(1)
        // The insert runs on the disk executor, and the latch blocks until it is stored, so the
        // read that follows sees the config.
        backend.appExecutors.diskIO.execute { jobs.lockConfigDao.insert(config(101)); stored.countDown() }
        stored.await()
        viewModel.fetchLockInfo()
        awaitState(LockViewModel.LockInfoFetchedState::class.java)
        assertEquals(listOf("deadbeef"), state.list("config"))
        // Waits until loadPendingApplied gives one entry for the user's system, which records the
        // apply.
        await(jobs.keyDao.loadPendingApplied(user.systemId)) { it?.size == 1 }

        // The lock's config is overwritten with 00; when the second read leaves it at 00, the
        // recorded config was not sent again.
        state.set("config.1", "00")
        viewModel.resetState()
        viewModel.fetchLockInfo()
        awaitState(LockViewModel.LockInfoFetchedState::class.java)
        assertEquals(listOf("00"), state.list("config"))
    }

    /**
     * A standard-firmware GUEST_ROOM config in Floor 1 with one command byte array; the first test
     * expects the lock's config list to read deadbeef after it is applied.
     */
    private fun config(accessPointId: Int) = LockConfig(
        user.systemId, UUID.randomUUID(), accessPointId, "Room $accessPointId", "GUEST_ROOM", FirmwareType.STANDARD,
        "Floor 1", listOf(Hex.decode("840101" + "04deadbeef" + "7f")), "7", null, null
    )

    /** A lock with a firmware older than the user's list is flashed through its bootloader and reports the new version. */
    @Test
    fun fetchLockInfoUpdatesAnOlderFirmware() {
        val state = plug("lockop-a").lock.state()
        viewModel.fetchLockInfo()
        awaitState(LockViewModel.LockInfoFetchedState::class.java)
        // The firmware moved to the list's version, the user's key survived the flash, and the
        // lock ended in firmware mode.
        assertEquals("3.5.2.0", state.text("firmware.lock"))
        assertEquals(Hex.toHexString(user.getSystemKey(jobs.encryptor)), state.text("key.system"))
        assertEquals("firmware", state.text("mode"))
    }
}
