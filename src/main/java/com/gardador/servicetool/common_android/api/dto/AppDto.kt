/*
 * Pairs a version string with binary data and compares by version plus byte content, since
 * ByteArray alone compares by reference.
 */
package com.gardador.servicetool.common_android.api.dto

data class AppDto(val version: String, val data: ByteArray) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppDto) return false
        if (version != other.version) return false
        if (!data.contentEquals(other.data)) return false
        return true
    }

    override fun hashCode(): Int {
        return version.hashCode() * 31 + data.contentHashCode()
    }
}
