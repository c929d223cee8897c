/*
 * Collects an encoder name and fallback credentials, checks them locally and passes valid values
 * to the activity-scoped setup view model. onViewCreated binds the views and onActivityCreated
 * fills them. The save button then runs validateInputs, which either lets setupEncoder be called
 * or returns the first error for a snackbar. The back button asks for confirmation through a
 * dialog instead of leaving directly.
 */
package app.binding

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.resources.IdRes
import app.res.ids.LayoutIds
import resources.StringRes
import app.setup.SetupNavigator
import app.ui.ConfirmDialogFragment
import app.ui.Reloadable
import app.util.StringValidators
import com.assaabloy.hospitality.vostio.encoder.ui.EncoderSetupViewModel
import com.google.android.material.snackbar.Snackbar
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class SetupFragment : DaggerFragment(LayoutIds.fragment_setup), Reloadable {
    override fun getScreenName(): String = "SetupFragment"

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var navigator: SetupNavigator

    private val viewModel by activityViewModels<EncoderSetupViewModel> { viewModelFactory }
    private lateinit var macAddressView: TextView
    private lateinit var inputUsername: EditText
    private lateinit var inputPassword: EditText
    private lateinit var inputPasswordAgain: EditText
    private lateinit var inputEncoderName: EditText

    companion object {
        @JvmStatic
        fun newInstance() = SetupFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        macAddressView = view.findViewById(IdRes.setup_mac_address)
        view.findViewById<View>(IdRes.setup_button_back).setOnClickListener { onBackClicked(it) }

        inputEncoderName = view.findViewById(IdRes.encoder_input_encoder_name)
        inputUsername = view.findViewById(IdRes.fallback_input_username)
        inputPassword = view.findViewById(IdRes.fallback_input_password)
        inputPasswordAgain = view.findViewById(IdRes.fallback_input_password_again)

        val buttonOk = view.findViewById<Button>(IdRes.setup_button_ok)
        buttonOk.setOnClickListener { onSaveClicked(it) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Shows the id of the connected encoder. When none is connected the call yields null and
        // the label is left blank.
        macAddressView.text = viewModel.getConnectedEncoder()?.id()

        // Prefilling happens only on a first start, because after recreation the edit texts
        // already hold the user's own entries and these calls would overwrite them. The stored
        // password goes into both password fields, so an untouched value passes the match check.
        if (savedInstanceState == null) {
            inputUsername.setText(viewModel.getUsername())
            inputPassword.setText(viewModel.getPassword())
            inputPasswordAgain.setText(viewModel.getPassword())
            inputEncoderName.setText(viewModel.getEncoderName())
        }
    }

    private fun onBackClicked(c: View) {
        val title = getString(StringRes.setup_back_dialog_title)
        val message = getString(StringRes.setup_back_dialog_message)

        ConfirmDialogFragment.newInstance(
            false, title, message, null, 1, -1, -2, null
        ).show(childFragmentManager, "AlertDialogFragment")
    }

    private fun onSaveClicked(c: View) {
        val errorMessage = validateInputs(
            inputEncoderName, inputUsername,
            inputPassword, inputPasswordAgain
        )

        if (errorMessage == null) {
            // Only the username is trimmed. The password and encoder name are passed on exactly as
            // typed, including any surrounding spaces, which also counted toward validation.
            val username = inputUsername.text.toString().trim()
            val password = inputPassword.text.toString()
            val encoderName = inputEncoderName.text.toString()
            viewModel.setupEncoder(username, password, encoderName)
        } else {
            // errorMessage is a string resource id, which Snackbar resolves to text. Once the view
            // hierarchy is gone, view is null and no message is shown.
            view?.let {
                Snackbar.make(it, errorMessage, Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Returns the string resource of the first failed check, or null when all inputs are valid.
     */
    private fun validateInputs(
        inputEncoderName: EditText, inputUsername: EditText,
        inputPassword: EditText, inputPasswordAgain: EditText
    ): Int? {
        // Checks run in this order and stop at the first failure. A 21-character name gives the
        // too-long error even if the passwords also differ, while exactly 20 characters moves on
        // to the username check.
        return when {
            inputEncoderName.text.isEmpty() -> {
                StringRes.error_encoder_name_empty
            }
            inputEncoderName.text.length > 20 -> {
                StringRes.error_encoder_name_too_long
            }
            !StringValidators.isValidText(inputUsername.text.toString()) -> {
                StringRes.error_invalid_username
            }
            !StringValidators.isStrongPassword(inputPassword.text.toString()) -> {
                StringRes.error_invalid_password
            }
            !inputPassword.text.isAndroidEqual(inputPasswordAgain.text) -> {
                StringRes.error_passwords_mismatch
            }
            else -> {
                null
            }
        }
    }

    /**
     * Returns true only when both texts exist, the receiver is non-empty and their strings match.
     * So "abc" against "abc" is true, but "" against "" is false and two empty fields count as a
     * mismatch.
     */
    private fun Editable?.isAndroidEqual(b: Editable?): Boolean {
        return this != null && b != null &&
                isNotEmpty() &&
                toString() == b.toString()
    }
}
