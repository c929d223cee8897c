/*
 * Adds and strips a three-byte packet header around payloads passing to and from the inner
 * transport. Outgoing frames carry version 1, the byte 2 and the configured destination. Incoming
 * frames need at least four bytes, destination 2 at offset 2 and version 1 in the low four bits of
 * the first byte.
 */
package app.transport;

import app.frame.CommandFrame;

import com.gardador.servicetool.common_android.VostioException;

public class PacketFramingLayer extends Transport {
    /*
    Packet Framing Protocol

    0       Bit 3..0: Version Number Currently version 1
    1       Seq Number
    2       destination
    3..     payload
    */
    private byte destination;

    public PacketFramingLayer(Transport transport, byte destination) {
        super(transport);

        this.destination = destination;
    }

    @Override
    public CommandFrame read(int timeoutMillis) throws VostioException {
        return decode(inner.read(timeoutMillis));
    }

    @Override
    public CommandFrame decode(CommandFrame bytes) throws VostioException {
        int minimumFrameLength = 4;
        int length = bytes.length();
        if (length < minimumFrameLength)
            throw new VostioException(-9, "Length was: " + length);

        int destinationIndex = 2;
        byte destination = bytes.byteAt(destinationIndex);
        // The incoming destination is checked against the fixed value 2, not against the
        // destination field used for writing.
        if (destination != 2)
            throw new VostioException(-8, "Destination was: " + destination);

        // Only the low nibble is compared, so a first byte of 0x21 still yields version 1.
        byte version = (byte) (bytes.byteAt(0) & 0xf);
        if (version != 1)
            throw new VostioException(-10, "Version was: " + version);

        // Removing the header leaves at least one payload byte because of the four-byte minimum.
        bytes.removeRange(0, 3);
        return bytes;
    }

    @Override
    public int write(CommandFrame bytes) throws VostioException {
        CommandFrame packetizedFrame = wrapFrame(bytes);
        return inner.write(packetizedFrame);
    }

    //Wrap bytes with header: version 1, 0x02, destination.
    public CommandFrame wrapFrame(CommandFrame bytes) {
        CommandFrame packetFramedData = new CommandFrame();
        packetFramedData.addByte((byte) 1); //Currently version 1
        packetFramedData.addByte((byte) 2);
        packetFramedData.addByte(destination);
        packetFramedData.append(bytes);
        return packetFramedData;
    }

}
