/*
 * Wraps a payload for the wire: ESCAPE START goes in front, ESCAPE STOP goes behind, and each
 * ESCAPE byte inside is sent twice. A single ESCAPE in the stream therefore only ever introduces a
 * marker. FrameEscapeLayer.unwrap reverses this.
 */
package com.gardador.servicetool.common_android.protocol.layers.visionline

import app.frame.CommandFrame

class FrameEncoder {

    init {
        initState()
    }

    /////////////PUBLIC API

    fun initState() {
        var data = CommandFrame()
        val state = State.IDLE
    }

    private enum class State {
        IDLE,
        ESCAPED,
        STARTED,
        RUNNING,
        ERROR
    }

    /**
     * Builds a new frame and leaves data unchanged. Example: the payload 01 10 becomes 10 02 01 10
     * 10 10 03, and an empty payload becomes the four bytes 10 02 10 03.
     */
    fun encodeFrame(data: CommandFrame): CommandFrame {
        val encoded = CommandFrame()
        encoded.append(ESCAPE)
        encoded.append(START)
        data.bytes().also {
            for (i in it.indices) {
                val b: Byte = it[i]
                // a payload byte equal to ESCAPE is sent twice
                if (b == ESCAPE) {
                    encoded.append(ESCAPE)
                }
                encoded.append(b)
            }
        }
        encoded.append(ESCAPE)
        encoded.append(STOP)

        return encoded
    }

    companion object {
        private const val START = 0x2.toByte()

        private const val STOP = 0x3.toByte()

        private const val ESCAPE = 0x10.toByte()
    }
}
