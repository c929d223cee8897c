/*
 * Drives the search screen in MainActivity, as a user would, on the data the gate syncs. The test
 * opens a door group from home, presses the toolbar's search item, then types queries into the
 * SearchView. It waits until the result rows hold only matching names and returns the group names
 * and the door names. It also checks that picking a result opens that door's group. The test reads
 * screen state from the fields page, results and search. searchFromTheDoorList sets them again
 * each time a new SearchFragment appears.
 */
package app.search

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeScreensTest.Companion.texts
import com.assaabloy.hospitality.vostio.R
import com.assaabloy.hospitality.vostio.ServiceToolApplication
import com.assaabloy.hospitality.vostio.ui.BehindGate
import app.data.BackendFixture.Companion.until
import com.assaabloy.hospitality.vostio.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The search opened from a door group's list filters the synced door groups and doors by name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ServiceToolApplication::class)
class SearchScreenTest {
    private val gate = BehindGate()
    private lateinit var main: MainActivity
    private lateinit var page: View
    private lateinit var results: RecyclerView
    private lateinit var search: SearchView

    @After
    fun close() = gate.close()

    /** Home, the group Floor 1, then its search item, as a technician taps them. */
    private fun openSearch() {
        // The home list fills asynchronously. Clicking is only safe once "Floor 1" is shown.
        main = gate.signIn()
        val groups = main.findViewById<RecyclerView>(R.id.door_groups_recycler_view)
        until { "Floor 1" in texts(groups, R.id.item_group_name) }
        groups.getChildAt(0).performClick()
        searchFromTheDoorList()
    }

    private fun searchFromTheDoorList() {
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        until { toolbar.menu.findItem(R.id.action_home_search) != null }
        // The search item is an action view. Its inner search_button is clicked, not the menu item
        // itself.
        toolbar.menu.findItem(R.id.action_home_search).actionView!!.findViewById<View>(R.id.search_button).performClick()
        // Both the fragment's view and the action_search item must exist before the fields below
        // can be read from them.
        until { main.supportFragmentManager.findFragmentByTag("SearchFragment")?.view != null && toolbar.menu.findItem(R.id.action_search) != null }
        page = main.supportFragmentManager.findFragmentByTag("SearchFragment")!!.requireView()
        results = page.findViewById(R.id.recycler_view)
        search = toolbar.menu.findItem(R.id.action_search).actionView as SearchView
    }

    /** Types [text]; returns the group rows' and the door rows' names once the list shows its matches. */
    private fun find(text: String): Pair<List<String>, List<String>> {
        search.setQuery(text, false)
        // The first lambda renders the rows currently shown as one string, group names then door
        // names.
        until({ "${texts(results, R.id.item_group_name)} ${texts(results, R.id.item_door_name)}" }) {
            // contains(text, true) ignores case. An empty list passes too, because all() is true
            // on no rows, which is how "Lobby" with no matches ends the wait.
            results.childCount == 0 || (texts(results, R.id.item_group_name) + texts(results, R.id.item_door_name)).all { it.contains(text, true) }
        }
        return texts(results, R.id.item_group_name) to texts(results, R.id.item_door_name)
    }

    /** The door list the app shows after a search; its group's doors' names. */
    private fun shownGroup(): List<String> {
        // GarlaTecFragment is the door list a search result opens. The wait ends once its list
        // shows at least one door.
        until { main.supportFragmentManager.findFragmentByTag("GarlaTecFragment")?.view?.let { texts(it.findViewById(R.id.recycler_view), R.id.item_door_name) }?.isNotEmpty() == true }
        return texts(main.supportFragmentManager.findFragmentByTag("GarlaTecFragment")!!.requireView().findViewById(R.id.recycler_view), R.id.item_door_name)
    }

    @Test
    fun searchListsTheDoorsAndGroupsWhoseNameHoldsTheTextAndNoneForAnUnknownName() {
        openSearch()
        // part of door names: the doors, under their header
        assertEquals(emptyList<String>() to listOf("Room 101", "Room 102"), find("oom 10"))
        // Only the doors' header is shown, since no group name holds "oom 10".
        assertEquals(listOf(main.getString(R.string.search_title_doors)), texts(results, R.id.search_header_title))
        // a group's name and doors' names hold "2"
        assertEquals(listOf("Floor 2") to listOf("Room 102", "Room 201"), find("2"))
        // an unknown name: nothing, and the empty note shows
        assertEquals(emptyList<String>() to emptyList<String>(), find("Lobby"))
        // With no rows, the search_empty view is what the page shows instead.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.search_empty).visibility)
    }

    @Test
    fun aFoundDoorTappedOrASingleMatchSubmittedOpensItsGroupsDoors() {
        openSearch()
        find("201")
        // Room 201 opens a group whose only door it is.
        results.getChildAt(1).performClick() // row 0 is the doors' header
        assertEquals(listOf("Room 201"), shownGroup())

        // The door list now on screen has its own search item. Going through it again refreshes
        // page, results and search for the new SearchFragment.
        searchFromTheDoorList()
        assertEquals(listOf("Floor 1") to emptyList<String>(), find("Floor 1"))
        // Submitting (true) with a single group matching opens that group's doors.
        search.setQuery("Floor 1", true)
        assertEquals(listOf("Room 101", "Room 102"), shownGroup())
    }
}
