/*
 * Builds LockLogEntry values with a chosen event id and repeat byte, and checks getLabel against
 * the app's strings. A known id gives its message, a repeated entry adds " *", and an unknown id
 * falls back to the generic message.
 */
package app.core2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.access.AccessStatus
import com.gardador.servicetool.common_android.db.entity.LockLogEntry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A log entry's label, as the log list shows it: the event's message looked up by its code. */
@RunWith(RobolectricTestRunner::class)
class LockEventMessagesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Only the event id and the last byte of the five-byte array vary; repeat defaults to 0, which
     * gives a label with no mark.
     */
    private fun entry(eventId: Int, repeat: Int = 0) =
        LockLogEntry(eventId, 1, 1_600_000_000, 0, byteArrayOf(0, 0, 0, 0, repeat.toByte()), ByteArray(16))

    @Test
    fun knownCodeShowsItsMessageAndRepeatsAreMarked() {
        assertEquals(context.getString(ResourceIdsQ.resIdLowerN), entry(80).getLabel(context))
        // repeat = 2 puts 2 in the last byte, and the label gets the " *" suffix.
        assertEquals(context.getString(ResourceIdsQ.resIdLowerF0) + " *", entry(257, repeat = 2).getLabel(context))
    }

    @Test
    fun unknownCodeShowsTheGenericMessage() {
        assertEquals(context.getString(AccessStatus.defaultVersion), entry(0x1234).getLabel(context))
    }
}
