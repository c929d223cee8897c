package com.assaabloy.hospitality.vostio.lock.operation

import androidx.lifecycle.MutableLiveData
import bluetooth.BluetoothService
import app.lock.command.BraraViaCommand
import com.assaabloy.hospitality.vostio.login.UserRepository
import com.gardador.servicetool.common_android.VostioException
import com.gardador.servicetool.common_android.db.entity.FirmwareVersions
import com.gardador.servicetool.common_android.db.entity.LockConfig
import com.gardador.servicetool.common_android.domain.FirmwareType
import com.gardador.servicetool.common_android.util.VostioEncryptor
import app.usb.connection.CableMonitor
import firmware.FirmwareRepository
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import logging.Logger
import session.SessionChannel
import services.Analytics
import services.Transport

open class LockOperation(
    private val dispatcher: CoroutineDispatcher,
    private val lockConnection: CableMonitor,
    private val firmwareService: FirmwareRepository,
    private val bluetoothService: BluetoothService,
    private val userRepository: UserRepository,
    private val encryptor: VostioEncryptor,
    private val keyStore: Transport,
    private val bootloader: Analytics
) {
    companion object {
        private val keyBytes = byteArrayOf(-61, -24)

        /**
         * Callers get the shared array itself, not a copy, so writing into it changes what every
         * later call returns.
         */
        fun getDevMessage(): ByteArray {
            return keyBytes
        }
    }

    interface LockCommand

    class DoorLockRequest(private val doorName: String) :
            LockCommand {
        fun getDoorName(): String {
            return doorName
        }
    }

    class DoorOpenRequest(private val doorName: String) :
            LockCommand {
        fun getDoorName(): String {
            return doorName
        }
    }

    class ResetRequest : LockCommand {

    }

    class Progress(private val percent: Int) :
            LockCommand {
        fun getPercent(): Int {
            return percent
        }
    }

    class FirmwareUpdate(private val newFirmware: String, private val version: Int) :
            LockCommand {
        fun getFirmware(): String {
            return newFirmware
        }

        fun getVersion(): Int {
            return version
        }
    }

    class FactoryKeyRequest : LockCommand {

    }

    enum class KeyMatchResult {
        MATCH,
        MISMATCH,
        FACTORY_KEY,
        UNKNOWN
    }

    private var running: AtomicBoolean = AtomicBoolean()
    suspend fun flashNewFirmware(
        stateLiveData: MutableLiveData<LockCommand?>,
        config: LockConfig
    ): Boolean {
        return withContext(dispatcher) {
            val firmware = firmwareService.getUserFirmware(
                    getUser(),
                    config.getFirmwareType(),
                    null
            )
                // A missing firmware for this user and type ends with false before prepareFlash,
                // so no flash state is set up for nothing.
                if ((firmware == null)) {
                    return@withContext false
                }
            // The flash is prepared first, so runFlashFirmware always starts from a prepared
            // state.
            prepareFlash()
            runFlashFirmware(stateLiveData, firmware, null)
        }
    }

    @Throws(VostioException::class, LockException::class)
    suspend fun getSystemKeyStatus(): KeyMatchResult {
        return withContext(dispatcher) {
            Logger.log("getSystemKeyStatus")
            // The session opens outside the try, so the finally block only ends a session and
            // disconnects once this call has begun.
            beginSession()
            try {
                try {
                    loadLockState()
                    // The value of this last call becomes the result of the whole block.
                    readSystemKeyStatus()
                } catch (e: Exception) {
                    // A failed first attempt is retried once; its outcome is reported as valid or, on code -6, invalid
                    try {
                        // The retry skips loadLockState and reads the key status directly.
                        val matchResult = readSystemKeyStatus()
                        bootloader.setSystemKeyValid(true)
                        matchResult
                    } catch (vostioException: VostioException) {
                        // Only error code -6 marks the key as invalid. Any other failure is
                        // rethrown and leaves the stored flag as it was.
                        if (VostioException.hasErrorCode(vostioException, -6)) {
                            bootloader.setSystemKeyValid(false)
                        }
                        throw vostioException
                    }
                }
            } finally {
                // This runs on success and on any exception, so the lock is always released and
                // disconnected in that order.
                endSession()
                disconnect()
            }
        }
    }

    suspend fun isFirmwareChanging(type: FirmwareType, firmwareVersions: FirmwareVersions): Boolean {
        return withContext(dispatcher) {
            (firmwareService.getFirmwareType(firmwareVersions.getVersionLock()).name != type.name)
        }
    }

    fun isRunning(): Boolean {
        // Nothing in the code shown here sets this flag, so it reports false unless another caller
        // changes it.
        return running.get()
    }

    @Throws(VostioException::class, LockException::class)
    suspend fun braraVia() {
        withContext(dispatcher) {
            Logger.log("braraVia")
            beginSession()
            try {
                val trace = keyStore.startTrace(115200)
                loadLockState()
                // The channel is built after loadLockState, because the protocol and system key
                // depend on the loaded lock state.
                val sessionChannel = SessionChannel(getLockProtocol(), 0x01.toByte(), getUser().getSystemKey(encryptor))
                executeWithRetry(sessionChannel, BraraViaCommand())
                trace.stop()
            } finally {
                endSession()
                disconnect()
            }
        }
    }
}
