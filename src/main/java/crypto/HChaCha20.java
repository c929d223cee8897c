/*
 * Derives 32 bytes from a 32-byte key and the first 16 nonce bytes: the words are laid into a
 * 16-word state, run through 20 rounds of the Salsa20 core, and eight words are written out with
 * the core's final input addition removed.
 */
package crypto;

import java.nio.charset.StandardCharsets;

import org.bouncycastle.util.Pack;

import org.bouncycastle.crypto.engines.Salsa20Engine;

/**
 * Implementation of the HChaCha20 function.
 */
class HChaCha20 {
    /**
     * The 16-byte ASCII constant, used only to fill sigma1 to sigma4 as little-endian words from
     * offsets 0, 4, 8 and 12.
     */
    private static final byte[] sigma0 = "expand 32-byte k".getBytes(StandardCharsets.US_ASCII);
    private static final int sigma1 = Pack.littleEndianToInt(sigma0, 0);
    private static final int sigma2 = Pack.littleEndianToInt(sigma0, 4);
    private static final int sigma3 = Pack.littleEndianToInt(sigma0, 8);
    private static final int sigma4 = Pack.littleEndianToInt(sigma0, 12);

    static void hChaCha20(byte[] out, byte[] nonce, byte[] key) {
        int[] st = new int[16];
        int nonce0 = Pack.littleEndianToInt(nonce, 0);
        int nonce1 = Pack.littleEndianToInt(nonce, 4);
        int nonce2 = Pack.littleEndianToInt(nonce, 8);
        int nonce3 = Pack.littleEndianToInt(nonce, 12);
        // Constant words are kept in locals because salsaCore overwrites st in place.
        final int st0 = st[0] = sigma1;
        st[1] = Pack.littleEndianToInt(key, 0);
        st[2] = Pack.littleEndianToInt(key, 4);
        st[3] = Pack.littleEndianToInt(key, 8);
        st[4] = Pack.littleEndianToInt(key, 12);
        final int st5 = st[5] = sigma2;
        st[6] = nonce0;
        st[7] = nonce1;
        st[8] = nonce2;
        st[9] = nonce3;
        final int st10 = st[10] = sigma3;
        st[11] = Pack.littleEndianToInt(key, 16);
        st[12] = Pack.littleEndianToInt(key, 20);
        st[13] = Pack.littleEndianToInt(key, 24);
        st[14] = Pack.littleEndianToInt(key, 28);
        final int st15 = st[15] = sigma4;

        // The core adds each input word back into its output; the subtractions below undo that.
        Salsa20Engine.salsaCore(20, st, st);

        // Take the input words back out of the constant and nonce positions.
        st[0] -= st0;
        st[5] -= st5;
        st[10] -= st10;
        st[15] -= st15;
        st[6] -= nonce0;
        st[7] -= nonce1;
        st[8] -= nonce2;
        st[9] -= nonce3;
        // Output order is words 0, 5, 10, 15, then 6 to 9; out needs 32 bytes, or the writes run
        // past its end.
        Pack.intToLittleEndian(st[0], out, 0);
        Pack.intToLittleEndian(st[5], out, 4);
        Pack.intToLittleEndian(st[10], out, 8);
        Pack.intToLittleEndian(st[15], out, 12);
        Pack.intToLittleEndian(st[6], out, 16);
        Pack.intToLittleEndian(st[7], out, 20);
        Pack.intToLittleEndian(st[8], out, 24);
        Pack.intToLittleEndian(st[9], out, 28);
    }
}
