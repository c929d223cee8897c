/*
 * Sends and receives frames directly on a stream transport over a USB connection, with no leading
 * byte and no wait for an acknowledgement. write and sendRequest both go straight to the stream.
 */
package transport.frame;

import app.transport.StreamTransport;

import app.usb.connection.UsbConnection;

import com.gardador.servicetool.common_android.VostioException;

import app.frame.CommandFrame;
import app.transport.Transport;

public class SimpleTransport extends Transport {

    private final StreamTransport lowLevel;

    public SimpleTransport(UsbConnection comms) {
        lowLevel = new StreamTransport(comms);
    }

    @Override
    public CommandFrame read(int frameLen) throws VostioException {
        return lowLevel.read(frameLen);
    }

    @Override
    public int write(CommandFrame b) throws VostioException {
        return sendRequest(b);
    }

    public int sendRequest(CommandFrame b) throws VostioException {
        return lowLevel.write(b);
    }
}
