/*
 * Drives the lock analysis screen from the cable status, the selected lock info and read requests.
 * A forever observer on the cable status feeds updateUiForUsbState, which posts an icon, a hint
 * and an action visibility. The observer stays registered until onCleared removes it. setLockInfo
 * feeds lockConfigLiveData through switchMap, and the idle-cable case reads that value to choose
 * its hint. requestLockInfo and requestLockLogs only post events to requestLiveData, and
 * exportLogs wraps the repository's export result.
 */
package com.assaabloy.hospitality.vostio.ui.analysis

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import app.core2.ConsumableEvent
import app.core2.Resource
import app.core.LockConfigRepository
import app.lockLog.LockLogRepository
import app.usb.connection.CableMonitor
import app.usb.connection.CableMonitor.CableStatus
import app.util.NullLiveData
import com.assaabloy.hospitality.vostio.R
import com.assaabloy.hospitality.vostio.login.UserRepository
import com.gardador.servicetool.common_android.LoadState
import com.gardador.servicetool.common_android.db.entity.LockConfigAndStatus
import com.gardador.servicetool.common_android.db.entity.LockInfo
import com.gardador.servicetool.common_android.db.entity.LockLogEntry
import java.io.File

class AnalysisViewModel(
    usbConnection: CableMonitor,
    private val userRepository: UserRepository,
    private val lockConfigRepository: LockConfigRepository,
    private val lockLogRepository: LockLogRepository,
) : ViewModel() {

    enum class AnalysisRequest { READ_LOCK_INFO, READ_LOCK_LOGS }

    private val lockInfoLiveData = MutableLiveData<LockInfo>()

    private val iconResLiveData = MutableLiveData<Int>()
    private val hintResLiveData = MutableLiveData<Int>()
    private val actionVisibilityLiveData = MutableLiveData<Int>()
    val iconRes: LiveData<Int> get() = iconResLiveData
    val hintRes: LiveData<Int> get() = hintResLiveData
    val actionVisibility: LiveData<Int> get() = actionVisibilityLiveData
    val logsLiveData: LiveData<List<LockLogEntry>?> = MediatorLiveData<List<LockLogEntry>?>()
    val requestLiveData = MutableLiveData<ConsumableEvent<AnalysisRequest>>()
    /**
     * Stored as one instance so that the observer given to observeForever is the same one that
     * onCleared removes.
     */
    private val usbStateObserver = Observer(::onUsbStateChanged)
    private val usbStateLiveData: LiveData<CableStatus> = usbConnection.statusLive

    /**
     * Runs for each posted LockInfo. It queries by the current user's system id and the lock's
     * access point id, or returns NullLiveData when no user is loaded or the input is null. The
     * user is read only at this point, so a later login has no effect until lock info is set
     * again.
     */
    val lockConfigLiveData: LiveData<LockConfigAndStatus> = lockInfoLiveData.switchMap { input ->
        val user = userRepository.userLiveData.value
        if (user == null || input == null) {
            NullLiveData.create()
        } else lockConfigRepository.getLockConfigStatus(
            user.systemId, input.lockParameters.accessPointId
        )
    }

    init {
        MutableLiveData<Any?>()
        usbStateLiveData.observeForever(usbStateObserver)
    }

    /**
     * Copies each export status into the caller's result. It detaches the export source once the
     * status reaches SUCCESS or ERROR, so later emissions from the export are not forwarded.
     */
    private fun handlePrintResult(
        result: MediatorLiveData<Resource<File>>,
        printToLogFileResult: LiveData<Resource<File>>,
        resource: Resource<File>?
    ) {
        result.postValue(resource)
        when (resource!!.status) {
            LoadState.SUCCESS, LoadState.ERROR -> result.removeSource(printToLogFileResult)
            else -> {}
        }
    }

    private fun onUsbStateChanged(status: CableStatus?) {
        updateUiForUsbState(status)
    }

    /**
     * CABLE_CONNECTED and CABLE_DISCONNECTED both show the USB icon with the connect hint. Idle
     * USB shows the swipe icon. Running hides the action but leaves the icon and hint as they
     * were. Null and any other status change nothing.
     */
    private fun updateUiForUsbState(
        status: CableStatus?
    ) {
        when (status) {
            CableStatus.CABLE_CONNECTED, CableStatus.CABLE_DISCONNECTED -> {
                iconResLiveData.postValue(R.drawable.ic_usb_white_130px)
                hintResLiveData.postValue(R.string.lock_info_connect_to_analyze)
                actionVisibilityLiveData.postValue(View.VISIBLE)
            }
            CableStatus.USB_CONNECTED_IDLE -> {
                // Uses the config value present when the idle status arrives: the refresh hint if
                // a config is loaded, the retry hint if not. A config that arrives later does not
                // update the hint.
                if (lockConfigLiveData.value != null) {
                    hintResLiveData.postValue(R.string.swipe_down_to_refresh)
                    iconResLiveData.postValue(R.drawable.ic_swap_vert_white_24dp)
                    actionVisibilityLiveData.postValue(View.VISIBLE)
                } else {
                    hintResLiveData.postValue(
                        R.string.lock_info_hint_swipe_down_to_retry
                    )
                    iconResLiveData.postValue(R.drawable.ic_swap_vert_white_24dp)
                    actionVisibilityLiveData.postValue(View.VISIBLE)
                }
            }
            CableStatus.USB_CONNECTED_RUNNING -> {
                actionVisibilityLiveData.postValue(View.INVISIBLE)
            }
            else -> {}
        }
    }

    override fun onCleared() {
        usbStateLiveData.removeObserver(usbStateObserver)
        super.onCleared()
    }

    /**
     * Each call makes a new mediator. As with any MediatorLiveData, the export source is observed
     * only while the returned LiveData has an active observer.
     */
    fun exportLogs(context: Context, filenamePrefix: String, entries: List<LockLogEntry>):
            LiveData<Resource<File>> {
        val result = MediatorLiveData<Resource<File>>()
        val printToLogFileResult = lockLogRepository.exportToFile(context, filenamePrefix, entries)
        result.addSource(printToLogFileResult) { resource ->
            handlePrintResult(
                result, printToLogFileResult, resource
            )
        }
        return result
    }

    fun setLockInfo(lockInfo: LockInfo) {
        lockInfoLiveData.postValue(lockInfo)
    }

    fun requestLockInfo() {
        requestLiveData.postValue(ConsumableEvent(AnalysisRequest.READ_LOCK_INFO))
    }

    fun requestLockLogs() {
        requestLiveData.postValue(ConsumableEvent(AnalysisRequest.READ_LOCK_LOGS))
    }

}
