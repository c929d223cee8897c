/*
 * Holds a user's account, system and firmware data along with encrypted key material, and hands
 * out plaintext keys only by decrypting with an encryptor the caller passes in. Each key getter
 * forwards to the matching decrypt method on cryptoKeys and may throw VostioException. Equality
 * and hashing are written by hand over a chosen subset of the fields rather than left to the data
 * class.
 */
package com.gardador.servicetool.common_android.db.entity

import com.gardador.servicetool.common_android.VostioException
import com.gardador.servicetool.common_android.cryptokey.CryptoKeys
import com.gardador.servicetool.common_android.util.VostioEncryptor
import java.util.UUID

data class User(
    val systemId: UUID,
    val username: String,
    val userId: UUID,
    val email: String,
    val roles: String,
    val registrationNumber: Long,
    val firmwareInfos: UserFirmwares,
    val cryptoKeys: CryptoKeys,
    val systemZoneId: String,
    val systemName: String
) {

    fun isDeveloper(): Boolean {
        // Roles is a comma-separated list whose entries are trimmed and compared ignoring case, so
        // "admin, Developer" gives true while "developers" or an empty string gives false.
        return roles.split(",").any { it.trim().equals("developer", true) }
    }

    @Throws(VostioException::class)
    fun getMediaBindingKey(encryptor: VostioEncryptor): ByteArray {
        // The plaintext key is not kept on the User, so each call decrypts through cryptoKeys
        // again.
        return cryptoKeys.decryptMediaBindingKey(encryptor)
    }

    @Throws(VostioException::class)
    fun getSystemKey(encryptor: VostioEncryptor): ByteArray {
        return cryptoKeys.decryptSystemKey(encryptor)
    }

    @Throws(VostioException::class)
    fun getCascadeAuthKey(encryptor: VostioEncryptor): ByteArray {
        return cryptoKeys.decryptCascadeAuthKey(encryptor)
    }

    @Throws(VostioException::class)
    fun getCascadePrivacyKey(encryptor: VostioEncryptor): ByteArray {
        return cryptoKeys.decryptCascadePrivacyKey(encryptor)
    }

    // cryptoKeys and systemName are not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is User) return false
        // Fields are checked in declaration order, skipping the two excluded ones. A field added
        // to the constructor must be added here and in hashCode, or copies differing only in it
        // will compare equal.
        if (systemId != other.systemId) return false
        if (username != other.username) return false
        if (userId != other.userId) return false
        if (email != other.email) return false
        if (roles != other.roles) return false
        if (registrationNumber != other.registrationNumber) return false
        if (firmwareInfos != other.firmwareInfos) return false
        if (systemZoneId != other.systemZoneId) return false
        return true
    }

    override fun hashCode(): Int {
        // This uses the same eight fields as equals, so equal users always hash alike. Each field
        // is folded in with the multiplier 31, and Int overflow wraps silently.
        var result = systemId.hashCode()
        result = 31 * result + username.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + roles.hashCode()
        result = 31 * result + registrationNumber.hashCode()
        result = 31 * result + firmwareInfos.hashCode()
        result = 31 * result + systemZoneId.hashCode()
        return result
    }
}
