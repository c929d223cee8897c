/*
 * Tests that the raw data layer's one-argument read takes a wait in milliseconds and not a byte
 * count. Link is a fake connection that hands out the bytes it holds and keeps only the rest.
 */
package com.gardador.servicetool.common_android.protocol.layers.visionline

import app.io.DataConnection
import com.gardador.servicetool.common_android.VostioException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** The raw layer's one-argument read takes a wait in milliseconds, as Transport's read does. */
class TLRawDataLayerTest {
    private class Link(var waiting: ByteArray) : DataConnection {
        override fun available() = waiting.size
        /**
         * The timeout is ignored, so a read never blocks. Once the bytes run out it returns 0.
         */
        override fun read(buffer: ByteArray, length: Int, timeoutMillis: Int): Int {
            val count = minOf(length, waiting.size)
            waiting.copyInto(buffer, 0, 0, count)
            waiting = waiting.copyOfRange(count, waiting.size)
            return count
        }
        override fun write(buffer: ByteArray) = buffer.size
    }

    @Test
    fun aShortWaitStillReadsTheWholeFrameAndEndsWhenItRunsOut() {
        // A 200 passed as a byte count would cap the result at 200. As a wait it still returns all
        // 300 bytes.
        assertEquals(300, TLRawDataLayer(Link(ByteArray(300) { it.toByte() })).read(200).bytes().size)

        val start = System.currentTimeMillis()
        assertThrows(VostioException::class.java) { TLRawDataLayer(Link(ByteArray(0))).read(200) }
        // With nothing to read, the 2-second bound checks that the read ends on its own short
        // wait.
        assertTrue(System.currentTimeMillis() - start < 2_000)
    }
}
