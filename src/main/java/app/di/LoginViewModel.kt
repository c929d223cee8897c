/*
 * Passes login calls to UserRepository and exposes its prerequisites stream as the login state.
 */
package app.di

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.core2.Resource
import region.Region
import com.assaabloy.hospitality.vostio.login.UserRepository

internal class LoginViewModel(private val userRepository: UserRepository) : ViewModel() {

    val loginState: LiveData<Resource<Unit>>
        get() = userRepository.prerequisites

    fun login(region: Region?, username: String?, password: String?) {
        // A null argument throws before the repository is called.
        userRepository.login(region!!, username!!, password!!)
    }
}
