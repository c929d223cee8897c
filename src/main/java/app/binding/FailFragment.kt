/*
 * Error screen of the encoder flow. It reads the error text from the activity-scoped setup view
 * model and offers a button that closes the hosting activity. Any screen that sets the error text
 * in that view model changes what this screen shows, even after it is displayed.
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
 * Shows why the encoder flow stopped (the view model's error text) and a button that ends the
 * encoder screens.
 */
class FailFragment : DaggerFragment(R.layout.fragment_fail), Reloadable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Shared with the other encoder screens through the activity, so the error set before
     * navigating here is the one displayed.
     */
    private val viewModel: EncoderSetupViewModel by activityViewModels { viewModelFactory }

    @Inject
    lateinit var navigationController: SetupNavigator

    companion object {
        fun newInstance() = FailFragment()
    }

    override fun getScreenName() = "FailFragment"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val messageView = view.findViewById<TextView>(R.id.fail_message)
        // Bound to the view's lifecycle, so updates stop once the view is destroyed and resume for
        // a recreated view.
        viewModel.getErrorText().observe(viewLifecycleOwner) { messageView.text = it }
        view.findViewById<View>(R.id.fail_button_close).setOnClickListener {
            // A null activity means the fragment is detached, and the click is ignored.
            activity?.finishAfterTransition()
        }
    }
}
