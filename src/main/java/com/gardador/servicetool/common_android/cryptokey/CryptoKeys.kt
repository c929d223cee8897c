/*
 * Holds four keys only in encrypted form and decrypts each one on demand through a VostioEncryptor
 * supplied by the caller. Decrypted bytes are not cached, so every call goes back to the
 * decryptor.
 */
package com.gardador.servicetool.common_android.cryptokey

import com.gardador.servicetool.common_android.VostioException
import com.gardador.servicetool.common_android.util.VostioEncryptor

class CryptoKeys(val encSystemKey: ByteArray, val encCascadeAuthKey: ByteArray,
                 val encCascadePrivacyKey: ByteArray,
                 val encMediaBindingKey: ByteArray) {
    /**
     * Any VostioException raised by the decryptor reaches the caller unchanged, and the same holds
     * for the three methods below.
     */
    @Throws(VostioException::class)
    fun decryptSystemKey(decryptor: VostioEncryptor): ByteArray {
        return decryptor.decrypt(encSystemKey)
    }

    @Throws(VostioException::class)
    fun decryptCascadeAuthKey(decryptor: VostioEncryptor): ByteArray {
        return decryptor.decrypt(encCascadeAuthKey)
    }

    @Throws(VostioException::class)
    fun decryptCascadePrivacyKey(decryptor: VostioEncryptor): ByteArray {
        return decryptor.decrypt(encCascadePrivacyKey)
    }

    @Throws(VostioException::class)
    fun decryptMediaBindingKey(decryptor: VostioEncryptor): ByteArray {
        return decryptor.decrypt(encMediaBindingKey)
    }
}
