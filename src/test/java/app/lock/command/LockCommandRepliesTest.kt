/*
 * Builds lock replies byte by byte and feeds them to the parseResponse of three commands. block
 * writes a two-byte big-endian length that counts group and parameter plus the body, then the
 * group, the parameter and the body. reply puts an unused zero byte and the block count in front
 * and wraps everything in a CommandFrame. Each test checks the decoded fields and that a reply of
 * the wrong shape is refused.
 */
package app.lock.command

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.frame.CommandFrame
import com.gardador.servicetool.common_android.VostioException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Replies built as the lock sends them (unused byte, block count, then length-prefixed blocks), read by the commands. */
@RunWith(RobolectricTestRunner::class)
class LockCommandRepliesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun block(group: Int, param: Int, vararg body: Int): ByteArray {
        // Example: block(0x86, 0, 1, 2) has a two-byte body, so len is 4 and the bytes are 00 04
        // 86 00 01 02.
        val len = body.size + 2
        return byteArrayOf((len shr 8).toByte(), len.toByte(), group.toByte(), param.toByte()) + body.map { it.toByte() }
    }

    /**
     * The block count is one byte, so it wraps past 255 blocks.
     */
    private fun reply(vararg blocks: ByteArray) =
        CommandFrame(blocks.fold(byteArrayOf(0, blocks.size.toByte())) { acc, b -> acc + b })

    private fun ascii(s: String) = s.map { it.code }.toIntArray()

    @Test
    fun firmwareVersionsReadTheLockAndTheMarkedModules() {
        val modules = intArrayOf(0x02, *ascii("3061"), 0, 0x04, *ascii("1203"), 0, 0xEE)
        val versions = GetFirmwaresCommand(true).parseResponse(reply(block(0x86, 0, 1, 2, 3, 4, *modules)))
        assertEquals("1.2.3.4", versions.versionLock.toString())
        assertEquals("3.0.6.1", versions.zigbee.toString())
        assertEquals("12.03", versions.ble.toString())

        // With false, only the four lock bytes are read, and both module versions stay null.
        val lockOnly = GetFirmwaresCommand(false).parseResponse(reply(block(0x86, 0, 5, 6, 7, 8, 0)))
        assertEquals("5.6.7.8", lockOnly.versionLock.toString())
        assertNull(lockOnly.zigbee)
        assertNull(lockOnly.ble)

        // Two version bytes are too few for the lock's four, so parsing throws with code -30.
        val short = assertThrows(VostioException::class.java) { GetFirmwaresCommand(true).parseResponse(reply(block(0x86, 0, 1, 2))) }
        assertEquals(-30, short.code)
    }

    @Test
    fun debugInfoTakesEachBlockByParameterAndKeepsDefaultsForMissingOnes() {
        // The blocks come out of parameter order and are matched by parameter: 0x05 gives 0x0102
        // door openings, 0x01 the last error as ABCD, and 0x04 a self-ping counter of 9.
        val result = CommandGetDebugStuff().parseResponse(
            reply(block(0xFE, 0x05, 0x01, 0x02), block(0xFE, 0x01, 0xAB, 0xCD), block(0xFE, 0x04, 0x00, 0x09)))
        assertEquals(0x0102, result.getDoorOpenings())
        assertEquals("ABCD", result.getLastErrorHex())
        // No block carries alloc failures, so that field keeps its default of -1.
        assertEquals(-1, result.getAllocFailures())
        assertEquals(9, result.getSelfPingCounter())
        // A block of group 0x86 is refused with IllegalStateException.
        assertThrows(IllegalStateException::class.java) { CommandGetDebugStuff().parseResponse(reply(block(0x86, 0x05, 0, 1))) }
    }

    @Test
    fun accessPointConfigMapsItsBytesToLabels() {
        // Sixteen body bytes; the asserts read the door type, an unlock duration of 5, the
        // escape-return mode and an escape-return duration of 6 from them.
        val result = CommandGetAccessPointConfig().parseResponse(
            reply(block(0x8E, 0, 1, 0, 0, 7, 0, 0, 1, 0, 0, 2, 5, 3, 4, 1, 6)))
        assertEquals(context.getString(com.assaabloy.hospitality.vostio.R.string.door_type_entrance), result.getDoorTypeLabel(context))
        assertEquals(5, result.getUnlockDuration())
        assertEquals(context.getString(com.assaabloy.hospitality.vostio.R.string.lock_param_enabled), result.getEscapeReturnModeLabel(context))
        assertEquals(6, result.getEscapeReturnDuration())
        // Parameter 1 instead of 0 is refused even with the same body length.
        assertThrows(IllegalStateException::class.java) { CommandGetAccessPointConfig().parseResponse(reply(block(0x8E, 1, *IntArray(15)))) }
    }
}
