package com.assaabloy.hospitality.vostio.lock.operation

import services.Analytics
import services.Transport
import bluetooth.BluetoothService
import com.assaabloy.hospitality.vostio.login.UserRepository
import com.gardador.servicetool.common_android.VostioException
import com.gardador.servicetool.common_android.db.entity.LockInfo
import com.gardador.servicetool.common_android.db.entity.LockParameters
import com.gardador.servicetool.common_android.util.VostioEncryptor
import firmware.FirmwareRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import logging.Logger
import org.threeten.bp.ZonedDateTime
import session.SessionChannel
import app.core2.DateTimes
import app.usb.connection.CableMonitor
import java.util.concurrent.atomic.AtomicBoolean

open class LockOperation(
    private val scope: CoroutineDispatcher,
    private val lockConnection: CableMonitor,
    private val firmwareService: FirmwareRepository,
    private val bluetoothService: BluetoothService,
    private val userRepository: UserRepository,
    private val encryptor: VostioEncryptor,
    private val bootloader: Analytics,
    private val keyStore: Transport
) {
    companion object {
        private val keyBytes = byteArrayOf(0x00.toByte(), 0x00.toByte())

        /**
         * This returns the same array instance on every call, so writing to it changes the key for
         * all callers.
         */
        fun getKey(): ByteArray = keyBytes
    }

    private var running = AtomicBoolean(false)

    enum class KeyMatch {
        MATCH,
        MISMATCH,
        FACTORY_KEY,
        UNKNOWN
    }

    class Started : OperationEvent

    class FirmwareUpdate(val newFirmware: String, val progress: Int) : OperationEvent

    class Progress(val percent: Int) : OperationEvent

    class Finished : OperationEvent

    class DoorUpdated(val doorName: String) : OperationEvent

    class DoorLoaded(val doorName: String) : OperationEvent

    @Throws(VostioException::class, IllegalStateException::class, LockException::class)
    @Suppress("TooGenericExceptionCaught")
    suspend fun readLockInformation(): LockInfo = withContext(scope) {
        // Every exit path, including thrown exceptions, reaches the finally block that ends the
        // session and disconnects.
        beginSession()
        try {
            var testTrace = getTransport().startTrace(115200)

            loadLockState()

            val port = getLockProtocol()

            // Get system keys from user
            val systemKey: ByteArray = getUser().getSystemKey(getEncryptor())

            // Create session with the lock
            val session = SessionChannel(
                protocol = port,
                address = 1,
                defaultKey = systemKey
            )


            // Read firmware
            val firmwares = readFirmwareVersion(session) ?: run {
                throw LockException.factory("read firmware version was null")
            }

            // Read parameters
            var parameters: LockParameters? = readLockParameters(session) ?: throw IllegalStateException(
                "read lock parameters was null"
            )


            // Add lock id if not present
            var readAgain = false

            // Assigning an id changes the lock state, so the parameters read above are stale and
            // must be read again.
            if (parameters.lockUuid == null) {
                Logger.info("No lockId was available, adding a new ID")
                assignLockId(session)
                readAgain = true
            }

            // Lock Time
            val validLock = parameters.lockTime

            // The time is rewritten when it was never set or when it has drifted out of sync with
            // the NTP clock.
            if (!validLock.isSet || !DateTimes.isWithinTwoDays(getNtpTimeProvider().getCurrentDateTime(), validLock.lockTime)) {
                Logger.info("Lock time was not set OR not valid, setting new time")
                // A null NTP result throws here; the finally block still closes the session.
                val ntpTimeSeconds = getNtpTimeProvider().getNtpTimeSeconds()!!

                setLockTime(session, ntpTimeSeconds)
                readAgain = true
            }

            // The re-read may return null, which the check below turns into a LockException rather
            // than returning partial data.
            parameters = if (readAgain) {
                Logger.info("New information has been set to the lock, re-read the parameters")
                readLockParameters(session)
            } else {
                parameters
            }

            // The trace is stopped only on success; failures leave through the exception path.
            return@withContext if (parameters != null && firmwares != null) {
                (LockInfo(
                    ZonedDateTime.now(),
                    getUser().getSystemId(),
                    parameters,
                    firmwares
                ).also {
                    Logger.info("LockInfo was successfully read, pass it on: $it")
                    testTrace.stop()
                })
            } else {
                throw LockException.factory("Couldn't read lock parameters or firmwares, aborting")
            }
        } finally {
            // This runs before disconnect so the session is closed while the link is still up.
            endSession()
            disconnect()
        }
    }

}
