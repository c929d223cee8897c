/*
 * Wraps each outgoing payload in an STX, four-byte length, payload and LRC frame, then waits for a
 * one-byte ACK or NAK and resends on NAK. Reading collects bytes through the frame decoder, checks
 * the LRC and answers with ACK or NAK. The retry counter is shared across writes and is restored
 * only by resetRetries.
 */
package app.transport;

import security.Lrc;
import app.util.ThreadUtil;
import app.frame.CommandFrame;
import logging.Logger;

import com.gardador.servicetool.common_android.VostioException;

public class DataLinkLayer extends Transport {

    private int retriesLeft = 3;
    private DataLinkFrameDecoder decoder = new DataLinkFrameDecoder();

    public DataLinkLayer(Transport transport) {
        super(transport);
    }

    @Override
    public CommandFrame read(int maxBytesToRead, int timeoutMillis) throws VostioException {
        CommandFrame extractedPayload;
        do {
            // Each inner read applies its own timeout, and the loop continues until the decoder
            // has buffered a whole frame.
            CommandFrame bytesRead = inner.read(maxBytesToRead, timeoutMillis);
            try {
                extractedPayload = decoder.decode(bytesRead);
            } catch (Exception e) {
                // Dropping the partial bytes after a bad STX or negative length lets the next read
                // start from an empty buffer.
                decoder.reset();
                throw e;
            }
        } while (extractedPayload == null);

        // Resetting here also discards any bytes that arrived after the complete frame.
        decoder.reset();

        try {
            CommandFrame validatedPayload = decode(extractedPayload);
            inner.write(new CommandFrame(new byte[]{0x06})); // write ACK

            // Brief pause after sending the ACK
            ThreadUtil.sleep(7L);

            return validatedPayload;
        } catch (VostioException e) {
            inner.write(new CommandFrame(new byte[]{0x15})); // write NAK
            throw e;
        }
    }

    @Override
    public CommandFrame decode(CommandFrame buffer) throws VostioException {
        int lrcIndex = buffer.length() - 1;
        int lrcStartIndex = 1;
        int lrcLength = buffer.length() - 2;
        // The LRC covers the length field and payload, skipping the leading STX and the trailing
        // LRC byte, which matches what buildFrame computes.
        byte[] subSequence = buffer.copyRange(lrcStartIndex, lrcLength);
        byte calculatedLrc = Lrc.calculate(subSequence);
        byte lrc = buffer.byteAt(lrcIndex);
        if (calculatedLrc != lrc) {
            Logger.warn("BAD LRC will be thrown due to calculated lrc: %s != response lrc: %s - " +
                            "frame: %s"
                    , org.bouncycastle.util.encoders.Hex.toHexString(new byte[]{calculatedLrc })
                    , new byte[]{lrc}
                    , buffer.toHexString());
            throw new VostioException(-6);
        }
        // The LRC byte is removed before the five header bytes because removing the header first
        // would shift its index.
        buffer.removeAt(lrcIndex);
        buffer.removeRange(0, 5);
        return buffer;
    }

    @Override
    public int write(CommandFrame bytes) throws VostioException {
        CommandFrame dataLinkFrame = buildFrame(bytes);
        int numWritten = inner.write(dataLinkFrame);

        // The peer must answer within 800 ms with a single byte: 0x06 accepts, 0x15 asks for a
        // resend, and anything else is an error.
        CommandFrame ackNak = inner.read(1, 800);
        byte ack = ackNak.byteAt(0);
        if (ack != 0x06) {
            if (ack != 0x15) {
                throw new VostioException(-5, "Response was: " + ackNak.toHexString());
            }
            if (retriesLeft <= 0)
                throw new VostioException(-5);

            Logger.warn("Got NAK, trying again: %s", retriesLeft);

            // Starting from 3, a frame is sent at most four times before the exception, and a
            // success does not restore the count.
            retriesLeft--;
            return write(bytes);
        }

        Logger.debug("ACK was read");
        return numWritten;
    }

    public void resetRetries() {
        this.retriesLeft = 3;
    }

    public CommandFrame buildFrame(CommandFrame data) {
        CommandFrame dataLinkFrame = new CommandFrame();
        int length = data.length();
        dataLinkFrame.addByte((byte) 0x02); // STX

        CommandFrame packetLengthAndPayload = new CommandFrame();
        // The length is written big-endian, so a 2-byte payload gives 02 00 00 00 02 p0 p1 lrc,
        // eight bytes in all.
        packetLengthAndPayload.addByte((byte) (length >> 24));
        packetLengthAndPayload.addByte((byte) (length >> 16));
        packetLengthAndPayload.addByte((byte) (length >> 8));
        packetLengthAndPayload.addByte((byte) length);
        packetLengthAndPayload.append(data);
        dataLinkFrame.append(packetLengthAndPayload);
        byte lrc = Lrc.calculate(packetLengthAndPayload.toByteArray());
        dataLinkFrame.addByte(lrc);
        return dataLinkFrame;
    }
}
