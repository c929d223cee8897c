/*
 * Progress screen of the encoder flow. It only mirrors two texts from the activity-scoped setup
 * view model and holds no state of its own. Whatever drives the flow changes the title and message
 * by updating that view model, and this screen follows those changes while its view exists.
 */
package app.binding

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.R
import app.ui.Reloadable
import com.assaabloy.hospitality.vostio.encoder.ui.EncoderSetupViewModel
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * The progress screen of the encoder flow: the view model's current title and message.
 */
class LoadingFragment : DaggerFragment(R.layout.fragment_loading), Reloadable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Resolved from the activity, so it is the same instance the flow's other screens write to.
     */
    private val viewModel: EncoderSetupViewModel by activityViewModels { viewModelFactory }

    companion object {
        fun newInstance() = LoadingFragment()
    }

    override fun getScreenName() = "LoadingFragment"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleView = view.findViewById<TextView>(R.id.loading_title)
        val messageView = view.findViewById<TextView>(R.id.loading_message)
        // Each text has its own observer, so the title and message update independently. Both stop
        // when the view is destroyed.
        viewModel.getTitleText().observe(viewLifecycleOwner) { titleView.text = it }
        viewModel.getMessageText().observe(viewLifecycleOwner) { messageView.text = it }
    }
}
