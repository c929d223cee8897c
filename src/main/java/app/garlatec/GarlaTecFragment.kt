/*
 * Shows one filtered list of lock configurations in a RecyclerView, picked by a ListType argument
 * that the companion factory methods set: one named door group, dirty configs, or new or uploaded
 * configs. onViewCreated binds the swipe layout and recycler view. onActivityCreated, which runs
 * after it, builds the adapter and observes the LockConfigViewModel LiveData that matches the
 * type. Each update replaces the adapter items, and a null or empty list schedules a pop of this
 * fragment one second later. Pull-to-refresh calls MainViewModel.refresh, and MainViewModel's
 * loading LiveData drives the spinner.
 */
package app.garlatec

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.assaabloy.hospitality.vostio.R
import com.assaabloy.hospitality.vostio.ui.MainViewModel
import com.gardador.servicetool.common_android.db.entity.LockConfigAndStatus
import com.google.android.material.appbar.AppBarLayout
import app.home.DoorGroup
import app.home.LockConfigViewModel
import app.ui.Reloadable
import app.ui2.BaseNavFragment
import annotation.MethodMarker

class GarlaTecFragment : BaseNavFragment(R.layout.fragment_lock_configs), SwipeRefreshLayout.OnRefreshListener, Reloadable {

    /**
     * Stored as a Serializable under ARG_LIST_TYPE; decides both the observed data source and the
     * title.
     */
    enum class ListType {
        DOOR_GROUP,
        DIRTY,
        NEW
    }

    /**
     * Must be assigned before mainViewModel or lockConfigViewModel is first read, because both
     * lazy delegates call it and an unset lateinit throws.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var swipeLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView

    private lateinit var adapter: GarlaTecAdapter

    /**
     * Activity-scoped, so the same instance is shared with other fragments of the hosting
     * activity.
     */
    private val mainViewModel: MainViewModel by activityViewModels { viewModelFactory }
    private val lockConfigViewModel: LockConfigViewModel by activityViewModels { viewModelFactory }

    /**
     * A null list is treated like an empty one: the adapter is cleared and a delayed pop is
     * scheduled.
     */
    private fun updateDirtyList(dirtyConfigs: List<LockConfigAndStatus>?) {
        updateAdapter(dirtyConfigs.orEmpty())
        if (dirtyConfigs.isNullOrEmpty())
            popBackStackDelayed()
    }

    private fun updateNewList(newConfigs: List<LockConfigAndStatus>?) {
        updateAdapter(newConfigs.orEmpty())
        if (newConfigs.isNullOrEmpty())
            popBackStackDelayed()
    }

    /**
     * Null loading values are ignored, so the spinner keeps its current state.
     */
    private fun setRefreshingState(refreshing: Boolean?) {
        if (refreshing != null)
            swipeLayout.isRefreshing = refreshing
    }

    /**
     * Clicking the search field opens the app's search screen instead of searching inline.
     */
    private fun onSearchClicked(view: View?) {
        navigationController.openSearch()
    }

    // pop current fragment when we have nothing to show
    private fun popBackStackDelayed() {
        // Removing any pending runnable first makes several empty updates within one second
        // collapse into a single pop, timed from the latest update.
        view?.removeCallbacks(popRunnable)
        view?.postDelayed(popRunnable, 1000 /*delay in ms*/)
    }

    private val popRunnable = Runnable {
        // Skips the pop if the fragment's view is gone by the time the delay ends.
        if (view == null) return@Runnable
        try {
            // If popBackStack throws IllegalStateException, for example after state has been
            // saved, the exception is swallowed and the fragment stays.
            parentFragmentManager.popBackStack()
        } catch(e: IllegalStateException) {
            //ignore
        }
    }

    private fun updateAdapter(list: List<LockConfigAndStatus>) {
        adapter.setItems(list)
        // Passing false keeps the current item views instead of removing and recycling them.
        recyclerView.swapAdapter(adapter, false)
    }

    private fun updateGroupList(targetGroupName: String?, doorGroups: List<DoorGroup>?) {
        // Picks the first group whose name equals targetGroupName. For example, with groups "A"
        // and "B" and target "B", B's configs are shown. No match or null groups gives an empty
        // list.
        val configs = doorGroups.orEmpty().find { it.name == targetGroupName }?.configs.orEmpty()
        updateAdapter(configs)
        if (configs.isEmpty())
            popBackStackDelayed()
    }

    override fun onRefresh() {
        mainViewModel.refresh()
    }

    override fun getTitle(context: Context): String {
        // The cast needs arguments created by a factory method; missing arguments give null, and
        // the cast throws. DOOR_GROUP falls back to the updates title when no group name was
        // stored.
        return when (arguments?.getSerializable(ARG_LIST_TYPE) as ListType) {
            ListType.DOOR_GROUP -> arguments?.getString(ARG_GROUP_NAME) ?: context.getString(R.string.fragment_title_lock_configs_updates)
            ListType.DIRTY -> getString(R.string.fragment_title_lock_configs_updates)
            ListType.NEW -> getString(R.string.fragment_title_lock_configs_new)
        }
    }

    /**
     * Needs recyclerView from onViewCreated. Observers use viewLifecycleOwner, so they stop when
     * the view is destroyed.
     */
    @SuppressLint("RestrictedApi")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (requireActivity() as AppCompatActivity).findViewById<AppBarLayout>(R.id.main_app_bar_layout).setExpanded(false)

        adapter = GarlaTecAdapter()
        adapter.setOnItemClickListener { lockConfigAndStatus ->
            lockConfigAndStatus?.apply {
                navigationController.openLockConfig(lockConfig.accessPointId)
            }
        }
        // Set before the adapter is attached, because RecyclerView rejects changing stable ids
        // while the adapter has registered observers.
        adapter.setHasStableIds(true)
        recyclerView.adapter = adapter

        when (arguments?.getSerializable(ARG_LIST_TYPE) as ListType) {
            ListType.DOOR_GROUP -> {
                //show lock configs in the door group
                val targetGroupName = arguments?.getString(ARG_GROUP_NAME)
                lockConfigViewModel.groupedConfigs.observe(viewLifecycleOwner) { doorGroups ->
                    updateGroupList(targetGroupName, doorGroups)
                }
            }
            ListType.DIRTY -> {
                //show dirty lock configs
                lockConfigViewModel.dirtyConfigs.observe(viewLifecycleOwner) { dirtyConfigs ->
                    updateDirtyList(dirtyConfigs)
                }
            }
            ListType.NEW -> {
                //show new lock configs
                lockConfigViewModel.newOrUploadedConfigs.observe(viewLifecycleOwner) { newConfigs ->
                    updateNewList(newConfigs)
                }
            }
        }
        // The loading state drives the spinner for every list type.
        mainViewModel.loading.observe(viewLifecycleOwner) { refreshing ->
            setRefreshingState(refreshing)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is not invoked and no search item appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search_collapsed, menu)
        val menuItem: MenuItem = menu.findItem(R.id.action_home_search)
        val searchView = menuItem.actionView as SearchView
        searchView.setOnSearchClickListener(this::onSearchClicked)
    }

    override fun onResume() {
        super.onResume()
        // Marks the home item in the navigation while this list is in front.
        navigationController.selectNavigationItem(R.id.action_home)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        swipeLayout = view.findViewById(R.id.swipe_refresh)
        swipeLayout.setOnRefreshListener(this)
        swipeLayout.isNestedScrollingEnabled = false

        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.addItemDecoration(DividerItemDecoration(view.context, DividerItemDecoration.VERTICAL))
    }

    override fun getScreenName(): String {
        return "GarlaTecFragment"
    }

    override fun shouldCollapseAppBar(): Boolean {
        return true
    }

    override fun isHomeAsUpEnabled(): Boolean = true

    companion object Factory {

        private const val ARG_LIST_TYPE = "list_type"
        private const val ARG_GROUP_NAME = "group_name"
        private const val ARG_ACCESS_POINT_ID = "access_point_id"

        @MethodMarker
        fun newDoorGroupInstance(doorGroup: String, accessId: Int? = null): GarlaTecFragment {
            val args = Bundle().apply {
                putSerializable(ARG_LIST_TYPE, ListType.DOOR_GROUP)
                putString(ARG_GROUP_NAME, doorGroup)
                accessId?.let { putInt(ARG_ACCESS_POINT_ID, it) }
            }
            return GarlaTecFragment().apply {
                arguments = args
            }
        }

        @MethodMarker
        fun newDirtyInstance(): GarlaTecFragment {
            val args = Bundle().apply {
                putSerializable(ARG_LIST_TYPE, ListType.DIRTY)
            }
            return GarlaTecFragment().apply {
                arguments = args
            }
        }

        @MethodMarker
        fun newNewInstance(): GarlaTecFragment {
            val args = Bundle().apply {
                putSerializable(ARG_LIST_TYPE, ListType.NEW)
            }
            return GarlaTecFragment().apply {
                arguments = args
            }
        }
    }
}
