package com.gardador.servicetool.common_android.protocol.layers.visionline

import com.gardador.servicetool.common_android.VostioException
import app.frame.CommandFrame
import app.transport.Transport

class FrameEscapeLayer : Transport {
    constructor(lower: Transport) : super(lower) {}

    /**
     * A single encoder is created per layer and reused for every write.
     */
    private val frameEncoder: FrameEncoder

    init {
        frameEncoder = FrameEncoder()
    }

    @Throws(VostioException::class)
    override fun read(timeout: Int): CommandFrame {
        // The lower layer's frame is passed to unwrap before being returned to the caller.
        val frame = lowerLayer.read(timeout)
        return unwrap(frame)
    }

    @Throws(VostioException::class)
    override fun write(data: CommandFrame): Int {
        // The payload is framed and escaped here, so callers pass raw bytes down.
        val frame: CommandFrame = frameEncoder.encodeFrame(data)
        return lowerLayer.write(frame)
    }
}
