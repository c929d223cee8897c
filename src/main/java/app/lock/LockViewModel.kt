package app.lock

import android.os.BatteryManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.assaabloy.hospitality.vostio.lock.operation.LockOperation
import com.gardador.servicetool.common_android.VostioException
import com.gardador.servicetool.common_android.db.entity.LockConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger

class LockViewModel : StateViewModel<LockUiState>() {

    private fun applyLockConfiguration(lockConfig: LockConfig, ignoreDifferentAccessPoint: Boolean) {
        viewModelScope.launch {
            Logger.d("applyLockConfiguration... ( ${lockConfig.doorName} )")
            uiState.value = LoadingState.loadingWithDoorName(context, lockConfig.doorName)

            val lockOperationResultLiveData = MutableLiveData<LockOperation.LockCommand>().apply {
                // Progress from the lock operations is passed into uiState until the source is
                // removed in finally.
                uiState.addSource(this) { newState ->
                    when (newState) {
                        is LockOperation.TextState -> Logger.i("upgrade fw progress: ${newState.text}")

                        is LockOperation.ReadCountState -> {
                            uiState.value = LoadingState.writingCancelDataProgress(context, newState.count)
                        }

                        is LockOperation.FirmwareUpdateState -> {
                            // With count 40, currentFirmware "1.0" and newFirmware "2.0", this
                            // gives " |40%", a line break, then "1.0 → 2.0".
                            val text = " |${newState.count}%${System.lineSeparator()}${newState.currentFirmware} → ${newState.newFirmware}"
                            uiState.value = LoadingState.upgradingProgress(context, text)
                        }

                        is LockOperation.DoorOpenRequest -> {
                            uiState.value = LoadingState.loadingWithDoorName(context, newState.doorName)
                        }

                        is LockOperation.DoorCloseRequest -> {
                            uiState.value = LoadingState.loadingWithDoorName(context, newState.doorName)
                        }

                        is LockOperation.DoorLockRequest -> {
                            uiState.value = LoadingState.loadingWithDoorName(context, newState.doorName)
                        }

                        else -> Unit
                    }
                }
            }

            try {
                val lockConnectResult = lockOperation.connect()
                if (!validateLockStatus(lockConnectResult)) return@launch
                // Event filtering stays off from here until the success path turns it back on.
                lockOperation.setEventFiltering(enabled = false)
                val lockInfo = readLockInfo()
                Logger.d("applyLockConfiguration - got lockInfo")

                if (lockOperation.isFirmwareChanging(lockConfig.firmwareType, lockInfo.firmwares)) {
                    Logger.d("readLockInfo confirmed that firmware type is changing")
                    uiState.value = FactoryResetState.firmwareTypeChange()
                    lockOperation.disconnect(false)
                    return@launch
                }

                // With ignoreDifferentAccessPoint set, the access point comparison is skipped
                // entirely.
                if (ignoreDifferentAccessPoint || lockConfig.accessPointId == lockInfo.lockParameters.accessPointId) {
                    // initializeLock runs only while prefs.isFirstLockInfoRead is false.
                    if (!prefs.isFirstLockInfoRead) {
                        lockOperation.initializeLock(lockOperationResultLiveData, lockInfo)
                    }
                    uiState.value = LoadingState.loadingWithDoorName(context, lockConfig.doorName)
                    lockOperation.applyLockConfig(lockOperationResultLiveData, lockConfig)
                    delay(4000)

                    // Lock info is read again after a fixed 4000 ms wait, so the saved info
                    // reflects the applied config.
                    val updatedLockInfo = readLockInfo()
                    lockInfoRepository.saveLockInfo(updatedLockInfo)
                    lockConfigRepository.setLockConfigApplied(
                        lockConfig,
                        lockUuid = updatedLockInfo.lockParameters.lockUuid!!
                    )
                    // A failure to read advanced info is only logged. It does not stop the config
                    // from being marked applied.
                    try {
                        advancedLockInfo.value = lockOperation.readAdvancedLockInformation()
                    } catch (exception: Exception) {
                        Logger.e(exception, "failed to fetch advanced lock info")
                    }
                    cancelListUtil.findCancelList(cancelLists, lockConfig)?.let { cancelList ->
                        lockOperation.applyCancelList(lockOperationResultLiveData, cancelList)
                    }
                    lockOperation.setEventFiltering(enabled = true)

                    uiState.value = LockConfigAppliedState.lockConfigApplied()
                } else {
                    uiState.value = DifferentAccessPointState.differentAccessPoint()
                }
            } catch (exception: Exception) {
                Logger.e(exception, "got exception when trying to apply lock config")
                Logger.w("battery percentage: ${batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)}")
                // Error code -13 leads to the same factory-reset prompt as a firmware type change
                // found from the lock info.
                if (VostioException.hasErrorCode(exception, -13)) {
                    uiState.value = FactoryResetState.firmwareTypeChange()
                } else {
                    handleError(exception)
                }
            } finally {
                // Every exit, including the early returns after connect and after a firmware type
                // change, passes here, so progress updates stop reaching uiState once the
                // operation ends.
                uiState.removeSource(lockOperationResultLiveData)
                try {
                    // On the firmware-type-change path this is the second disconnect call. The
                    // catch keeps a disconnect failure from replacing the state already set.
                    lockOperation.disconnect(false)
                } catch (exception: Exception) {
                    // failures while disconnecting are ignored
                }
            }
        }
    }
}
