/*
 * Reads a lock's logs for LockViewModel as a suspendable call. It needs a loaded user and an
 * earlier lock analysis, and it clears the current logs before fetching. The repository reports
 * progress through a MediatorLiveData, which is attached to uiStateLiveData only for the duration
 * of the fetch and removed in finally. On success, the logs are stored with empty entries removed.
 * On failure, the battery level is logged and the exception is passed to the view model.
 */
package app.lock

import android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY
import androidx.lifecycle.MediatorLiveData
import com.assaabloy.hospitality.vostio.lock.operation.LockOperation
import com.gardador.servicetool.common_android.db.entity.LockConfig
import logging.Logger

internal class ReadLogsCoroutine(
        private val config: LockConfig?,
        private val viewModel: LockViewModel
)
{
    suspend operator fun invoke() {
        Logger.debug("readLogs - ap: ${config?.accessPointId}, name: ${config?.doorName}")

        // If either precondition is missing, an error state is posted and the method returns
        // before any logs are cleared.
        val user = viewModel.userRepository.userLiveData.value ?: run {
            viewModel.uiStateLiveData.postValue(LockViewModel.ErrorState.createUnableToFindUserState(viewModel.context))
            return
        }

        val lockInfo = viewModel.lockInfoLiveData.value ?: run {
            viewModel.uiStateLiveData.postValue(LockViewModel.ErrorState.createPleaseAnalyzeFirstState(viewModel.context))
            return
        }

        // The old logs are cleared first, so a failed read leaves none of the earlier logs
        // applied.
        viewModel.applyLockLogs(null)

        val progressLiveData = MediatorLiveData<LockOperation.LockCommand>()
        viewModel.uiStateLiveData.addSource(progressLiveData) { postUpdate(viewModel, it) }


        try {

            val lockLogs = viewModel.lockLogRepository.getLockLogs(progressLiveData, user.systemId, lockInfo, config, true)
            viewModel.applyLockLogs(viewModel.removeEmptyLogEntries(lockLogs))
            viewModel.uiStateLiveData.postValue(LockViewModel.LockLogsFetchedState.create())

        } catch(ex: Exception) {

            Logger.error(ex, "got exception when reading lock log")

            val batteryPercentage = viewModel.batteryManager.getIntProperty(BATTERY_PROPERTY_CAPACITY)
            Logger.info("battery percentage: $batteryPercentage")

            viewModel.handleLockException(ex)

        } finally {

            viewModel.uiStateLiveData.removeSource(progressLiveData)
        }
    }

    /**
     * Text states go only to the debug log. Only Progress commands reach the UI, as a loading
     * state carrying the percent.
     */
    private fun postUpdate(viewModel: LockViewModel, command: LockOperation.LockCommand) {
        when (command) {
            is LockOperation.TextState -> Logger.debug("reading lock logs progress ${command.text}")
            is LockOperation.Progress -> viewModel.uiStateLiveData.postValue(LockViewModel.LoadingState.gettingLockLogProgress(viewModel.context, command.percent))
        }
    }
}
