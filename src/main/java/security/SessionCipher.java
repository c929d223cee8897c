/*
 * Encrypts and decrypts whole command frames with one AES key. Both directions go through run(),
 * which builds a fresh Cipher on every call, so an instance holds only the key.
 */
package security;

import com.gardador.servicetool.common_android.VostioException;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.frame.CommandFrame;

/**
 * AES block cipher of the secure layer, keyed with the system key for the handshake and with the
 * session key after it. Frames are whole 16-byte blocks (the senders pad them), so no padding is
 * added here.
 */
public class SessionCipher {
    private final SecretKeySpec key;

    public SessionCipher(byte[] key) {
        // SecretKeySpec rejects a null or empty key with IllegalArgumentException; a key of the
        // wrong AES length only fails later, at cipher init.
        this.key = new SecretKeySpec(key, "AES");
    }

    public CommandFrame encrypt(CommandFrame plain) throws VostioException {
        return run(Cipher.ENCRYPT_MODE, plain);
    }

    public CommandFrame decrypt(CommandFrame encrypted) throws VostioException {
        return run(Cipher.DECRYPT_MODE, encrypted);
    }

    private CommandFrame run(int mode, CommandFrame input) throws VostioException {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, key);
            return new CommandFrame(cipher.doFinal(input.toByteArray()));
        } catch (GeneralSecurityException e) {
            // A bad key length, or a frame whose length is not a multiple of 16 bytes, ends here
            // as VostioException -26 with the cause kept.
            throw new VostioException(-26, e);
        }
    }
}
