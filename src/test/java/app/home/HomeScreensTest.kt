/*
 * Checks the home tab after sign-in: a copy of the backend seed, with two doors moved to new group
 * names, is synced into the app, and the tests read the door-group list, the new and updates
 * cards, and the door lists those cards open. seed loads the stub backend JSON and lets a lambda
 * edit the lockConfigs array under SYSTEM. It writes the result to a temp file, whose path
 * BehindGate starts from. door picks a config by accessPointId, and texts collects one TextView's
 * text from each laid-out row of a RecyclerView. Sync and binding finish asynchronously, so every
 * check is first polled with until.
 */
package app.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.assaabloy.hospitality.vostio.R
import com.assaabloy.hospitality.vostio.ServiceToolApplication
import com.assaabloy.hospitality.vostio.ui.BehindGate
import app.data.BackendFixture.Companion.until
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.google.android.material.appbar.CollapsingToolbarLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** On the home tab: the cards and door groups of the configs that the app's sync brought from the backend. */
@RunWith(RobolectricTestRunner::class)
// a tall screen, so that every group has its row
@Config(application = ServiceToolApplication::class, qualifiers = "w400dp-h1200dp")
class HomeScreensTest {
    // the seed's Floor 1 and Floor 2, with Room 102 moved to "Floor 9" and Room 201 to "Floor 10"
    private val gate = BehindGate(seed { configs ->
        door(configs, 102).put("groupName", "Floor 9")
        // first throws NoSuchElementException when no config has that accessPointId, so both ids
        // must exist in the stub seed.
        door(configs, 201).put("groupName", "Floor 10")
    })

    /**
     * JUnit builds a new instance per test, so each test gets its own gate over a freshly written
     * seed copy; closing it here releases that gate.
     */
    @After
    fun close() = gate.close()

    @Test
    fun homeShowsTheCardsAndTheDoorGroupsInTheCollatorsOrder() {
        val main = gate.signIn()
        val groups = main.findViewById<RecyclerView>(R.id.door_groups_recycler_view)
        // Polls until three group rows are bound; the message lambda prints the rows seen so far
        // if the wait gives up.
        until({ "groups ${texts(groups, R.id.item_group_name)}" }) { texts(groups, R.id.item_group_name).size == 3 }

        // numeric order, not the characters' order (which puts "Floor 10" before "Floor 9")
        assertEquals(listOf("Floor 1", "Floor 9", "Floor 10"), texts(groups, R.id.item_group_name))
        // The title counts doors over all groups: Rooms 101, 102 and 201, one per group, give 3.
        assertEquals("3 doors in door groups", main.findViewById<TextView>(R.id.door_groups_title).text.toString())
        // all three are new: new, and to be applied (the updates card names their groups, in the same order)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.lock_configs_card_new).visibility)
        assertEquals("3", main.findViewById<TextView>(R.id.lock_configs_card_new_size).text.toString())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.lock_configs_card_updates).visibility)
        assertEquals("3", main.findViewById<TextView>(R.id.lock_configs_card_update_size).text.toString())
        assertEquals("Floor 1, Floor 9, Floor 10", main.findViewById<TextView>(R.id.lock_configs_card_update_title).text.toString())
    }

    @Test
    fun theCardsOpenTheListsOfNewAndOfToBeAppliedDoors() {
        val main = gate.signIn()
        val appBar = main.findViewById<CollapsingToolbarLayout>(R.id.main_collapsing_toolbar)
        // Each pair is a card and the string its list must show as the toolbar title; popping the
        // back stack at the end of a pass brings home back for the next card.
        for ((card, title) in listOf(R.id.lock_configs_card_new to R.string.fragment_title_lock_configs_new,
                R.id.lock_configs_card_updates to R.string.fragment_title_lock_configs_updates)) {
            until { main.findViewById<View>(card)?.visibility == View.VISIBLE }
            main.findViewById<View>(card).performClick()
            // The lookup is a lambda so each poll finds the fragment again, because the fragment
            // tagged GarlaTecFragment and its view exist only once the click's transaction has
            // run.
            val list = { main.supportFragmentManager.findFragmentByTag("GarlaTecFragment")?.view?.findViewById<RecyclerView>(R.id.recycler_view) }
            until { list()?.let { texts(it, R.id.item_door_name) }?.isNotEmpty() == true }
            assertEquals(main.getString(title), appBar.title.toString())
            // Both lists expect the same three rooms, since every seeded config is both new and to
            // be applied.
            assertEquals(listOf("Room 101", "Room 102", "Room 201"), texts(list()!!, R.id.item_door_name))
            main.supportFragmentManager.popBackStack()
        }
    }

    companion object {
        const val SYSTEM = "050d8f69-a1cc-4459-89b7-210771ce8428"

        /** A copy of the backend seed with tech1's door configs changed by [change]; returns its path. */
        fun seed(change: (ArrayNode) -> Unit): String {
            val mapper = ObjectMapper()
            val root = mapper.readTree(File("stubs/data/backend.json"))
            // Jackson's path yields a MissingNode rather than null for an absent key, so a wrong
            // path fails here with ClassCastException.
            val configs = root.path("systems").path(SYSTEM).path("lockConfigs") as ArrayNode
            change(configs)
            // The whole edited tree is written, so everything outside lockConfigs stays as read;
            // deleteOnExit removes the copy when the JVM ends.
            return File.createTempFile("backend", ".json").also { it.deleteOnExit(); mapper.writeValue(it, root) }.path
        }

        fun door(configs: ArrayNode, accessPointId: Int) = configs.first { it["accessPointId"].asInt() == accessPointId } as ObjectNode

        /**
         * Only children currently laid out are read, and mapNotNull drops rows without the id; the
         * tall-screen qualifier keeps every group row on screen.
         */
        fun texts(list: RecyclerView, id: Int): List<String> =
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }
}
