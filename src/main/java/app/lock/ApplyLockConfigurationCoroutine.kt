/*
 * Runs one apply from connect to disconnect. Progress from the lock operations flows through a
 * private LiveData into the view model's uiState, and every outcome ends in a state the UI shows.
 * The order is fixed: connect and validate, read lock info, stop on a firmware type change, check
 * the access point, apply, wait, re-read and save, mark applied, fetch advanced info, apply any
 * cancel list, re-enable event filtering. The finally block always detaches the progress source
 * and restarts the session.
 */
package app.lock

import android.os.BatteryManager
import androidx.lifecycle.MutableLiveData
import com.assaabloy.hospitality.vostio.lock.operation.LockOperation
import com.gardador.servicetool.common_android.VostioException
import com.gardador.servicetool.common_android.db.entity.LockConfig
import kotlinx.coroutines.delay
import logging.Logger
import app.lock.LockViewModel.DifferentAccessPointState
import app.lock.LockViewModel.FactoryResetState
import app.lock.LockViewModel.LoadingState
import app.lock.LockViewModel.LockConfigAppliedState

/**
 * Applies a door config to the connected lock for [viewModel], reporting progress, results and
 * failures through the view model's UI state. With [ignoreDifferentAccessPoint] set, a lock of
 * another access point is configured too.
 */
internal class ApplyLockConfigurationCoroutine(
    private val lockConfig: LockConfig,
    private val viewModel: LockViewModel,
    private val ignoreDifferentAccessPoint: Boolean
) {

    /**
     * Suspends for the whole apply, including the fixed wait. It assigns uiStateLiveData.value
     * directly, so it must run on the main thread.
     */
    suspend operator fun invoke() {
        // with makes the view model the receiver, so uiStateLiveData, context, lockOperation and
        // the repositories below are its members; the launch label lets return@launch leave the
        // whole block.
        with(viewModel) launch@{
            Logger.d("applyLockConfiguration... ( ${lockConfig.doorName} )")
            // Shows the door name before connecting, so the screen reacts at once.
            uiStateLiveData.value = LoadingState.loadingWithDoorName(context, lockConfig.doorName)

            val lockOperationResultLiveData = MutableLiveData<LockOperation.LockCommand>().apply {
                // Progress from the lock operations is passed into uiState until the source is
                // removed in finally.
                uiStateLiveData.addSource(this) { newState ->
                    when (newState) {
                        is LockOperation.TextState -> Logger.i("upgrade fw progress: ${newState.text}")

                        is LockOperation.ReadCountState -> {
                            // A ReadCountState count is shown as cancel-data writing progress.
                            uiStateLiveData.value = LoadingState.writingCancelDataProgress(context, newState.count)
                        }

                        is LockOperation.FirmwareUpdateState -> {
                            // With count 40, currentFirmware "1.0" and newFirmware "2.0", this
                            // gives " |40%", a line break, then "1.0 → 2.0".
                            val text = " |${newState.count}%${System.lineSeparator()}${newState.currentFirmware} → ${newState.newFirmware}"
                            uiStateLiveData.value = LoadingState.upgradingProgress(context, text)
                        }

                        is LockOperation.DoorOpenRequest -> {
                            // The three door requests only swap the loading text to the door name
                            // carried in each request.
                            uiStateLiveData.value = LoadingState.loadingWithDoorName(context, newState.doorName)
                        }

                        is LockOperation.DoorCloseRequest -> {
                            uiStateLiveData.value = LoadingState.loadingWithDoorName(context, newState.doorName)
                        }

                        is LockOperation.DoorLockRequest -> {
                            uiStateLiveData.value = LoadingState.loadingWithDoorName(context, newState.doorName)
                        }

                        else -> Unit
                    }
                }
            }

            try {
                val lockConnectResult = lockOperation.connect()
                // A failed validation stops here with no further steps; finally still runs.
                if (!validateLockStatus(lockConnectResult)) return@launch
                // Event filtering stays off from here until the success path turns it back on.
                lockOperation.setEventFiltering(enabled = false)
                // Its firmwares and access point id are what the next two checks compare with the
                // config.
                val lockInfo = readLockInfo()
                Logger.d("applyLockConfiguration - got lockInfo")

                if (lockOperation.isFirmwareChanging(lockConfig.firmwareType, lockInfo.firmwares)) {
                    Logger.d("readLockInfo confirmed that firmware type is changing")
                    uiStateLiveData.value = FactoryResetState.createFirmwareTypeChangeState()
                    lockOperation.restartSession(false)
                    return@launch
                }

                // With ignoreDifferentAccessPoint set, the access point comparison is skipped
                // entirely.
                if (ignoreDifferentAccessPoint || lockConfig.accessPointId == lockInfo.lockParameters.accessPointId) {
                    // The firmware check runs only while preferences.isEnabled() is false.
                    if (!preferences.isEnabled()) {
                        lockOperation.observeLockInfo(lockOperationResultLiveData, lockInfo)
                    }
                    uiStateLiveData.value = LoadingState.loadingWithDoorName(context, lockConfig.doorName)
                    // Progress of the apply arrives through the private LiveData, so the observer
                    // above updates uiState while this runs.
                    lockOperation.applyLockConfig(lockOperationResultLiveData, lockConfig)
                    delay(4000)

                    // Lock info is read again after a fixed 4000 ms wait, so the saved info
                    // reflects the applied config.
                    val updatedLockInfo = readLockInfo()
                    // Saved before marking applied, so the stored lock info is kept even if
                    // marking fails.
                    lockInfoRepository.save(updatedLockInfo)
                    // lockUuid must be present: the !! throws on null, and the catch below then
                    // reports a failure instead of the applied state.
                    lockConfigRepository.setLockConfigApplied(
                        lockConfig,
                        lockId = updatedLockInfo.lockParameters.lockUuid!!
                    )
                    // A failure to read advanced info is only logged. It does not stop the config
                    // from being marked applied.
                    try {
                        advancedLockInfo.value = lockOperation.readAdvancedLockInformation()
                    } catch (exception: Exception) {
                        Logger.e(exception, "failed to fetch advanced lock info")
                    }
                    // Nothing is sent when no cancel list matches this config.
                    cancelListUtil.getCancelListForConfig(cancelLists, lockConfig)?.let { cancelList ->
                        lockOperation.applyCancelList(lockOperationResultLiveData, cancelList)
                    }
                    lockOperation.setEventFiltering(enabled = true)

                    // Set only after every step above finished without throwing.
                    uiStateLiveData.value = LockConfigAppliedState.create()
                } else {
                    // A lock of another access point gets no config, and the session still ends in
                    // finally.
                    uiStateLiveData.value = DifferentAccessPointState.create()
                }
            } catch (exception: Exception) {
                Logger.e(exception, "got exception when trying to apply lock config")
                Logger.w("battery percentage: ${batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)}")
                // Error code -13 leads to the same factory-reset prompt as a firmware type change
                // found from the lock info.
                if (VostioException.hasCode(exception, -13)) {
                    uiStateLiveData.value = FactoryResetState.createFirmwareTypeChangeState()
                } else {
                    // Any other failure goes to the view model's own handler; -13 is the only code
                    // checked here.
                    handleLockException(exception)
                }
            } finally {
                // Every exit, including the early returns after connect and after a firmware type
                // change, passes here, so progress updates stop reaching uiState once the
                // operation ends.
                uiStateLiveData.removeSource(lockOperationResultLiveData)
                try {
                    // On the firmware-type-change path this is the second disconnect call. The
                    // catch keeps a disconnect failure from replacing the state already set.
                    lockOperation.restartSession(false)
                } catch (exception: Exception) {
                    // failures while disconnecting are ignored
                }
            }
        }
    }
}
