/*
 * Prefixes each frame with a one-byte frame type and encrypts or decrypts the rest depending on
 * that type. The first write with an encrypting type runs a handshake over the inner transport
 * using the fixed key. That handshake derives the session cipher that both directions use from
 * then on. The type for writes comes from setFrameType, and the type of the last frame read is
 * kept for getLastFrameType.
 */
package app.transport;

import security.SessionCipher;
import app.frame.CommandFrame;
import logging.Logger;

import com.gardador.servicetool.common_android.VostioException;

import java.security.SecureRandom;

public class SecureTransport extends Transport {
    private final byte[] key;
    /**
     * This is set only by encodeFrame, so decoding an encrypted incoming frame relies on an
     * earlier encrypted write on this instance.
     */
    private SessionCipher cipher;

    private byte lastFrameType;
    private byte frameType;

    public SecureTransport(Transport transport, byte[] key) {
        super(transport);
        this.key = key;
    }

    private SessionCipher performHandshake(byte[] key) throws VostioException {
        Logger.info("doing handshake");
        SecureRandom secureRandom = new SecureRandom();
        byte[] randomBytes = new byte[16];
        // Sixteen random bytes form the challenge, and the peer proves it holds the key by
        // returning a rotated copy of it.
        secureRandom.nextBytes(randomBytes);
        CommandFrame handshakeChallenge = new CommandFrame(randomBytes);

        SessionCipher sessionCipher = new SessionCipher(key);

        int handshakeRequestType = 0xd0;
        CommandFrame handshakeRequest = new CommandFrame();
        handshakeRequest.addByte((byte) handshakeRequestType);
        handshakeRequest.append(sessionCipher.encrypt(handshakeChallenge));

        int wroteHandshakeRequest = inner.write(handshakeRequest);
        Logger.debug("establishHandshake done writing handshake request: %d", wroteHandshakeRequest);
        if (wroteHandshakeRequest == 0) {
            throw new VostioException(-26, "Failed writing to LCU during " +
                    "handshake");
        }
        // The response must arrive within 200 ms and start with the type byte 0xd1, which is
        // removed before decryption.
        final int timeout = 200;
        Logger.debug("establishHandshake going to read response for " + timeout + "ms");
        CommandFrame handshakeFrame = inner.read(timeout);
        Logger.debug("establishHandshake done reading handshake response");
        byte handshakeResponseType = (byte) 0xd1;
        byte answerType = handshakeFrame.byteAt(0);
        handshakeFrame.removeAt(0);
        if (answerType != handshakeResponseType) {
            throw new VostioException(-11, "App layer got unexpected handshakeFrame type: " + answerType);
        }

        CommandFrame plainHandshakeResponse = sessionCipher.decrypt(handshakeFrame);
        if (plainHandshakeResponse.length() < 32) {
            throw new VostioException(-26, "Returned handshakeResponse has to be 32 bytes");
        }

        CommandFrame rot = handshakeChallenge.rotate();
        // Matching is done on hex strings, so the rotated challenge may sit anywhere in the
        // decrypted response.
        boolean handshakeSuccessful = plainHandshakeResponse.toHexString().contains(rot.toHexString());
        if (!handshakeSuccessful) {
            throw new VostioException(-26, "App layer handshake failed, rotated key is not in the response");
        }

        // The 16-byte session key interleaves 4-byte pieces: response bytes 0 to 3, challenge
        // bytes 0 to 3, response bytes 12 to 15, then challenge bytes 12 to 15.
        byte[] firstSessionKeyPart = plainHandshakeResponse.copyRange(0, 4);
        byte[] secondSessionKeyPart = plainHandshakeResponse.copyRange(12, 4);
        byte[] firstSessionKeyRandom = handshakeChallenge.copyRange(0, 4);
        byte[] secondSessionKeyRandom = handshakeChallenge.copyRange(12, 4);
        CommandFrame sessionKey = new CommandFrame();
        sessionKey.appendBytes(firstSessionKeyPart);
        sessionKey.appendBytes(firstSessionKeyRandom);
        sessionKey.appendBytes(secondSessionKeyPart);
        sessionKey.appendBytes(secondSessionKeyRandom);


        Logger.info("done with handshake");
        return new SessionCipher(sessionKey.toByteArray());
    }

    @Override
    public CommandFrame read(int timeoutMillis) throws VostioException {
        return decode(inner.read(timeoutMillis));
    }

    @Override
    public CommandFrame decode(CommandFrame bytes) throws VostioException {
        // The type byte is recorded and removed before the switch, so every returned frame lacks
        // it, and the type stays recorded even when an exception follows.
        lastFrameType = bytes.byteAt(0);
        bytes.removeAt(0);
        // Types 0x11, 0xf0 and 0xf2 pass through unchanged, 0xf1 needs at least two remaining
        // bytes, 0x14 and 0xf3 are decrypted with the session cipher, and any other type is
        // rejected.
        switch (lastFrameType) {
            case (byte)0x11:
                return bytes;
            case (byte)0x14:
            case (byte)0xf3:
                // Encrypted payload
                break;
            case (byte)0xf0:
            case (byte)0xf2:
                return bytes;
            case (byte)0xf1:
                if (bytes.length() >= 2)
                    return bytes;
                throw new VostioException(-9, "App layer got length: " + bytes.length());
            default:
                throw new VostioException(-11, "App layer got unexpected frame type: " + lastFrameType);
        }

        return cipher.decrypt(bytes);

    }

    @Override
    public int write(CommandFrame bytes) throws VostioException {
        CommandFrame bytesEncoded = encodeFrame(bytes);
        return inner.write(bytesEncoded);
    }

    public byte getLastFrameType() {
        return lastFrameType;
    }

    public void setFrameType(byte frameType) {
        this.frameType = frameType;
    }

    public CommandFrame encodeFrame(CommandFrame bytes) throws VostioException {
        CommandFrame ret = new CommandFrame();
        ret.addByte(frameType);
        // Types 0x01 and 0x11 are sent in clear and 0x02 and 0x14 are encrypted; since frameType
        // starts at zero, writing before setFrameType throws.
        switch (frameType) {
            case (byte)0x01:
            case (byte)0x11:
                ret.append(bytes);
                break;
            case (byte)0x02:
            case (byte)0x14:
                // The session cipher is negotiated on first use
                if (cipher == null) {
                    cipher = performHandshake(key);
                }
                ret.append(cipher.encrypt(bytes));
                break;
            default:
                throw new VostioException(-11, "App layer got unexpected frame type: " + lastFrameType);
        }

        return ret;
    }

}
