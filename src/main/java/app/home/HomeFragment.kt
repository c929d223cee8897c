/*
 * Adds both child fragments into containers of its layout in a single transaction. The view model
 * factory field is filled from outside through HomeFragment_MembersInjector.
 */
package app.home

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.ui2.BaseNavFragment
import com.assaabloy.hospitality.vostio.R
import javax.inject.Inject

/**
 * The home tab: the door-config cards above the list of door groups, both shown as child screens.
 */
class HomeFragment : BaseNavFragment(R.layout.fragment_home) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    companion object {
        /**
         * Takes no arguments, so there is nothing to restore from arguments on recreation.
         */
        fun newInstance() = HomeFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on first creation: after a recreation the child fragment manager restores both
        // children itself, and running the replace again would swap them for fresh instances and
        // lose their state.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.home_cards_container, HomeCardsFragment.newInstance())
                .replace(R.id.home_door_groups_container, DoorGroupsFragment.newInstance())
                .commit()
        }
    }

    override fun isNavigationBarVisible() = true
}
