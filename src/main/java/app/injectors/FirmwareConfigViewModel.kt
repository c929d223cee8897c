/*
 * Holds the access point picked on the config screen and turns it into a live status lookup for
 * that lock's config within the current user's system.
 */
package app.injectors

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.core.LockConfigRepository
import app.lock.LockViewModel
import app.util.NullLiveData
import com.assaabloy.hospitality.vostio.login.UserRepository
import com.gardador.servicetool.common_android.db.entity.LockConfigAndStatus

class FirmwareConfigViewModel constructor(
    private val lockConfigRepository: LockConfigRepository,
    private val userRepository: UserRepository
) : ViewModel() {

    var selectedConfig: LockViewModel.UiState? = null
    val selectedAccessPointId = MutableLiveData<Int>()
    val configs = mutableListOf<LockViewModel.UiState>()

    /**
     * switchMap runs a new repository query each time the id changes, and a null id yields
     * NullLiveData. userLiveData must already hold a user when an id is set, because the !! throws
     * otherwise.
     */
    val selectedConfigStatus: LiveData<LockConfigAndStatus> = selectedAccessPointId.switchMap {
        if (it == null) {
            NullLiveData.create()
        } else {
            lockConfigRepository
                .getLockConfigStatus(
                    userRepository
                        .userLiveData
                        .value!!
                        .systemId,
                    it
                )
        }
    }

}
