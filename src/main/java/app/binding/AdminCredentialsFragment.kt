/*
 * Shows the admin username and password held in the login result of the activity-scoped setup view
 * model, and leaves the screen when that login failed. After the views are bound,
 * onActivityCreated restores any saved text and subscribes to the result only while a field is
 * still blank. onSaveInstanceState writes the same two keys back, so a recreated screen can skip
 * the subscription.
 */
package app.binding

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.resources.IdRes
import app.res.ids.LayoutIds
import resources.StringRes
import app.setup.SetupNavigator
import app.ui.Reloadable
import app.core2.Resource
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.AdminLoginResponseDto
import com.assaabloy.hospitality.vostio.encoder.ui.EncoderSetupViewModel
import com.gardador.servicetool.common_android.LoadState
import com.google.android.material.snackbar.Snackbar
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class AdminCredentialsFragment : DaggerFragment(LayoutIds.fragment_admin_credentials), Reloadable {
    override fun getScreenName(): String = "AdminCredentialsFragment"

    @Inject
    lateinit var navigator: SetupNavigator

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel by activityViewModels<EncoderSetupViewModel> { viewModelFactory }
    private lateinit var usernameTextView: TextView
    private lateinit var passwordTextView: TextView

    companion object {
        fun newInstance() = AdminCredentialsFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        usernameTextView = view.findViewById(IdRes.admin_credentials_username)
        passwordTextView = view.findViewById(IdRes.admin_credentials_password)
        view.findViewById<View>(IdRes.admin_credentials_button_back).setOnClickListener { onBackClicked(it) }
    }

    /**
     * Hands off to the activity's own back handling, so this button leaves the screen the same way
     * the system back key does.
     */
    private fun onBackClicked(c: View) {
        activity?.onBackPressed()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (savedInstanceState != null) {
            usernameTextView.text = savedInstanceState.getCharSequence("username", "")
            passwordTextView.text = savedInstanceState.getCharSequence("password", "")
        }

        // The subscription starts only when a field is blank. If both values came back from saved
        // state, the result is not applied again. If only the username was restored, the
        // subscription runs and a success overwrites both fields.
        if (usernameTextView.text.isNullOrEmpty() ||
                passwordTextView.text.isNullOrEmpty()
        ) {
            observeResult()
        }
    }

    private fun observeResult() {
        viewModel.getAdminLogin().observe(viewLifecycleOwner) { onResultChanged(it) }
    }

    private fun onResultChanged(result: Resource<AdminLoginResponseDto>?) {
        // A null result, or any status other than success or error, leaves the screen as it is. A
        // success that carries no data writes nothing.
        when (result?.status) {
            LoadState.SUCCESS -> {
                result.data?.let {
                    usernameTextView.text = result.data.username()
                    passwordTextView.text = result.data.password()
                }
            }
            LoadState.ERROR -> {
                view?.let {
                    Snackbar.make(
                        it,
                        result.message ?: getString(StringRes.encoder_error_generic),
                        Snackbar.LENGTH_LONG
                    ).show()
                }

                // The screen is popped even when no view exists to host the snackbar.
                parentFragmentManager.popBackStack()
            }
            else -> {}
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Both views are lateinit and assigned in onViewCreated, so reading them before then would
        // throw. This check skips saving in that case.
        if (::usernameTextView.isInitialized && ::passwordTextView.isInitialized) {
            outState.putCharSequence("username", usernameTextView.text)
            outState.putCharSequence("password", passwordTextView.text)
        }

        super.onSaveInstanceState(outState)
    }
}
