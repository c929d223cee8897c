/*
 * Feeds log-dump replies to LockLogDumpHiSpeedCommand, which adds each frame's 16-byte entries to
 * one shared LockLogParser and returns how many it read. An entry holds a 4-byte time, a 1-byte
 * sequence, a 2-byte event id, a 4-byte registration number and 5 payload bytes, all
 * little-endian. Only the first frame, flagged by the command's boolean, starts with a big-endian
 * two-byte index of the newest entry. getSortedLogs orders everything collected by time. A first
 * frame too short for the index, or a block with another parameter, fails with code -30.
 */
package app.lock.response

import app.frame.CommandFrame
import app.lock.command.LockLogDumpHiSpeedCommand
import com.gardador.servicetool.common_android.VostioException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The log dump as the lock sends it, read through LockLogDumpHiSpeedCommand as the log read runs it. */
class LockLogParserTest {

    /** One 16-byte entry: time, sequence, event id, registration number (little-endian), 5 payload bytes. */
    private fun entry(time: Int, seq: Int, eventId: Int, reg: Int, payload: ByteArray): ByteArray =
        ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
            .putInt(time).put(seq.toByte()).putShort(eventId.toShort()).putInt(reg).put(payload).array()

    /** Unused byte, one block: length, group 0x82, parameter 0x05, body. */
    private fun reply(body: ByteArray, group: Int = 0x82, param: Int = 0x05): CommandFrame {
        val len = body.size + 2
        // Example: the first frame's body is the 2 index bytes plus two entries, 34 bytes, so len
        // is 36, written as 00 24.
        return CommandFrame(byteArrayOf(0, 1, (len shr 8).toByte(), len.toByte(), group.toByte(), param.toByte()) + body)
    }

    @Test
    fun readsEntriesOverFramesAndSortsTheRingByTime() {
        val parser = LockLogParser()
        val first = entry(1_600_000_200, 7, 0x0150, 0x01020304, byteArrayOf(9, 8, 7, 6, 0))
        val newest = entry(1_600_000_300, 8, 2, 5, byteArrayOf(0, 0, 0, 0, 1))
        // The oldest entry goes into a second frame, so sorting must merge entries from both
        // frames.
        val oldest = entry(1_600_000_100, 6, 3, 6, ByteArray(5))

        // First frame: big-endian index of the newest entry (1), then two entries.
        assertEquals(2, LockLogDumpHiSpeedCommand(parser, true).parseResponse(reply(byteArrayOf(0, 1) + first + newest)))
        // Later frames carry no index; 7 trailing bytes of a cut-off entry are not an entry.
        assertEquals(1, LockLogDumpHiSpeedCommand(parser, false).parseResponse(reply(oldest + ByteArray(7) { 1 })))

        // The first frame returned 2; the second returned 1, since its 23 body bytes hold one
        // entry and 7 leftover bytes.
        val logs = parser.getSortedLogs()
        // The expected order is by time: event 3 at 100, event 0x0150 at 200, event 2 at 300,
        // whatever order the frames brought them in.
        assertEquals(listOf(3, 0x0150, 2), logs.map { it.eventId })
        val e = logs[1]
        assertEquals(0x01020304, e.regNumber)
        assertEquals(7.toByte(), e.sequenceNumber)
        assertEquals(1_600_000_200L, e.utcTimestamp.toEpochSecond())
        assertArrayEquals(byteArrayOf(9, 8, 7, 6, 0), e.payload)
        // unparsedData keeps the entry's 16 raw bytes exactly as they were built.
        assertArrayEquals(first, e.unparsedData)
        assertTrue(logs[2].isRepeated && !logs[1].isRepeated)
    }

    @Test
    fun anIndexPastTheEntriesReadStillSortsThem() {
        val parser = LockLogParser()
        val later = entry(1_600_000_200, 2, 3, 5, ByteArray(5))
        val earlier = entry(1_600_000_100, 1, 4, 5, ByteArray(5))
        // Index 9 points past the two entries read, yet getSortedLogs still orders them by time,
        // putting the earlier one first.
        LockLogDumpHiSpeedCommand(parser, true).parseResponse(reply(byteArrayOf(0, 9) + later + earlier))
        assertEquals(listOf(4, 3), parser.getSortedLogs().map { it.eventId })
    }

    @Test
    fun rejectsAFirstFrameWithoutIndexAndOtherBlocks() {
        // A single body byte cannot hold the two-byte index.
        val short = assertThrows(VostioException::class.java) {
            LockLogDumpHiSpeedCommand(LockLogParser(), true).parseResponse(reply(byteArrayOf(0)))
        }
        assertEquals(-30, short.code)
        // Parameter 0x04 instead of 0x05 is refused even though a valid index is present.
        val other = assertThrows(VostioException::class.java) {
            LockLogDumpHiSpeedCommand(LockLogParser(), true).parseResponse(reply(byteArrayOf(0, 0), param = 0x04))
        }
        assertEquals(-30, other.code)
    }
}
