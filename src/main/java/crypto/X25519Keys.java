package crypto;

import java.security.SecureRandom;

import org.bouncycastle.math.ec.rfc7748.X25519;

/**
 * Helper class for X25519 key handling.
 */
public class X25519Keys {

    /**
     * HChaCha20 needs a 16-byte nonce. An all-zero one makes the derived key depend only on the
     * shared point.
     */
    private static final byte[] zeroNonce = new byte[16];

    /**
     * Generates a clamped X25519 private key.
     * @return private key, 32 bytes long
     */
    public static byte[] generatePrivateKey() {
        final byte[] bytes = X25519Keys.randomBytes();
        // Clamping clears the three low bits so the scalar is a multiple of 8. It clears bit 255
        // and sets bit 254.
        bytes[0] &= 248;
        bytes[31] &= 127;
        bytes[31] |= 64;
        return bytes;
    }

    /**
     * Derive a public key from a private key.
     * @param privateKey private key, 32 bytes long
     * @return public key, 32 bytes long
     */
    public static byte[] derivePublicKey(byte[] privateKey) {
        // The private key must hold at least 32 bytes.
        byte[] publicKey = new byte[32];
        X25519.scalarMultBase(privateKey, 0, publicKey, 0);
        return publicKey;
    }

    public static byte[] randomBytes() {
        byte[] bytes = new byte[32];
        // A fresh SecureRandom is created on each call.
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    /**
     * Derive a shared point using the private key and another's public key, and
     * use this shared point as entropy to derive a key using the HChaCha20 function.
     * @param theirPublicKey, the other party's public key
     * @param privateKey, your very own private key.
     * @return a shared key that can be used with the XChaCha-Poly1305 encryption and authentication algorithm.
     */
    public static byte[] deriveSharedKey(byte[] privateKey, byte[] theirPublicKey) {
        byte[] sharedPoint = new byte[32];
        // The raw shared point is not used directly as a key; it is passed through HChaCha20
        // first.
        X25519.scalarMult(privateKey, 0, theirPublicKey, 0, sharedPoint, 0);
        byte[] sharedKey = new byte[32];
        HChaCha20.hChaCha20(sharedKey, zeroNonce, sharedPoint);
        return sharedKey;
    }
}
