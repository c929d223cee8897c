package com.assaabloy.hospitality.vostio.lock.operation

import bluetooth.BluetoothService
import com.assaabloy.hospitality.vostio.login.UserRepository
import com.gardador.servicetool.common_android.VostioException
import com.gardador.servicetool.common_android.util.VostioEncryptor
import firmware.FirmwareRepository
import app.frame.CommandFrame
import java.nio.charset.StandardCharsets
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logging.Logger
import org.bouncycastle.util.encoders.Hex
import app.usb.connection.CableMonitor
import services.Analytics
import services.Transport as KeyStore
import transport.frame.SimpleTransport

open class LockOperation(
    private val scope: CoroutineDispatcher,
    private val usbConnection: CableMonitor,
    private val firmwareService: FirmwareRepository,
    private val bluetoothService: BluetoothService,
    private val userRepository: UserRepository,
    private val encryptor: VostioEncryptor,
    private val keyStore: KeyStore,
    private val bootloader: Analytics
) {
    /**
     * FACTORY_KEY and UNKNOWN sit beside MATCH and MISMATCH, so callers must handle more than two
     * outcomes.
     */
    enum class KeyMatchResult {
        MATCH,
        MISMATCH,
        FACTORY_KEY,
        UNKNOWN
    }
    companion object {
        // Bytes the lock sends back as the Visionline ACK
        private val keyBytesV2 = byteArrayOf(
            0xC3.toByte(),
            0xE8.toByte()
        )

        fun getDevMessage(): ByteArray {
            return keyBytesV2
        }
    }

    private var running: AtomicBoolean? = null

    class ResetRequest: LockCommand

    class DoorOpenRequest (
        val doorName: String
    ): LockCommand

    class DoorLockRequest (
        val doorName: String
    ): LockCommand

    class AckCommand : LockCommand

    class FactoryKeyRequest : LockCommand

    class DoorCloseRequest(val doorName: String) : LockCommand

    class FirmwareUpdate(val newFirmware: String, val version: Int): LockCommand

    class Progress(val percent: Int): LockCommand

    /**
     * Returns normally only once a payload contains an ENQ byte. With the defaults that allows up
     * to 50 polls about 100 ms apart, roughly 5 s.
     */
    private suspend fun catchEnq(maxAttempts: Int = 50, delayMillis: Long = 100): Unit {
        val transport = SimpleTransport(getLockDevice())
        try {
            var response: CommandFrame? = null
            var bytesInBuffer: Int
            for (attempt in 0 until maxAttempts ) {
                bytesInBuffer = getLockDevice().bytesInBuffer()
                Logger.verbose("attempt " + attempt + " reading something.... bytesInBuffer: " + bytesInBuffer )
                // A count of -1 is treated as a lost connection. It throws instead of being
                // retried.
                if (bytesInBuffer == -1) throw LockException.create("could not get a positive number of bytes in buffer")

                if (bytesInBuffer > 0) {
                    response = transport.read(100)
                }
                // `response` is kept across iterations. A frame read earlier is rescanned on later
                // passes even when no new bytes arrived.
                if( response != null ) {
                    val rawBytes = response.payload()
                    if(rawBytes != null) {
                        val stringResponse = rawBytes.toString(StandardCharsets.US_ASCII)
                        Logger.verbose("response: " + Hex.toHexString(rawBytes) + " - stringResponse: " + stringResponse)
                        for (i in rawBytes.indices) {
                            // 5 is the ASCII ENQ control character
                            if(rawBytes[i] == 5.toByte()) {
                                Logger.info("got ENQ on index: " + i + " in response: " + Hex.toHexString(rawBytes))
                                return
                            }
                        }
                    }
                }

                Logger.verbose("sleeping " + delayMillis)
                delay(delayMillis)
            }
            // Running out of attempts always throws, with the hex of the last frame read, if any.
            throw LockException.create("no more attempts reading ENQ - response: " + response?.payload()?.let { Hex.toHexString(it) })
        } catch (e: VostioException) {
            // A VostioException is rethrown as a LockException with the same message. If the
            // message is null, the original exception is rethrown instead.
            throw LockException.create(e.message ?: throw e)
        }
    }

    private suspend fun catchFactoryResetResponse(): String? = withContext(scope) {
        Logger.debug("catchFactoryResetResponse")
        var transport = SimpleTransport(getLockDevice())
        var bytesInBuffer: Int
        var response: CommandFrame? = null
        // The device is reset and switched to 115200 baud before RTS is raised. The RTS toggle
        // result is checked, and a false result aborts before any polling.
        getLockDevice().reset()
        getLockDevice().setBaudRate(115200)

        val result = toggleRtsAndWait(true)
        Logger.debug("set rts result: $result")
        if (!result) {
            throw LockException.create("failed to set rts")
        }
        try {
            val maxAttempts = 100
            val delayMillis = 200L
            for (attempt in 0 until maxAttempts ) {
                bytesInBuffer = getLockDevice().bytesInBuffer()
                Logger.debug("attempt " + attempt + " - bytesInBuffer: " +  bytesInBuffer)
                if (bytesInBuffer == -1) throw LockException.create("VostioException(VostioException.CONNECTION_EXCEPTION).getErrorLabel(this)")

                // Waits until at least 13 bytes are buffered before reading a frame. Until then
                // the loop only sleeps, so a shorter pending message is left unread for this
                // attempt.
                if (bytesInBuffer >= 13) {
                    response = transport.read(200)
                }

                // `response` is never cleared between attempts. Once a frame has been read, each
                // later pass that reads nothing checks that same frame again.
                if( response != null ) {
                    val rawBytes = response.payload()
                    if (rawBytes != null) {
                        val stringResponse = rawBytes.toString(StandardCharsets.US_ASCII)
                        Logger.debug("response: " + Hex.toHexString(rawBytes) + " - stringResponse: " + stringResponse)
                        // The checks run in this order, so a response that holds both "Factory
                        // reset in progress" and "Version" is treated as still in progress.
                        if (stringResponse.contains("Factory reset in progress")) {
                            Logger.debug("RESPONSE_IN_PROGRESS")
                        } else if (stringResponse.contains("Version")) {
                            Logger.info("RESPONSE_SUCCESS")
                            return@withContext "Version"
                        } else if (stringResponse.contains("Automatic restart")) {
                            Logger.info("RESPONSE_AUTOMATIC_RESTART")
                            return@withContext "Automatic restart"
                        } else if (stringResponse.contains("Error")) {
                            Logger.debug("RESPONSE_FAILURE")
                            Logger.error("Factory reset fw gave an error, response: $stringResponse")
                            throw LockException.create("Factory reset fw gave an error, response: $stringResponse")
                        }
                    }
                }

                Logger.debug("sleeping " + delayMillis + "ms")
                delay(delayMillis)
            }
            Logger.info("no more attempts catching factory reset response")
            "Error"
        } catch (e: VostioException) {
            throw LockException.create(e.message ?: "Something went wrong with Factory reset")
        }
    }

    private suspend fun catchVisionlineAck(): LockResult? = withContext(scope) {
        var result: LockResult? = null
        var transport = SimpleTransport(getLockDevice())
        var bytesInBuffer: Int
        var response: CommandFrame? = null
        getLockDevice().reset()
        // The order matters here. RTS drops, there is a 500 ms wait, the rate is set to 57600, and
        // then RTS rises again. Polling starts only after RTS is high.
        getLockDevice().setRts(false)
        delay(500)
        getLockDevice().setBaudRate(57600)
        getLockDevice().setRts(true)
        val maxTries = 100
        var attempt = 1
        val pause = 10L
        try {
            // Poll until data arrives, then read one frame and compare it with the expected ACK
            while(true) {
                bytesInBuffer = getLockDevice().bytesInBuffer()
                Logger.debug("attempt " + attempt + " reading something.... bytesInBuffer: " + bytesInBuffer)
                if (bytesInBuffer == -1) throw LockException.create("could not get a positive number of bytes in buffer")

                if (bytesInBuffer > 0) {
                    response = transport.read(100)
                    // Only the first frame that arrives is compared. Any later bytes are not
                    // examined.
                    break
                } else if (bytesInBuffer != 0) {
                    return@withContext result
                } else {
                    delay(pause)
                    attempt += 1
                    // With a 10 ms pause and 100 tries, the wait is about 1 s of idle polling
                    // before a null result.
                    if (attempt > maxTries) {
                        return@withContext result
                    }
                }
            }
            if (response == null) {
                return@withContext result
            }
            val rawAck = response?.payload()
            // The whole payload must equal the two ACK bytes exactly. A longer payload that
            // contains them does not count, and the result stays null.
            if (rawAck != null && rawAck.contentEquals(getDevMessage())) {
                Logger.info("Caught ACK from Visionline");
                result = LockResult.AckResult("Caught ACK from Visionline")
            }
        } catch (e: Exception) {
            Logger.warn(e, "got exception when trying to read Visionline ACK")
        }
        return@withContext result
    }

}
