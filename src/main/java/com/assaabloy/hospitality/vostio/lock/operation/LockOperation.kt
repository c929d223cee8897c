/*
 * Drives one cable-connected lock through probing, key and configuration writes, parameter and log
 * reads, cancel-list replacement and firmware flashing, each as a suspend function moved onto the
 * injected dispatcher. The read operations call beginSession, which refuses to start while the
 * shared running flag is set, while the write and flash operations call prepareConnection
 * directly; most of them end by calling disconnect in a finally block. connect probes the lock in
 * a fixed order (catchVostioResponse, catchBootloader, catchVisionlineAck, then
 * catchVostioResponse again) and returns a LockResult subtype, which doFactoryReset then uses to
 * pick one flashFactoryReset path that ends in flashAndVerify. Every serial access goes through
 * getLockDevice, so a pulled cable surfaces as a ConnectionError, and requests go through
 * doRequest, which retries by RetryPolicy and falls back to the default key on code -26. Progress
 * reaches the UI as LockCommand objects posted to optional MutableLiveData.
 */
package com.assaabloy.hospitality.vostio.lock.operation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cancellist.CancelListUtil
import app.core2.DateTimes
import app.frame.CommandFrame
import app.lock.LockAdvancedParameter
import app.lock.command.BraraViaCommand
import app.lock.command.CancelListAddLast
import app.lock.command.CancelListGetNumberStored
import app.lock.command.CancelListReset
import app.lock.command.CommandGetAccessPointConfig
import app.lock.command.CommandGetDebugStuff
import app.lock.command.CommandGetDoorOpenState
import app.lock.command.CommandWriteLogEvent
import app.lock.command.GetAccessPointConfigResult
import app.lock.command.GetDebugStuffResult
import app.lock.command.GetDoorOpenStateResult
import app.lock.command.GetEcp2DataCommand
import app.lock.command.GetEcp2DataResult
import app.lock.command.GetFirmwaresCommand
import app.lock.command.GetLockLogSizeCommand
import app.lock.command.GetOverrideNumber
import app.lock.command.GetOverrideNumberCommand
import app.lock.command.GetParamsCommand
import app.lock.command.GetPowerDownCardStatusCommand
import app.lock.command.GetPowerDownCardStatusResult
import app.lock.command.LockLogDumpHiSpeedCommand
import app.lock.command.SetCascadeAuthKeyCommand
import app.lock.command.SetCurrentTimeCommand
import app.lock.command.SetCascadePrivacyKeyCommand
import app.lock.command.SetEventFilteringCommand
import app.lock.command.SetLockConfigCommand
import app.lock.command.SetLockUuidCommand
import app.lock.command.SetMaxBaudrateCommand
import app.lock.command.SetMediaBindingKeyCommand
import app.lock.command.SetSystemIdCommand
import app.lock.command.SetSystemKeyCommand
import app.lock.command.StartBootloaderCommand
import app.lock.response.LockLogParser
import app.parse.ApiRequest
import app.parse.PendingRequest
import app.security.keys.KeyBytes
import app.usb.connection.CableMonitor
import app.usb.connection.SerialPort
import app.usb.connection.UsbConnection
import app.util.ThreadUtil
import app.util.putBalder
import app.util.putSize
import app.util.putSystemKeyFactory
import app.util.putSystemKeyMatch
import app.util.putSystemKeyMismatch
import bootloader.BootloaderWriter
import com.assaabloy.hospitality.vostio.login.UserRepository
import com.gardador.servicetool.common_android.NtpTimeProvider
import com.gardador.servicetool.common_android.VostioException
import com.gardador.servicetool.common_android.db.entity.CancelList
import com.gardador.servicetool.common_android.db.entity.FirmwareVersions
import com.gardador.servicetool.common_android.db.entity.LockConfig
import com.gardador.servicetool.common_android.db.entity.LockInfo
import com.gardador.servicetool.common_android.db.entity.LockLogEntry
import com.gardador.servicetool.common_android.db.entity.LockParameters
import com.gardador.servicetool.common_android.db.entity.User
import com.gardador.servicetool.common_android.domain.FirmwareInfo
import com.gardador.servicetool.common_android.domain.FirmwareType
import com.gardador.servicetool.common_android.domain.VersionLock
import com.gardador.servicetool.common_android.util.VostioEncryptor
import com.google.firebase.perf.metrics.Trace
import command.BootloaderCommand
import firmware.FirmwareRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logging.Logger
import org.bouncycastle.util.encoders.Hex
import org.threeten.bp.ZonedDateTime
import protocol.command.CommandSetBaudRate
import services.Analytics
import services.Transport
import session.SessionChannel
import timber.log.Timber
import transport.frame.BootLoaderVersion
import transport.frame.SessionTransport
import transport.frame.SimpleTransport
import java.nio.charset.StandardCharsets
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Long-lived work related to one lock
 */
open class LockOperation(
    private val dispatcher: CoroutineDispatcher,
    private val lockConnection: CableMonitor,
    private val firmwareService: FirmwareRepository,
    private val cancelListUtil: CancelListUtil,
    private val commonService: NtpTimeProvider,
    private val userRepository: UserRepository,
    private val encryptor: VostioEncryptor,
    private val keyStore: Transport,
    private val bootloader: Analytics
) {

    /**
     * Marker type for everything posted to the MutableLiveData parameters; it declares no members,
     * so observers tell the posted objects apart by their class.
     */
    interface LockCommand

    class TextState : LockCommand {
        var text: String? = null
            private set
    }

    /**
     * Built only inside upgradeFirmware, which turns each FirmwareUpdate into one of these with
     * the lock's current version string; count receives FirmwareUpdate.version, which
     * flashAndVerify fills with a percentage.
     */
    class FirmwareUpdateState(
        val currentFirmware: String,
        val newFirmware: String,
        val count: Int,
    ) : LockCommand

    /**
     * Posted by flashFactoryResetFromVision only when its first flashAndVerify succeeds; the
     * second, power-off attempt does not post it.
     */
    class FactoryKeyRequest : LockCommand
    /**
     * Posted by doFactoryReset after the reset firmware is flashed and just before it waits for
     * the reset firmware's text response.
     */
    class AckCommand : LockCommand
    /**
     * Posted by doFactoryReset when the reset firmware answers "Automatic restart" or "Version",
     * before the user firmware is flashed.
     */
    class Finished : LockCommand
    class Started : LockCommand
    /**
     * Posted by flashAndVerify each time the whole-number percentage changes; newFirmware is the
     * versionData string and version holds that percentage, from 0 to 100.
     */
    class FirmwareUpdate(val newFirmware: String, val version: Int) : LockCommand
    /**
     * Posted by readLockLogs with the share of the log capacity read so far, once per distinct
     * percentage.
     */
    class Progress(val percent: Int) : LockCommand
    class ProgressUpdate(val progress: Int) : LockCommand
    /**
     * Posted by updateCancelList after each batch with the running count of keys written, so 45
     * keys post 20, 40 and 45.
     */
    class ReadCountState(val count: Int) : LockCommand
    /**
     * Posted by flashFactoryResetFromVisionline only when its first flashAndVerify succeeds.
     */
    class ResetRequest : LockCommand

    /**
     * applyLockConfig posts this and the next two as stage markers: open after the keys, close
     * after the time, lock after the system id.
     */
    class DoorOpenRequest(val doorName: String) : LockCommand
    class DoorCloseRequest(val doorName: String) : LockCommand
    class DoorLockRequest(val doorName: String) : LockCommand
    class DoorUpdated(val doorName: String) : LockCommand
    class DoorLoaded(val doorName: String) : LockCommand

    /**
     * Filled in by getSystemKeyStatusInternal from which key the lock accepts; catchVostioResponse
     * returns UNKNOWN on ENQ, and connect then replaces it with the checked value before
     * returning.
     */
    enum class KeyMatchResult {
        /**
         * Key matches the given key.
         */
        MATCH,

        /**
         * Key does not match the given key.
         */
        MISMATCH,

        /**
         * Key is marked as the factory key.
         */
        FACTORY_KEY,

        /**
         * Key could not be determined.
         */
        UNKNOWN
    }

    /**
     * retries counts extra attempts, so doRequest makes retries + 1 tries: NO_RETRY tries once,
     * RETRY_1_TIME twice, RETRY_2_TIMES three times.
     */
    enum class RetryPolicy(val retries: Int) {
        NO_RETRY(0),
        RETRY_1_TIME(1),
        RETRY_2_TIMES(2)
    }

    companion object {
        // Bytes the lock sends back as the Visionline ACK
        private val keyBytesV2 = byteArrayOf(
            0xC3.toByte(),
            0xE8.toByte()
        )

        /**
         * Returns the same array instance each time, not a copy; catchVisionlineAck compares a
         * whole frame payload against it with contentEquals.
         */
        fun getDevMessage(): ByteArray {
            return keyBytesV2
        }

        // Attempts at catching the bootloader when probing the lock and before flashing
        private const val BOOTLOADER_CATCH_ATTEMPTS = 10
    }

    /**
     * devMessage is also the exception message, and the is-flags below compare it against the
     * exact factory texts, so a factory's wording and its getter must change together. The
     * protected constructor leaves creation to the factory functions and subclasses.
     */
    open class LockException protected constructor(val devMessage: String? = null) :
        Exception(devMessage) {

        companion object factory {
            fun create(devMessage: String?): LockException = LockException(devMessage)

            fun createPreviousOperationPending(): LockException =
                LockException("Please await previous operation")

            fun createPowerDrained() =
                LockException("power needs to be drained")
        }

        /**
         * True for the exception markRunning throws when the running flag is already set, or for
         * any create call given this same text.
         */
        val isPreviousOperationPending: Boolean
            get() = devMessage == "Please await previous operation"

        /**
         * True for exceptions from createPowerDrained, which the flashFactoryReset paths throw
         * when drainPower fails or checkPowerConnected finds no power.
         */
        val isPowerDrained: Boolean
            get() = devMessage == "power needs to be drained"

        /**
         * The private constructor limits instances to the two factory functions, so only the
         * peripheral and phone texts are produced here.
         */
        class ConnectionError private constructor(devMessage: String) :
            LockException(devMessage) {

            companion object factory {

                fun createPeripheralDisconnected() =
                    ConnectionError("Cable disconnected from peripheral")

                fun createPhoneDisconnected() =
                    ConnectionError("Cable disconnected from phone")
            }

            val isCableDisconnectedFromIdk: Boolean
                get() = devMessage == "Cable disconnected from IDK"

            /**
             * getLockDevice throws the peripheral variant when there is no connection object or
             * the cable reports not connected, and the phone variant when USB reports not
             * connected.
             */
            val isCableDisconnectedFromPeripheral: Boolean
                get() = devMessage == "Cable disconnected from peripheral"

            val isCableDisconnectedFromPhone: Boolean
                get() = devMessage == "Cable disconnected from phone"
        }
    }

    /**
     * connect returns one of the four subclasses below; sourceName goes to the analytics log, and
     * doFactoryReset chooses its flash path by the subclass.
     */
    abstract class LockResult(val devMessage: String?) {
        abstract val sourceName: String

        /**
         * catchBootloader returns this only with a parsed, non-null version; catchVostioResponse
         * returns it with null after a "Version" or "Automatic restart" text, and doFactoryReset
         * then takes flashFactoryResetFromBootloader either way.
         */
        class BootloaderStatus(
            val bootloaderVersion: BootLoaderVersion?,
            devMessage: String? = null
        ) : LockResult(devMessage) {

            override val sourceName: String = "Bootloader"

            override fun toString() = "[class: $sourceName " +
                    "- bootloaderVersion: $bootloaderVersion " +
                    "- devMsg: $devMessage]"
        }

        /**
         * systemKeyStatus starts as UNKNOWN from catchVostioResponse; doFactoryReset sends only
         * MISMATCH to the key-mismatch flash path and every other status to
         * flashFactoryResetFromVostio.
         */
        class VostioFwStatus(
            val systemKeyStatus: KeyMatchResult,
            devMessage: String? = null
        ) : LockResult(devMessage) {

            override val sourceName: String = "VostioFw"

            override fun toString() = "[class: $sourceName " +
                    "- systemKeyStatus: $systemKeyStatus " +
                    "- devMsg: $devMessage]"
        }

        /**
         * Returned by catchVisionlineAck when the first frame equals getDevMessage, and by connect
         * as its last fallback when every probe returned null.
         */
        class AckResult(devMessage: String? = null) : LockResult(devMessage) {

            override val sourceName: String = "Visionline"
            override fun toString() = "[class: $sourceName - devMsg: $devMessage]"
        }

        /**
         * Returned by catchBootloader when the parsed bootloader version reports isVision();
         * flashAndVerify treats it as a failed catch and returns false.
         */
        class VisionStatus(devMessage: String? = null) : LockResult(devMessage) {

            override val sourceName: String = "Vision"
            override fun toString() = "[class: $sourceName - devMsg: $devMessage]"

        }
    }

    /**
     * Guard against overlapping sessions: markRunning sets it through beginSession, endSession and
     * restartSession clear it, and isRunning reads it. Operations that call prepareConnection
     * directly neither check nor set it.
     */
    private var running = AtomicBoolean()

    /**
     * Used by doFactoryReset after the reset firmware answers "Version". It checks the connection,
     * switches the link to 38400, writes the GetLockLogSizeCommand body raw and waits, then
     * disables the cable whatever happened; any error becomes a LockException carrying the
     * original message.
     */
    private suspend fun rebootToBootloaderOnVisionline() =
        withContext(dispatcher) {
            loadLockState()
            try {
                // Switch the lock link to 38400 baud and mark the cable as running.
                try {
                    val lockDevice = getLockDevice()
                    lockDevice.setBaudRate(38400)
                    lockConnection.setStatus(CableMonitor.CableStatus.USB_CONNECTED_RUNNING)

                    // Gives the port 200 ms at the new rate before anything is written to it.
                    ThreadUtil.sleep(200)
                } catch (e: VostioException) {
                    throw LockException.factory.create(e.message)
                }

                try {
                    val command = GetLockLogSizeCommand()
                    Logger.forest.info("Passed instructions: ${command.commandBody.toHexString()} to LCU.")
                    // The body goes out through BootloaderWriter rather than doRequest, so no
                    // retry, port reset or key fallback applies to this write.
                    val writtenBytes = BootloaderWriter(getLockDevice()).write(command.commandBody)
                    Logger.forest.info("Telling application to start boot loader, written bytes: $writtenBytes")

                    ThreadUtil.sleep(200)
                } catch (e: Exception) {
                    throw LockException.factory.create(e.message)
                }

            } finally {
                // A failure to disable is only logged, so it cannot replace an exception already
                // thrown by the steps above.
                try {
                    lockConnection.disable()
                } catch (e: VostioException) {
                    Logger.forest.error(e, "Unable to disable cable")
                }
            }
        }

    /**
     * Writes four keys derived from the user through the encryptor, in the order system, cascade
     * auth, cascade privacy, media binding, each with one retry. A failure stops the sequence with
     * the earlier keys already written. Chosen over setSystemKey when canSetCryptoKeys returns
     * true.
     */
    private suspend fun setCryptoKeys(session: SessionChannel) =
        withContext(dispatcher) {
            Logger.forest.info("setting CryptoKeys...")
            executeCommand(session, SetSystemKeyCommand(user.getSystemKey(encryptor)), RetryPolicy.RETRY_1_TIME)
            Logger.forest.info("Finished setting system key")

            executeCommand(
                session,
                SetCascadeAuthKeyCommand(user.getCascadeAuthKey(encryptor)),
                RetryPolicy.RETRY_1_TIME
            )
            Logger.forest.info("Finished setting cascade auth key")

            executeCommand(
                session,
                SetCascadePrivacyKeyCommand(user.getCascadePrivacyKey(encryptor)),
                RetryPolicy.RETRY_1_TIME
            )
            Logger.forest.info("Finished setting cascade privacy key")

            executeCommand(
                session,
                SetMediaBindingKeyCommand(user.getMediaBindingKey(encryptor)),
                RetryPolicy.RETRY_1_TIME
            )
            Logger.forest.info("Finished setting media binding key")
        }

    /**
     * Writes a fresh random UUID on every call; readLockInformation calls it only when the lock
     * reports no lockUuid and then re-reads the parameters.
     */
    private suspend fun setLockUuid(session: SessionChannel) =

        withContext(dispatcher) {
            val uuid = UUID.randomUUID()

            executeCommand(
                session,
                SetLockUuidCommand(uuid),
                RetryPolicy.RETRY_1_TIME
            )
        }

    /**
     * Writes the system key alone, the first step of setCryptoKeys; used for locks where
     * canSetCryptoKeys returns false.
     */
    private suspend fun setSystemKey(session: SessionChannel) =

        withContext(dispatcher) {
            Logger.forest.info("setting SystemKey...")
            executeCommand(session, SetSystemKeyCommand(user.getSystemKey(encryptor)), RetryPolicy.RETRY_1_TIME)
            Logger.forest.info("Finished setting system key")
        }

    /**
     * unixSeconds comes from the NTP provider in both callers; the command is sent with one retry.
     */
    private suspend fun setTime(session: SessionChannel, unixSeconds: Long) =
        withContext(dispatcher) {
            executeCommand(
                session,
                SetCurrentTimeCommand(unixSeconds, true),
                RetryPolicy.RETRY_1_TIME
            )
        }

    /**
     * Any exception comes from getLockDevice before the refresh; after refreshConnection(false)
     * the USB state is only written to the log.
     */
    private fun throwIfNoConnection() {
        Logger.forest.info("throwIfNoConnection")
        val lockDevice = getLockDevice()
        lockDevice.refreshConnection(false)
        Logger.forest.info("throwIfNoConnection result usbConnected: ${lockDevice.isUsbConnected()}")
    }

    /**
     * Pulses RTS low for 500 ms and back high, then polls for ENQ; flashAndVerify passes 100
     * attempts at 100 ms, which allows roughly 10 seconds of polling.
     */
    private suspend fun toggleRtsAndWaitForEnq(maxAttempts: Int = 50, delayMillis: Long = 100) =
        withContext(dispatcher) {
            Timber.d("toggleRtsAndWaitForEnq")
            toggleRts()
            catchEnq(maxAttempts, delayMillis)
        }

    /**
     * Drops to 9600 with RTS high and, up to attemptsCount times, writes a BootloaderCommand frame
     * and inspects the reply. Only a write count of 2 leads to a read; a reply frame of at least
     * 10 bytes starting with 6 is parsed, while 21 or any other first byte throws at once instead
     * of trying again. Running out of attempts returns null, which lets connect move on to the
     * next probe; with 10 attempts that each see too few bytes, the waits alone add up to at least
     * 2.15 seconds.
     */
    private suspend fun catchBootloader(attemptsCount: Int): LockResult? =
        withContext(dispatcher) {
            // SimpleTransport is built on lockProtocol, whose getter runs getLockDevice, so a
            // cable pulled before this line throws a ConnectionError.
            val transport = SimpleTransport(lockProtocol)

            lockProtocol.setBaudRate(9600)// bootloader uses 9600 here

            lockProtocol.setRts(true)

            val command = BootloaderCommand()
            for (i in 1..attemptsCount) {
                // Any other write count goes straight to the next attempt without a delay.
                if (transport.sendRequest(command.toFrame()) == 2) { //writes 2 SYN to bootloader
                    delay(10 + 5) //wait a bit to make sure we've got buffered data ready from bootloader
                    val bytesInBuffer = lockProtocol.available()
                    Timber.i("attempt: $i - bytesInBuffer: $bytesInBuffer")

                    // Fewer than 10 buffered bytes cannot hold a full reply, so the attempt waits
                    // 200 ms and writes again.
                    if (bytesInBuffer < 10) {
                        Timber.i("expected 10 bytes as reply but got $bytesInBuffer - $i attempts - sleeping 200ms")

                        delay(200L)

                    } else {

                        var response: CommandFrame? = null
                        try {
                            response = transport.read(200)
                        } catch (e: Exception) {
                            Timber.e(e, "failed receive bootloader response")
                        }
                        Timber.i("bootloader reply: ${response?.toHexString()} - print: ${response?.payload()?.toString(StandardCharsets.US_ASCII)}")
                        // The length is checked again because the read may have thrown, leaving
                        // response null, or returned a frame shorter than the buffered count
                        // suggested.
                        if (response != null && response.length() >= 10) {
                            val firstByte = response.byteAt(0)
                            if (firstByte == 6.toByte()) { // ACK
                                Timber.i("Bootloader response was ACK")
                                val bootLoaderVersion = command.parseResponse(response)
                                Timber.i("bootloader version: $bootLoaderVersion")
                                // Throws rather than returning null, so connect ends with this
                                // exception instead of trying the remaining probes.
                                if (bootLoaderVersion == null) {
                                    throw LockException.factory.create("bootloader version was null")
                                }

                                // A Vision bootloader is reported as VisionStatus; any other
                                // returns BootloaderStatus.
                                if (bootLoaderVersion.isVision()) {
                                    return@withContext LockResult.VisionStatus()
                                }
                                return@withContext LockResult.BootloaderStatus(bootLoaderVersion)
                            } else if (firstByte == 21.toByte()) { // NAK
                                Timber.w("bootloader response was NAK: ${response.payload().toString(StandardCharsets.US_ASCII)}")
                                throw LockException.factory.create("Bootloader answer was NAK")
                            } else {
                                Timber.w("bootloader response was neither ACK or NAK but instead: ${response.payload().toString(StandardCharsets.US_ASCII)}")
                                throw LockException.factory.create("Bootloader answer was neither ACK or NAK")
                            }
                        } else {
                            Timber.i("bootloader reply not long enough, for attempt $i")
                            delay(40L)
                        }
                    }
                } else {
                    Timber.w("failed writing SYN bytes to bootloader")
                }
            }
            // Reads any bytes left over only for the log; read errors are ignored so that the
            // method still returns null.
            if (lockProtocol.available() > 0) {
                try {
                    val response = transport.read(200)
                    Timber.w("failed to catch bootloader but something was in buffer: ${response?.toHexString()} - print: ${response?.payload()?.toString(StandardCharsets.US_ASCII)}")
                } catch (ignore: Exception) {
                }
            }
            return@withContext null
        }

    /**
     * Cuts USB power by pulsing RTS, waits 500 ms and powers the lock again, returning
     * setPowerToUsb(true)'s result. A failed drain throws a plain LockException, not
     * createPowerDrained. flashAndVerify calls this when no ENQ follows a flash.
     */
    private suspend fun togglePower(): Boolean =
        withContext(dispatcher) {
            if (!drainPower()) {
                throw LockException.factory.create("Could not drain power")
            }
            delay(500)
            lockProtocol.setPowerToUsb(true)
        }

    /**
     * If setting RTS low fails, it ends early; the only caller, toggleRtsAndWaitForEnq, ignores
     * the outcome and polls for ENQ anyway.
     */
    private suspend fun toggleRts() = withContext(dispatcher) {
        Timber.d("toggleRts")

        if (!lockProtocol.setRts(false)) {
            return@withContext false
        }

        delay(500)

        lockProtocol.setRts(true)
        delay(2)
    }

    /**
     * Drives RTS to the opposite of rts, waits delayMs and then sets it to rts. It returns false
     * when the first change fails, else the second setRts result. catchFactoryResetResponse pulses
     * for 100 ms and catchVostioResponse for 500 ms.
     */
    private suspend fun toggleRtsAndWait(
        rts: Boolean,
        delayMs: Long = 100
    ): Boolean = withContext(dispatcher) {
        if (!lockProtocol.setRts(!rts)) {
            return@withContext false
        }

        delay(delayMs)
        lockProtocol.setRts(rts)
    }

    /**
     * Reads the firmware versions and compares versionLock against a threshold built with the
     * lock's own minor, so a lock at minor 5 is compared with VersionLock(3, 5, 8, 18). A missing
     * versionLock gives false, which makes callers write the system key alone.
     */
    private suspend fun canSetCryptoKeys(channel: SessionChannel): Boolean =
        withContext(dispatcher) {
            val fw = readFirmwareVersion(channel)
            val versionLock = fw?.versionLock

            if (versionLock != null) {
                versionLock.isNewerThan(VersionLock(3,versionLock.minor.toInt(),8,18))
            } else {
                false
            }
        }

    /**
     * Polls the port up to maxAttempts times, reading a frame whenever bytes are queued and
     * returning on the first ENQ byte at any position in the payload. The last frame is kept, so
     * an attempt with nothing queued scans the previous frame again. The defaults allow about 5
     * seconds; running out throws a LockException with the last payload in hex, and a
     * VostioException is rethrown as a LockException carrying its message.
     */
    internal suspend fun catchEnq(maxAttempts: Int = 50, delayMillis: Long = 100): Unit {
        val transport = SimpleTransport(getLockDevice())
        try {
            var response: CommandFrame? = null
            var bytesInBuffer: Int
            for (attempt in 0 until maxAttempts ) {
                bytesInBuffer = getLockDevice().getQueuedBytes()
                Logger.verbose("attempt " + attempt + " reading something.... bytesInBuffer: " + bytesInBuffer )
                // A queued-byte count of -1 is the port's error signal and ends polling at once.
                if (bytesInBuffer == -1) throw LockException.create("could not get a positive number of bytes in buffer")

                if (bytesInBuffer > 0) {
                    response = transport.read(100)
                }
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
            throw LockException.create("no more attempts reading ENQ - response: " + response?.payload()?.let { Hex.toHexString(it) })
        } catch (e: VostioException) {
            throw LockException.create(e.message ?: throw e)
        }
    }

    /**
     * Resets the port, sets 115200, pulses RTS, then tries up to 100 times at 200 ms intervals,
     * about 20 seconds. It returns the literal string "Version" or "Automatic restart", throws on
     * an "Error" text, keeps waiting on "Factory reset in progress", and returns "Error" when
     * attempts run out. doFactoryReset and catchVostioResponse match these exact strings.
     */
    private suspend fun catchFactoryResetResponse(): String? = withContext(dispatcher) {
        Logger.debug("catchFactoryResetResponse")
        var transport = SimpleTransport(getLockDevice())
        var bytesInBuffer: Int
        var response: CommandFrame? = null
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
                bytesInBuffer = getLockDevice().getQueuedBytes()
                Logger.debug("attempt " + attempt + " - bytesInBuffer: " +  bytesInBuffer)
                if (bytesInBuffer == -1) throw LockException.create("VostioException(VostioException.CONNECTION_EXCEPTION).getErrorLabel(this)")

                // A frame is read only once at least 13 bytes are queued; below that, the frame
                // from an earlier attempt, if any, is examined again.
                if (bytesInBuffer >= 13) {
                    response = transport.read(200)
                }

                if( response != null ) {
                    val rawBytes = response.payload()
                    if (rawBytes != null) {
                        val stringResponse = rawBytes.toString(StandardCharsets.US_ASCII)
                        Logger.debug("response: " + Hex.toHexString(rawBytes) + " - stringResponse: " + stringResponse)
                        // The checks run in this order, so a payload containing both "Factory
                        // reset in progress" and "Version" counts as still in progress.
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

    /**
     * Resets the port, holds RTS low for 500 ms, switches to 57600, raises RTS and polls every 10
     * ms for up to 100 attempts, about one second, for any byte. It then reads exactly one frame,
     * and only a payload equal to getDevMessage gives an AckResult. Every exception, including the
     * -1 check thrown inside the try, is logged and gives null, so connect moves on to its next
     * step.
     */
    private suspend fun catchVisionlineAck(): LockResult? = withContext(dispatcher) {
        var result: LockResult? = null
        var transport = SimpleTransport(getLockDevice())
        var bytesInBuffer: Int
        var response: CommandFrame? = null
        getLockDevice().reset()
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
                bytesInBuffer = getLockDevice().getQueuedBytes()
                Logger.debug("attempt " + attempt + " reading something.... bytesInBuffer: " + bytesInBuffer)
                if (bytesInBuffer == -1) throw LockException.create("could not get a positive number of bytes in buffer")

                if (bytesInBuffer > 0) {
                    response = transport.read(100)
                    break
                } else if (bytesInBuffer != 0) {
                    return@withContext result
                } else {
                    delay(pause)
                    attempt += 1
                    if (attempt > maxTries) {
                        return@withContext result
                    }
                }
            }
            if (response == null) {
                return@withContext result
            }
            val rawAck = response?.payload()
            if (rawAck != null && rawAck.contentEquals(getDevMessage())) {
                Logger.info("Caught ACK from Visionline");
                result = LockResult.AckResult("Caught ACK from Visionline")
            }
        } catch (e: Exception) {
            Logger.warn(e, "got exception when trying to read Visionline ACK")
        }
        return@withContext result
    }

    /**
     * Opens the port at 115200 with flow control, pulses RTS for 500 ms and then reads up to 30
     * times at 100 ms intervals. A first payload byte of 5 (ENQ) gives VostioFwStatus(UNKNOWN),
     * and a "Version" or "Automatic restart" text gives BootloaderStatus(null). "Factory reset in
     * progress" hands over to catchFactoryResetResponse, whose timeout string "Error" then ends
     * here as a thrown "Factory reset fw gave an error, response: Error". Returns null when no
     * case matched in 30 reads.
     */
    private suspend fun catchVostioResponse(): LockResult? = withContext(dispatcher) {
        val transport = SimpleTransport(lockProtocol)
        lockProtocol.open()
        lockProtocol.setBaudRate(115200)
        lockProtocol.setFlowControl(true)
        val setRtsResult = toggleRtsAndWait(true, 500)
        Logger.debug("set rts result: $setRtsResult")
        delay(6)
        if (!setRtsResult) {
            throw LockException.factory.create("failed to set rts")
        }
        try {
            var NUMBER_OF_ATTEMPTS = 30
            var response: CommandFrame? = null
            var lockInfo: String? = null
            for (readAttempt in 0 until NUMBER_OF_ATTEMPTS) {
                val bytesInBuffer = lockProtocol.getQueuedBytes()
                Logger.debug("attempt $readAttempt reading something.... bytesInBuffer: $bytesInBuffer")
                if (bytesInBuffer == -1) {
                    throw LockException.factory.create("could not get a positive number of bytes in buffer")
                } else if (bytesInBuffer > 0) {
                    response = transport.read(100)
                }

                // response is kept across attempts, so an attempt with nothing queued examines the
                // same frame again.
                val responseBytes = response?.payload()

                if (responseBytes != null) {
                    val stringResponse = String(responseBytes, StandardCharsets.US_ASCII)
                    Logger.debug(
                        "response: ${Hex.toHexString(responseBytes)} - stringResponse: $stringResponse"
                    )

                    when {
                        responseBytes.first().toInt() == 5 -> { //look for ENQ
                            Logger.debug("ENQ")
                            return@withContext LockResult.VostioFwStatus(
                                KeyMatchResult.UNKNOWN
                            )
                        }
                        stringResponse.contains("Factory reset in progress") -> {
                            Logger.debug("RESPONSE_IN_PROGRESS")
                            // catchFactoryResetResponse resets the port and sets its own rate and
                            // RTS, so the settings made above no longer hold after this call.
                            lockInfo =
                                catchFactoryResetResponse() // looking for either RESPONSE_AUTOMATIC_RESTART or RESPONSE_FAILURE
                            break
                        }
                        stringResponse.contains("Version") || stringResponse.contains("Automatic restart") -> {
                            Logger.debug("RESPONSE_SUCCESS || RESPONSE_AUTOMATIC_RESTART")
                            Logger.debug("catchVostioResponse success response: $stringResponse")
                            return@withContext LockResult.BootloaderStatus(null)
                        }
                        stringResponse.contains("Error") -> {
                            Logger.debug("RESPONSE_FAILURE")
                            Logger.error("Factory reset fw gave an error, response: $stringResponse")
                            throw LockException.factory.create("Factory reset fw gave an error, response: $stringResponse")
                        }
                    }
                }
                Logger.debug("sleeping 100ms")
                delay(100)
            }

            // interpret the response
            if (lockInfo == null) {
                Logger.info("no more attempts reading initial response")
                return@withContext null
            } else if (lockInfo.contains("Version") || lockInfo.contains("Automatic restart")) {
                Logger.debug("RESPONSE_SUCCESS || RESPONSE_AUTOMATIC_RESTART")
                Logger.info("catchFactoryResetResponse success response: $lockInfo")
                return@withContext LockResult.BootloaderStatus(null)
            } else if (lockInfo.contains("Error")) {
                Logger.debug("RESPONSE_FAILURE")
                Logger.error("Factory reset fw gave an error, response: $lockInfo")
                throw LockException.factory.create("Factory reset fw gave an error, response: $lockInfo")
            } else {
                Logger.error("unknown response from catch factory reset: $lockInfo")
                throw LockException.factory.create("unknown response from catch factory reset: $lockInfo")
            }
        } catch (e: VostioException) {
            // A VostioException with a message becomes a LockException; one without a message is
            // rethrown unchanged.
            e.message?.let { throw LockException.factory.create(it) } ?: throw e
        }
    }

    /**
     * Disables the cable monitor and then, when the port still reports a cable, asks it to
     * disable. A false result is raised as code -2 and swallowed by the catch below, so it never
     * reaches the caller; any other exception, including one from getLockDevice, does.
     */
    private suspend fun disableConnection() = withContext(dispatcher) {
        Logger.debug("disableConnection")
        try {

            lockConnection.disable()

            with(lockProtocol) {
                if (isCableConnected()) {
                    if (!canDisable()) {
                        throw VostioException(-2, "Not able to disable cable")
                    }
                } else {
                    Logger.verbose("Cable was not connected when disabling")
                }
            }

        } catch (e: Exception) {
            if (!VostioException.hasCode(e, -2)) {
                throw e
            }
        }
    }

    /**
     * Makes retries + 1 attempts, each calling a PendingRequest built from the session, the
     * request and the user's registration number. After each failure the port is reset. On code
     * -26 the session is switched to the default key and the request is tried once more at once;
     * any other failure switches it back to the user's system key. The session keeps the default
     * key after a -26, so the following attempts and later requests on the same session use it
     * until some other failure restores the system key. With RETRY_1_TIME and -26 every time, that
     * is up to four calls.
     */
    open suspend fun <T> doRequest(
        session: SessionChannel,
        request: ApiRequest<T>,
        retryPolicy: RetryPolicy = RetryPolicy.NO_RETRY
    ): T = withContext(dispatcher) {
        val attempts = retryPolicy.retries + 1
        var lastException: Exception? = null
        for (attempt in 1..attempts) {
            try {
                val startTime = System.currentTimeMillis()
                val call = PendingRequest(session, request, user.registrationNumber)
                Logger.debug("doRequest: $request")
                val parsedData = call.call()
                Logger.debug(
                    "doRequest $request succeeded on $attempt attempt and took ${System.currentTimeMillis() - startTime} ms"
                )
                return@withContext parsedData
            } catch (e: Exception) {
                Logger.warn(e, "doRequest failed, attempt $attempt")
                resetConnection()
                if (VostioException.hasCode(e, -26)) {
                    Logger.info("doRequest failed due to VS_HANDSHAKE_FAILED")
                    // Named in the log as a handshake failure, -26 is the one code that triggers
                    // the default-key attempt.
                    session.setKey(lockProtocol, KeyBytes.defaultKey)
                    val factoryKeyCall = PendingRequest(session, request, user.registrationNumber)
                    try {
                        Logger.info("doRequest second attempt using FACTORY_KEY: $request")
                        val parsedData = factoryKeyCall.call()
                        Logger.info("doRequest second attempt using FACTORY_KEY succeeded, got parsedData: $parsedData")
                        return@withContext parsedData
                    } catch (factoryKeyException: Exception) {
                        Logger.info("doRequest request failed with Factory key as well")
                        lastException = factoryKeyException
                    }
                } else {
                    session.setKey(lockProtocol, user.getSystemKey(encryptor))
                    lastException = e
                }
            }
        }
        // Reached only when no attempt recorded an exception; otherwise the last recorded
        // exception is thrown.
        if (lastException == null) {
            throw VostioException(-37)
        }
        Logger.info("doRequest failed despite $attempts attempts")
        throw lastException
    }

/**
 * Turns detection off and pulses RTS low then high, 10 ms each, checking the modem status after
 * every pulse; i runs from 0 to 40, so up to 41 checks, at least 820 ms. At the first unpowered
 * reading it pulses 21 more times and returns true. No unpowered reading, or any exception,
 * returns false.
 */
private suspend fun drainPower() : Boolean {

    return withContext(dispatcher) {
        val maxAttempts = 40
        val startTime = System.currentTimeMillis()

        try {
            getLockDevice().applyDetected(false)
            Logger.tree.info("going to toggle rts to drain power")

                for (i in 0..maxAttempts) {
                    // pulse RTS off and on, then check whether USB power is gone
                    getLockDevice().setRts(false)
                    delay(10)
                    getLockDevice().setRts(true)
                    delay(10)
                    val isUsbVoltageOk = getLockDevice().readModemStatus().powered
                    Logger.tree.debug("drainPower attempt $i - isUsbVoltageOk: $isUsbVoltageOk")
                    if (!isUsbVoltageOk) {

                        Logger.tree.info("drainPower success after $i attempts - doing it 20x more times")

                        for (j in 0..20) {
                            getLockDevice().setRts(false)
                            delay(10)
                            getLockDevice().setRts(true)
                            delay(10)
                        }

                        return@withContext true
                    }
                }

            //if we exit the for loop and we have not successfully drained the power
                Logger.tree.info("drainPower could not success after $maxAttempts attempts, took ${System.currentTimeMillis() - startTime} millis")
                return@withContext false

        } catch (e: Exception) {
            Logger.tree.debug("got exception when trying to drain power: $e")
            return@withContext false
        }
    }//withContext
}


/**
 * Clears the flag without checking who set it; endSession and restartSession call it.
 */
private fun clearRunning() {
    running.set(false)
}

/**
 * Power must be present before flashing from the bootloader; a missing-power LockException is
 * rethrown as createPowerDrained so callers can test isPowerDrained. The trace is stopped only on
 * success; a false flash result throws.
 */
private suspend fun flashFactoryResetFromBootloader(liveData: MutableLiveData<LockCommand>?) {
    val trace = keyStore.startTrace(Transport.Type.Bootloader)

    try {
        checkPowerConnected()
    } catch (e: LockException) {
        throw LockException.createPowerDrained()
    }

    val info = getFirmwareInfo()

    val res = flashAndVerify(liveData, info, trace)

    if (!res){
        Logger.tree.info("flashFactoryResetFromBootloader failed to flash new firmware due to flashNewFirmware returned false")
        throw LockException.create("Unable to flash Factory reset firmware from bootloader")
    } else {
        trace.stop()
    }
}

/**
 * Tries flashAndVerify once; on success posts FactoryKeyRequest and returns. Otherwise it waits
 * 200 ms, requires power, turns USB power off and tries once more with the same firmware and
 * trace, throwing if that also fails.
 */
private suspend fun flashFactoryResetFromVision(liveData: MutableLiveData<LockCommand>?) {
    val trace = keyStore.startTrace(Transport.Type.Vision)

    val info = getFirmwareInfo()
    if (flashAndVerify(liveData, info, trace)) {
        liveData?.let {
            it.postValue(FactoryKeyRequest())
        }
        trace.stop()
        Logger.tree.info("flashFactoryResetFromVision done, fw should now be factory reset")
        return
    }


    Logger.tree.info("failed to flash factory reset when Vision, probably could not catch bootloader")

    delay(200)
    // Logs the powered state read after the 200 ms pause, before checkPowerConnected repeats the
    // check.
    Logger.tree.info("Power connected == " + getLockDevice().readModemStatus().powered)
    try {
        checkPowerConnected()
    } catch (e: LockException) {
        throw LockException.createPowerDrained()
    }

    // then, we disconnect power from Vision and try again flash factory fw
    getLockDevice().setPowerToUsb(false)
    //flash firmware and verify was done
    if (flashAndVerify(liveData, info, trace)) {
        trace.stop()
        Logger.tree.info("flashFactoryResetFromVision done, fw should now be factory reset")
        return
    }

    Logger.tree.info("flashFactoryResetFromVision failed to catch bootloader")
    throw LockException.create("Unable to flash Factory reset firmware from Vision")
}

    /**
     * Same two-attempt pattern as flashFactoryResetFromVision, but prepareConnection first enables
     * the cable at 115200, and the success notice is ResetRequest, posted only when the first
     * attempt works.
     */
    private suspend fun flashFactoryResetFromVisionline(flashStateLiveData: MutableLiveData<LockCommand>?) {

        val trace = keyStore.startTrace(Transport.Type.Visionline)

        val newFirmware = getFirmwareInfo()
        prepareConnection()

        // A false result means catchBootloader found nothing or found a VisionStatus;
        // flashAndVerify's other failures throw and skip the retry.
        if (!flashAndVerify(flashStateLiveData, newFirmware, trace)) {
            Logger.i("failed to flash factory reset when Visionline, probably could not catch bootloader")
            delay(200)
            Logger.i("Power connected == ${getLockDevice().readModemStatus().powered}")
            try {
                checkPowerConnected()
            } catch (e: LockException) {
                throw LockException.factory.createPowerDrained()
            }
            // Power the lock down and try once more
            getLockDevice().setPowerToUsb(false)

            if (!flashAndVerify(flashStateLiveData, newFirmware, trace)) {
                Logger.i("flashFactoryResetFromVisionline failed to catch bootloader")
                throw LockException.factory.create("Unable to flash Factory reset firmware from Visionline")
            }
        } else {
            flashStateLiveData?.postValue(ResetRequest())
        }

        trace.stop()
        Logger.i("flashFactoryResetFromVisionline done, fw should now be factory reset")
    }

    /**
     * Drains power, powers off, enables the cable, powers back on and waits for ENQ, then sends
     * StartBootloaderCommand with the user's system key before flashAndVerify looks for the
     * bootloader. The order matters: the command is sent only after the ENQ shows the lock has
     * started up.
     */
    private suspend fun flashFactoryResetFromVostio(stateLiveData: MutableLiveData<LockCommand>?) {

        val trace = keyStore.startTrace(Transport.Type.Vostio)

        if (!drainPower()) {
            throw LockException.factory.createPowerDrained()
        }

        getLockDevice().setPowerToUsb(false)
        prepareConnection()
        getLockDevice().setPowerToUsb(true)

        catchEnq()

        val session = SessionChannel(getLockDevice(), 1, user.getSystemKey(encryptor))
        val execution = StartBootloaderCommand()
        // Sent without retry, though doRequest still tries the default key if the lock answers
        // with code -26.
        executeWithRetry(session, execution)

        val newFirmware = getFirmwareInfo()
        if (!flashAndVerify(stateLiveData, newFirmware, trace)) {
            Logger.i("flashFactoryResetFromVostio failed to flash new firmware")
            throw LockException.factory.create("Unable to flash Factory reset firmware from Vostio")
        }
        trace.stop()

    }

    /**
     * Chosen by doFactoryReset when the system key status is MISMATCH. It sends no command to the
     * lock; after draining, a 500 ms wait, power on, RTS high and power off, it relies on
     * catchBootloader inside flashAndVerify.
     */
    private suspend fun flashFactoryResetFromVostioSystemKeyMismatch(stateLiveData: MutableLiveData<LockCommand>?) {

        val trace = keyStore.startTrace(Transport.Type.Vostio)
        Logger.i("flashFactoryResetFromVostioSystemKeyMismatch")

        if (!drainPower()) {
            throw LockException.factory.createPowerDrained()
        }
        delay(500)

        getLockDevice().setPowerToUsb(true)

        getLockDevice().setRts(true)
        getLockDevice().setPowerToUsb(false)

        val newFirmware = getFirmwareInfo()
        if (!flashAndVerify(stateLiveData, newFirmware, trace)) {
            Logger.i("flashFactoryResetFromVostioSystemKeyMismatch failed to flash new firmware")
            throw LockException.factory.create("Unable to flash Factory reset firmware from Vostio-mismatch")
        }
        trace.stop()

    }

    /**
     * Catches the bootloader, sets the transfer rate, streams the binary frame by frame, then
     * waits for the new firmware and writes keys. Only a BootloaderStatus continues; null or
     * VisionStatus returns false so callers can fall back. Factory reset firmware returns true
     * straight after the transfer. For other firmware it waits for ENQ, power-cycling if none
     * arrives, pauses 2 s and writes keys over a default-key session. Write errors other than the
     * single -14 retry propagate.
     */
    @Throws(Exception::class)
    private suspend fun flashAndVerify(
        liveData: MutableLiveData<LockCommand>?,
        fw: FirmwareInfo,
        verifyTrace: Trace?
    ): Boolean = withContext(dispatcher) {
        val catchState = catchBootloader(BOOTLOADER_CATCH_ATTEMPTS)
        if (catchState !is LockResult.BootloaderStatus) {
            timber.log.Timber.i("failed to catchBootloader, response was null")
            return@withContext false
        }
        val fwVersion = catchState.bootloaderVersion ?: throw LockException.factory.create(
            "bootloaderVersion was null after getting LockState.Bootloader"
        )
        val session = SessionTransport(getLockDevice())

        // Change lock baudrate according to bootloader version
        if (fwVersion.number == 43) {
            session.write(CommandSetBaudRate(14).createRequest())
            getLockDevice().setBaudRate(57600)
            verifyTrace?.putBalder(57600)
        } else {
            session.write(CommandSetBaudRate(15).createRequest())
            getLockDevice().setBaudRate(115200)
            verifyTrace?.putBalder(115200)
        }

        val binData = firmwareService.loadFirmwareBinary(fw)
        //Loop through bin file by getting size and creating commandFrame.
        val fwSize = binData.size
        verifyTrace?.putSize(fwSize)
        var idx = 0
        // The byte at index 5 gives the length of the leading block to skip. Each following frame
        // is its first byte plus 5 bytes long, so a block length of 0x20 starts at index 32 and a
        // frame starting 0x40 is 69 bytes; a length that runs past the end makes copyOfRange
        // throw.
        val firstFrameLength = binData[5].toInt() and 0xFF
        idx += firstFrameLength
        var lastProgress = -1

        while (idx < fwSize) {
            val frameLength = (binData[idx].toInt() and 0xFF) + 5
            val firmwareFrame = binData.copyOfRange(idx, idx + frameLength)
            idx += frameLength
            val commandFrame = CommandFrame(firmwareFrame)

            try {
                // write the firmware frame
                val writeRes = session.write(commandFrame)
                if (writeRes == 0)
                    throw VostioException(-15)
            } catch (e: VostioException) {
                // Only code -14 gets one more write of the same frame; a second failure or any
                // other code ends the flash.
                if (e.code != -14)
                    throw e
                // No response on the first attempt: write the frame once more
                timber.log.Timber.w("First try failed. Trying to write: %s", commandFrame.toHexString())
                val writeRes = session.write(commandFrame)
                if (writeRes == 0)
                    throw VostioException(-15)
            }

            // Integer percentage of bytes consumed, posted only when it changes; idx * 100 is Int
            // arithmetic, so this holds for binaries under about 21 million bytes.
            val progress = idx * 100 / fwSize
            if (lastProgress != progress) {
                liveData?.postValue(FirmwareUpdate(fw.versionData.toString(), progress))
                timber.log.Timber.d("flashing progress: $progress V: ${fw.versionData}")
                lastProgress = progress
            }
        }

        // Puts the port back to 115200 after the transfer, whichever rate was used for it.
        getLockDevice().setBaudRate(115200)

        val fwType = firmwareService.getFirmwareType(fw.versionData)
        when (fwType) {
            FirmwareType.FACTORY_RESET -> {
                timber.log.Timber.d("flashing factory reset fw is done")
                return@withContext true
            }
            else -> {
                timber.log.Timber.i("flashing $fwType fw is done, catching ENQ...")
                try {
                    // If no ENQ arrives within 100 attempts, togglePower power-cycles the lock; an
                    // exception from togglePower itself propagates.
                    toggleRtsAndWaitForEnq(100, 100L)
                } catch (e: java.lang.Exception) {
                    togglePower()
                }
            }
        }

        delay(2000)
        // The fresh session uses the default key, and the receive buffer is cleared before
        // canSetCryptoKeys reads the firmware version through it.
        val session2 = SessionChannel(getLockDevice(), 1, KeyBytes.defaultKey)
        getLockDevice().resetReceivingBuffer()
        val flashResponse = canSetCryptoKeys(session2)
        if (flashResponse)
            setCryptoKeys(session2)
        else
            setSystemKey(session2)
        return@withContext true
    }

    /**
     * Checks run in this order: no connection object, whether missing or failing with
     * VostioException, or no cable gives the peripheral ConnectionError; no USB gives the phone
     * variant; a connection of another type gives VostioException -2. Every caller that reaches
     * the port, including lockProtocol, goes through these checks again.
     */
    @Throws(LockException::class, VostioException::class)
    private fun getLockDevice(): SerialPort {
        var lockDevice: UsbConnection? = null
        try {
            lockDevice = lockConnection.connection
        } catch (ignored: VostioException) {
        }
        if (lockDevice == null) {
            throw LockException.ConnectionError.factory.createPeripheralDisconnected()
        }
        if (!lockDevice.isCableConnected()) {
            throw LockException.ConnectionError.factory.createPeripheralDisconnected()
        }
        if (!lockDevice.isUsbConnected()) {
            throw LockException.ConnectionError.factory.createPhoneDisconnected()
        }
        if (lockDevice !is SerialPort) {
            throw VostioException(
                -2,
                "expected FTDIConnection but got " + lockDevice.javaClass.name
            )
        }
        return lockDevice
    }

    /**
     * Looks up the user's factory reset firmware with no current version; a null result throws.
     */
    private fun getFirmwareInfo(): FirmwareInfo {
        return firmwareService.getUserFirmware(user, FirmwareType.FACTORY_RESET, null)
            ?: throw LockException.factory.create("Could not find any factory reset fw")
    }

    /**
     * Read from the repository's live data on every access, so any step that uses the user throws
     * a LockException when none is loaded.
     */
    private val user: User
        get() = userRepository.userLiveData.value ?: throw LockException.factory.create("No user available !")


    /**
     * Calls GetFirmwaresCommand(true) with the user's system key: success is MATCH. On -26 it
     * retries with the default key: success is FACTORY_KEY, another -26 is MISMATCH. Other errors
     * propagate without stopping the trace. It builds PendingRequest directly, so doRequest's
     * retries, port reset and key switching do not apply.
     */
    @Throws(VostioException::class, LockException::class)
    private suspend fun getSystemKeyStatusInternal(): KeyMatchResult = withContext(dispatcher) {
        val trace = keyStore.startTrace(115200)
        val cmd = GetFirmwaresCommand(true)
        val session = SessionChannel(getLockDevice(), 1, user.getSystemKey(encryptor))
        val pendingRequest =
            PendingRequest(session, cmd, user.registrationNumber)
        try {
            // Read with user key
            pendingRequest.call()
        } catch (e: Exception) {
            // On a system key mismatch, read again with the default key
            if (!VostioException.hasCode(e, -26))
                throw e
            val session2 = SessionChannel(getLockDevice(), 1, KeyBytes.defaultKey)
            val pendingRequest2 =
                PendingRequest(session2, cmd, user.registrationNumber)
            try {
                pendingRequest2.call()
            } catch (e: Exception) {
                if (!VostioException.hasCode(e, -26))
                    throw e
                timber.log.Timber.i("lock status - mismatch")
                trace.putSystemKeyMismatch()
                trace.stop()
                return@withContext KeyMatchResult.MISMATCH
            }
            trace.putSystemKeyFactory()
            trace.stop()
            return@withContext KeyMatchResult.FACTORY_KEY
        }
        trace.putSystemKeyMatch()
        trace.stop()
        return@withContext KeyMatchResult.MATCH
    }

    /**
     * canEnable false throws VostioException -27; otherwise the port is set to 115200 and the
     * cable is marked running. Each getLockDevice call re-checks the connection, so a cable pulled
     * in between throws a ConnectionError.
     */
    @Throws(VostioException::class, LockException::class)
    private suspend fun prepareConnection(): SerialPort {
        return withContext(dispatcher) {
            timber.log.Timber.d("prepareConnection")
            val enabled = getLockDevice().canEnable()
            if (!enabled) {
                throw VostioException(-27, "Unable to enable")
            }
            getLockDevice().setBaudRate(115200)
            lockConnection.setStatus(CableMonitor.CableStatus.USB_CONNECTED_RUNNING)
            return@withContext getLockDevice()
        }
    }

    /**
     * Check and set are two separate calls on the AtomicBoolean; a second caller that finds the
     * flag set gets createPreviousOperationPending.
     */
    @Throws(LockException::class)
    private fun markRunning() {
        if (running.get()) {
            throw LockException.factory.createPreviousOperationPending()
        }
        running.set(true)
    }

    /**
     * One retry, so the read is tried up to twice before its exception propagates.
     */
    @Throws(Exception::class)
    private suspend fun readFirmwareVersion(con: SessionChannel): FirmwareVersions = withContext(dispatcher) {
        executeCommand<FirmwareVersions>(con, GetFirmwaresCommand(false), RetryPolicy.RETRY_1_TIME)
    }

    @Throws(Exception::class)
    private suspend fun readLockParameters(session: SessionChannel): LockParameters =
        withContext(dispatcher) {
            executeCommand(session, GetParamsCommand(), RetryPolicy.RETRY_1_TIME)
        }

    /**
     * Works on the port as it is: no beginSession, prepareConnection or disconnect, so the caller
     * must already have the cable enabled. NO_RETRY still leaves doRequest's default-key attempt
     * on -26.
     */
    suspend fun setEventFiltering(enabled: Boolean) = withContext(dispatcher) {
        val lock = SessionChannel(
            lockProtocol,
            1,
            user.getSystemKey(encryptor)
        )
        val command = SetEventFilteringCommand(enabled)
        if (enabled) {
            // Brief pause before enabling the filter
            delay(100)
        }
        executeCommand(lock, command, RetryPolicy.NO_RETRY)
    }

    @Throws(VostioException::class, LockException::class)
    suspend fun setDoorOptions(rts: Boolean, dtr: Boolean): Boolean = withContext(dispatcher) {
        setRts(rts, dtr)
    }

    /**
     * Enables the cable, writes keys (all four or just the system key, by canSetCryptoKeys), sets
     * the NTP time, writes the system id, sends each config payload in list order and logs
     * LOCK_INITIALIZED, every write with one retry. The progress markers are posted between these
     * stages. It never touches the running flag; disconnect runs in finally, and the trace stops
     * only on success.
     */
    @Throws(VostioException::class, LockException::class)
    suspend fun applyLockConfig(progress: MutableLiveData<LockCommand>?, lockConfig: LockConfig) {
        withContext(dispatcher) {
            Logger.log("lockOperation.applyLockConfig...")
            try {
                val logUpdate = keyStore.startTrace(115200)
                // Wait for the connection
                prepareConnection()
                val lock = SessionChannel(
                    lockProtocol,
                    1, user.getSystemKey(encryptor)
                )
                val firmwareUpdated =
                    canSetCryptoKeys(lock)
                if (firmwareUpdated) {
                    setCryptoKeys(lock)
                } else {
                    setSystemKey(lock)
                }
                progress?.postValue(DoorOpenRequest(lockConfig.doorName))
                // Set system time
                val ts: Long = commonService.getNtpTimeSeconds()!!
                setTime(lock, ts)
                progress?.postValue(DoorCloseRequest(lockConfig.doorName))
                executeCommand(
                    lock,
                    SetSystemIdCommand(user.systemId),
                    RetryPolicy.RETRY_1_TIME
                )
                progress?.postValue(DoorLockRequest(lockConfig.doorName))
                Logger.log("lock config has (${lockConfig.payloads.size}) payloads")
                // Apply lock config
                for (payload in lockConfig.payloads) {
                    executeCommand(lock, SetLockConfigCommand(payload), RetryPolicy.RETRY_1_TIME)
                }
                executeCommand(
                    lock,
                    CommandWriteLogEvent(CommandWriteLogEvent.EventType.LOCK_INITIALIZED),
                    RetryPolicy.RETRY_1_TIME
                )
                logUpdate.stop()
            } finally {
                disconnect()
            }
        }
    }

    @Throws(Exception::class)
    suspend fun applyCancelList(progress: MutableLiveData<LockCommand>?, cancelList: CancelList) =
        withContext(dispatcher) {
            // Runs on the dispatcher; updateCancelList does the cable handling and the disconnect.
            updateCancelList(cancelList, progress)
        }

    suspend fun observeLockInfo(
        progress: LiveData<LockCommand>,
        lockInfo: LockInfo
    ): Boolean =
        withContext(dispatcher) {
            // upgradeFirmware casts progress to MutableLiveData on every post, so passing a
            // read-only LiveData causes a ClassCastException at the first progress update.
            upgradeFirmware(
                lockInfo,
                progress
            )
        }

    /**
     * Flashes the user's firmware of the lock's type when the list offers one for the lock's version
     * (newer, or another protocol), posting FirmwareUpdateState(current, new, percent) to
     * [progress]; true when a firmware was flashed.
     */
    private suspend fun upgradeFirmware(lockInfo: LockInfo, progress: LiveData<LockCommand>): Boolean {
        val current = lockInfo.firmwares.versionLock
        // A null lookup means no firmware is offered for this version, and the method returns
        // false without touching the lock.
        val firmware = firmwareService.getUserFirmware(user, firmwareService.getFirmwareType(current), current)
            ?: return false
        // Wraps progress so FirmwareUpdate values from flashAndVerify arrive as
        // FirmwareUpdateState carrying the current version string; any other value passes through
        // unchanged.
        val flashState = object : MutableLiveData<LockCommand>() {
            override fun postValue(value: LockCommand) {
                (progress as MutableLiveData<LockCommand>).postValue(
                    if (value is FirmwareUpdate) FirmwareUpdateState(current.toString(), value.newFirmware, value.version) else value
                )
            }
        }
        val trace = keyStore.startTrace(Transport.Type.Vostio)
        try {
            prepareConnection()
            // As in flashFactoryResetFromVostio, StartBootloaderCommand goes out with the user's
            // system key before flashAndVerify looks for the bootloader.
            executeWithRetry(SessionChannel(lockProtocol, 1, user.getSystemKey(encryptor)), StartBootloaderCommand())
            if (!flashAndVerify(flashState, firmware, trace)) {
                throw LockException.factory.create("Unable to flash firmware ${firmware.versionData}")
            }
            trace.stop()
            return true
        } finally {
            disconnect()
        }
    }

    /**
     * Probes in this order: catchVostioResponse, catchBootloader, catchVisionlineAck,
     * catchVostioResponse again, and the first non-null result wins. A VostioFwStatus is replaced
     * with a checked key status from getSystemKeyStatus, which runs its own beginSession and
     * disconnect. If all four return null, the result is an AckResult and the source is logged as
     * UNKNOWN. An exception from any probe ends connect, and disconnect always runs.
     */
    suspend fun connect(): LockResult {
        return withContext(dispatcher) {
            try {
                Logger.i("connect...")
                // The canDisable result is not used; the call still goes through getLockDevice, so
                // a missing cable throws here before any probe.
                lockProtocol.canDisable()
                var ret = catchVostioResponse()

                if (ret != null) {
                    if (ret is LockResult.VostioFwStatus) {
                        Logger.i("connect caught $ret - proceeding checking systemKeyStatus...")
                        // getSystemKeyStatus calls beginSession, so this throws
                        // createPreviousOperationPending when another session holds the running
                        // flag.
                        val systemKeyStatus = getSystemKeyStatus()
                        ret = LockResult.VostioFwStatus(systemKeyStatus)
                    } else {
                        Logger.i("connect caught $ret")
                    }

                    bootloader.logSource(ret.sourceName)
                    Logger.i("connect() returning $ret")
                    ret
                } else {
                    ret = catchBootloader(BOOTLOADER_CATCH_ATTEMPTS)
                    if (ret != null) {
                        bootloader.logSource(ret.sourceName)
                        Logger.i("connect() returning $ret")
                        ret
                    } else {
                        ret = catchVisionlineAck()
                        if (ret != null) {
                            bootloader.logSource(ret.sourceName)
                            Logger.i("connect() returning $ret")
                            ret
                        } else {
                            Logger.w("connect() - Might be Visionline after tried connect once")
                            // Already tried retry so try read one more time
                            ret = catchVostioResponse()
                            if (ret == null) {
                                // If we can't read from lock, we might be in Visionline
                                bootloader.logSource("UNKNOWN")
                                LockResult.AckResult("Might be Visionline fw, nothing else worked")
                            } else {
                                if (ret is LockResult.VostioFwStatus) {
                                    Logger.i("second connect caught $ret - proceeding checking systemKeyStatus...")
                                    val systemKeyStatus = getSystemKeyStatus()
                                    ret = LockResult.VostioFwStatus(systemKeyStatus)
                                } else {
                                    Logger.i("second connect caught $ret")
                                }

                                // Logged as a change because the first round found nothing and
                                // this second read did.
                                bootloader.logSourceChange(LockResult.AckResult().sourceName, ret.sourceName)
                                Logger.i("second connect() returning $ret")
                                ret
                            }
                        }
                    }
                }
            } finally {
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
        // info is the user's firmware of the config's type, flashed after the reset; it is looked
        // up first, but a null only matters once the reset has answered. The branch is picked by
        // resetResult's class, and a result of none of the four classes flashes nothing and goes
        // straight to waiting for the reset response.
        withContext(dispatcher) {
            val info = firmwareService.getUserFirmware(user, lockConfig.firmwareType, null)
            Logger.i("doFactoryReset - connect: $resetResult")

            // Do the right factory reset depending on lock type
            when (resetResult) {
                is LockResult.VisionStatus -> {
                    flashFactoryResetFromVision(liveData)
                }

                is LockResult.AckResult -> {
                    flashFactoryResetFromVisionline(liveData)
                }

                is LockResult.VostioFwStatus -> {
                    when (resetResult.systemKeyStatus) {
                        KeyMatchResult.MISMATCH -> {
                            flashFactoryResetFromVostioSystemKeyMismatch(liveData)
                        }
                        else -> {
                            flashFactoryResetFromVostio(liveData)
                        }
                    }
                }

                is LockResult.BootloaderStatus -> {
                    flashFactoryResetFromBootloader(liveData)
                }
            }
            liveData?.postValue(AckCommand())
            // Only the exact strings "Automatic restart" and "Version" count as success;
            // catchFactoryResetResponse's timeout value "Error" falls to the throwing branch.
            val result = catchFactoryResetResponse()

            when (result) {
                "Automatic restart" -> {
                    liveData?.postValue(Finished())
                    if (info != null) {
                        val trace = keyStore.newTrace(Transport.Type.Vostio)
                        if (!flashAndVerify(liveData, info, trace)) {
                            throw LockException.factory.create("Got no response from Factory Reset")
                        }
                        trace.stop()
                    } else {
                        throw LockException.factory.create("Got no response from Factory Reset")
                    }
                }

                "Version" -> {
                    liveData?.postValue(Finished())
                    // On a "Version" answer the lock is sent back to its bootloader and the port
                    // reset before the firmware is flashed; rebootToBootloaderOnVisionline
                    // disables the cable when it finishes.
                    rebootToBootloaderOnVisionline()
                    lockProtocol.reset()
                    if (info != null) {
                        val trace = keyStore.newTrace(Transport.Type.Vostio)
                        if (!flashAndVerify(liveData, info, trace)) {
                            throw LockException.factory.create("Failed to flash latest firmware after factory reset is done")
                        }
                        trace.stop()
                    } else {
                        throw LockException.factory.create("Got no response from Factory Reset")
                    }
                }

                else -> {
                    throw LockException.factory.create("Got no response from Factory Reset")
                }
            }
        }
    }

    /**
     * Flashes the user's firmware of the config's type, returning false when none exists. There is
     * no running flag, no disconnect and a null trace, so putBalder and putSize are skipped.
     */
    suspend fun flashNewFirmware(
        stateLiveData: MutableLiveData<LockCommand>?,
        config: LockConfig
    ): Boolean {
        return withContext(dispatcher) {
            val firmware = firmwareService.getUserFirmware(
                    user,
                    config.firmwareType,
                    null
            )
                if ((firmware == null)) {
                    return@withContext false
                }
            prepareConnection()
            flashAndVerify(stateLiveData, firmware, null)
        }
    }

    /**
     * Under beginSession, makes a first attempt after the connection check. Any exception leads to
     * a second attempt: success there reports the key as valid, and a VostioException with code -6
     * reports it as invalid before being rethrown. A success on the first attempt reports nothing.
     * The session ends and the cable is disabled in every case.
     */
    @Throws(VostioException::class, LockException::class)
    suspend fun getSystemKeyStatus(): KeyMatchResult {
        return withContext(dispatcher) {
            Logger.log("getSystemKeyStatus")
            beginSession()
            try {
                try {
                    loadLockState()
                    getSystemKeyStatusInternal()
                } catch (e: Exception) {
                    // A failed first attempt is retried once; its outcome is reported as valid or, on code -6, invalid
                    try {
                        val matchResult = getSystemKeyStatusInternal()
                        bootloader.setSystemKeyValid(true)
                        matchResult
                    } catch (vostioException: VostioException) {
                        if (VostioException.hasCode(vostioException, -6)) {
                            bootloader.setSystemKeyValid(false)
                        }
                        throw vostioException
                    }
                }
            } finally {
                endSession()
                disconnect()
            }
        }
    }

    /**
     * Compares the enum name of the type derived from the lock's current version with the
     * requested type's name; true means flashing type would switch the firmware type.
     */
    suspend fun isFirmwareChanging(type: FirmwareType, firmwareVersions: FirmwareVersions): Boolean {
        return withContext(dispatcher) {
            (firmwareService.getFirmwareType(firmwareVersions.versionLock).name != type.name)
        }
    }

    fun isRunning(): Boolean {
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
                // Session address 0x01, the same value the other sessions pass as 1; the command
                // goes out without retry but with doRequest's -26 fallback.
                val sessionChannel = SessionChannel(lockProtocol, 0x01.toByte(), user.getSystemKey(encryptor))
                executeWithRetry(sessionChannel, BraraViaCommand())
                trace.stop()
            } finally {
                endSession()
                disconnect()
            }
        }
    }

    /**
     * Reads seven optional parameters over one system-key session. Code -13 from any one of them
     * leaves that field null and goes on, while any other error aborts the whole read. The fifth
     * LockAdvancedParameter argument is always null here. Unlike readLockInformation, it does not
     * call loadLockState.
     */
    @Throws(VostioException::class, IllegalStateException::class, LockException::class)
    suspend fun readAdvancedLockInformation(): LockAdvancedParameter = withContext(dispatcher) {
        Logger.i("readAdvancedLockInformation")

        beginSession()

        val bluetoothSpeedTracer = keyStore.startTrace(115200)

        try {
            val sessionChannel = SessionChannel(
                lockProtocol,
                1.toByte(),
                user.getSystemKey(encryptor)
            )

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
            endSession()
            disconnect()
        }
    }

    /**
     * Reads firmware and parameters with the user's system key, writes a lock UUID when none is
     * set and the NTP time when the lock's time is unset or not within two days of the provider's
     * current time, and re-reads the parameters if either write happened. The LockInfo is stamped
     * with the phone's current time. The running flag and the cable are released in finally.
     */
    @Throws(VostioException::class, IllegalStateException::class, LockException::class)
    @Suppress("TooGenericExceptionCaught")
    suspend fun readLockInformation(): LockInfo = withContext(dispatcher) {
        beginSession()
        try {
            var testTrace = keyStore.startTrace(115200)

            loadLockState()

            val port = lockProtocol

            // Get system keys from user
            val systemKey: ByteArray = user.getSystemKey(encryptor)

            // Create session with the lock
            val session = SessionChannel(
                port,
                1,
                systemKey
            )


            // Read firmware
            val firmwares = readFirmwareVersion(session) ?: run {
                throw LockException.factory.create("read firmware version was null")
            }

            // Read parameters
            var parameters: LockParameters = readLockParameters(session) ?: throw IllegalStateException(
                "read lock parameters was null"
            )


            // Add lock id if not present
            var readAgain = false

            if (parameters.lockUuid == null) {
                Logger.info("No lockId was available, adding a new ID")
                setLockUuid(session)
                readAgain = true
            }

            // Lock Time
            val validLock = parameters.lockTime

            // The time is written when either isSet is false or DateTimes.isWithinTwoDays rejects
            // the lock's time; a null NTP value throws at the !! below.
            if (!validLock.isSet || !DateTimes.isWithinTwoDays(commonService.getCurrentDateTime(), validLock.lockTime)) {
                Logger.info("Lock time was not set OR not valid, setting new time")
                val ntpTimeSeconds = commonService.getNtpTimeSeconds()!!

                setTime(session, ntpTimeSeconds)
                readAgain = true
            }

            parameters = if (readAgain) {
                Logger.info("New information has been set to the lock, re-read the parameters")
                readLockParameters(session)
            } else {
                parameters
            }

            return@withContext if (parameters != null && firmwares != null) {
                (LockInfo(
                    ZonedDateTime.now(),
                    user.systemId,
                    parameters,
                    firmwares
                ).also {
                    Logger.info("LockInfo was successfully read, pass it on: $it")
                    testTrace.stop()
                })
            } else {
                throw LockException.factory.create("Couldn't read lock parameters or firmwares, aborting")
            }
        } finally {
            endSession()
            disconnect()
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
        data: MutableLiveData<LockCommand>?,
        lockInfo: LockInfo,
        rapidLogRead: Boolean,
        parser: LockLogParser
    ): List<LockLogEntry> = withContext(dispatcher) {

        timber.log.Timber.d("lockOperation.getLockLog...")

        beginSession()

        try {

            val trace = keyStore.startTrace(if (rapidLogRead) 460800 else 115200)

            loadLockState()

            val session = SessionChannel(
                lockProtocol,
                1,
                user.getSystemKey(encryptor)
            )

            // The lock is told to switch first, still at the old rate, and only then is the local
            // port moved to 460800 and its settings applied; the reverse order would leave the two
            // ends at different rates while the command is sent.
            if (rapidLogRead) {

                timber.log.Timber.d("lockOperation.getLockLog -> setting max balder...")
                val setMaxBaudrateCommand = SetMaxBaudrateCommand()
                timber.log.Timber.d("lockOperation.getLockLog executing -> ${setMaxBaudrateCommand.commandBody.toHexString()}")
                executeWithRetry(session, setMaxBaudrateCommand)
                lockProtocol.setBaudRate(460800)
                lockProtocol.applySettings()
            } else {
                timber.log.Timber.d("lockOperation.getLockLog -> using default balder...")
            }

            executeWithRetry(
                session,
                CommandWriteLogEvent(CommandWriteLogEvent.EventType.LOCK_LOCK_READ)
            )

            timber.log.Timber.d("lockOperation.getLockLog -> writing log event lock_lock_read")

            val lockLogCapacity = lockInfo.lockParameters.logCapacity

            timber.log.Timber.i("lockOperation.getLockLog -> lockLogCapacity: %s", lockLogCapacity)

            // Only the first dump command gets true; each later command is built with false,
            // sharing the same parser.
            var logCommand = LockLogDumpHiSpeedCommand(parser, true)

            var totalNumberOfRead = 0
            var percent: Int
            var percentPost = -1
            while (true) {

                // Worked example: capacity 1000 with 250 entries read gives 25 percent. A reading
                // stops once the total read reaches the capacity, so the final post can be below
                // 100.
                percent = ((totalNumberOfRead.toDouble() / lockLogCapacity) * 100).toInt()

                if (percentPost != percent) data?.postValue(Progress(percent))

                percentPost = percent

                // A null count adds nothing to the total.
                totalNumberOfRead += executeWithRetry(session, logCommand) ?: 0

                if (totalNumberOfRead >= lockLogCapacity
                ) break

                logCommand = LockLogDumpHiSpeedCommand(parser, false)
            }

            timber.log.Timber.d("Number of read logs: $totalNumberOfRead")

            val logs = parser.getSortedLogs()
            trace.stop()
            logs
        } catch (e: Exception) {
            // On failure the port is reset before the finally block clears the running flag and
            // disables the cable; the original exception is then rethrown.
            abortSession()
            throw e
        } finally {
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
    ): T = doRequest(session, command, retryPolicy ?: RetryPolicy.NO_RETRY)

    /**
     * The lock's serial port; every read goes through [getLockDevice], so a cable that was pulled
     * in the meantime throws instead of handing out a stale port.
     */
    val lockProtocol: SerialPort
        get() = getLockDevice()

    /**
     * Same as executeWithRetry but private and with a required policy.
     */
    @Throws(Exception::class)
    private suspend fun <T> executeCommand(
        session: SessionChannel,
        command: ApiRequest<T>,
        retryPolicy: RetryPolicy
    ): T = doRequest(session, command, retryPolicy)

    /**
     * Marks the operation as running, then enables the cable; [endSession] clears the mark.
     */
    @Throws(VostioException::class, LockException::class)
    private suspend fun beginSession() {
        markRunning()
        prepareConnection()
    }

    /**
     * Only clears the running flag; callers call disconnect themselves.
     */
    private fun endSession() {
        clearRunning()
    }

    /**
     * Resets the port without clearing the running flag; readLockLogs relies on its finally block
     * for that.
     */
    private fun abortSession() {
        resetConnection()
    }

    /**
     * Goes through getLockDevice, so in doRequest's catch block a pulled cable surfaces as a
     * ConnectionError instead of the request's own exception.
     */
    private fun resetConnection() {
        getLockDevice().reset()
    }

    /**
     * Any exception comes from getLockDevice in throwIfNoConnection.
     */
    @Throws(LockException::class, VostioException::class)
    private fun loadLockState() {
        throwIfNoConnection()
    }

    /**
     * Throws a plain LockException; the flash paths that call it rethrow it as createPowerDrained.
     */
    @Throws(LockException::class)
    private fun checkPowerConnected() {
        if (!getLockDevice().readModemStatus().powered) {
            throw LockException.factory.create("Power is not connected")
        }
    }

    /**
     * Replaces the lock's cancel list: a reset, then the keys in batches of at most 20 (the most
     * one CancelListAddLast carries), posting the number of keys written so far.
     */
    @Throws(Exception::class)
    private suspend fun updateCancelList(cancelList: CancelList, progress: MutableLiveData<LockCommand>?) {
        prepareConnection()
        try {
            val session = SessionChannel(lockProtocol, 1, user.getSystemKey(encryptor))
            executeCommand(session, CancelListReset(), RetryPolicy.RETRY_1_TIME)
            var written = 0
            // Worked example: 45 keys go out as batches of 20, 20 and 5, posting 20, 40 and 45; an
            // empty list sends only the reset and posts nothing.
            for (batch in cancelList.cancelData.chunked(20)) {
                executeCommand(session, CancelListAddLast(batch), RetryPolicy.RETRY_1_TIME)
                written += batch.size
                progress?.postValue(ReadCountState(written))
            }
        } finally {
            disconnect()
        }
    }

    /**
     * Runs disableConnection on the dispatcher; callers use it from finally blocks.
     */
    suspend fun disconnect() = disableConnection()

    /**
     * Ends any running operation, disables the cable and switches the lock's power over the cable
     * to [powered].
     */
    suspend fun restartSession(powered: Boolean) = withContext(dispatcher) {
        clearRunning()
        disconnect()
        // The power switch goes through getLockDevice after the cable is disabled, so it throws a
        // ConnectionError when the cable is already gone.
        lockProtocol.setPowerToUsb(powered)
    }
}
