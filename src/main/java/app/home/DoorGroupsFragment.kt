/*
 * Lists door groups from the activity-scoped LockConfigViewModel under a title that counts all
 * configs. onViewCreated builds the adapter and RecyclerView first. onActivityCreated then
 * observes allConfigs and groupedConfigs, whose callbacks write to titleView and adapter, so both
 * must already be set. Tapping a group navigates with that group's name.
 */
package app.home

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui2.NavigationController
import app.util.TemplateRenderer
import com.assaabloy.hospitality.vostio.R
import dagger.android.support.DaggerFragment

class DoorGroupsFragment : DaggerFragment(R.layout.fragment_home_door_groups) {

    /**
     * Must be assigned before viewModel is first read, because the lazy delegate only reads the
     * factory then.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var navigationController: NavigationController

    private lateinit var adapter: DoorGroupAdapter
    private lateinit var titleView: TextView

    /**
     * Activity scope shares this instance with sibling fragments such as HomeCardsFragment.
     */
    private val viewModel: LockConfigViewModel by activityViewModels { viewModelFactory }

    companion object {
        fun newInstance() = DoorGroupsFragment()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.allConfigs.observe(viewLifecycleOwner) { bindTitle(it) }
        viewModel.groupedConfigs.observe(viewLifecycleOwner) { bindGroups(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        titleView = view.findViewById(R.id.door_groups_title)

        adapter = DoorGroupAdapter().apply {
            onItemClickListener = { doorGroup: DoorGroup? ->
                if (doorGroup != null) navigationController.showGarlaTec(doorGroup.name)
            }
        }
        // Stable ids make RecyclerView match rows by getItemId across full refreshes.
        adapter.setHasStableIds(true)

        view.findViewById<RecyclerView>(R.id.door_groups_recycler_view).apply {
            layoutManager = LinearLayoutManager(this@DoorGroupsFragment.context)
            adapter = this@DoorGroupsFragment.adapter
            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        }
    }

    /**
     * A null list is shown as zero doors.
     */
    private fun bindTitle(list: List<*>?) {
        titleView.text = TemplateRenderer.render(
            getString(R.string.lock_configs_door_groups_title),
            mapOf("numberOfDoors" to (list?.size ?: 0))
        )
    }

    private fun bindGroups(list: List<DoorGroup>?) {
        adapter.submitList(list)
    }
}
