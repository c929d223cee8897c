package app.lock

import android.os.Looper
import androidx.lifecycle.LiveData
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.lock.StandInLock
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

    @Before
    fun signIn() {
        backend = BackendFixture()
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
            shadowOf(Looper.getMainLooper()).idle()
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
}
