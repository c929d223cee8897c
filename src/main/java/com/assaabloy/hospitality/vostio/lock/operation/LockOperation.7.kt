package com.assaabloy.hospitality.vostio.lock.operation

import androidx.lifecycle.MutableLiveData
import app.lock.command.GetFirmwaresCommand
import app.parse.PendingRequest
import app.security.keys.KeyBytes
import app.usb.connection.CableMonitor
import app.usb.connection.LockConnection
import app.usb.connection.SerialPort
import app.util.putBalder
import app.util.putSize
import app.util.putSystemKeyFactory
import app.util.putSystemKeyMatch
import app.util.putSystemKeyMismatch
import bluetooth.BluetoothService
import com.assaabloy.hospitality.vostio.login.UserRepository
import com.gardador.servicetool.common_android.NtpTimeProvider as CommonService
import com.gardador.servicetool.common_android.VostioException
import com.gardador.servicetool.common_android.db.entity.FirmwareVersions
import com.gardador.servicetool.common_android.db.entity.User
import com.gardador.servicetool.common_android.domain.FirmwareInfo
import com.gardador.servicetool.common_android.domain.FirmwareType
import com.gardador.servicetool.common_android.util.VostioEncryptor
import com.google.firebase.perf.metrics.Trace
import firmware.FirmwareRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.frame.CommandFrame
import session.SessionChannel
import services.Analytics as BootloaderMonitor
import services.Transport as TraceProvider
import transport.frame.SessionTransport
import protocol.command.CommandSetBaudRate
import java.util.concurrent.atomic.AtomicBoolean

open class LockOperation(
    private val dispatcher: CoroutineDispatcher,
    private val lockConnection: CableMonitor,
    private val firmwareService: FirmwareRepository,
    private val bluetoothService: BluetoothService,
    private val commonService: CommonService,
    private val userRepository: UserRepository,
    private val encryptor: VostioEncryptor,
    private val keyStore: TraceProvider,
    private val bootloader: BootloaderMonitor
) {
    private var running = AtomicBoolean(false)

    companion object {
        private val keyBytes = byteArrayOf(0, 0)

        fun getKeyBytes() = this.keyBytes
    }
    @Throws(Exception::class)
    private suspend fun flashAndVerify(
        liveData: MutableLiveData<LockCommand>?,
        fw: FirmwareInfo,
        verifyTrace: Trace?
    ): Boolean = withContext(dispatcher) {
        val catchState = checkBootloaderCaught()
        // Any state other than CatchBootloaderStatus means the bootloader was not caught. This
        // returns false rather than throwing.
        if (catchState !is LockState.CatchBootloaderStatus) {
            timber.log.Timber.i("failed to catchBootloader, response was null")
            return@withContext false
        }
        val fwVersion = catchState.bootloaderVersion ?: throw LockException.factory.createError(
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
        // The first skip length is read from byte 5 of the file, not byte 0, so the leading block
        // is jumped over as a whole and never sent as a frame.
        val firstFrameLength = binData[5].toInt() and 0xFF
        idx += firstFrameLength
        var lastProgress = -1

        while (idx < fwSize) {
            // Each frame's first byte gives its payload length and 5 bytes are added on top of it.
            // For example, a length byte of 0x20 gives a 37-byte frame. The mask keeps lengths
            // from 128 to 255 from turning negative.
            val frameLength = (binData[idx].toInt() and 0xFF) + 5
            // If the last length byte points past the end of the file, copyOfRange throws, which
            // aborts the flash.
            val firmwareFrame = binData.copyOfRange(idx, idx + frameLength)
            idx += frameLength
            val commandFrame = CommandFrame(firmwareFrame)

            try {
                // write the firmware frame
                val writeRes = session.write(commandFrame)
                // A write that returns 0 is reported as error -15, so it skips the single retry in
                // the catch below.
                if (writeRes == 0)
                    throw VostioException(-15)
            } catch (e: VostioException) {
                // Only error -14 gets a second write of the same frame, and only once. Any other
                // error, or a second failure, ends the flash.
                if (e.errorCode != -14)
                    throw e
                // No response on the first attempt: write the frame once more
                timber.log.Timber.w("First try failed. Trying to write: %s", commandFrame.toHex())
                val writeRes = session.write(commandFrame)
                if (writeRes == 0)
                    throw VostioException(-15)
            }

            // This is integer percent of bytes consumed so far, including the skipped leading
            // block. For example, idx 512 of 2048 gives 25. The UI is only updated when the
            // percent changes, so it gets at most about 101 updates.
            val progress = idx * 100 / fwSize
            if (lastProgress != progress) {
                liveData?.setValue(FirmwareUpdate(fw.version.toString(), progress))
                timber.log.Timber.d("flashing progress: $progress V: ${fw.version}")
                lastProgress = progress
            }
        }

        // The port goes back to 115200 after flashing whichever rate was chosen above, because the
        // sessions that follow run at that rate.
        getLockDevice().setBaudRate(115200)

        val fwType = firmwareService.getFirmwareType(fw.version)
        when (fwType) {
            // A factory reset image returns right away, with no ENQ wait and no version check
            // afterwards.
            FirmwareType.FACTORY_RESET -> {
                timber.log.Timber.d("flashing factory reset fw is done")
                return@withContext true
            }
            else -> {
                timber.log.Timber.i("flashing $fwType fw is done, catching ENQ...")
                try {
                    toggleRtsAndWaitForEnqOp(100, 100L)
                } catch (e: java.lang.Exception) {
                    // A missing ENQ is handed to handleMissingEnq instead of failing the flash.
                    handleMissingEnq()
                }
            }
        }

        // The 2 s pause comes before opening a default-key session and flushing, so stale bytes
        // are dropped before the firmware check.
        delay(2000)
        val session2 = SessionChannel(getLockDevice(), 1, KeyBytes.defaultKey)
        getLockDevice().flush()
        val flashResponse = sendFirmwareCommand(session2)
        if (flashResponse)
            runAfterFlashMatch(session2)
        else
            runAfterFlashMismatch(session2)
        return@withContext true
    }

    @Throws(LockException::class, VostioException::class)
    private fun getLockDevice(): SerialPort {
        var lockDevice: LockConnection? = null
        // A VostioException from getConnection is treated the same as having no connection, and is
        // reported as peripheral disconnected.
        try {
            lockDevice = lockConnection.getConnection()
        } catch (ignored: VostioException) {
        }
        if (lockDevice == null) {
            throw LockException.ConnectionError.factory.createPeripheralDisconnected()
        }
        if (!lockDevice.isPeripheralConnected()) {
            throw LockException.ConnectionError.factory.createPeripheralDisconnected()
        }
        if (!lockDevice.isPhoneConnected()) {
            throw LockException.ConnectionError.factory.createPhoneDisconnected()
        }
        // Only a SerialPort connection can be used. Any other type fails with code -2.
        if (lockDevice !is SerialPort) {
            throw VostioException(
                -2,
                "expected FTDIConnection but got " + lockDevice.javaClass.name
            )
        }
        return lockDevice
    }

    private fun getFirmwareInfo(): FirmwareInfo {
        return firmwareService.findFirmware(user, FirmwareType.FACTORY_RESET, null)
            ?: throw LockException.factory.createError("Could not find any factory reset fw")
    }

    private val user: User
        get() = userRepository.getCurrentUser().value as User? ?: throw LockException.factory.createError("No user available !")


    @Throws(VostioException::class, LockException::class)
    private suspend fun getSystemKeyStatusInternal(): KeyMatchResult = withContext(dispatcher) {
        // The trace is stopped on every return path below. An exception other than -26 propagates
        // without stopping it.
        val trace = keyStore.startTrace(115200)
        val cmd = GetFirmwaresCommand(true)
        val session = SessionChannel(getLockDevice(), 1, user.getSystemKey(encryptor))
        val pendingRequest =
            PendingRequest(session, cmd, user.getRegistrationNumber())
        try {
            // Read with user key
            pendingRequest.call()
        } catch (e: Exception) {
            // On a system key mismatch, read again with the default key
            if (!VostioException.hasCode(e, -26))
                throw e
            val session2 = SessionChannel(getLockDevice(), 1, KeyBytes.defaultKey)
            val pendingRequest2 =
                PendingRequest(session2, cmd, user.getRegistrationNumber())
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

    @Throws(VostioException::class, LockException::class)
    private suspend fun prepareConnection(): SerialPort {
        return withContext(dispatcher) {
            timber.log.Timber.d("prepareConnection")
            // The connection is fetched again for every step, so a disconnect between steps throws
            // instead of acting on a stale port.
            val enabled = getLockDevice().enable()
            if (!enabled) {
                throw VostioException(-27, "Unable to enable")
            }
            getLockDevice().setBaudRate(115200)
            lockConnection.setCableStatus(CableMonitor.CableStatus.USB_CONNECTED_RUNNING)
            return@withContext getLockDevice()
        }
    }

    @Throws(LockException::class)
    private fun markRunning() {
        // This throws busy if the flag is already set. Nothing shown here clears it.
        if (running.get()) {
            throw LockException.factory.createBusy()
        }
        running.set(true)
    }

    @Throws(Exception::class)
    private suspend fun readFirmwareVersion(con: SessionChannel): FirmwareVersions = withContext(dispatcher) {
        // The version read is retried once through RETRY_1_TIME.
        executeCommand<FirmwareVersions>(con, GetFirmwaresCommand(false), RetryPolicy.RETRY_1_TIME)
    }

    enum class KeyMatchResult {
        MATCH,
        MISMATCH,
        FACTORY_KEY,
        UNKNOWN
    }

    /**
     * retries is the number of extra attempts after the first one, so RETRY_2_TIMES means up to
     * three tries.
     */
    enum class RetryPolicy(val retries: Int) {
        NO_RETRY(0),
        RETRY_1_TIME(1),
        RETRY_2_TIMES(2)
    }

    interface LockCommand

    class DoorLockRequest(val doorName: String) : LockCommand
    class DoorOpenRequest(val doorName: String) : LockCommand
    class ResetRequest : LockCommand
    class FirmwareUpdate(val newFirmware: String, val progress: Int) : LockCommand
    class AckCommand : LockCommand
    class FactoryKeyRequest : LockCommand
    class TextState : LockCommand {
        var text: String? = null
            private set
    }
}
