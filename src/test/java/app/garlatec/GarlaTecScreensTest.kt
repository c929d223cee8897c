/*
 * Screen tests past home, with one BehindGate per test. openGroup taps a door group by name and
 * returns the GarlaTecFragment's list. pull makes a pull-to-refresh gesture from touch events and
 * then ends the spinner's animation by hand. restartServer replaces the backend with another seed
 * on the same port. With these, the tests cover listing, opening the apply screen, a refresh that
 * brings in a new door, and a refresh that empties the group.
 */
package app.garlatec

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.animation.Animation
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.home.HomeScreensTest.Companion.door
import app.home.HomeScreensTest.Companion.seed
import app.home.HomeScreensTest.Companion.texts
import com.assaabloy.hospitality.vostio.R
import com.assaabloy.hospitality.vostio.ServiceToolApplication
import com.assaabloy.hospitality.vostio.ui.BehindGate
import app.data.BackendFixture.Companion.until
import com.assaabloy.hospitality.vostio.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.BackendServer
import java.io.File
import java.time.Duration

/** Past home: a door group lists its doors, a chosen door opens the apply screen, a pull on the list syncs again (and stops its spinner). */
@RunWith(RobolectricTestRunner::class)
@Config(application = ServiceToolApplication::class)
class GarlaTecScreensTest {
    private val gate = BehindGate()
    /**
     * Set only by restartServer, and close stops it when it was set.
     */
    private var server: BackendServer? = null

    @After
    fun close() {
        gate.close()
        server?.stop()
    }

    /** Home, then a tap on the door group [name]; returns the group's door list. */
    private fun openGroup(main: MainActivity, name: String): RecyclerView {
        val groups = main.findViewById<RecyclerView>(R.id.door_groups_recycler_view)
        // Waits for the group name to appear, then clicks the child at that index, which needs the
        // group among the list's laid-out children.
        until({ "groups ${texts(groups, R.id.item_group_name)}" }) { name in texts(groups, R.id.item_group_name) }
        groups.getChildAt(texts(groups, R.id.item_group_name).indexOf(name)).performClick()
        until { main.supportFragmentManager.findFragmentByTag("GarlaTecFragment")?.view != null }
        return main.supportFragmentManager.findFragmentByTag("GarlaTecFragment")!!.requireView().findViewById(R.id.recycler_view)
    }

    /** The backend again, on the same port, from [seed]. */
    private fun restartServer(seed: String) {
        // The same parse as BackendFixture: the text after the last colon without slashes.
        val port = gate.server.baseUrl().substringAfterLast(':').trim('/').toInt()
        // gate.server stays the stopped instance; the new server lives in the server field.
        gate.server.stop()
        server = BackendServer.start(File(seed), port)
    }

    /** A finger drawn down the list from its top, as a technician pulls to refresh. */
    private fun pull(swipe: SwipeRefreshLayout) {
        val start = SystemClock.uptimeMillis()
        // Every event shares the down time start, as one gesture; each is dispatched and recycled
        // at once.
        fun touch(action: Int, y: Float) = MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, 100f, y, 0).also {
            swipe.dispatchTouchEvent(it)
            it.recycle()
        }
        touch(MotionEvent.ACTION_DOWN, 10f)
        // Twenty moves in 30-pixel steps, from 30 to 600.
        for (y in 30..600 step 30) touch(MotionEvent.ACTION_MOVE, y.toFloat())
        touch(MotionEvent.ACTION_UP, 600f)
        // The gesture alone must set isRefreshing before the listener is called below.
        assertTrue(swipe.isRefreshing)
        // the spinner's move ends in a drawn animation, which calls the refresh listener; nothing draws here
        (SwipeRefreshLayout::class.java.getDeclaredField("mRefreshListener").apply { isAccessible = true }
            .get(swipe) as Animation.AnimationListener).onAnimationEnd(null)
    }

    @Test
    fun aDoorGroupListsItsDoors() {
        val doors = openGroup(gate.signIn(), "Floor 1")
        // Waits for any door, then checks the exact names and their order.
        until({ "doors ${texts(doors, R.id.item_door_name)}" }) { texts(doors, R.id.item_door_name).isNotEmpty() }
        assertEquals(listOf("Room 101", "Room 102"), texts(doors, R.id.item_door_name))
    }

    @Test
    fun choosingADoorOpensTheApplyScreenWithItsConfig() {
        val main = gate.signIn()
        val doors = openGroup(main, "Floor 2")
        until { texts(doors, R.id.item_door_name) == listOf("Room 201") }
        // Room 201 is the only row, at index 0.
        doors.getChildAt(0).performClick()
        val apply = { main.supportFragmentManager.findFragmentByTag("ApplyConfigFragment")?.view }
        // The apply screen is looked up again on each turn until it shows access point 201.
        until({ "apply ${apply()?.findViewById<TextView>(R.id.apply_door_accessPoint_id)?.text}" }) {
            apply()?.findViewById<TextView>(R.id.apply_door_accessPoint_id)?.text?.toString() == "201"
        }
        assertEquals("Floor 2", apply()!!.findViewById<TextView>(R.id.apply_door_group).text.toString())
    }

    @Test
    fun pullToRefreshBringsInAConfigAddedOnTheServer() {
        val main = gate.signIn()
        val doors = openGroup(main, "Floor 2")
        until { texts(doors, R.id.item_door_name) == listOf("Room 201") }

        // the server, on the same port, now also holds Room 202 in Floor 2
        restartServer(seed { configs ->
            configs.add(door(configs, 201).deepCopy().put("accessPointId", 202).put("doorName", "Room 202")
                .put("doorId", "0b6d7c1e-5a7f-4c1e-9a59-2c3f1d4e5f60"))
        })

        // The pull comes after the restart, so the sync reads the new seed.
        pull(doors.parent as SwipeRefreshLayout)
        until({ "doors ${texts(doors, R.id.item_door_name)}" }) { texts(doors, R.id.item_door_name).size == 2 }
        assertEquals(listOf("Room 201", "Room 202"), texts(doors, R.id.item_door_name))
        // The wait ends only once the spinner stops, which the refresh must bring about.
        until { !(doors.parent as SwipeRefreshLayout).isRefreshing }
    }

    @Test
    fun aGroupThatASyncEmptiesLeavesItsScreen() {
        val main = gate.signIn()
        val doors = openGroup(main, "Floor 2")
        until { texts(doors, R.id.item_door_name) == listOf("Room 201") }
        // the second seed holds no Floor 2
        restartServer("stubs/data/backend-other.json")

        pull(doors.parent as SwipeRefreshLayout)
        until {
            // Advances the looper clock 200 ms per turn, so delayed tasks get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            main.supportFragmentManager.findFragmentByTag("HomeFragment")?.isVisible == true
        }
        // The group screen is removed, not just hidden.
        assertNull(main.supportFragmentManager.findFragmentByTag("GarlaTecFragment"))
    }
}
