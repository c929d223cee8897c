/*
 * Builds a two-layer stack over a USB connection. A stream transport sits at the bottom, wrapped
 * by the acknowledging frame transport, so each written frame gets the leading byte and must be
 * ACKed. Reads are delegated to the acknowledging layer.
 */
package transport.frame;

import app.transport.StreamTransport;

import app.usb.connection.UsbConnection;

import com.gardador.servicetool.common_android.VostioException;

import app.frame.CommandFrame;
import app.transport.Transport;

public class SessionTransport extends Transport {

    private final StreamTransport lowLevel;
    private final AckedFrameTransport acked;

    public SessionTransport(UsbConnection comms) {
        lowLevel = new StreamTransport(comms);
        acked = new AckedFrameTransport(lowLevel);
    }

    @Override
    public CommandFrame read(int frameLen) throws VostioException {
        return acked.read(frameLen);
    }

    @Override
    public int write(CommandFrame b) throws VostioException {
        // write and sendRequest take the same path through the acknowledging layer.
        return sendRequest(b);
    }

    public int sendRequest(CommandFrame b) throws VostioException {
        return acked.write(b);
    }
}
