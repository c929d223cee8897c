package crypto;

import java.util.Arrays;
import java.util.Optional;

/**
 * Splits the 24-byte nonce off a message and opens the rest.
 */
public class XChaChaDecryptor {

    /**
     * One key is derived at construction and reused for every message.
     */
    private final XChaChaAead aead;

    public XChaChaDecryptor(byte[] privateKey, byte[] theirPublicKey) {
        this.aead = new XChaChaAead(privateKey, theirPublicKey);
    }

    public Optional<byte[]> decrypt(byte[] message) {
        // Anything shorter than the 24-byte nonce cannot be split and is rejected.
        if (message.length < 24) {
            return Optional.empty();
        }
        final byte[] nonce = Arrays.copyOfRange(message, 0, 24);
        // The part after the nonce is the tag followed by the ciphertext, as open expects.
        final byte[] ciphertext = Arrays.copyOfRange(message, 24, message.length);

        // The MAC is checked by open; a failed check gives an empty result.
        return aead.open(nonce, ciphertext);
    }
}
