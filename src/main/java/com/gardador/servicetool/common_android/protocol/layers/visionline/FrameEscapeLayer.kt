/*
 * A transport stacked on a lower transport that frames the traffic in both directions. Writes pass
 * through FrameEncoder.encodeFrame before going down. Reads come up from the lower layer and are
 * unframed by unwrap before being returned. The layer keeps no state besides its encoder, so read
 * and write need no particular order.
 */
package com.gardador.servicetool.common_android.protocol.layers.visionline

import com.gardador.servicetool.common_android.VostioException
import app.frame.CommandFrame
import app.transport.Transport

class FrameEscapeLayer : Transport {
    constructor(lower: Transport) : super(lower) {}

    private val frameEncoder: FrameEncoder

    init {
        frameEncoder = FrameEncoder()
    }

    @Throws(VostioException::class)
    override fun read(timeout: Int): CommandFrame {
        // The whole lower frame is handled at once, and unwrap throws if it is not exactly one
        // complete framed message.
        val frame = inner.read(timeout)
        return unwrap(frame)
    }

    @Throws(VostioException::class)
    override fun write(data: CommandFrame): Int {
        val frame: CommandFrame = frameEncoder.encodeFrame(data)
        return inner.write(frame)
    }

    /**
     * Takes off what FrameEncoder put on: ESCAPE START at the front, ESCAPE STOP at the end, and
     * the doubling of ESCAPE bytes in between.
     */
    @Throws(VostioException::class)
    private fun unwrap(frame: CommandFrame): CommandFrame {
        val bytes = frame.bytes()
        val n = bytes.size
        // Four bytes is the shortest valid frame, the empty payload 10 02 10 03. Anything shorter,
        // or anything missing either marker pair, is rejected with code -4.
        if (n < 4 || bytes[0] != ESCAPE || bytes[1] != START || bytes[n - 2] != ESCAPE || bytes[n - 1] != STOP) {
            throw VostioException(-4, "Not an escaped frame: " + frame.toHexString())
        }
        val data = CommandFrame()
        var i = 2
        while (i < n - 2) {
            // An ESCAPE byte inside the frame is skipped and the byte after it is kept. Example:
            // for 10 02 01 10 10 10 03, 01 is kept at i=2, the ESCAPE at i=3 moves i to 4 and 10
            // is kept, and the loop stops at i=5, which is n-2. The result is 01 10.
            if (bytes[i] == ESCAPE) {
                i++
            }
            data.append(bytes[i])
            i++
        }
        return data
    }

    companion object {
        private const val START = 0x2.toByte()
        private const val STOP = 0x3.toByte()
        private const val ESCAPE = 0x10.toByte()
    }
}
