package crypto;

import java.util.Arrays;

import org.bouncycastle.crypto.engines.ChaChaEngine;

/**
 * XChaCha20: ChaCha20 with a 24-byte nonce. The first 16 nonce bytes and the key give a subkey through
 * {@link HChaCha20}; the stream is ChaCha20 under that subkey with the last 8 nonce bytes.
 */
class XChaCha20Engine extends ChaChaEngine {
    private byte[] key;

    XChaCha20Engine() {
        super(20);
    }

    @Override
    public String getAlgorithmName() {
        return "XChaCha20";
    }

    @Override
    protected int getNonceSize() {
        return 24;
    }

    @Override
    protected void setKey(byte[] keyBytes, byte[] ivBytes) {
        if (keyBytes != null) {
            key = Arrays.copyOf(keyBytes, keyBytes.length);
        }
        byte[] subKey = new byte[32];
        HChaCha20.hChaCha20(subKey, Arrays.copyOfRange(ivBytes, 0, 16), key);
        super.setKey(subKey, Arrays.copyOfRange(ivBytes, 16, 24));
    }
}
