/*
 * Shows two summary cards, updates and new, driven by cardMetaData from the activity-scoped
 * LockConfigViewModel. onViewCreated looks up the views and wires each card tap to a navigation
 * call. onActivityCreated subscribes afterwards, so bindState can rely on those views. A null
 * metadata value leaves both cards as they were.
 */
package app.home

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.ui2.NavigationController
import com.assaabloy.hospitality.vostio.R
import dagger.android.support.DaggerFragment

class HomeCardsFragment : DaggerFragment(R.layout.fragment_home_cards) {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var navigationController: NavigationController
    private lateinit var cardUpdates: ViewGroup
    private lateinit var cardNew: ViewGroup
    private lateinit var updatesTitle: TextView
    private lateinit var updatesSize: TextView
    private lateinit var newSize: TextView

    private val viewModel by activityViewModels<LockConfigViewModel> { viewModelFactory }

    companion object {

        fun newInstance() = HomeCardsFragment()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.cardMetaData.observe(viewLifecycleOwner) { bindState(it) }
    }

    private fun bindState(metaData: LockConfigViewModel.ConfigMetaData?) {
        if (metaData != null) {
            // The updates card is removed from the layout entirely when it is not shown.
            setVisible(cardUpdates, metaData.showCardUpdate)
            updatesTitle.text = metaData.cardUpdateTitle
            updatesSize.text = metaData.numberOfUpdates.toString()

            // The new card stays in the layout even when hidden, so its space remains. For
            // example, 0 new makes it invisible and 3 shows it with "3".
            setInvisible(cardNew, metaData.numberOfNew > 0)
            newSize.text = metaData.numberOfNew.toString()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        cardUpdates = view.findViewById(R.id.lock_configs_card_updates)
        cardUpdates.setOnClickListener { onUpdatesClicked(it) }
        updatesTitle = view.findViewById(R.id.lock_configs_card_update_title)
        updatesSize = view.findViewById(R.id.lock_configs_card_update_size)

        cardNew = view.findViewById(R.id.lock_configs_card_new)
        cardNew.setOnClickListener { onNewClicked(it) }
        newSize = view.findViewById(R.id.lock_configs_card_new_size)
    }

    private fun onUpdatesClicked(view: View) {
        navigationController.showLockConfigList()
    }

    private fun onNewClicked(view: View) {
        navigationController.showGarlaTecFiltered()
    }

    /**
     * False removes the view from the layout (GONE).
     */
    private fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * True shows the view. False hides it but keeps its space (INVISIBLE), despite the function's
     * name.
     */
    private fun setInvisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }
}
