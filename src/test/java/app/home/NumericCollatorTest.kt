package app.home

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J9: door groups sort by the collator: numbers by value, letters before case. */
@RunWith(RobolectricTestRunner::class)
class NumericCollatorTest {
    @Test
    fun groupsSortByNumberValueAndIgnoreCaseBeforeTieBreak() {
        val names = listOf("Floor 10", "wing A", "Floor 2", "floor 3", "Floor 1", "Wing A", "Annex 9")

        val sorted = names.map { DoorGroup(it, emptyList()) }.sorted().map { it.name }

        assertEquals(listOf("Annex 9", "Floor 1", "Floor 2", "floor 3", "Floor 10", "wing A", "Wing A"), sorted)
    }
}
