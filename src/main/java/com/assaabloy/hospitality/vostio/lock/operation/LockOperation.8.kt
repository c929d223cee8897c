package com.assaabloy.hospitality.vostio.lock.operation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import bluetooth.BluetoothService
import com.assaabloy.hospitality.vostio.login.UserRepository
import com.gardador.servicetool.common_android.NtpTimeProvider
import com.gardador.servicetool.common_android.VostioException
import com.gardador.servicetool.common_android.db.entity.CancelList
import com.gardador.servicetool.common_android.db.entity.LockConfig
import com.gardador.servicetool.common_android.db.entity.LockInfo
import com.gardador.servicetool.common_android.db.entity.LockParameters
import com.gardador.servicetool.common_android.util.VostioEncryptor
import app.lock.command.CommandWriteLogEvent
import app.lock.command.GetParamsCommand
import app.lock.command.SetEventFilteringCommand
import app.lock.command.SetLockConfigCommand
import app.lock.command.SetSystemIdCommand
import app.usb.connection.CableMonitor
import firmware.FirmwareRepository
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logging.Logger
import services.Analytics
import services.Transport as KeyStore
import session.SessionChannel

class LockOperation(
    private val scope: CoroutineDispatcher,
    private val lockConnection: CableMonitor,
    private val firmwareService: FirmwareRepository,
    private val bluetoothService: BluetoothService,
    private val commonService: NtpTimeProvider,
    private val userRepository: UserRepository,
    private val encryptor: VostioEncryptor,
    private val keyStore: KeyStore,
    private val bootloader: Analytics
) {

    private lateinit var running: AtomicBoolean

    enum class KeyMatchResult {
        MATCH,
        MISMATCH,
        FACTORY_KEY,
        UNKNOWN
    }

    interface LockCommand

    class FactoryKeyRequest() : LockCommand

    class FirmwareUpdate(val newFirmware: String, val bsl: Int) : LockCommand

    class ProgressUpdate(val progress: Int) : LockCommand

    class DoorOpenRequest(val doorName: String) : LockCommand

    class DoorCloseRequest(val doorName: String) : LockCommand

    class DoorLockRequest(val doorName: String) : LockCommand

    class ResetRequest : LockCommand

    /**
     * retries counts attempts beyond the first: RETRY_1_TIME allows up to two sends in all.
     */
    enum class RetryPolicy(val retries: Int) {
        NO_RETRY(0), RETRY_1_TIME(1), RETRY_2_TIMES(2)
    }

    @Throws(Exception::class)
    private suspend fun readLockParameters(session: SessionChannel): LockParameters =
        withContext(scope) {
            executeCommand(session, GetParamsCommand(), RetryPolicy.RETRY_1_TIME)
        }

    suspend fun setEventFiltering(enabled: Boolean) = withContext(scope) {
        val lock = SessionChannel(
            getLockProtocol(),
            1,
            getUser().getSystemKey(encryptor)
        )
        val command = SetEventFilteringCommand(enabled)
        // The pause is taken only when enabling; disabling is sent at once.
        if (enabled) {
            // Brief pause before enabling the filter
            delay(100)
        }
        // NO_RETRY means a single attempt, so a failure here is not repeated.
        executeCommand(lock, command, RetryPolicy.NO_RETRY)
    }

    @Throws(VostioException::class, LockException::class)
    suspend fun setDoorOptions(rts: Boolean, dtr: Boolean): Boolean = withContext(scope) {
        setRts(rts, dtr)
    }

    @Throws(VostioException::class, LockException::class)
    suspend fun applyLockConfig(progress: MutableLiveData<LockCommand>?, lockConfig: LockConfig) {
        withContext(scope) {
            Logger.log("lockOperation.applyLockConfig...")
            try {
                val logUpdate = keyStore.startTrace(115200)
                // Wait for the connection
                awaitLockDevice()
                val lock = SessionChannel(
                    getLockProtocol(),
                    1, getUser().getSystemKey(encryptor)
                )
                val firmwareUpdated =
                    sendFirmwareCommand(lock)
                // Exactly one of the two handlers runs, chosen by what sendFirmwareCommand
                // returned, before time, system id and config are written.
                if (firmwareUpdated) {
                    handleAcceptedFirmware(lock)
                } else {
                    handleRejectedFirmware(lock)
                }
                // postValue queues the update for the main thread, so observers may see only the
                // last of several quick posts.
                progress?.postValue(DoorOpenRequest(lockConfig.doorName))
                // Set system time
                val ts: Long = commonService.ntpTimeSeconds!!
                flashWithDelay(lock, ts)
                progress?.postValue(DoorCloseRequest(lockConfig.doorName))
                executeCommand(
                    lock,
                    SetSystemIdCommand(getUser().systemId),
                    RetryPolicy.RETRY_1_TIME
                )
                progress?.postValue(DoorLockRequest(lockConfig.doorName))
                Logger.log("lock config has (${lockConfig.payloads.size}) payloads")
                // Apply lock config
                for (payload in lockConfig.payloads) {
                    executeCommand(lock, SetLockConfigCommand(payload), RetryPolicy.RETRY_1_TIME)
                }
                // Sent only after every payload has been applied, so this event is written only
                // when the whole config went through.
                executeCommand(
                    lock,
                    CommandWriteLogEvent(CommandWriteLogEvent.EventType.LOCK_INITIALIZED),
                    RetryPolicy.RETRY_1_TIME
                )
                // Skipped when an earlier step throws, since it is not in the finally block.
                logUpdate.stop()
            } finally {
                // Runs whether the steps succeed or throw, so the link is dropped even when a
                // command or firmware step fails partway.
                disconnect()
            }
        }
    }

    @Throws(Exception::class)
    suspend fun applyCancelList(progress: MutableLiveData<LockCommand>?, cancelList: CancelList) =
        withContext(scope) {
            updateCancelList(cancelList, progress)
        }

    suspend fun observeLockInfo(
        progress: LiveData<LockCommand>,
        lockInfo: LockInfo
    ): Boolean =
        withContext(scope) {
            upgradeFirmware(
                lockInfo,
                progress
            )
        }

    companion object {
        val keyBytes = byteArrayOf(-61, -24)
    }
}
