/*
 * Checks the analyze screen's log tab against the log stored in a plugged lock's LockState.
 * openLog waits for the lock info read that plugging sets off before it taps the log tab, and then
 * waits for the log read. rows forces a layout so the RecyclerView has bound rows to read. The
 * tests compare the view model's lockLogEntries with both the state and the rows, then follow
 * export through the chooser intent to the shared file.
 */
package com.assaabloy.hospitality.vostio.ui.analysis

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core2.DateTimes
import app.data.BackendFixture
import app.lock.LockViewModel
import com.assaabloy.hospitality.vostio.R
import com.assaabloy.hospitality.vostio.ServiceToolApplication
import com.assaabloy.hospitality.vostio.ui.BehindGate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.ZoneId

/** The analyze screen's log tab behind the gate, with the stand-in lock on the cable. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ServiceToolApplication::class)
class LogScreenTest {
    private lateinit var app: LockBehindGate

    @Before
    fun signIn() {
        app = LockBehindGate()
    }

    @After
    fun close() = app.close()

    /**
     * The log fragment is found by its tag among the analyze fragment's children; the double-bang
     * throws if it isn't added.
     */
    private fun log(): View = app.screen()!!.childFragmentManager.findFragmentByTag("LogFragment")!!.requireView()

    /** Waits for the read of the lock plugged on the info tab, then opens the log tab and waits for its read. */
    private fun openLog(): RecyclerView {
        BackendFixture.until({ "${app.lockViewModel.uiState}" }) { app.lockViewModel.uiState is LockViewModel.LockInfoFetchedState }
        app.screen()!!.requireView().findViewById<View>(R.id.analyze_tab_lock_log).performClick()
        // Waits for LockLogsFetchedState before the list is read, so the list holds this read's
        // entries.
        BackendFixture.until({ "${app.lockViewModel.uiState}" }) { app.lockViewModel.uiState is LockViewModel.LockLogsFetchedState }
        return log().findViewById(R.id.recycler_view)
    }

    private fun rows(list: RecyclerView): List<Pair<String, String>> {
        // A test has no window to lay views out, so the list is measured and laid out at a fixed
        // 1080 by 4000 pixels. Only rows that fit that height become children, so a longer log
        // would give fewer rows than entries.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }.map {
            it.findViewById<TextView>(R.id.lock_log_timestamp).text.toString() to it.findViewById<TextView>(R.id.lock_log_item).text.toString()
        }
    }

    /** The log tab lists the stand-in's entries in time order with time and message; export mails a file of them. */
    @Test
    fun logTabListsTheEntriesAndExportsThem() {
        app.select(R.id.action_analyze)
        val state = app.plug("lockop-a").state()
        val rows = rows(openLog())

        val zone = ZoneId.of("Europe/Stockholm") // the signed-in user's system zone (backend seed)
        val entries = app.lockViewModel.lockLogEntries.value!!
        // Each log entry is a time and an event code split on a space, sorted by time as a number,
        // so "200 5" comes before "1000 7".
        val expected = state.list("log").map { it.split(" ") }.sortedBy { it[0].toLong() }
        assertEquals(expected.size, rows.size)
        // Entries, state and rows must line up index by index. The event code and epoch seconds
        // are checked against the state, and the formatted time and the label against the row.
        expected.forEachIndexed { i, (time, code) ->
            assertEquals(code.toInt(), entries[i].eventId)
            assertEquals(DateTimes.formatInZone(zone, entries[i].utcTimestamp), rows[i].first)
            assertEquals(time.toLong(), entries[i].utcTimestamp.toEpochSecond())
            assertEquals(entries[i].getLabel(app.main), rows[i].second)
        }

        val export = log().findViewById<View>(R.id.log_export_button)
        assertEquals(View.VISIBLE, export.visibility)
        export.performClick()
        // Filled by the wait below. Each nextStartedActivity call takes one start off the queue,
        // so starts that aren't the chooser are discarded until it appears.
        var chooser: Intent? = null
        // the starts the app asked for earlier (the security screen, the lock-connected notice) may still come in
        BackendFixture.until { chooser = shadowOf(app.main).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER }; chooser != null }
        // The chooser wraps the send intent in EXTRA_INTENT, and the file travels in the send
        // intent as EXTRA_STREAM.
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.assaabloy.hospitality.vostio.fileprovider", uri.authority)
        // The exported file is read back through the content resolver, the same way a receiving
        // app would read it.
        val text = app.main.contentResolver.openInputStream(uri)!!.reader().readText()
        // The mail subject must be the file's name, the last segment of its URI.
        assertEquals(uri.lastPathSegment, send.getStringExtra(Intent.EXTRA_SUBJECT))
        entries.forEach { assertTrue(text, text.contains(it.utcTimestamp.toString()) && text.contains(it.getLabel(app.main))) }
    }

    /** The empty branch: a lock whose log holds nothing (and whose door has no config to re-apply) lists just the read event the code writes before the dump. */
    @Test
    fun emptyLogListsOnlyTheReadEvent() {
        app.select(R.id.action_analyze)
        // Access point 103 is set so the door has no config to re-apply, and the log is emptied;
        // edit runs after the key is set, so both apply on top of it.
        val state = app.plug("lockop-b") { it.set("accessPoint.id", "103"); it.setList("log", emptyList()) }.state()
        val rows = rows(openLog())
        // After the read, the lock's log holds exactly the one entry the code wrote; single throws
        // on any other count.
        val written = state.list("log").single().split(" ")
        val entry = app.lockViewModel.lockLogEntries.value!!.single()
        assertEquals(written[1].toInt(), entry.eventId)
        assertEquals(listOf(entry.getLabel(app.main)), rows.map { it.second })
        assertTrue(log().findViewById<TextView>(R.id.log_info_updated_time).text.isNotEmpty())
    }
}
