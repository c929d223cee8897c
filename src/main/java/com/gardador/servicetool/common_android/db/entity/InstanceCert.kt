/*
 * Holds an X25519 key pair as raw byte arrays, and generate creates a new pair. Equality and
 * hashing compare the array contents rather than the array references.
 */
package com.gardador.servicetool.common_android.db.entity

import crypto.X25519Keys

data class InstanceCert(
    val privateKey: ByteArray,

    val publicKey: ByteArray
) {


    companion object {
        fun generate(): InstanceCert {
            val privateKey: ByteArray = X25519Keys.generatePrivateKey()
            // The public key is derived from the private key just generated rather than created
            // separately, so the two keys belong together.
            val publicKey: ByteArray = X25519Keys.derivePublicKey(privateKey)
            return InstanceCert(privateKey = privateKey, publicKey = publicKey)
        }
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as InstanceCert

        if (!privateKey.contentEquals(other.privateKey)) return false
        if (!publicKey.contentEquals(other.publicKey)) return false

        return true
    }

    /**
     * Combines the content hashes in the same order that equals checks the arrays.
     */
    override fun hashCode(): Int {
        var result = privateKey.contentHashCode()
        result = 31 * result + publicKey.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "InstanceCert{" +
                "privateKey=" + privateKey +
                ", publicKey=" + publicKey
    }

}
