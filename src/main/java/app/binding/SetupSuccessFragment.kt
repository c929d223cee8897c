/*
 * Final setup screen that takes its title from the encoder name text published by the
 * activity-scoped setup view model. The finish button closes the whole activity. The title view is
 * bound in onViewCreated before onActivityCreated subscribes, so each emitted value can be written
 * straight to it.
 */
package app.binding

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.resources.IdRes
import app.res.ids.LayoutIds
import app.ui.Reloadable
import com.assaabloy.hospitality.vostio.encoder.ui.EncoderSetupViewModel
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class SetupSuccessFragment : DaggerFragment(LayoutIds.fragment_setup_success), Reloadable {
    override fun getScreenName(): String = "SetupSuccessFragment"

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel by activityViewModels<EncoderSetupViewModel> { viewModelFactory }
    private lateinit var titleView: TextView

    companion object {
        fun newInstance() = SetupSuccessFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById(IdRes.setup_finished_title)
        view.findViewById<View>(IdRes.setup_finished_button).setOnClickListener { onFinishClicked(it) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observing with the view lifecycle owner stops updates once the view is destroyed, so
        // setTitle never writes to a stale view.
        viewModel.getEncoderNameText().observe(
            viewLifecycleOwner,
            { setTitle(it) }
        )
    }

    private fun setTitle(title: String) {
        titleView.text = title
    }

    private fun onFinishClicked(c: View) {
        // Ends the hosting activity, with its exit transition if one is set, rather than stepping
        // back through the earlier setup screens.
        activity?.finishAfterTransition()
    }
}
