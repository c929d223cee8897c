/*
 * Shows the door configurations of one door group as a pickable list and records the access point
 * id of the door that is tapped. newInstance stores the group name in the arguments. onViewCreated
 * builds two colour filters and observes the activity-scoped grouped configs, and every emission
 * rebinds the list through bindGarlaTec. Each row turns its config's status into a set of visible
 * indicators. A tap writes the access point id into the shared FirmwareConfigViewModel before
 * going back, so the screen returned to can read the selection.
 */
package app.injectors

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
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
import app.util.makeInvisible
import app.util.show
import com.assaabloy.hospitality.vostio.R
import com.gardador.servicetool.common_android.db.entity.LockConfigAndStatus
import com.google.android.material.imageview.ShapeableImageView
import javax.inject.Inject
import logging.Logger

class FirmwareChooseConfigFragment :
    BaseNavFragment(R.layout.fragment_firmware_choose_config) {

    /**
     * Both filters are built in onViewCreated because they need a Context. bindGarlaTec reads
     * them, so it must not run before onViewCreated.
     */
    private lateinit var filterBlack: PorterDuffColorFilter
    private lateinit var filterAccent: PorterDuffColorFilter

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Both view models come from the activity's store through the injected factory, so they
     * outlive this fragment and are shared with other screens of the same activity.
     * viewModelFactory must be injected before either is first accessed.
     */
    private val doorGroupViewModel: LockConfigViewModel by activityViewModels { viewModelFactory }
    private val lockConfigViewModel: FirmwareConfigViewModel by activityViewModels { viewModelFactory }

    companion object {
        fun newInstance(doorGroup: String): FirmwareChooseConfigFragment {
            return FirmwareChooseConfigFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one bindGarlaTec reads back with getString when it
                    // picks the group out of each emission.
                    putSerializable("doorGroupName", doorGroup)
                }
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // SRC_ATOP tints only the opaque pixels of the status badge background, so the badge keeps
        // its shape and only its colour changes.
        filterBlack = PorterDuffColorFilter(
            requireContext().getColor(R.color.black),
            PorterDuff.Mode.SRC_ATOP
        )

        filterAccent = PorterDuffColorFilter(
            requireContext().getColor(R.color.accent),
            PorterDuff.Mode.SRC_ATOP
        )

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so
        // requireView inside bindGarlaTec has a view whenever it is called.
        doorGroupViewModel.groupedConfigs.observe(
            viewLifecycleOwner
            , this::bindGarlaTec
        )
    }

    private fun bindGarlaTec(list: List<DoorGroup>?) {
        // A null list, or no group with the stored name (for example after a group disappears
        // from a later emission), gives null configs and an empty adapter.
        val configs = list?.firstOrNull { it.name == requireArguments().getString("doorGroupName") }?.configs
        requireView().findViewById<RecyclerView>(R.id.firmware_chooser_list)
            .also { recyclerView ->
                recyclerView.addItemDecoration(
                    DividerItemDecoration(
                        requireContext()
                        , DividerItemDecoration.VERTICAL
                    )
                )

                // Rows follow the order of configs in the matching group, and
                // AlwaysTrueConfigFilter lets every one of them through.
                recyclerView.attachAdapter(configs ?: listOf())
                    .map(
                        R.layout.item_lock_config,
                        AlwaysTrueConfigFilter::accept
                    ) { config, index ->
                        findViewById<ShapeableImageView>(R.id.item_door_icon)
                            .setImageResource(config.lockConfig.iconResource)

                        findViewById<TextView>(R.id.item_door_name).text =
                            config.lockConfig.doorName

                        findViewById<TextView>(R.id.item_door_type).text =
                            config.lockConfig.doorType

                        // Before the status switch, both icons and the status text get
                        // makeInvisible and the badge gets the black tint, so each status below
                        // only has to call show on what it needs; for example, UPLOADED shows just
                        // finished_icon.
                        findViewById<ShapeableImageView>(R.id.door_pending_sync)
                            .makeInvisible()

                        findViewById<ShapeableImageView>(R.id.finished_icon)
                            .makeInvisible()

                        findViewById<TextView>(R.id.item_door_config_status)
                            .makeInvisible()
                        this
                            .findViewById<TextView>(R.id.item_door_config_status)
                            .background
                            .setColorFilter(filterBlack)

                        // status must be non-null here, because the !! throws otherwise. Each
                        // status value listed below gets its own branch.
                        when (config.status!!) {
                            LockConfigAndStatus.Status.UP_TO_DATE,
                            LockConfigAndStatus.Status.UPLOAD_NEEDED,
                            LockConfigAndStatus.Status.UPLOADED ->
                                findViewById<ShapeableImageView>(R.id.finished_icon)
                                    .show()

                            // An upload error shows the finished icon together with the pending
                            // sync icon, unlike the three statuses above, which show only the
                            // finished icon.
                            LockConfigAndStatus.Status.UPLOAD_ERROR -> {
                                findViewById<ShapeableImageView>(R.id.finished_icon)
                                    .show()
                                findViewById<ShapeableImageView>(R.id.door_pending_sync)
                                    .show()
                            }
                            LockConfigAndStatus.Status.NEW -> {
                                findViewById<TextView>(R.id.item_door_config_status)
                                    .show()
                                this
                                    .findViewById<TextView>(R.id.item_door_config_status)
                                    .text = getString(R.string.door_status_new)
                                // NEW is the only status that re-tints the badge with the accent
                                // colour; every other row keeps the black tint set earlier.
                                this
                                    .findViewById<TextView>(R.id.item_door_config_status)
                                    .background
                                    .setColorFilter(filterAccent)
                            }
                            LockConfigAndStatus.Status.NEED_TO_BE_APPLIED -> {
                                findViewById<TextView>(R.id.item_door_config_status)
                                    .show()
                                this
                                    .findViewById<TextView>(R.id.item_door_config_status)
                                    .text = getString(R.string.door_status_update)
                            }
                            // A deleted door shows none of the indicators, so its row carries only
                            // the icon, name and type, and the only trace of this status is the
                            // log line.
                            LockConfigAndStatus.Status.DELETED -> {
                                Logger.log("Door deleted")
                            }
                            // Shows the same update text as NEED_TO_BE_APPLIED, set by resource id
                            // rather than through getString.
                            LockConfigAndStatus.Status.APPLIED_OLD_CONFIG -> {
                                findViewById<TextView>(R.id.item_door_config_status)
                                    .show()
                                this
                                    .findViewById<TextView>(R.id.item_door_config_status)
                                    .setText(R.string.door_status_update)
                            }
                        }

                        findViewById<ConstraintLayout>(R.id.item_container)
                            .setOnClickListener {
                                // The view model is activity-scoped, so the id set here is still
                                // there after back navigation and drives selectedConfigStatus in
                                // FirmwareConfigViewModel. It is assigned before onBackPressed so
                                // the selection is in place when the previous screen is shown.
                                lockConfigViewModel
                                    .selectedAccessPointId
                                    .value =
                                    config.lockConfig.accessPointId
                                navigationController.onBackPressed()
                            }
                    }
                    .withLayoutManager(LinearLayoutManager(context))
            }
    }

    override fun isHomeAsUpEnabled() = true

    override fun isNavigationBarVisible() = false

    /**
     * This is the predicate handed to map, and it returns true for every config and index.
     */
    private object AlwaysTrueConfigFilter {
        fun accept(
            config: LockConfigAndStatus,
            index: Int
        ): Boolean {
            return true
        }
    }
}
