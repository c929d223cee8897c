package com.assaabloy.hospitality.vostio.lock.operation

import androidx.lifecycle.MutableLiveData
import services.Analytics
import services.Transport as KeyStore
import bluetooth.BluetoothService
import app.lock.command.CommandWriteLogEvent
import app.lock.command.LockLogDumpHiSpeedCommand
import app.lock.command.SetMaxBaudrateCommand
import app.usb.connection.CableMonitor
import com.assaabloy.hospitality.vostio.login.UserRepository
import com.gardador.servicetool.common_android.NtpTimeProvider
import com.gardador.servicetool.common_android.VostioException
import com.gardador.servicetool.common_android.db.entity.LockInfo
import com.gardador.servicetool.common_android.db.entity.LockLogEntry
import com.gardador.servicetool.common_android.util.VostioEncryptor
import firmware.FirmwareRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.parse.ApiRequest
import app.lock.response.LockLogParser
import session.SessionChannel
import transport.frame.BootLoaderVersion
import java.util.concurrent.atomic.AtomicBoolean

open class LockOperation(
    private val scope: CoroutineDispatcher,
    private val lockConnection: CableMonitor,
    private val firmwareService: FirmwareRepository,
    private val bluetoothService: BluetoothService,
    private val commonService: NtpTimeProvider,
    private val userRepository: UserRepository,
    private val encryptor: VostioEncryptor,
    private val keyStore: KeyStore,
    private val bootloader: Analytics,
    private var running: AtomicBoolean
) {

    interface LockState

    class TextState : LockState {
        var text: String? = null
            private set
    }

    class FactoryKeyRequest : LockState
    class AckCommand : LockState
    class Finished : LockState
    class FirmwareUpdateState(
        val currentFirmware: String,
        val newFirmware: String,
        val count: Int,
    ) : LockState

    class FirmwareUpdate(val newFirmware: String, val version: Int) : LockState
    class Progress(val percent: Int) : LockState
    class ReadCountState(val count: Int) : LockState
    class ResetRequest : LockState

    class DoorOpenRequest(val doorName: String) : LockState
    class DoorCloseRequest(val doorName: String) : LockState
    class DoorLockRequest(val doorName: String) : LockState

    open class LockException protected constructor(val devMessage: String? = null) :
        Exception(devMessage) {

        companion object LockExceptionFactory {
            fun create(devMessage: String?): LockException = LockException(devMessage)

            fun createPreviousOperationPending(): LockException =
                LockException("Please await previous operation")

            fun createPowerDrained() =
                LockException("power needs to be drained")
        }

        /**
         * These checks compare against fixed message text, so changing a factory message breaks
         * the matching property.
         */
        val isPreviousOperationPending: Boolean
            get() = devMessage == "Please await previous operation"

        val isPowerDrained: Boolean
            get() = devMessage == "power needs to be drained"

        class ConnectionError private constructor(devMessage: String) :
            LockException(devMessage) {

            companion object ConnectionErrorFactory {

                fun createPeripheralDisconnected() =
                    ConnectionError("Cable disconnected from peripheral")

                fun createPhoneDisconnected() =
                    ConnectionError("Cable disconnected from phone")
            }

            /**
             * No factory in ConnectionError builds this message, so this is true only for an
             * exception created with the same text elsewhere.
             */
            val isCableDisconnectedFromIdk: Boolean
                get() = devMessage == "Cable disconnected from IDK"

            val isCableDisconnectedFromPeripheral: Boolean
                get() = devMessage == "Cable disconnected from peripheral"

            val isCableDisconnectedFromPhone: Boolean
                get() = devMessage == "Cable disconnected from phone"
        }
    }

    abstract class LockResult(val devMessage: String?) {
        abstract val sourceName: String

        class BootloaderStatus(
            val bootloaderVersion: BootLoaderVersion?,
            devMessage: String? = null
        ) : LockResult(devMessage) {

            override val sourceName: String = "Bootloader"

            override fun toString() = "[class: $sourceName " +
                    "- bootloaderVersion: $bootloaderVersion " +
                    "- devMsg: $devMessage]"
        }

        class VostioFwStatus(
            val systemKeyStatus: KeyMatchResult,
            devMessage: String? = null
        ) : LockResult(devMessage) {

            override val sourceName: String = "VostioFw"

            override fun toString() = "[class: $sourceName " +
                    "- systemKeyStatus: $systemKeyStatus " +
                    "- devMsg: $devMessage]"
        }

        class AckResult(devMessage: String? = null) : LockResult(devMessage) {

            override val sourceName: String = "Visionline"
            override fun toString() = "[class: $sourceName - devMsg: $devMessage]"
        }

        class VisionStatus(devMessage: String? = null) : LockResult(devMessage) {

            override val sourceName: String = "Vision"
            override fun toString() = "[class: $sourceName - devMsg: $devMessage]"

        }
    }

    enum class KeyMatchResult {
        MATCH,
        MISMATCH,
        FACTORY_KEY,
        UNKNOWN
    }

    /**
     * retries counts attempts after the first, so RETRY_2_TIMES allows up to three runs.
     */
    enum class RetryPolicy(val retries: Int) {
        NO_RETRY(0),
        RETRY_1_TIME(1),
        RETRY_2_TIMES(2)
    }

    companion object {
        private val keyBytes = byteArrayOf(
            (0xC3).toByte(),
            (0xE8).toByte()
        )

        /**
         * Returns the stored array itself rather than a copy, so a caller that writes to it
         * changes it for every later caller.
         */
        fun getKeyBytes(): ByteArray {
            return keyBytes
        }
    }

    /**
     * Reads the lock log into [parser], posting the read progress to [data] if given.
     * @param data receives progress updates
     * @param lockInfo current lock information, provides the log capacity
     * @param rapidLogRead read at 460800 baud instead of 115200
     * @param parser lock log parser
     * @return the lock log entries collected by [parser]
     */
    @Throws(VostioException::class, LockException::class)
    suspend fun readLockLogs(
        data: MutableLiveData<LockState>?,
        lockInfo: LockInfo,
        rapidLogRead: Boolean,
        parser: LockLogParser
    ): List<LockLogEntry> = withContext(scope) {

        timber.log.Timber.d("lockOperation.getLockLog...")

        // The session starts before the try, so a failure here skips abortSession, endSession and
        // disconnect.
        beginSession()

        try {

            // The trace records the line speed this read is expected to use.
            val trace = keyStore.startTrace(if (rapidLogRead) 460800 else 115200)

            loadLockState()

            val session = SessionChannel(
                source = lockProtocol,
                sourceId = 1,
                systemKey = user.getSystemKey(encryptor)
            )

            // The baud rate switch is sent to the lock first and the local port is changed after,
            // so the command itself still goes out at the old speed.
            if (rapidLogRead) {

                timber.log.Timber.d("lockOperation.getLockLog -> setting max balder...")
                val setMaxBaudrateCommand = SetMaxBaudrateCommand()
                timber.log.Timber.d("lockOperation.getLockLog executing -> ${setMaxBaudrateCommand.getPayload().describe()}")
                executeWithRetry(session, setMaxBaudrateCommand)
                // The rate must match the 460800 given to the trace and the one the lock was just
                // told to use.
                lockProtocol.setBaudRate(460800)
                lockProtocol.applySettings()
            } else {
                timber.log.Timber.d("lockOperation.getLockLog -> using default balder...")
            }

            // The read event is written before any log dump starts.
            executeWithRetry(
                session,
                CommandWriteLogEvent(CommandWriteLogEvent.EventType.LOCK_LOCK_READ)
            )

            timber.log.Timber.d("lockOperation.getLockLog -> writing log event lock_lock_read")

            val lockLogCapacity = lockInfo.lockParameters.logCapacity

            timber.log.Timber.i("lockOperation.getLockLog -> lockLogCapacity: %s", lockLogCapacity)

            // The parser passed here collects every batch, and its entries, not the returned
            // counts, form the result.
            var logCommand = LockLogDumpHiSpeedCommand(parser, true)

            var totalNumberOfRead = 0
            var percent: Int
            var percentPost = -1
            while (true) {

                // Percent of the log capacity read so far, taken before each batch, so the first
                // post is 0. Example: 150 of 400 entries read gives (150 / 400.0) * 100 = 37.5,
                // truncated to 37. A zero capacity yields NaN or infinity before the cast, and the
                // loop still runs one batch.
                percent = ((totalNumberOfRead.toDouble() / lockLogCapacity) * 100).toInt()

                // Progress is posted only when the whole percent changes, so small batches do not
                // flood observers with equal values.
                if (percentPost != percent) data?.postValue(Progress(percent))

                percentPost = percent

                // A batch that returns null counts as zero entries read. If the lock keeps
                // returning null or zero, the total never reaches capacity and the loop does not
                // end.
                totalNumberOfRead += executeWithRetry(session, logCommand) ?: 0

                // The loop ends only once the running count reaches the capacity from lockInfo,
                // not when the lock reports an empty log, so a smaller count never stops it.
                if (totalNumberOfRead >= lockLogCapacity
                ) break

                // Only the first dump command is built with true; every later batch uses false.
                logCommand = LockLogDumpHiSpeedCommand(parser, false)
            }

            timber.log.Timber.d("Number of read logs: $totalNumberOfRead")

            // The entries are taken before the trace stops, so the trace also covers collecting
            // them.
            val logs = parser.getEntries()
            trace.stop()
            logs
        } catch (e: Exception) {
            abortSession()
            throw e
        } finally {
            // Runs whether the read succeeds or fails, so the connection never stays open after
            // this call.
            endSession()
            disconnect()
        }
    }

    /** Executes [command] in [session] under the given [retryPolicy]. */
    @Throws(Exception::class)
    open suspend fun <T> executeWithRetry(
        session: SessionChannel,
        command: ApiRequest<T>,
        retryPolicy: RetryPolicy? = null
    ): T = runCommand(session, command, retryPolicy)
}
