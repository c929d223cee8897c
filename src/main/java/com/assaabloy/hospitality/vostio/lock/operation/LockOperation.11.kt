package com.assaabloy.hospitality.vostio.lock.operation

import services.Analytics
import services.Transport as Performance
import app.bluetooth.BluetoothService
import app.lock.LockAdvancedParameter
import app.lock.command.CancelListGetNumberStored
import app.lock.command.CommandGetAccessPointConfig
import app.lock.command.CommandGetDebugStuff
import app.lock.command.CommandGetDoorOpenState
import app.lock.command.GetAccessPointConfigResult
import app.lock.command.GetDebugStuffResult
import app.lock.command.GetDoorOpenStateResult
import app.lock.command.GetEcp2DataCommand
import app.lock.command.GetEcp2DataResult
import app.lock.command.GetOverrideNumber
import app.lock.command.GetOverrideNumberCommand
import app.lock.command.GetPowerDownCardStatusCommand
import app.lock.command.GetPowerDownCardStatusResult
import app.usb.connection.CableMonitor
import app.usb.connection.SessionChannel
import com.assaabloy.hospitality.vostio.login.UserRepository
import com.gardador.servicetool.common_android.VostioException
import com.gardador.servicetool.common_android.util.VostioEncryptor
import firmware.FirmwareRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import logging.Logger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs command sequences against a lock over a session channel.
 */
open class LockOperation(
        private val scope: CoroutineDispatcher,
        private val lockConnection: CableMonitor,
        private val firmwareService: FirmwareRepository,
        private val bluetoothService: BluetoothService,
        private val userRepository: UserRepository,
        private val encryptor: VostioEncryptor,
        private val performance: Performance,
        private val bootloader: Analytics
) {
    /**
     * Held in an AtomicBoolean so the flag can be checked and set in one step even when operations
     * start from different threads.
     */
    private var running = AtomicBoolean(false)

    companion object {
        private val FIXED_BYTES = byteArrayOf(-61, -24)

        fun fixedBytes(): ByteArray = FIXED_BYTES
    }

    /**
     * Outcome of comparing keys; UNKNOWN covers cases where a comparison could not be made.
     */
    enum class KeyMatch {
        MATCH,
        MISMATCH,
        FACTORY_KEY,
        UNKNOWN
    }

    /**
     * Marker type for the messages an operation emits or accepts. Progress carries a percentage
     * value.
     */
    interface LockCommand

    class FactoryKeyRequest : LockCommand
    class AckCommand : LockCommand
    class FirmwareUpdate(val newFirmware: String, val version: Int) : LockCommand
    class Progress(val percent: Int) : LockCommand
    class Finished : LockCommand
    class ResetRequest : LockCommand
    class DoorOpenRequest(val doorName: String) : LockCommand
    class DoorLockRequest(val doorName: String) : LockCommand

    @Throws(VostioException::class, IllegalStateException::class, LockException::class)
    suspend fun readAdvancedLockInformation(): LockAdvancedParameter = withContext(scope) {
        Logger.i("readAdvancedLockInformation")

        // The session is opened before the try block, so if beginSession throws, endSession and
        // disconnect in the finally block are not run.
        beginSession()

        // The trace is stopped only after all seven commands succeed. If an exception is thrown,
        // stop() is never reached.
        val bluetoothSpeedTracer = performance.startTrace(115200)

        try {
            // One channel, built with the system key from the user repository, is reused for every
            // command in this read, so all of them travel over the same session.
            val sessionChannel = SessionChannel(
                lockConnection,
                1.toByte(),
                userRepository.getSystemKey(encryptor)
            )

            // Error code -13 is treated as "this parameter cannot be read from this lock": the
            // field becomes null and reading continues. Any other VostioException aborts the whole
            // read. The same pattern repeats for each command below, so one unreadable parameter
            // never discards the values already collected.
            val accessPointConfigResult = try {
                executeWithRetry(sessionChannel, CommandGetAccessPointConfig()) as GetAccessPointConfigResult?
            } catch (e: VostioException) {
                if (VostioException.hasCode(e, -13)) {
                    Logger.i("failed reading advanced parameter: CommandGetAccessPointConfig ")
                    null
                } else {
                    throw e
                }
            }
            val debugStuffResult = try {
                executeWithRetry(sessionChannel, CommandGetDebugStuff()) as GetDebugStuffResult?
            } catch (e: VostioException) {
                if (VostioException.hasCode(e, -13)) {
                    Logger.i("failed reading advanced parameter: CommandGetDebugStuff ")
                    null
                } else {
                    throw e
                }
            }
            val doorOpenStateResult = try {
                executeWithRetry(sessionChannel, CommandGetDoorOpenState()) as GetDoorOpenStateResult?
            } catch (e: VostioException) {
                if (VostioException.hasCode(e, -13)) {
                    Logger.i("failed reading advanced parameter: CommandGetDoorOpenState ")
                    null
                } else {
                    throw e
                }
            }
            val ecp2DataResult = try {
                executeWithRetry(sessionChannel, GetEcp2DataCommand()) as GetEcp2DataResult?
            } catch (e : VostioException) {
                if (VostioException.hasCode(e, -13)) {
                    Logger.i("failed reading advanced parameter: CommandGetEcp2Data ")
                    null
                } else {
                    throw e
                }
            }
            val powerDownCardStatusResult = try {
                executeWithRetry(sessionChannel, GetPowerDownCardStatusCommand()) as GetPowerDownCardStatusResult?
            } catch (e : VostioException) {
                if (VostioException.hasCode(e, -13)) {
                    Logger.i("failed reading advanced parameter: CommandGetPowerDownCardStatus ")
                    null
                } else {
                    throw e
                }
            }
            val cancelListStoredNumberResult = try {
                // The result is cast to a nullable Int rather than to a result type, so a null
                // result from executeWithRetry gives null instead of throwing.
                executeWithRetry(sessionChannel, CancelListGetNumberStored()) as Int?
            } catch (e : VostioException) {
                if (VostioException.hasCode(e, -13)) {
                    Logger.i("failed reading advanced parameter: CommandGetPowerDownCardStatus ")
                    null
                } else {
                    throw e
                }

            }
            val getOverrideNumberResult = try {
                executeWithRetry(sessionChannel, GetOverrideNumberCommand()) as GetOverrideNumber?
            } catch (e : VostioException) {
                if (VostioException.hasCode(e, -13)) {
                    Logger.i("failed reading advanced parameter: CommandGetPowerDownCardStatus ")
                    null
                } else {
                    throw e
                }
            }

            bluetoothSpeedTracer.stop()

            // The fifth argument is always passed as null here. Every other argument may also be
            // null when its command failed with code -13.
            LockAdvancedParameter(
                    accessPointConfigResult,
                    debugStuffResult,
                    doorOpenStateResult,
                    ecp2DataResult,
                    null,
                    powerDownCardStatusResult,
                    cancelListStoredNumberResult,
                    getOverrideNumberResult
            )
        }
        finally {
            // Runs on success and on any thrown exception, so the session is ended and the
            // connection dropped even when a command fails partway through the sequence.
            endSession()
            disconnect()
        }
    }

}
