// Generated code: the synthetic view accessors the Kotlin Android Extensions plugin generated for
// res/layout/fragment_login.xml (Fragment receivers, looked up in the fragment's view). The plugin
// is no longer available, so they are kept here as source. DO NOT MODIFY
@file:JvmName("FragmentLoginKt")

package kotlinx.android.synthetic.main.fragment_login

import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.assaabloy.hospitality.vostio.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Each getter looks the view up again on every read, with no cache, through the fragment's current
 * view. Before onCreateView has returned a view, or after onDestroyView, that view is null and the
 * !! throws NullPointerException.
 */
val Fragment.state: TextView
    get() = view!!.findViewById(R.id.state)

/**
 * The layout and the edit text inside it are separate views with their own ids. Error text and
 * hints go on the TextInputLayout, while the typed text is read from the TextInputEditText.
 */
val Fragment.usernameLayout: TextInputLayout
    get() = view!!.findViewById(R.id.usernameLayout)

val Fragment.usernameEditText: TextInputEditText
    get() = view!!.findViewById(R.id.usernameEditText)

val Fragment.passwordLayout: TextInputLayout
    get() = view!!.findViewById(R.id.passwordLayout)

val Fragment.passwordEditText: TextInputEditText
    get() = view!!.findViewById(R.id.passwordEditText)

val Fragment.loginButton: MaterialButton
    get() = view!!.findViewById(R.id.loginButton)

val Fragment.progressBar: ProgressBar
    get() = view!!.findViewById(R.id.progressBar)

val Fragment.privacy: TextView
    get() = view!!.findViewById(R.id.privacy)

val Fragment.locale: TextView
    get() = view!!.findViewById(R.id.locale)

val Fragment.licenses: TextView
    get() = view!!.findViewById(R.id.licenses)
