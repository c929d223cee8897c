package app.util

import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime

object EpochTimeConverter {
    /**
     * The int is first converted to epoch seconds through the h helper, then interpreted as UTC.
     */
    fun fromEpochValue(epochValue: Int) : ZonedDateTime =
        fromEpochSeconds(ha.b_2.h(epochValue).g())
    fun fromEpochSeconds(epochSeconds: Long) : ZonedDateTime =
        ZonedDateTime.ofInstant(Instant.ofEpochSecond(epochSeconds), ZoneOffset.UTC)
}
