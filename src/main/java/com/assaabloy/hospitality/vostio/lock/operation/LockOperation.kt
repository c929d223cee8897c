package com.assaabloy.hospitality.vostio.lock.operation

import bootloader.BootloaderWriter
import cancellist.CancelListUtil
import com.assaabloy.hospitality.vostio.login.UserRepository
import com.gardador.servicetool.common_android.NtpTimeProvider
import com.gardador.servicetool.common_android.VostioException
import com.gardador.servicetool.common_android.util.VostioEncryptor
import app.lock.command.GetLockLogSizeCommand
import app.lock.command.SetCascadeAuthKeyCommand
import app.lock.command.SetCascadePrivacyKeyCommand
import app.lock.command.SetLockUuidCommand
import app.lock.command.SetMediaBindingKeyCommand
import app.lock.command.SetSystemKeyCommand
import command.SetTimeCommand
import firmware.FirmwareRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import logging.Logger
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import session.SessionChannel
import services.Analytics
import services.Transport as Performance
import app.usb.connection.CableMonitor
import app.util.ThreadUtil

class LockOperation(
    private val ioDispatcher: CoroutineDispatcher,
    private val usbConnection: CableMonitor,
    private val firmwareRepository: FirmwareRepository,
    private val cancelListUtil: CancelListUtil,
    private val lockTimeRepository: NtpTimeProvider,
    private val userRepository: UserRepository,
    private val vostioEncryptor: VostioEncryptor,
    private val performance: Performance,
    private val analytics: Analytics
) {

    class TextState : LockState {
        var text: String? = null
            private set
    }

    class  FirmwareUpdateState(val currentFirmware: String, val newFirmware: String, val count: Int): LockState

    class FactoryKeyRequest: LockState

    class FirmwareUpdate(val newFirmware: String, val version: Int): LockState

    class Progress(val percent: Int) : LockState

    class ReadCountState(val count: Int) : LockState
    class ResetRequest : LockState
    class DoorOpenRequest(val doorName: String) : LockState
    class DoorLockRequest(val doorName: String) : LockState

    /**
     * Defines retry policies
     */
    enum class RetryPolicy(val retries: Int) {
        NO_RETRY(0),
        RETRY_1_TIME(1),
        RETRY_2_TIMES(2)
    }

    enum class KeyMatchResult{
        MATCH,
        MISMATCH,
        FACTORY_KEY,
        UNKNOWN
    }

    companion object {
        private val keyBytes = byteArrayOf(-61, -24)
        val devMessage
            get() = keyBytes
    }

    /**
     * Holds whether an operation is in progress; AtomicBoolean keeps reads and writes consistent
     * across threads.
     */
    private var running = AtomicBoolean()

    /**
     * Leaves the cable disabled even on success, so the lock must be reconnected before any
     * further command.
     */
    private suspend fun rebootToBootloaderOnVisionline() =
        withContext(ioDispatcher) {
            loadLockState()
            try {
                // Switch the lock link to 38400 baud and mark the cable as running.
                try {
                    val lockDevice = getLockDevice()
                    // The baud rate change must come before the bootloader packet is written at
                    // line 101, or the write goes out at the old speed.
                    lockDevice.setBaudRate(38400)
                    usbConnection.setStatus(CableMonitor.CableStatus.USB_CONNECTED_RUNNING)

                    // The 200 ms pause gives the link time to settle after the baud change before
                    // the next write.
                    ThreadUtil.sleep(200)
                } catch (e: VostioException) {
                    throw LockException.factory.create(e.message)
                }

                try {
                    val command = GetLockLogSizeCommand()
                    Logger.forest.info("Passed instructions: ${command.getPacket().toHex()} to LCU.")
                    val writtenBytes = BootloaderWriter(getLockDevice()).write(command.getPacket())
                    Logger.forest.info("Telling application to start boot loader, written bytes: $writtenBytes")

                    // The 200 ms pause gives the lock time to act on the packet before the cable
                    // is disabled in the finally block.
                    ThreadUtil.sleep(200)
                } catch (e: Exception) {
                    throw LockException.factory.create(e.message)
                }

            } finally {
                // Runs on both success and failure, and a failure here is only logged so it never
                // hides the exception thrown above.
                try {
                    usbConnection.disable()
                } catch (e: VostioException) {
                    Logger.forest.error(e, "Unable to disable cable")
                }
            }
        }

    /**
     * The four keys are written in a fixed order, one command each, and each is retried once; a
     * failure stops the remaining keys from being set.
     */
    private suspend fun setCryptoKeys(session: SessionChannel) =
        withContext(ioDispatcher) {
            Logger.forest.info("setting CryptoKeys...")
            executeCommand(session, SetSystemKeyCommand(getUser().getSystemKey(vostioEncryptor)), RetryPolicy.RETRY_1_TIME)
            Logger.forest.info("Finished setting system key")

            executeCommand(
                session,
                SetCascadeAuthKeyCommand(getUser().getCascadeAuthKey(vostioEncryptor)),
                RetryPolicy.RETRY_1_TIME
            )
            Logger.forest.info("Finished setting cascade auth key")

            executeCommand(
                session,
                SetCascadePrivacyKeyCommand(getUser().getCascadePrivacyKey(vostioEncryptor)),
                RetryPolicy.RETRY_1_TIME
            )
            Logger.forest.info("Finished setting cascade privacy key")

            executeCommand(
                session,
                SetMediaBindingKeyCommand(getUser().getMediaBindingKey(vostioEncryptor)),
                RetryPolicy.RETRY_1_TIME
            )
            Logger.forest.info("Finished setting media binding key")
        }

    private suspend fun setLockUuid(session: SessionChannel) =

        withContext(ioDispatcher) {
            // Each call writes a fresh random UUID, so calling this twice gives the lock two
            // different identities.
            val uuid = UUID.randomUUID()

            executeCommand(
                session,
                SetLockUuidCommand(uuid),
                RetryPolicy.RETRY_1_TIME
            )
        }

    /**
     * Writes only the system key, the same command that setCryptoKeys sends first.
     */
    private suspend fun setSystemKey(session: SessionChannel) =

        withContext(ioDispatcher) {
            Logger.forest.info("setting SystemKey...")
            executeCommand(session, SetSystemKeyCommand(getUser().getSystemKey(vostioEncryptor)), RetryPolicy.RETRY_1_TIME)
            Logger.forest.info("Finished setting system key")
        }

    /**
     * The value is passed through unchanged as Unix time in seconds, not milliseconds.
     */
    private suspend fun setTime(session: SessionChannel, unixSeconds: Long) =
        withContext(ioDispatcher) {
            executeCommand(
                session,
                SetTimeCommand(unixSeconds),
                RetryPolicy.RETRY_1_TIME
            )
        }

    /**
     * This only refreshes and logs the USB state; nothing in this function throws when
     * isUsbConnected() is false.
     */
    private fun throwIfNoConnection() {
        Logger.forest.info("throwIfNoConnection")
        val lockDevice = getLockDevice()
        lockDevice.refreshConnection(false)
        Logger.forest.info("throwIfNoConnection result usbConnected: ${lockDevice.isUsbConnected()}")
    }
}
