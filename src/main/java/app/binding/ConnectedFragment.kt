/*
 * Final encoder screen. It shows the encoder name from the setup view model shared by the hosting
 * activity, and its button closes that activity. It keeps no state of its own, so the name it
 * shows always follows the shared view model.
 */
package app.binding

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.R
import app.setup.SetupNavigator
import app.ui.Reloadable
import com.assaabloy.hospitality.vostio.encoder.ui.EncoderSetupViewModel
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * Shown once the connected encoder belongs to the user's system and is up to date: its name and a
 * button that ends the encoder screens.
 */
class ConnectedFragment : DaggerFragment(R.layout.fragment_connected), Reloadable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to the activity, so this fragment reads the same EncoderSetupViewModel instance as
     * the other encoder screens shown in that activity.
     */
    private val viewModel: EncoderSetupViewModel by activityViewModels { viewModelFactory }

    @Inject
    lateinit var navigationController: SetupNavigator

    companion object {
        fun newInstance() = ConnectedFragment()
    }

    override fun getScreenName() = "ConnectedFragment"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val nameView = view.findViewById<TextView>(R.id.connected_encoder_name)
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // later name update never touches a stale TextView.
        viewModel.getEncoderNameText().observe(viewLifecycleOwner) { nameView.text = it }
        view.findViewById<View>(R.id.connected_button_close).setOnClickListener {
            // activity is null once the fragment is detached, and then the click does nothing.
            activity?.finishAfterTransition()
        }
    }
}
