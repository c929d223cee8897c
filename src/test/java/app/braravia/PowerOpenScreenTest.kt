/*
 * Robolectric tests of the power-open tab. Each test gets a fresh LockBehindGate, selects the tab
 * and waits through BackendFixture.until for the button to be visible and enabled. It then presses
 * the button and checks both the snackbar text and the lock state's door.powerOpens counter. The
 * helpers look views up anew from app.screen() on every call rather than keeping them.
 */
package app.braravia

import android.view.View
import android.widget.TextView
import app.data.BackendFixture
import com.assaabloy.hospitality.vostio.R
import com.assaabloy.hospitality.vostio.ServiceToolApplication
import com.assaabloy.hospitality.vostio.ui.BehindGate
import com.assaabloy.hospitality.vostio.ui.analysis.LockBehindGate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The power-open item of the bottom navigation behind the gate, with the stand-in lock on the cable. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ServiceToolApplication::class)
class PowerOpenScreenTest {
    /**
     * Recreated before every test and closed after it, so nothing built for one test is reused by
     * the next.
     */
    private lateinit var app: LockBehindGate

    @Before
    fun signIn() {
        app = LockBehindGate()
    }

    @After
    fun close() = app.close()

    /**
     * The !! makes a missing screen fail at once with a NullPointerException.
     */
    private fun button(): View = app.screen()!!.requireView().findViewById(R.id.power_open_click_button)

    private fun title(): String = app.screen()!!.requireView().findViewById<TextView>(R.id.power_open_title).text.toString()

    /**
     * Waits, 60 s at most, for visible and enabled together; the first lambda names the state on
     * timeout, e.g. "8 false" for a gone, disabled button or "0 false" for a visible but disabled
     * one.
     */
    private fun ready() = BackendFixture.until({ "${button().visibility} ${button().isEnabled}" }) {
        button().visibility == View.VISIBLE && button().isEnabled
    }

    /** With the lock on the cable the button is offered; a press makes the stand-in record an open. */
    @Test
    fun pressOpensTheLock() {
        // The state handle is taken before the press, so the counter can be read after it.
        val state = app.plug("lockop-a").state()
        app.select(R.id.action_power_open)
        ready()
        assertEquals(app.main.getString(R.string.power_open_title_power_open), title())
        button().performClick()
        BackendFixture.until({ "${app.snackbar()}" }) { app.snackbar() == app.main.getString(R.string.power_open_success) }
        // One click, one recorded open: the counter must be exactly 1.
        assertEquals(1L, state.number("door.powerOpens"))
    }

    /** The branches: no lock shows the connect prompt without the button; a lock refusing the open shows the code's error. */
    @Test
    fun buttonFollowsTheCableAndARefusalShowsTheError() {
        app.select(R.id.action_power_open)
        // Before any lock is plugged the button is not visible and the title is the connect
        // prompt.
        assertTrue(button().visibility != View.VISIBLE)
        assertEquals(app.main.getString(R.string.power_open_title_connect), title())

        // The lambda sets refuses on the lock before it is used, so the press that follows is
        // refused.
        val state = app.plug("lockop-a") { it.set("refuses", "8007") }.state()
        ready()
        button().performClick()
        val error = app.main.getString(R.string.exception_something_went_wrong)
        BackendFixture.until({ "${app.snackbar()}" }) { app.snackbar() == error }
        // The default 0 covers a counter that was never written, since a refused open records
        // nothing.
        assertEquals(0L, state.number("door.powerOpens", 0))
        // After the error the button is offered again, so a refusal leaves the screen usable.
        ready()
    }
}
