package com.assaabloy.hospitality.vostio.lock.operation

import androidx.lifecycle.MutableLiveData
import com.assaabloy.hospitality.vostio.login.UserRepository
import com.gardador.servicetool.common_android.NtpTimeProvider
import com.gardador.servicetool.common_android.db.entity.LockConfig
import com.gardador.servicetool.common_android.util.VostioEncryptor
import com.google.firebase.perf.metrics.Trace
import app.usb.connection.CableMonitor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import logging.Logger
import firmware.FirmwareRepository
import services.Analytics
import services.Transport
import v1.BluetoothService
import java.util.concurrent.atomic.AtomicBoolean

class LockOperation(
    private val scope: CoroutineContext,
    private val lockConnection: CableMonitor,
    private val firmwareService: FirmwareRepository,
    private val bluetoothService: BluetoothService,
    private val commonService: NtpTimeProvider,
    private val userRepository: UserRepository,
    private val encryptor: VostioEncryptor,
    private val bootloader: Analytics,
    private var running: AtomicBoolean? = null
) {

    companion object {
        private val keyBytes = byteArrayOf(
            0x00.toByte(),
            0x00.toByte(),
        )

        /**
         * Returns the shared array itself, not a copy, so any change a caller makes to it is seen
         * by every later caller.
         */
        fun getDevMessage(): ByteArray {
            return keyBytes
        }
    }

    /**
     * Probes the lock in a fixed order: a config read, then connectWithRetry, then connect2, then
     * one last config read. The first non-null result wins, and the connection is closed in every
     * case.
     */
    suspend fun connect(): LockResult {
        return withContext(scope) {
            try {
                Logger.i("connect...")
                // Turns lockProtocol off before any probe runs. Every probe below depends on it
                // being off.
                lockProtocol.setEnabled(false)
                var ret = readLockConfig()

                if (ret != null) {
                    // A VostioFwStatus from the config read is replaced by one built from a fresh
                    // system key status, so callers always see the key status read during this
                    // connection.
                    if (ret is LockResult.VostioFwStatus) {
                        Logger.i("connect caught $ret - proceeding checking systemKeyStatus...")
                        val systemKeyStatus = getSystemKeyStatus()
                        ret = LockResult.VostioFwStatus(systemKeyStatus)
                    } else {
                        Logger.i("connect caught $ret")
                    }

                    serialPort.logSource(ret.getSourceName())
                    Logger.i("connect() returning $ret")
                    ret
                } else {
                    ret = connectWithRetry()
                    if (ret != null) {
                        serialPort.logSource(ret.getSourceName())
                        Logger.i("connect() returning $ret")
                        ret
                    } else {
                        ret = connect2()
                        if (ret != null) {
                            serialPort.logSource(ret.getSourceName())
                            Logger.i("connect() returning $ret")
                            ret
                        } else {
                            Logger.w("connect() - Might be Visionline after tried connect once")
                            // Already tried retry so try read one more time
                            ret = readLockConfig()
                            if (ret == null) {
                                // If we can't read from lock, we might be in Visionline
                                serialPort.logSource("UNKNOWN")
                                // An AckResult with this message stands for "no protocol
                                // answered". doFactoryReset maps AckResult to the
                                // reset-from-Visionline path.
                                LockResult.AckResult("Might be Visionline fw, nothing else worked")
                            } else {
                                if (ret is LockResult.VostioFwStatus) {
                                    Logger.i("second connect caught $ret - proceeding checking systemKeyStatus...")
                                    val systemKeyStatus = getSystemKeyStatus()
                                    ret = LockResult.VostioFwStatus(systemKeyStatus)
                                } else {
                                    Logger.i("second connect caught $ret")
                                }

                                // Logs a source change because the result first recorded for this
                                // attempt was the AckResult source, not the source that finally
                                // answered.
                                serialPort.logSourceChange(LockResult.AckResult().getSourceName(), ret.getSourceName())
                                Logger.i("second connect() returning $ret")
                                ret
                            }
                        }
                    }
                }
            } finally {
                // Runs on every exit from the block, including when a read throws, so the lock
                // link is always released before connect returns or rethrows.
                disconnect()
            }
        }
    }

    /**
     * Perform a factory reset of the lock. This method will try to determine firmware version and
     * use appropriate method for lock type and firmware.
     *
     * @param resetResult Result of connect to lock. Used to determine lock type.
     * @param liveData Live data used to expose progress updates.
     * @param lockConfig Lock configuration.
     * @exception LockException If factory reset fails for any reason.
     */
    suspend fun doFactoryReset(
        resetResult: LockResult,
        liveData: MutableLiveData<LockCommand>?,
        lockConfig: LockConfig
    ) {
        // The firmware lookup happens before the reset. A null info is only rejected after the
        // reset has already run, so the lock may be left reset but not reflashed.
        withContext(scope) {
            val info = firmwareService.getUserFirmware(user, lockConfig.getFirmwareType(), null)
            Logger.i("doFactoryReset - connect: $resetResult")

            // Do the right factory reset depending on lock type
            when (resetResult) {
                is LockResult.VisionStatus -> {
                    runFlashVostio(liveData)
                }

                is LockResult.AckResult -> {
                    runFactoryResetFromVisionline(liveData)
                }

                is LockResult.VostioFwStatus -> {
                    when (resetResult.getSystemKeyStatus()) {
                        KeyMatchResult.MISMATCH -> {
                            runFactoryResetFromVostioSystemKeyMismatch(liveData)
                        }
                        else -> {
                            runFactoryResetFromVostio(liveData)
                        }
                    }
                }

                is LockResult.BootloaderStatus -> {
                    runFlashVisionline(liveData)
                }
            }
            liveData?.setValue(AckCommand())
            val result = fetchLockInfo()

            // Only the two reply strings "Automatic restart" and "Version" count as success. Any
            // other reply, including null, throws.
            when (result) {
                "Automatic restart" -> {
                    liveData?.setValue(Finished())
                    if (info != null) {
                        val trace = transport.newTrace(Transport.Type.Vostio)
                        if (!runFlashFirmware(liveData, info, trace)) {
                            throw LockException.factory.create2("Got no response from Factory Reset")
                        }
                        // The trace is stopped only after a successful flash. If the flash fails,
                        // the exception is thrown before stop is called.
                        trace.stop()
                    } else {
                        throw LockException.factory.create2("Got no response from Factory Reset")
                    }
                }

                "Version" -> {
                    liveData?.setValue(Finished())
                    // After a Version reply, the reply is handled and lockProtocol is reset before
                    // flashing, so the flash starts from a clean protocol state.
                    handleVersionReply()
                    lockProtocol.reset()
                    if (info != null) {
                        val trace = transport.newTrace(Transport.Type.Vostio)
                        if (!runFlashFirmware(liveData, info, trace)) {
                            throw LockException.factory.create2("Failed to flash latest firmware after factory reset is done")
                        }
                        trace.stop()
                    } else {
                        throw LockException.factory.create2("Got no response from Factory Reset")
                    }
                }

                else -> {
                    throw LockException.factory.create2("Got no response from Factory Reset")
                }
            }
        }
    }

    class AckCommand : LockCommand
    class ResetRequest : LockCommand
    class FactoryKeyRequest : LockCommand
    class DoorOpenRequest(val doorName: String) : LockCommand
    class DoorLockRequest(val doorName: String) : LockCommand
    class Finished : LockCommand
    class Progress(val progress: Int) : LockCommand
    class FirmwareUpdate(val newFirmware: String, val sourceName: Int) : LockCommand
    interface LockCommand

    enum class KeyMatchResult {
        MATCH,
        MISMATCH,
        FACTORY_KEY,
        UNKNOWN
    }
}
