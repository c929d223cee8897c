package app.util

import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime

object EpochTimeConverter {
    /**
     * The int is read as unsigned epoch seconds, then interpreted as UTC.
     */
    fun fromEpochValue(epochValue: Int) : ZonedDateTime =
        fromEpochSeconds(epochValue.toUInt().toLong())
    fun fromEpochSeconds(epochSeconds: Long) : ZonedDateTime =
        ZonedDateTime.ofInstant(Instant.ofEpochSecond(epochSeconds), ZoneOffset.UTC)
}
