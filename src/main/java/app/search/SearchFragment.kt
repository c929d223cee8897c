/*
 * Shows a searchable list of door groups and doors from the activity-scoped LockConfigViewModel
 * and opens the chosen entry. Typed text goes to the view model through setSearchText. The
 * searchText observer then runs the adapter's filter, so the view model is the single source of
 * the query. When searchBase emits, the adapter gets the new data and is swapped into the list,
 * and the current query is applied again. onViewCreated must build the adapter and list before
 * onActivityCreated attaches the observers that use them.
 */
package app.search

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.LockConfigViewModel
import app.core2.KeyboardUtils
import app.ui.Reloadable
import app.ui2.BaseNavFragment
import com.assaabloy.hospitality.vostio.R
import javax.inject.Inject

class SearchFragment : BaseNavFragment(R.layout.fragment_search), Reloadable {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * activityViewModels shares one instance with the host activity, so the query and search base
     * outlive this fragment; the injected factory must be set before first access.
     */
    private val viewModel: LockConfigViewModel by activityViewModels { viewModelFactory }

    @Inject lateinit var utils: KeyboardUtils
    
    private lateinit var adapter: SearchAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: TextView

    companion object {

        fun create(): SearchFragment {
            return SearchFragment()
        }
    }

    override fun isHomeAsUpEnabled(): Boolean = true

    override fun shouldCollapseAppBar(): Boolean = true

    /**
     * Passing false means onQueryTextSubmit is not triggered, but onQueryTextChange still fires
     * and writes the same text back into the view model.
     */
    private fun restoreQuery(searchView: SearchView) {
        searchView.setQuery(viewModel.searchText.value, false)
    }

    /**
     * Fragments get onActivityCreated after onViewCreated, so the lateinit adapter and
     * recyclerView are ready here; observers tied to viewLifecycleOwner are removed when the view
     * is destroyed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A null base is ignored; after new data arrives the stored query is applied again, so
        // results match text typed before the data loaded.
        viewModel.searchBase.observe(viewLifecycleOwner, Observer { searchBase ->
            searchBase?.let {
                adapter.update(it)
                // With false as the second argument, existing item views are kept rather than
                // removed and recycled.
                recyclerView.swapAdapter(adapter, false)
                adapter.filter.filter(viewModel.searchText.value)
            }
        })

        viewModel.searchText.observe(viewLifecycleOwner, Observer { query ->
            adapter.filter.filter(query)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyView = view.findViewById(R.id.search_empty)
        adapter = SearchAdapter(requireContext()).apply {
            showHeaders = true
            // Null door groups are ignored; a non-null one opens by its name with true as the
            // second argument.
            setOnDoorGroupClick { doorGroup ->
                doorGroup
                    ?.let {
                        navigationController.showGarlaTec(it.name, true)
                    }
            }
            setOnDoorClick { door ->
                door?.let {
                    navigationController.showLockConfig(door.lockConfig)
                }
            }
            // The adapter reports whether the filtered list is empty; visibility is only assigned
            // when it actually changes.
            setOnEmptyChanged { empty ->
                emptyView.apply {
                    if (empty) {
                        if (visibility != View.VISIBLE) {
                            visibility = View.VISIBLE
                        }
                    } else {
                        if (visibility != View.GONE) {
                            visibility = View.GONE
                        }
                    }
                }
            }
        }

        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.apply {
            // The list does not take part in nested scrolling with its parents.
            isNestedScrollingEnabled = false
            addItemDecoration(DividerItemDecoration(view.context, DividerItemDecoration.VERTICAL))
            layoutManager = LinearLayoutManager(recyclerView.context)
            // Resolves to the RecyclerView's own adapter; the search adapter is swapped in once data arrives
            adapter = adapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is never invoked and the search field never
        // appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_search, menu)
        val item = menu.findItem(R.id.action_search)
        // Expanding right away opens the search field as soon as the screen is shown.
        item.expandActionView()
        item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            // Collapsing the search field leaves the screen by popping the back stack; returning
            // false suppresses the collapse itself.
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                parentFragmentManager.popBackStack()
                return false
            }

            // Returning true lets the item expand.
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return true
            }
        })

        val searchView = item.actionView as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                viewModel.setSearchText(newText)
                return true
            }

            // The keyboard's submit action opens the adapter's selected item. The factory methods
            // fill doorGroup for DOOR_GROUP items and lockConfigAndStatus for DOOR items, so the
            // !! calls hold for items built that way. Header items do nothing, and with no
            // selection the keyboard is hidden.
            override fun onQueryTextSubmit(query: String?): Boolean {
                adapter.getSelectedItem()
                    ?.let {
                        when (it.viewType) {
                            SearchViewItem.ViewType.DOOR_GROUP -> {
                                navigationController.showGarlaTec(it.doorGroup!!.name, true)
                            }
                            SearchViewItem.ViewType.DOOR -> {
                                navigationController.showLockConfig(it.lockConfigAndStatus!!.lockConfig)
                            }
                            else -> {}
                        }
                    }
                    ?: run {
                        utils.hideKeyboard(activity)
                    }
                return true
            }
        })
        // Posting defers the restore to the view's message queue, so it runs after this menu setup
        // has returned.
        searchView.post { restoreQuery(searchView) }
    }

    override fun getScreenName(): String? {
        return "SearchFragment"
    }

}
