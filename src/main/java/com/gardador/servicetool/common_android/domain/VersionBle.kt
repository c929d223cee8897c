/*
 * Represents a BLE version as two string parts, major and minor, built from text such as "01.02"
 * through parse. Ordering compares major and then minor as strings, and the hash also includes the
 * protocol from DeviceVersion.
 */
package com.gardador.servicetool.common_android.domain

import com.google.common.collect.ComparisonChain

data class VersionBle(
    private val major: String,
    private val minor: String
)  : DeviceVersion(DeviceVersion.Protocol.BLE) {

    companion object {
        private const val DELIMITER = "."

        @Throws(IllegalArgumentException::class)
        fun parse(version: String): VersionBle {
            // Splitting on a literal "." means "1.2.3" and "12" are rejected, while "." is
            // accepted as two empty parts.
            val components = version.split(DELIMITER)

            return when (components.size) {
                2 -> VersionBle(components[0], components[1])
                else -> throw IllegalArgumentException("Ble version could not be parsed [$version]")
            }
        }
    }

    /**
     * Only the exact text "00" counts as zero, so "0.0" parses yet reports nonzero.
     */
    fun isNonZero() = major != "00" || minor != "00"

    override fun toString(): String {
        return "$major$DELIMITER$minor"
    }

    override fun isNewerThan(other: DeviceVersion): Boolean {
        return false
    }

    override fun compareTo(other: DeviceVersion): Int {
        // The cast throws for any other DeviceVersion. Parts compare as strings, so "10" sorts
        // before "9" unless zero-padded as "09".
        other as VersionBle
        return ComparisonChain.start()
            .compare(major, other.major)
            .compare(minor, other.minor)
            .result()
    }

    /**
     * Every VersionBle carries the BLE protocol, so versions with equal major and minor still hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = protocol.hashCode()
        result = 31 * result + major.hashCode()
        result = 31 * result + minor.hashCode()
        return result
    }
}
