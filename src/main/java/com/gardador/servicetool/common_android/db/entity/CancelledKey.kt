/*
 * Represents a cancelled key by its registration number and expiration time, and can be built from
 * a CancelledKeyDto. Custom serializers map the expiration time to and from JSON. Equality and
 * hashing use only the registration number, while ordering sorts later expirations first and
 * breaks ties by ascending registration number.
 */
package com.gardador.servicetool.common_android.db.entity

import com.gardador.servicetool.common_android.api.dto.CancelledKeyDto
import com.gardador.servicetool.common_android.api.dto.deserializers.JacksonJsonDateDeserializer
import com.gardador.servicetool.common_android.api.dto.deserializers.JacksonJsonDateSerializer
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.annotation.JsonSerialize
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.Duration as TimeSpan
import org.threeten.bp.Instant as TimeStamp

data class CancelledKey(
    val registrationNumber: Int,
    @JsonDeserialize(using = JacksonJsonDateDeserializer::class)
    @JsonSerialize(using = JacksonJsonDateSerializer::class)
    val expirationTime: ZonedDateTime
) : Comparable<CancelledKey> {

    constructor(cancelledKeyDto: CancelledKeyDto) : this(
        registrationNumber = cancelledKeyDto.registrationNumber,
        expirationTime = cancelledKeyDto.expirationTime
    )

    /**
     * Kept out of JSON because it is derived from expirationTime.
     */
    @get:JsonIgnore
    val expirationDaysFromEpoch: Long
        get() {
            // The ZonedDateTime is measured as an instant. toDays truncates toward zero, so 36
            // hours after the epoch gives 1 and 36 hours before it gives -1.
            val epochDay = TimeSpan.between(TimeStamp.EPOCH, this.expirationTime)
            return epochDay.toDays()
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CancelledKey) return false

        return registrationNumber == other.registrationNumber
    }

    override fun hashCode(): Int {
        return registrationNumber
    }

    override fun compareTo(other: CancelledKey): Int {
        // Comparing other against this reverses the order, so later expirations come first.
        val expcmp: Int = other.expirationTime.compareTo(expirationTime)
        return if (expcmp != 0) expcmp else registrationNumber.compareTo(other.registrationNumber)
    }

}
