package com.assaabloy.hospitality.vostio.lock.operation

import androidx.lifecycle.MutableLiveData
import com.assaabloy.hospitality.vostio.login.UserRepository
import com.gardador.servicetool.common_android.NtpTimeProvider
import com.gardador.servicetool.common_android.util.VostioEncryptor
import firmware.FirmwareRepository
import app.usb.connection.CableMonitor
import logging.Logger
import services.Analytics
import services.Transport as TraceFactory
import bluetooth.BluetoothService
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@ExperimentalUnsignedTypes
open class LockOperation(
	private val scope: CoroutineDispatcher,
	protected val lockConnection: CableMonitor,
	protected val firmwareService: FirmwareRepository,
	private val bluetoothService: BluetoothService,
	protected val commonService: NtpTimeProvider,
	protected val userRepository: UserRepository,
	private val encryptor: VostioEncryptor,
	private val keyStore: TraceFactory,
	private val analytics: Analytics
) {
    /**
     * Shared flag set from coroutines, so updates go through AtomicBoolean instead of a plain
     * field.
     */
    private var running = AtomicBoolean(false)

    companion object {
        private val keyBytes = byteArrayOf(
            0xC3.toByte(),
            0xE8.toByte()
        )

        fun getDevMessage(): ByteArray {
            return keyBytes
        }
    }

    interface LockCommand

    class DoorOpenRequest(val doorName: String) : LockCommand

    class DoorLockRequest(val doorName: String) : LockCommand

    class Progress(val percent: Int) : LockCommand

    class ResetRequest : LockCommand

    @ExperimentalStdlibApi
    class FirmwareUpdate(val newFirmware: String, val version: Int) : LockCommand

    class FactoryKeyRequest : LockCommand




    @kotlin.ExperimentalStdlibApi
@ExperimentalUnsignedTypes
private suspend fun drainPower() : Boolean {

    // Every device call here runs on the injected dispatcher; any exception, including a failed
    // status read, is logged and turned into false rather than thrown.
    return withContext(scope) {
        val maxAttempts = 40
        val startTime = System.currentTimeMillis()

        try {
            // DTR is cleared once before pulsing and is not restored on any path.
            getLockDevice().dtr = false
            Logger.tree.info("going to toggle rts to drain power")

                // The range 0..maxAttempts is inclusive, so up to 41 pulse-and-check rounds run,
                // each about 20 ms of delay plus the status read.
                for (i in 0..maxAttempts) {
                    // pulse RTS off and on, then check whether USB power is gone
                    getLockDevice().rts = false
                    delay(10)
                    getLockDevice().rts = true
                    delay(10)
                    val isUsbVoltageOk = getLockDevice().powerStatus().isUsbVoltageOk
                    Logger.tree.debug("drainPower attempt $i - isUsbVoltageOk: $isUsbVoltageOk")
                    if (!isUsbVoltageOk) {

                        Logger.tree.info("drainPower success after $i attempts - doing it 20x more times")

                        // Once USB voltage reads as gone, another 21 pulses (0..20 inclusive)
                        // follow before reporting success, so draining keeps going past the first
                        // low reading.
                        for (j in 0..20) {
                            getLockDevice().rts = false
                            delay(10)
                            getLockDevice().rts = true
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


private fun clearRunning() {
    running.set(false)
}

@kotlin.ExperimentalStdlibApi
@ExperimentalUnsignedTypes
private suspend fun flashFactoryResetFromBootloader(liveData: MutableLiveData<LockCommand>?) {
    val trace = keyStore.startTrace(TraceFactory.Source.Bootloader)

    // A LockException from the power check is replaced by the power-drained error, so callers see
    // that case rather than the original cause.
    try {
        checkPowerConnected()
    } catch (e: LockException) {
        throw LockException.createPowerDrained()
    }

    val info = getFirmwareInfo()

    // The trace is stopped only on success; on failure the exception is thrown with the trace
    // still open.
    val res = flashAndVerify(liveData, info, trace)

    if (!res){
        Logger.tree.info("flashFactoryResetFromBootloader failed to flash new firmware due to flashNewFirmware returned false")
        throw LockException.create("Unable to flash Factory reset firmware from bootloader")
    } else {
        trace.stop()
    }
}

@kotlin.ExperimentalStdlibApi
@ExperimentalUnsignedTypes
private suspend fun flashFactoryResetFromVision(liveData: MutableLiveData<LockCommand>?) {
    val trace = keyStore.startTrace(TraceFactory.Source.Vision)

    val info = getFirmwareInfo()
    // The first attempt flashes while the Vision is still powered; on success the observer gets a
    // FactoryKeyRequest, which the retry path below does not send.
    if (flashAndVerify(liveData, info, trace)) {
        // With a null liveData the success path still stops the trace and returns; only the
        // notification is skipped.
        liveData?.let {
            it.value = FactoryKeyRequest()
        }
        trace.stop()
        Logger.tree.info("flashFactoryResetFromVision done, fw should now be factory reset")
        return
    }


    Logger.tree.info("failed to flash factory reset when Vision, probably could not catch bootloader")

    // The 200 ms wait comes before power is read and checked after the failed first attempt.
    delay(200)
    Logger.tree.info("Power connected == " + getLockDevice().powerStatus().isUsbVoltageOk)
    try {
        checkPowerConnected()
    } catch (e: LockException) {
        throw LockException.createPowerDrained()
    }

    // then, we disconnect power from Vision and try again flash factory fw
    getLockDevice().powerOff()
    //flash firmware and verify was done
    if (flashAndVerify(liveData, info, trace)) {
        trace.stop()
        Logger.tree.info("flashFactoryResetFromVision done, fw should now be factory reset")
        return
    }

    Logger.tree.info("flashFactoryResetFromVision failed to catch bootloader")
    throw LockException.create("Unable to flash Factory reset firmware from Vision")
}

enum class KeyMatchResult {
    MATCH, MISMATCH, FACTORY_KEY, UNKNOWN
}

}
