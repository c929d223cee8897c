/*
 * Lists the door groups, each with its door count and dirty count, under a title that counts all
 * door configs. onViewCreated observes two LiveData of the activity-scoped LockConfigViewModel:
 * allConfigs drives the title and groupedConfigs rebuilds the list, each on its own emissions.
 * Tapping a group passes its name to navigationController.openDoorGroup.
 */
package app.injectors

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.DoorGroup
import app.home.LockConfigViewModel
import app.ui2.BaseNavFragment
import app.ui2.attachAdapter
import app.util.TemplateRenderer
import app.util.makeInvisible
import app.util.show
import com.assaabloy.hospitality.vostio.R
import javax.inject.Inject

class FirmwareChooseGroupFragment : BaseNavFragment(R.layout.fragment_firmware_choose_group) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val doorGroupViewModel: LockConfigViewModel by activityViewModels { viewModelFactory }

    companion object {
        fun newInstance(): FirmwareChooseGroupFragment {
            return FirmwareChooseGroupFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        doorGroupViewModel.allConfigs.observe(
            viewLifecycleOwner,
            this::setTitleCount
        )

        doorGroupViewModel.groupedConfigs.observe(
            viewLifecycleOwner,
            this::bindDoorGroups
        )

    }

    /**
     * Only the size is used, so any list type is accepted, and a null list counts as 0. For
     * example, 12 configs fill the numberOfDoors placeholder of the title string with 12.
     */
    private fun setTitleCount(list: List<*>?) {
        val title = requireView().findViewById<TextView>(R.id.firmware_chooser_title)
        val key = "numberOfDoors"
        title.text = TemplateRenderer.render(
            getString(R.string.lock_configs_door_groups_title),
            mapOf(key to (list?.size ?: 0))
        )
    }

    private fun bindDoorGroups(list: List<DoorGroup>?) {
        requireView().findViewById<RecyclerView>(R.id.firmware_chooser_list).also { recyclerView ->
            recyclerView.addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL
                )
            )

            // A null emission gives an empty list, and AlwaysTrueFilter keeps every group in
            // emission order.
            recyclerView.attachAdapter(list ?: listOf())
                .map(
                    R.layout.item_door_group,
                    AlwaysTrueFilter::accept
                ) { doorGroup, index ->
                    findViewById<TextView>(R.id.item_group_name).text = doorGroup.name

                    findViewById<TextView>(R.id.item_group_size).apply {

                        // The plural form is picked from doorCount under the current locale, and
                        // TemplateRenderer then fills numberOfDoors with that same count.
                        val template = context.resources.getQuantityString(
                            R.plurals.doors,
                            doorGroup.doorCount
                        )
                        val key = "numberOfDoors"
                        text = TemplateRenderer.render(
                            template!!,
                            mapOf(key to doorGroup.doorCount)
                        )
                    }

                    // A group with no dirty configs gets makeInvisible on its badge. Otherwise the
                    // badge is shown with the number, so a count of 3 reads "3". Both branches set
                    // the badge state explicitly.
                    if (doorGroup.dirtyCount == 0) {
                        findViewById<TextView>(R.id.item_dirty_size).makeInvisible()
                    } else {
                        findViewById<TextView>(R.id.item_dirty_size).apply {
                            show()
                            text = doorGroup.dirtyCount.toString()
                        }
                    }

                    findViewById<ConstraintLayout>(R.id.item_container).setOnClickListener {
                        navigationController.openDoorGroup(doorGroup.name)
                    }
                }
                .withLayoutManager(LinearLayoutManager(context))
        }
    }

    override fun isHomeAsUpEnabled() = true

    override fun isNavigationBarVisible() = false

    /**
     * This is the predicate handed to map, and it returns true for every door group and index.
     */
    private object AlwaysTrueFilter {
        fun accept(doorGroup: DoorGroup, index: Int): Boolean {
            return true
        }
    }
}
