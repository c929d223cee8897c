/*
 * Wraps another transport so that each outgoing frame is sent with a leading byte 2 and must be
 * answered by a one-byte acknowledgement before write returns. Reads pass straight to the wrapped
 * transport.
 */
package transport.frame;

import app.transport.Transport;

import com.gardador.servicetool.common_android.VostioException;

import logging.Logger;

import app.frame.CommandFrame;

public class AckedFrameTransport extends Transport {

    public AckedFrameTransport(Transport inner) {
        super(inner);
    }

    @Override
    public CommandFrame read(int frameLen, int timeout) throws VostioException {
        return inner.read(frameLen, timeout);
    }

    @Override
    public int write(CommandFrame frame) throws VostioException {
        // A new frame is built so the caller's frame follows the extra leading byte without the
        // caller's frame being modified.
        final CommandFrame f = new CommandFrame();
        f.addByte((byte) 2);
        f.addFrame(frame);
        int written = inner.write(f);

        // read ack
        checkReply();
        return written;
    }

    private void checkReply() throws VostioException {
        // Waits for exactly one reply byte with a timeout of 500, in the inner transport's units.
        // Any reply other than ACK raises the same exception code, and it is raised after the
        // frame has already been written.
        CommandFrame reply = inner.read(1, 500);
        byte b = reply.getByte(0);
        switch (b) {
            case 6: // ACK
                break;
            case 21: //NAK
                Logger.log("Reply NAK");
                throw new VostioException(-14);
            case 24: //CANCEL
                Logger.log("Reply cancel");
                throw new VostioException(-14);
            default:
                Logger.log("Unknown frame");
                throw new VostioException(-14);
        }
    }
}
