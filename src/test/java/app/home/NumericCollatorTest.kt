/*
 * Binds a DoorGroupAdapter's rows directly, without a RecyclerView, to read back the order its
 * submitted list ends in. The names mix one- and two-digit numbers, case variants and different
 * first letters. The expected list therefore pins numeric order, case-insensitive comparison
 * first, and a tie-break that puts "wing A" before "Wing A".
 */
package app.home

import android.app.Application
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.assaabloy.hospitality.vostio.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The door-group list shows groups in the collator's order: numbers by value, letters before case. */
@RunWith(RobolectricTestRunner::class)
class NumericCollatorTest {
    @Test
    fun groupsListByNumberValueAndIgnoreCaseBeforeTieBreak() {
        val parent = FrameLayout(ApplicationProvider.getApplicationContext<Application>())
        val adapter = DoorGroupAdapter()
        val names = listOf("Floor 10", "wing A", "Floor 2", "floor 3", "Floor 1", "Wing A", "Annex 9")

        adapter.submitList(names.map { DoorGroup(it, emptyList()) })

        // Each position gets a new holder, so each bind is independent; the FrameLayout only
        // serves as the parent for inflation.
        val shown = (0 until adapter.itemCount).map { position ->
            val holder = adapter.onCreateViewHolder(parent, 0)
            adapter.onBindViewHolder(holder, position)
            holder.itemView.findViewById<TextView>(R.id.item_group_name).text.toString()
        }
        assertEquals(listOf("Annex 9", "Floor 1", "Floor 2", "floor 3", "Floor 10", "wing A", "Wing A"), shown)
    }
}
