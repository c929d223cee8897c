/*
 * Protects small secrets with an AES-256 CBC key kept in the Android Keystore under the alias
 * "ServiceTool". The constructor creates that key only if the alias is absent, and encrypt and
 * decrypt load it back by alias on each call. encrypt writes a 4-byte big-endian IV length, the
 * IV, the ciphertext and 28 trailing zero bytes. decrypt reads that layout back. Failures in the
 * constructor are only logged, and decrypt reports any failure as VostioException code -29.
 */
package com.gardador.servicetool.common_android.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;

import com.gardador.servicetool.common_android.VostioException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;

import logging.Logger;

public class VostioEncryptor {

    private static final ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;

    public VostioEncryptor(Context context) {
        try {
            // The application context is passed on so the Keyguard lookup does not hold a
            // shorter-lived context.
            initKeyStore(context.getApplicationContext());
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void initKeyStore(Context applicationContext) throws NoSuchProviderException, InvalidAlgorithmParameterException {
        try {

            KeyStore keyStore = loadKeyStore();

            // Generating only when the alias is missing keeps one key across runs, so data
            // encrypted earlier stays decryptable.
            if (!keyStore.containsAlias("ServiceTool")) {
                KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder("ServiceTool",
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setKeySize(256)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .setRandomizedEncryptionRequired(true) // require a fresh random IV for every encryption
                        .build();
                KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                keyGenerator.init(keyGenParameterSpec);
                SecretKey secretKey = keyGenerator.generateKey();


                // The KeyInfo and Keyguard lookups below only feed debug logging; they do not
                // change the key.
                SecretKeyFactory factory = SecretKeyFactory.getInstance(secretKey.getAlgorithm(), "AndroidKeyStore");
                KeyInfo keyInfo = (KeyInfo)factory.getKeySpec(secretKey, KeyInfo.class);
                Logger.logDebug("Is key inside secure hw: %s", keyInfo.isInsideSecureHardware());
                KeyguardManager keyguardManager = (KeyguardManager) applicationContext.getSystemService(Context.KEYGUARD_SERVICE);
                Logger.logDebug("isDeviceSecure: %s", keyguardManager.isDeviceSecure());
            }
        } catch (CertificateException | NoSuchAlgorithmException | IOException | KeyStoreException | InvalidKeySpecException e) {
            Logger.logThrowable(e);
        }
    }

    private Cipher createCipher() throws NoSuchPaddingException, NoSuchAlgorithmException {
        return Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
    }

    /**
     * The Android Keystore needs load with a null parameter before any alias or key can be read.
     */
    private KeyStore loadKeyStore() throws CertificateException, NoSuchAlgorithmException, IOException, KeyStoreException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        return keyStore;
    }

    public byte[] decrypt(byte[] key) throws VostioException {
        try {
            Cipher cipher = createCipher();
            KeyStore keyStore = loadKeyStore();

            ByteBuffer byteBuffer = ByteBuffer.wrap(key);
            byteBuffer.order(byteOrder);

            // The first four bytes, read big-endian as in encrypt, give the IV length.
            int ivSize = byteBuffer.getInt();

            byte[] iv = new byte[ivSize];
            // 32 covers the 4-byte length prefix plus the 28 trailing bytes encrypt appends; for a
            // 16-byte IV and 32 bytes of ciphertext, 80 - 32 - 16 = 32. A too-short buffer gives a
            // negative size, which the catch turns into VostioException.
            byte[] cipherText = new byte[key.length - 32 - ivSize];

            byteBuffer.get(iv);
            byteBuffer.get(cipherText);

            // Decryption must be given the stored IV, because randomized encryption leaves IV
            // choice to the cipher on encrypt.
            cipher.init(Cipher.DECRYPT_MODE, (SecretKey) keyStore.getKey("ServiceTool", null), new IvParameterSpec(iv));
            byte[] doFinal = cipher.doFinal(cipherText);
            return doFinal;
        } catch (Exception e) {
            Logger.logFailure(e, "Failed to decrypt key");
            throw new VostioException(-29, e);
        }
    }

    public byte[] encrypt(byte[] secret) throws GeneralSecurityException, IOException {
        KeyStore keyStore = loadKeyStore();

        Cipher cipher = createCipher();
        // using RandomizedEncryptionRequired. Each call to encrypt will cause new random initialization vector (IV) to be generated.
        cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) keyStore.getKey("ServiceTool", null));

        byte[] encrypted = cipher.doFinal(secret);
        // The IV is read only after doFinal because the cipher generated it during init.
        byte[] iv = cipher.getIV();

        // The extra 28 bytes are never written, so they stay zero; decrypt skips them by length
        // alone.
        byte[] fullBuffer = new byte[4 + iv.length + encrypted.length + 28];
        ByteBuffer byteBuffer = ByteBuffer.wrap(fullBuffer);
        byteBuffer.order(byteOrder);
        byteBuffer.putInt(iv.length);
        byteBuffer.put(iv);
        byteBuffer.put(encrypted);

        return fullBuffer;
    }

}
