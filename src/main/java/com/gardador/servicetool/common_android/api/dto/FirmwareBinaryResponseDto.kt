/*
 * Holds one byte-array payload read by Jackson, skipping unknown fields, with equals and hashCode
 * overridden as a pair.
 */
package com.gardador.servicetool.common_android.api.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class FirmwareBinaryResponseDto(
    val binary: ByteArray,
) {
    // Compare the array contents instead of the array references
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so a subclass instance never equals this type.
        if (javaClass != other?.javaClass) return false

        // This cast cannot fail, because the class check above has already passed.
        other as FirmwareBinaryResponseDto

        if (!binary.contentEquals(other.binary)) return false

        return true
    }

    override fun hashCode(): Int {
        // Kept consistent with equals, so arrays holding the same bytes give the same hash.
        return binary.contentHashCode()
    }
}
