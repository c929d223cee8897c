package com.assaabloy.hospitality.vostio.lock.operation

import androidx.lifecycle.MutableLiveData
import app.lock.command.StartBootloaderCommand
import app.usb.connection.CableMonitor
import services.Analytics as Bootloader
import com.assaabloy.hospitality.vostio.login.UserRepository
import com.gardador.servicetool.common_android.util.VostioEncryptor
import firmware.FirmwareRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import logging.Logger
import java.util.concurrent.atomic.AtomicBoolean
import services.BluetoothService
import services.Transport as KeyStore
import session.SessionChannel

/**
 * Long-lived work related to one lock
 */
open class LockOperation(
    private val scope: CoroutineScope,
    private val lockConnection: CableMonitor,
    private val firmwareService: FirmwareRepository,
    private val userRepository: UserRepository,
    private val encryptor: VostioEncryptor,
    private val bootloader: Bootloader,
    private val keyStore: KeyStore,
    private val bluetoothService: BluetoothService
) {

    interface LockCommand

    class Progress(val percent: Int) : LockCommand
    class FactoryKeyRequest : LockCommand
    class ResetRequest : LockCommand
    class FirmwareUpdate(val newFirmware: String, val version: Int) : LockCommand

    private lateinit var running: AtomicBoolean

    private suspend fun flashFactoryResetFromVisionline(flashStateLiveData: MutableLiveData<LockCommand>?) {

        val trace = keyStore.startTrace(KeyStore.Type.Visionline)

        val newFirmware = getFirmwareInfo()
        awaitReady()

        // A failed first flash is treated as a missed bootloader window; power is checked before
        // the single retry so a drained lock is reported as such rather than as a flash failure.
        if (!flashAndVerify(flashStateLiveData, newFirmware, trace)) {
            Logger.i("failed to flash factory reset when Visionline, probably could not catch bootloader")
            delay(200)
            Logger.i("Power connected == ${lockDevice.powerStatus().isConnected}")
            try {
                checkPowerConnected()
            } catch (e: LockException) {
                // Any power check failure is rethrown as power drained, replacing the original
                // exception.
                throw LockException.factory.createPowerDrained()
            }
            // Power the lock down and try once more
            lockDevice.powerDown()

            // Second and last attempt; there is no further retry after this one.
            if (!flashAndVerify(flashStateLiveData, newFirmware, trace)) {
                Logger.i("flashFactoryResetFromVisionline failed to catch bootloader")
                throw LockException.factory.create("Unable to flash Factory reset firmware from Visionline")
            }
        } else {
            // ResetRequest is posted only when the first attempt succeeds, not after a successful
            // retry.
            flashStateLiveData?.postValue(ResetRequest())
        }

        // The trace is stopped only on success; every failure path throws before reaching this.
        trace.stop()
        Logger.i("flashFactoryResetFromVisionline done, fw should now be factory reset")
    }

    private suspend fun flashFactoryResetFromVostio(stateLiveData: MutableLiveData<LockCommand>?) {

        val trace = keyStore.startTrace(KeyStore.Type.Vostio)

        // Without a confirmed bootloader the lock is assumed to lack power, so flashing is not
        // attempted.
        if (!confirmBootloader()) {
            throw LockException.factory.createPowerDrained()
        }

        // Power is cycled off, the device awaited, then powered on before flashing.
        lockDevice.setPower(false)
        awaitLockDevice()
        lockDevice.setPower(true)

        flashFirmware()

        // The session is opened with the user's system key, so the lock must accept that key for
        // the bootloader command to run.
        val session = SessionChannel(lockDevice, 1, user.getSystemKey(encryptor))
        val execution = StartBootloaderCommand()
        executeWithRetry(session, execution)

        val newFirmware = getFirmwareInfo()
        // The firmware info is fetched only after the bootloader command has been sent.
        if (!flashAndVerify(stateLiveData, newFirmware, trace)) {
            Logger.i("flashFactoryResetFromVostio failed to flash new firmware")
            throw LockException.factory.create("Unable to flash Factory reset firmware from Vostio")
        }
        trace.stop()

    }

    private suspend fun flashFactoryResetFromVostioSystemKeyMismatch(stateLiveData: MutableLiveData<LockCommand>?) {

        val trace = keyStore.startTrace(KeyStore.Type.Vostio)
        Logger.i("flashFactoryResetFromVostioSystemKeyMismatch")

        if (!confirmBootloader()) {
            throw LockException.factory.createPowerDrained()
        }
        // Waits 500 ms after the bootloader check before changing power and RTS.
        delay(500)

        lockDevice.setPower(true)

        lockDevice.setRts(true)
        lockDevice.powerDown()

        val newFirmware = getFirmwareInfo()
        if (!flashAndVerify(stateLiveData, newFirmware, trace)) {
            Logger.i("flashFactoryResetFromVostioSystemKeyMismatch failed to flash new firmware")
            throw LockException.factory.create("Unable to flash Factory reset firmware from Vostio-mismatch")
        }
        trace.stop()

    }

    /**
     * Result of comparing a lock's key against the user's key.
     */
    enum class KeyMatchResult {
        MATCH,
        MISMATCH,
        FACTORY_KEY,
        UNKNOWN
    }

    companion object {
        private val CIPHER_KEY_BYTES: ByteArray = byteArrayOf(0, 0)

        fun cipherKeyBytes(): ByteArray = CIPHER_KEY_BYTES
    }
}
