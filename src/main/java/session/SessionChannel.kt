/*
 * Sends and receives command frames through one layered protocol stack, keeping only the top
 * SecureTransport. setKey discards the whole stack and builds a new one with the stored
 * destination. Any handshake or session state of the old stack goes with it.
 */
package session

import app.frame.CommandFrame
import app.io.DataConnection
import app.transport.DataLinkLayer
import app.transport.PacketFramingLayer
import app.transport.SecureTransport
import app.transport.StreamTransport
import com.gardador.servicetool.common_android.VostioException

/**
 * One session with a device over a connection: the stream, data-link (STX, length, LRC, ACK/NAK),
 * packet (version, destination) and secure (frame type, handshake, session cipher) layers, in that
 * order from the wire up. The destination is 1 for a lock and 10 for an encoder; the system key
 * opens the handshake.
 */
class SessionChannel(connection: DataConnection, private val destination: Byte, systemKey: ByteArray) {

    private var secure = SecureTransport(
        PacketFramingLayer(DataLinkLayer(StreamTransport(connection)), destination),
        systemKey
    )

    /** Starts over on [connection] with another system key: the next request does a new handshake. */
    fun setKey(connection: DataConnection, systemKey: ByteArray) {
        secure = SecureTransport(
            PacketFramingLayer(DataLinkLayer(StreamTransport(connection)), destination),
            systemKey
        )
    }

    @Throws(VostioException::class)
    fun send(frame: CommandFrame, frameType: Byte): Int {
        // The type is set before write, so the type given here is the one in effect for this
        // frame.
        secure.setFrameType(frameType)
        return secure.write(frame)
    }

    @Throws(VostioException::class)
    fun receiveResponse(timeoutMillis: Int): CommandFrame = secure.read(timeoutMillis)

    /**
     * Same as receiveResponse; both read through whichever secure layer is current, including one
     * replaced by setKey.
     */
    @Throws(VostioException::class)
    fun receive(timeoutMillis: Int): CommandFrame = receiveResponse(timeoutMillis)

    /** Type byte of the last frame received. */
    fun readFrameType(): Byte = secure.lastFrameType
}
