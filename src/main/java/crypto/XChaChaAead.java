package crypto;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Optional;

import org.bouncycastle.crypto.engines.Salsa20Engine;
import org.bouncycastle.crypto.engines.XSalsa20Engine;


import org.bouncycastle.crypto.macs.Poly1305;

import org.bouncycastle.crypto.params.KeyParameter;

import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * Implementation of the Authenticated Encryption with Associated Data
 * algorithm, XChaCha-Poly1305.
 *
 * The input starts with the Poly1305 tag, followed by the ciphertext.
 */
public class XChaChaAead {

    /**
     * Holds a private copy, so later changes to the caller's array do not affect this instance.
     */
    private final byte[] secretKey;

    public XChaChaAead(byte[] secretKey) {
        if (secretKey.length != 32) {
            throw new IllegalArgumentException("secretKey must be 32 bytes long");
        }
        this.secretKey = Arrays.copyOf(secretKey, secretKey.length);
    }

    /**
     * Both parties derive the same 32-byte key, so either side can open what the other sealed.
     */
    public XChaChaAead(byte[] privateKey, byte[] theirPublicKey) {
        this(X25519Keys.deriveSharedKey(privateKey, theirPublicKey));
    }

    /**
     *
     * @param nonce nonce for the cipher
     * @param input data to be decrypted
     * @return Optional containing the input, decrypted, if authentication was successful.
     */
    public Optional<byte[]> open(byte[] nonce, byte[] input) {
        final Salsa20Engine cipher = new XSalsa20Engine();
        final Poly1305 mac = new Poly1305();

        // The forEncryption flag is false. XChaCha20 keystream is the same in either direction.
        cipher.init(false, new ParametersWithIV(new KeyParameter(secretKey), nonce));

        // Generate the Poly1305 key.
        // The first 32 bytes of the stream are used as key for Poly1305,
        // the rest of the stream is used for data keystream.
        final byte[] bytes = new byte[32];
        // Encrypting zeros yields the raw keystream. This also moves the cipher past the first 32
        // bytes, so the data decryption below starts at the right offset.
        cipher.processBytes(bytes, 0, 32, bytes, 0);
        mac.init(new KeyParameter(bytes));

        // The input includes the tag.
        // Subtract the tag length from the input.  If the result is less than 0, use 0.
        final int datalen = Math.max(input.length - mac.getMacSize(), 0);

        // Authenticate the data:
        // Feed the encrypted data into the Poly1305 instance.
        mac.update(input, mac.getMacSize(), datalen);

        // Finish generating the Poly1305 tag and compare it.
        final byte[] computedTag = new byte[mac.getMacSize()];
        mac.doFinal(computedTag, 0);

        // The received tag sits at the start of the input.
        final byte[] receivedTag = new byte[mac.getMacSize()];
        // Input shorter than the tag is copied only in part, leaving zeros. Such input still
        // reaches the comparison with an empty MAC.
        System.arraycopy(input, 0, receivedTag, 0, Math.min(input.length, mac.getMacSize()));
        // A constant-time comparison, so timing does not show how many tag bytes matched.
        if (!MessageDigest.isEqual(computedTag, receivedTag)) {
            return Optional.empty();
        }

        // generate keystream and decrypt
        final byte[] ret = new byte[datalen];
        // Decryption runs only after the tag matches. Ciphertext starts right after the tag.
        cipher.processBytes(input, mac.getMacSize(), datalen, ret, 0);
        return Optional.of(ret);
    }
}
