package com.assaabloy.hospitality.vostio.lock.operation

import com.assaabloy.hospitality.vostio.login.UserRepository
import com.gardador.servicetool.common_android.NtpTimeProvider
import com.gardador.servicetool.common_android.VostioException
import com.gardador.servicetool.common_android.util.VostioEncryptor
import bluetooth.BluetoothService
import firmware.FirmwareRepository
import keys.FactoryKey
import logging.Logger
import org.bouncycastle.util.encoders.Hex
import app.frame.CommandFrame
import protocol.SessionChannel
import app.parse.ApiRequest
import request.RequestCall
import services.Analytics
import services.Transport as KeyStore
import transport.frame.SimpleTransport
import app.usb.connection.CableMonitor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.nio.charset.StandardCharsets
import java.util.concurrent.atomic.AtomicBoolean

open class LockOperation(
    private val dispatcher: CoroutineDispatcher,
    private val lockConnection: CableMonitor,
    private val firmwareService: FirmwareRepository,
    private val bluetoothService: BluetoothService,
    private val commonService: NtpTimeProvider,
    private val userRepository: UserRepository,
    private val encryptor: VostioEncryptor,
    private val keyStore: KeyStore,
    private val bootloader: Analytics
) {
    companion object {
        val MAGIC_BYTES = byteArrayOf(-61, -24)
    }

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

    class FactoryKeyRequest : LockCommand
    class AckCommand : LockCommand
    class FirmwareUpdate(val newFirmware: String, val version: Int) : LockCommand
    class Progress(val percent: Int) : LockCommand
    class Finished : LockCommand
    class DoorOpenRequest(val doorName: String) : LockCommand
    class DoorCloseRequest(val doorName: String) : LockCommand
    class DoorLockRequest(val doorName: String) : LockCommand

    private suspend fun catchVostioResponse(): LockResult? = withContext(dispatcher) {
        val transport = SimpleTransport(lockProtocol)
        lockProtocol.open()
        // The line is set to 115200 baud with flow control before RTS is toggled.
        lockProtocol.setBaudRate(115200)
        lockProtocol.setFlowControl(true)
        // RTS is raised with a 500 ms wait, and a short pause follows before the result is checked
        // and reading starts.
        val setRtsResult = toggleRtsAndWaitOp(true, 500)
        Logger.debug("set rts result: $setRtsResult")
        delay(6)
        if (!setRtsResult) {
            throw LockException.factory.create("failed to set rts")
        }
        try {
            var NUMBER_OF_ATTEMPTS = 30
            var response: CommandFrame? = null
            var lockInfo: String? = null
            // This polls up to 30 times with a 100 ms sleep between polls, so a silent lock gives
            // up after roughly 3 s plus read time.
            for (readAttempt in 0 until NUMBER_OF_ATTEMPTS) {
                val bytesInBuffer = lockProtocol.availableBytes()
                Logger.debug("attempt $readAttempt reading something.... bytesInBuffer: $bytesInBuffer")
                // A count of -1 means the buffer size could not be read. It aborts the whole wait
                // instead of using up another attempt.
                if (bytesInBuffer == -1) {
                    throw LockException.factory.create("could not get a positive number of bytes in buffer")
                } else if (bytesInBuffer > 0) {
                    response = transport.read(100)
                }

                // response is not cleared between polls, so when no new bytes arrive the
                // previously read frame is examined again.
                val responseBytes = response?.payload()

                if (responseBytes != null) {
                    val stringResponse = String(responseBytes, StandardCharsets.US_ASCII)
                    Logger.debug(
                        "response: ${Hex.toHexString(responseBytes)} - stringResponse: $stringResponse"
                    )

                    when {
                        // A value of 5 (ASCII ENQ) ends the wait at once with key state UNKNOWN.
                        responseBytes.first().toInt() == 5 -> { //look for ENQ
                            Logger.debug("ENQ")
                            return@withContext LockResult.VostioFwStatus(
                                KeyMatchResult.UNKNOWN
                            )
                        }
                        // This branch is checked before the Version and Error branches, so a reset
                        // in progress is settled by the follow-up read rather than by this frame.
                        stringResponse.contains("Factory reset in progress") -> {
                            Logger.debug("RESPONSE_IN_PROGRESS")
                            lockInfo =
                                fetchLockInfo() // looking for either RESPONSE_AUTOMATIC_RESTART or RESPONSE_FAILURE
                            // Leaving the poll loop here hands the outcome to the classification
                            // below, which looks for the same words in lockInfo.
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
                // A null return means nothing recognisable arrived within the attempts, which
                // callers can tell apart from a reported error.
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
                // Text that matches none of the known words is treated as a failure, not as a
                // timeout.
                Logger.error("unknown response from catch factory reset: $lockInfo")
                throw LockException.factory.create("unknown response from catch factory reset: $lockInfo")
            }
        } catch (e: VostioException) {
            // A VostioException that has a message is rethrown as a LockException with that
            // message; one without a message is rethrown unchanged.
            e.message?.let { throw LockException.factory.create(it) } ?: throw e
        }
    }


    private var running = AtomicBoolean(false)

    private suspend fun disableConnection() = withContext(dispatcher) {
        Logger.debug("disableConnection")
        try {

            lockConnection.disconnect()

            with(lockProtocol) {
                if (isConnected()) {
                    if (!disable()) {
                        throw VostioException(-2, "Not able to disable cable")
                    }
                } else {
                    Logger.verbose("Cable was not connected when disabling")
                }
            }

        } catch (e: Exception) {
            // Only code -2, a cable that would not disable, is swallowed, so teardown still
            // completes. Any other failure, including one from disconnect(), propagates.
            if (!VostioException.hasCode(e, -2)) {
                throw e
            }
        }
    }

    /**
     * retries counts extra attempts after the first one, so NO_RETRY still makes one call.
     */
    enum class RetryPolicy(val retries: Int) {
        NO_RETRY(0),
        RETRY_1_TIME(1),
        RETRY_2_TIMES(2)
    }

    open suspend fun <T> doRequest(
        session: SessionChannel,
        request: ApiRequest<T>,
        retryPolicy: RetryPolicy = RetryPolicy.NO_RETRY
    ): T = withContext(dispatcher) {
        // This is retries plus the first try; for example, RETRY_2_TIMES gives 3.
        val attempts = retryPolicy.retries + 1
        var lastException: Exception? = null
        for (attempt in 1..attempts + 1) {
            try {
                val startTime = System.currentTimeMillis()
                val call = RequestCall(session, request, user.registrationNumber)
                Logger.debug("doRequest: $request")
                val parsedData = call.call()
                Logger.debug(
                    "doRequest $request succeeded on $attempt attempt and took ${System.currentTimeMillis() - startTime} ms"
                )
                return@withContext parsedData
            } catch (e: Exception) {
                Logger.warn(e, "doRequest failed, attempt $attempt")
                // The connection is reset before any key change, so the next call starts on a
                // fresh link.
                resetConnection()
                // On code -26 the same attempt retries once with FactoryKey. If that also fails,
                // its exception, not the first one, becomes the one finally thrown.
                if (VostioException.hasCode(e, -26)) {
                    Logger.info("doRequest failed due to VS_HANDSHAKE_FAILED")
                    session.setKey(lockProtocol, FactoryKey)
                    val factoryKeyCall = RequestCall(session, request, user.registrationNumber)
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
                    // Other failures put back the system key derived through encryptor, so a
                    // factory key set in an earlier iteration is not carried into the next
                    // attempt.
                    session.setKey(lockProtocol, user.getSystemKey(encryptor))
                    lastException = e
                }
            }
        }
        // The -37 code is thrown only when no attempt recorded an exception.
        if (lastException == null) {
            throw VostioException(-37)
        }
        // The last recorded exception is rethrown as-is, so callers see the failure of the final
        // attempt.
        Logger.info("doRequest failed despite $attempts attempts")
        throw lastException
    }
}
