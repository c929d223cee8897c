/*
 * Checks XChaChaDecryptor, built from a private key and the sender's public key, on a fixed sealed
 * message. decrypt takes the 24-byte nonce followed by the ciphertext and returns an Optional. The
 * Optional holds the plaintext when the message opens and is empty when the message was altered or
 * is too short.
 */
package crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

/** The system keys reach the app sealed for its key pair; this opens them (NaCl box test vector). */
public class XChaChaDecryptorTest {
    static final byte[] ALICE_PRIVATE = Hex.decode("77076d0a7318a57d3c16c17251b26645df4c2f87ebc0992ab177fba51db92c2a");
    static final byte[] BOB_PUBLIC = Hex.decode("de9edb7d7b7dc1b4d35b61c2ece435373f8343c85b78674dadfc7e146f882b4f");
    static final String NONCE = "69696ee955b62b73cd62bda875fc73d68219e0036b7a0b37";
    static final String SEALED = "f3ffc7703f9400e52a7dfb4b3d3305d98e993b9f48681273c29650ba32fc76ce48332ea7164d96a4476fb8c5"
            + "31a1186ac0dfc17c98dce87b4da7f011ec48c97271d2c20f9b928fe2270d6fb863d51738b48eeee314a7cc8ab932164548e526ae90224368"
            + "517acfeabd6bb3732bc0e9da99832b61ca01b6de56244a9e88d5f9b37973f622a43d14a6599b1f654cb45a74e355a5";
    static final String PLAIN = "be075fc53c81f2d5cf141316ebeb0c7b5228c52a4c62cbd44b66849b64244ffce5ecbaaf33bd751a1ac728d45e6c"
            + "61296cdc3c01233561f41db66cce314adb310e3be8250c46f06dceea3a7fa1348057e2f6556ad6b1318a024a838f21af1fde048977eb48"
            + "f59ffd4924ca1c60902e52f0a089bc76897040e082f937763848645e0705";

    @Test
    public void opensAMessageSealedForTheKeyPair() {
        XChaChaDecryptor decryptor = new XChaChaDecryptor(ALICE_PRIVATE, BOB_PUBLIC);
        assertArrayEquals(Hex.decode(PLAIN), decryptor.decrypt(Hex.decode(NONCE + SEALED)).get());
    }

    @Test
    public void refusesATamperedOrTruncatedMessage() {
        XChaChaDecryptor decryptor = new XChaChaDecryptor(ALICE_PRIVATE, BOB_PUBLIC);
        byte[] tampered = Hex.decode(NONCE + SEALED);
        // Flipping the lowest bit of the last byte must make authentication fail, so decrypt
        // returns an empty Optional.
        tampered[tampered.length - 1] ^= 1;
        assertFalse(decryptor.decrypt(tampered).isPresent());
        // The first 46 of the nonce's 48 hex digits give 23 bytes, which is one short of a whole
        // nonce and has no ciphertext after it.
        assertFalse(decryptor.decrypt(Hex.decode(NONCE.substring(0, 46))).isPresent());
    }
}
