package com.assaabloy.hospitality.vostio.lock.operation

import bluetooth.BluetoothService
import command.BootloaderCommand
import com.assaabloy.hospitality.vostio.login.UserRepository
import com.gardador.servicetool.common_android.NtpTimeProvider
import com.gardador.servicetool.common_android.domain.VersionLock
import com.gardador.servicetool.common_android.util.VostioEncryptor
import app.usb.connection.CableMonitor
import firmware.FirmwareRepository
import transport.frame.SimpleTransport
import keystore.KeyManager
import keystore.KeyStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import timber.log.Timber
import transport.Bytes
import transport.SessionChannel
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
    private val keyManager: KeyManager,
) {

    private var running = AtomicBoolean(false)

    class ResetRequest : LockCommand
    class DoorOpenRequest(val doorName: String) : LockCommand
    class DoorLockRequest(val doorName: String) : LockCommand
    class FactoryKeyRequest : LockCommand
    class FirmwareUpdate(val newFirmware: String, val sourceName: Int) : LockCommand
    class Progress(val progress: Int) : LockCommand

    private suspend fun toggleRtsAndWaitForEnq() =
        withContext(dispatcher) {
            Timber.d("toggleRtsAndWaitForEnq")
            prepareForEnq()
            flashFirmware()
        }

    private suspend fun catchBootloader(attemptsCount: Int): LockResult? =
        withContext(dispatcher) {
            val transport = SimpleTransport(lockProtocol)

            lockProtocol.setBaudRate(9600)// bootloader uses 9600 here

            lockProtocol.setRts(true)

            val command = BootloaderCommand()
            for (i in 1..attemptsCount) {
                // A reply of 2 is taken as both SYN bytes written; any other value skips this
                // attempt without the delay below, so the next attempt follows at once.
                if (transport.sendRequest(command.toFrame()) == 2) { //writes 2 SYN to bootloader
                    delay(10 + 5) //wait a bit to make sure we've got buffered data ready from bootloader
                    val bytesInBuffer = lockProtocol.available()
                    Timber.i("attempt: $i - bytesInBuffer: $bytesInBuffer")

                    // Fewer than 10 buffered bytes cannot hold a full bootloader reply, so the
                    // attempt waits 200ms and retries rather than reading a partial frame.
                    if (bytesInBuffer < 10) {
                        Timber.i("expected 10 bytes as reply but got $bytesInBuffer - $i attempts - sleeping 200ms")

                        delay(200L)

                    } else {

                        var response: Bytes? = null
                        // A failed receive is logged and leaves response null, which falls through
                        // to the short-reply branch and another attempt instead of ending the
                        // loop.
                        try {
                            response = transport.receive(200)
                        } catch (e: Exception) {
                            Timber.e(e, "failed receive bootloader response")
                        }
                        Timber.i("bootloader reply: ${response?.hex()} - print: ${response?.ascii()}")
                        if (response != null && response.size() >= 10) {
                            val firstByte = response.byteAt(0)
                            if (firstByte == 6.toByte()) { // ACK
                                Timber.i("Bootloader response was ACK")
                                val bootLoaderVersion = command.parseResponse(response)
                                Timber.i("bootloader version: $bootLoaderVersion")
                                if (bootLoaderVersion == null) {
                                    throw LockException.factory.create2("bootloader version was null")
                                }

                                // The VisionStatus built here is discarded; a Vision bootloader
                                // still returns BootloaderStatus.
                                if (bootLoaderVersion.isVision()) {
                                    LockResult.VisionStatus()
                                }
                                return@withContext LockResult.BootloaderStatus(bootLoaderVersion)
                            } else if (firstByte == 21.toByte()) { // NAK
                                Timber.w("bootloader response was NAK: ${response.payloadText()}")
                                throw LockException.factory.create2("Bootloader answer was NAK")
                            } else {
                                Timber.w("bootloader response was neither ACK or NAK but instead: ${response.payloadText()}")
                                throw LockException.factory.create2("Bootloader answer was neither ACK or NAK")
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
            // After all attempts fail, leftover bytes are read only for the log; errors from that
            // read are swallowed so the result stays null.
            if (lockProtocol.available() > 0) {
                try {
                    val response = transport.receive(200)
                    Timber.w("failed to catch bootloader but something was in buffer: ${response?.hex()} - print: ${response?.ascii()}")
                } catch (ignore: Exception) {
                }
            }
            // Null means no ACK was seen within attemptsCount tries; with attemptsCount below 1
            // the loop never runs and null is returned at once.
            return@withContext null
        }

    private suspend fun togglePower(): Boolean =
        withContext(dispatcher) {
            // Power is switched back on only once the bootloader is caught; otherwise the lock
            // stays unpowered and the call throws.
            if (!checkBootloaderCaught()) {
                throw LockException.factory.create2("Could not drain power")
            }
            delay(500)
            lockProtocol.setPower(true)
        }

    companion object {
        val keyBytes = byteArrayOf(0, 0)
    }

    private suspend fun toggleRts() = withContext(dispatcher) {
        Timber.d("toggleRts")

        // If RTS cannot be dropped the toggle stops and returns false without raising it again.
        if (!lockProtocol.setRts(false)) {
            return@withContext false
        }

        delay(500)

        lockProtocol.setRts(true)
        delay(2)
    }

    /**
     * RTS is driven to the opposite of rts for delayMs, then to rts; the result is whether that
     * final set succeeded.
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

    private suspend fun canSetCryptoKeys(channel: SessionChannel): Boolean =
        withContext(dispatcher) {
            val fw = readFirmwareVersions(channel)
            val versionLock = fw?.versionLock

            if (versionLock != null) {
                // Crypto keys need a version newer than 3.<same minor>.8.18, so the minor part
                // never decides the result; e.g. 3.x.8.19 qualifies, 3.x.8.18 does not.
                versionLock.isNewerThan(VersionLock(3,versionLock.minor.toInt(),8,18))
            } else {
                false
            }
        }

    /**
     * Outcome of comparing a key with the lock; FACTORY_KEY is kept apart from MISMATCH.
     */
    enum class MatchResult {
        MATCH,
        MISMATCH,
        FACTORY_KEY,
        UNKNOWN,
    }

}
