/*
 * Collects incoming bytes across calls until one complete frame is buffered, then returns that
 * frame with its header and trailer and keeps any surplus bytes for later. A frame is STX, a
 * length field at offset 1, that many payload bytes and one trailing byte, so the fixed overhead
 * is six bytes.
 */
package app.transport;

import app.frame.CommandFrame;
import logging.Logger;

import com.gardador.servicetool.common_android.VostioException;

public class DataLinkFrameDecoder {
    private CommandFrame buffer;

    DataLinkFrameDecoder() {
        reset();
    }

    public CommandFrame decode(CommandFrame bytes) throws VostioException {
        if (bytes == null)
            return null;

        final int headerSize = 6;
        buffer.append(bytes);
        if (buffer.length() < headerSize)
            return null;

        byte firstByte = buffer.byteAt(0);
        if (firstByte != 0x02) {
            Logger.warn("Response expected to start with STX, but was: %s", buffer.toHexString());
            throw new VostioException(-4);
        }

        int length = buffer.intAt(1);
        if (length < 0) {
            throw new VostioException(-9, "DataLinkFrameDecoder got negative length:" +
                    " " + buffer.toHexString());
        }

        // With a length of 3 a frame needs 9 buffered bytes; with fewer the method returns null
        // and leaves the buffer intact.
        if (buffer.length() < headerSize + length)
            return null;

        // The whole frame, header included
        byte[] bytesContent = buffer.copyRange(0, headerSize + length);

        buffer.removeRange(0, headerSize + length);
        return new CommandFrame(bytesContent);
    }

    public void reset() {
        buffer = new CommandFrame();
    }
}
