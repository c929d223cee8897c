/*
 * Fills the setup start screen's three option rows and routes taps on them. The rows share one
 * layout with title and description views. The first option starts an update through the
 * activity-shared view model, and the second and third open the credentials and advanced screens
 * through the injected SetupNavigator. The toolbar's up button finishes the hosting activity.
 */
package app.binding

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.R
import app.setup.SetupNavigator
import app.ui.Reloadable
import com.assaabloy.hospitality.vostio.encoder.ui.EncoderSetupViewModel
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class StartFragment : DaggerFragment(R.layout.fragment_start), Reloadable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Activity-scoped, so startUpdating acts on the instance that other fragments of the same
     * activity obtain.
     */
    private val viewModel: EncoderSetupViewModel by activityViewModels { viewModelFactory }

    @Inject
    lateinit var navigationController: SetupNavigator

    companion object {
        fun newInstance() = StartFragment()
    }

    override fun getScreenName() = "StartFragment"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // set title / text and click handling for each option
        view.findViewById<View>(R.id.start_update_option).apply {
            findViewById<TextView>(R.id.option_title).text = getString(R.string.start_update_title)
            findViewById<TextView>(R.id.option_description).text = getString(R.string.start_update_description)
            setOnClickListener(::onFirstOptionClicked)
        }
        view.findViewById<View>(R.id.start_credentials_option).apply {
            findViewById<TextView>(R.id.option_title).text = getString(R.string.start_credentials_title)
            findViewById<TextView>(R.id.option_description).text = getString(R.string.start_credentials_description)
            setOnClickListener(::onSecondOptionClicked)
        }
        view.findViewById<View>(R.id.start_advanced_option).apply {
            findViewById<TextView>(R.id.option_title).text = getString(R.string.start_advanced_title)
            findViewById<TextView>(R.id.option_description).text = getString(R.string.start_advanced_description)
            setOnClickListener(::onThirdOptionClicked)
        }
        view.findViewById<Toolbar>(R.id.toolbar)
            .setNavigationOnClickListener(::onNavigateUpClicked)
    }

    private fun onFirstOptionClicked(view: View) {
        viewModel.startUpdating()
    }

    private fun onSecondOptionClicked(view: View) {
        navigationController.showCredentials()
    }

    private fun onThirdOptionClicked(view: View) {
        navigationController.showAdvanced()
    }

    private fun onNavigateUpClicked(view: View) {
        // Lets the activity run its exit transition where the platform supports it, and otherwise
        // simply finishes it.
        ActivityCompat.finishAfterTransition(requireActivity())
    }
}
