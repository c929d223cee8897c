/*
 * Drives the analyze screen of a signed-in app through LockBehindGate: each test selects the
 * analyze navigation item, then plugs locks or asks for a read. It waits on the shared
 * LockViewModel's uiState and then compares the shown views with the plugged lock's LockState. The
 * helpers reach both the analyze fragment's own view and the LockInfoFragment nested in its child
 * fragment manager, where the parameter rows are.
 */
package com.assaabloy.hospitality.vostio.ui.analysis

import android.view.View
import android.widget.TextView
import app.data.BackendFixture
import app.injectors.FirmwareErrorFragment
import app.lock.LockViewModel
import app.lockinfo.LockInfoFragment
import com.assaabloy.hospitality.vostio.R
import com.assaabloy.hospitality.vostio.ServiceToolApplication
import com.assaabloy.hospitality.vostio.ui.BehindGate
import com.gardador.servicetool.common_android.db.entity.BatteryState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The analyze item of the bottom navigation behind the gate, with the stand-in lock on the cable. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ServiceToolApplication::class)
class AnalyzeScreenTest {
    /**
     * A fresh signed-in app for each test, built in signIn and closed in close, so no lock or
     * service carries over from one test to the next.
     */
    private lateinit var app: LockBehindGate

    @Before
    fun signIn() {
        app = LockBehindGate()
    }

    @After
    fun close() = app.close()

    private fun analyze(): View = app.screen()!!.requireView()

    /**
     * The lock info view is found by tag among the analyze fragment's child fragments; the
     * double-bang throws while that fragment isn't added.
     */
    private fun info(): View = app.screen()!!.childFragmentManager.findFragmentByTag(LockInfoFragment.logTag)!!.requireView()

    /**
     * A parameter row is looked up by its id, then the TextView inside it by part: the value
     * field, unless a caller asks for another such as the sub-value.
     */
    private fun value(id: Int, part: Int = R.id.lock_info_param_item_value): String =
        info().findViewById<View>(id).findViewById<TextView>(part).text.toString()

    private fun text(view: View, id: Int): String = view.findViewById<TextView>(id).text.toString()

    /** Each stand-in lock put on the cable while the analyze screen is shown is read with no tap, shows its values and its door, and gets its door's cancel list. */
    @Test
    fun lockInfoShowsTheValuesOfEachLock() {
        app.select(R.id.action_analyze)
        // doors and cancel lists (registration numbers) of the backend seed's access points 101 and 102
        for ((name, door, cancelled) in listOf(Triple("lockop-a", "Room 101", listOf(7001L, 7002L)), Triple("lockop-b", "Room 102", listOf()))) {
            val state = app.plug(name).state()
            val accessPoint = state.number("accessPoint.id").toInt()
            // Three conditions are needed because the view model still holds the previous lock's
            // info after a pull. The access point must be this lock's, the read must have
            // finished, and the door name must be on screen before the assertions read any views.
            BackendFixture.until({ "${app.lockViewModel.uiState}" }) {
                app.lockViewModel.lockInfoLiveData.value?.lockParameters?.accessPointId == accessPoint &&
                    app.lockViewModel.uiState is LockViewModel.LockInfoFetchedState &&
                    text(analyze(), R.id.analysis_door_name) == door
            }
            assertEquals(accessPoint.toString(), text(analyze(), R.id.analysis_door_accesspoint_id))
            assertEquals(state.text("firmware.lock"), value(R.id.analysis_fw))
            assertEquals(state.text("lock.uuid"), value(R.id.advanced_lock_info_lock_uuid, R.id.lock_info_param_item_sub_value))
            assertEquals(BatteryState.getVoltLevelLabel(app.main, state.number("battery.milliVoltIdle").toInt()),
                text(info(), R.id.analysis_battery_idle_value))
            // battery.alarm indexes this list: 0 picks the OK string and 1 the warning string; any
            // other value throws out of bounds.
            val alarm = listOf(R.string.battery_state_ok, R.string.battery_state_warning)[state.number("battery.alarm").toInt()]
            assertEquals(app.main.getString(alarm), text(info(), R.id.analysis_battery_status))
            assertEquals(app.main.getString(R.string.snackbar_lock_info_read), app.snackbar())
            // Each cancel list entry's first eight characters are read as hex, so an entry
            // starting 00001b59 gives 7001; the second door's empty list matches an empty state
            // list.
            assertEquals(cancelled, state.list("cancelList").map { it.substring(0, 8).toLong(16) })
            // Pulled before the next lock so that the next plug is a new cable attach.
            app.pull()
        }
    }

    /** The branches: a read without a lock shows the code's error; a lock still on the factory key, read as it is plugged, opens the factory-reset screen. */
    @Test
    fun noLockShowsTheErrorAndAFactoryKeyTheFactoryReset() {
        app.select(R.id.action_analyze)
        // No lock is plugged at this point, so the read started by the tap ends in ErrorState.
        app.readLock()
        BackendFixture.until({ "${app.lockViewModel.uiState}" }) { app.lockViewModel.uiState is LockViewModel.ErrorState }
        val error = app.main.getString(R.string.exception_no_lock_connection)
        assertEquals(error, (app.lockViewModel.uiState as LockViewModel.ErrorState).message)
        BackendFixture.until({ "${app.snackbar()}" }) { app.snackbar() == error }

        // With userKey false the resource's own key.system stays, so the lock is not keyed with
        // the user's system key and plugging leads to the factory-reset branch.
        app.plug("lockop-a", userKey = false)
        BackendFixture.until({ "${app.lockViewModel.uiState} ${app.screen()}" }) { app.screen() is FirmwareErrorFragment }
        // Read after the screen has switched, by which time uiState is expected to be
        // FactoryResetState; any other state fails the cast.
        assertTrue((app.lockViewModel.uiState as LockViewModel.FactoryResetState).isFactoryKey())
    }
}
