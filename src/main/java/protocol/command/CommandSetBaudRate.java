/*
 * Builds a six-byte frame: three fixed lead bytes, the command code, the rate byte and a checksum.
 * Responses are not decoded.
 */
package protocol.command;

import app.parse.ApiRequest;

import app.frame.CommandFrame;

import codec.ValueCodec;

public class CommandSetBaudRate extends ApiRequest<Void> {

    private final byte baudRate;
    private static final byte commandCode = ValueCodec.toByte(0xF9L);

    public CommandSetBaudRate(byte baudRate) {
        this.baudRate = baudRate;
    }

    @Override
    public CommandFrame createRequest() {
        CommandFrame request = new CommandFrame();
        request.write((byte) 1);
        request.write((byte) 0);
        request.write((byte) 0);
        request.write(commandCode);
        // The checksum makes all six bytes sum to zero modulo 256, and + binds before &, so the
        // whole sum is masked. For baudRate 3: -7+1+3 = -3, masked 253, negated byte 3, and
        // 1+249+3+3 = 256.
        request.write(baudRate);
        // Checksum: negated sum of the preceding bytes
        request.write((byte) (0 - (commandCode + 1 + baudRate & 0xff)));
        return request;
    }

    @Override
    public byte getMethod() {
        throw new RuntimeException("Should not be used");
    }

    @Override
    public Void parseResponse(CommandFrame response) {
        return null;
    }

    @Override
    public String toString() {
        return "CommandSetBaudRate";
    }
}
