/*
 * Maps the user repository's prerequisites to a login-state stream that emits only when loading
 * fails, as a one-off error carrying NEED_LOGIN.
 */
package com.assaabloy.hospitality.vostio.encoder.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.core2.ConsumableEvent
import app.core2.Resource
import com.assaabloy.hospitality.vostio.login.UserRepository
import com.gardador.servicetool.common_android.LoadState

class LoginStatusViewModel(userRepository: UserRepository) : ViewModel() {

    val loginState: LiveData<ConsumableEvent<Resource<LoginRequirement>>> get() = _loginState
    private val _loginState = MediatorLiveData<ConsumableEvent<Resource<LoginRequirement>>>()

    enum class LoginRequirement {
        NEED_LOGIN
    }

    /**
     * MediatorLiveData forwards the source only while loginState has an active observer, so
     * failures are seen only while the screen observes it.
     */
    init {
        _loginState.addSource(userRepository.prerequisites) { res: Resource<*>? -> onUserLoaded(res) }
    }

    /** Reports that a login is needed when loading the user's prerequisites fails. */
    private fun onUserLoaded(resource: Resource<*>?) {
        // A null resource or any non-error status posts nothing; an error keeps its message and
        // adds NEED_LOGIN as data.
        when (resource?.status) {
            null -> return
            LoadState.ERROR -> _loginState.postValue(ConsumableEvent(Resource.error(
                                        message = resource.message,
                                        data = LoginRequirement.NEED_LOGIN)))
            else -> {}
        }
    }
}
