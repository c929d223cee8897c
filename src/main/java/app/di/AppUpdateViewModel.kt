/*
 * Checks whether an immediate in-app update is offered and publishes the outcome as single-use
 * events through LiveData. requestUpdateInfo posts a LOADING event and asks the update manager for
 * update info. The completion listener then posts UPDATE_REQUIRED, NO_UPDATE_NEEDED or UNKNOWN. A
 * flag shared by both methods blocks overlapping requests until the current one completes.
 */
package app.di

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core2.ConsumableEvent
import com.assaabloy.hospitality.vostio.login.AppUpdateResult
import com.assaabloy.hospitality.vostio.login.UpdateState
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import timber.log.Timber
import com.google.android.gms.tasks.Task

open class AppUpdateViewModel(
    open val appUpdateManager: AppUpdateManager
) : ViewModel() {

    private val mutableUpdateResult: MutableLiveData<ConsumableEvent<AppUpdateResult>> = MutableLiveData()
    /**
     * Set when a request starts and cleared first thing in the completion callback, so calls made
     * while waiting post nothing and start no second fetch.
     */
    private var requestInFlight = false

    open val updateResult: LiveData<ConsumableEvent<AppUpdateResult>> = mutableUpdateResult

    private fun onUpdateInfoFetched(result: Task<AppUpdateInfo>) {
        requestInFlight = false
        if (result.isSuccessful) {
            val info = result.result
            // An update is required only when IMMEDIATE is allowed and availability equals 2 or 3.
            // A successful fetch with any other combination counts as no update needed.
            if (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) &&
                (info.updateAvailability() == 2 ||
                        info.updateAvailability() == 3
                        )
            ) {
                Timber.i("new update available, posting [AppUpdateResult.UPDATE_REQUIRED]")
                mutableUpdateResult.value = ConsumableEvent(AppUpdateResult(result.result, UpdateState.UPDATE_REQUIRED))
            } else {
                Timber.i("no new updates, posting [AppUpdateResult.NO_UPDATE_NEEDED]")
                mutableUpdateResult.value =
                    ConsumableEvent(AppUpdateResult(result.result, UpdateState.NO_UPDATE_NEEDED))
            }
        } else {
            Timber.e(result.exception, "failed to fetch app update info, posting [AppUpdateResult.UNKNOWN]")
            // A failed fetch has no update info, so observers receive null together with UNKNOWN.
            mutableUpdateResult.value = ConsumableEvent(AppUpdateResult(null, UpdateState.UNKNOWN))
        }
    }

    fun requestUpdateInfo() {
        Timber.i("requesting app update info from LoginActivityViewModel")
        if (!requestInFlight) {
            requestInFlight = true
            mutableUpdateResult.value = ConsumableEvent(AppUpdateResult(null, UpdateState.LOADING))
            this.appUpdateManager.appUpdateInfo.addOnCompleteListener { result -> onUpdateInfoFetched(result) }
        }
    }
}
