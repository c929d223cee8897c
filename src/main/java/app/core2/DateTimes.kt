/*
 * Converts ZonedDateTime values to and from UTC ISO offset strings, formats them for display, and
 * compares them. parseDateTime and formatForStorage share one formatter, so a stored string can be
 * parsed back to the same instant.
 */
package app.core2

import android.content.Context
import android.text.format.DateUtils
import logging.Logger
import org.threeten.bp.DateTimeException
import org.threeten.bp.Duration as TimeSpan
import org.threeten.bp.ZoneId as ZoneIds
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import kotlin.math.abs

object DateTimes {

    /**
     * When formatting, the UTC override converts every value to UTC first. For example,
     * 12:00+02:00 is written as 10:00Z.
     */
    private val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME.withZone(ZoneOffset.UTC)

    @JvmStatic
    fun parseDateTime(dateString: String?): ZonedDateTime = ZonedDateTime.parse(dateString, formatter)

    fun isWithinTwoDays(time1: ZonedDateTime?, time2: ZonedDateTime?): Boolean =
        abs(TimeSpan.between(time1, time2).toDays()) <= 2

    fun formatDateTime2(context: Context?, dateTime: ZonedDateTime): String {
        // Without a context nothing can be formatted, so an empty string is returned.
        if (context == null) return ""
        return DateUtils.formatDateTime(
            context,
            dateTime.toInstant().toEpochMilli(),
            DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME
        )
    }

    @JvmStatic
    @Suppress("SpellCheckingInspection")
    fun formatInZone(zoneId: ZoneIds, dateTime: ZonedDateTime): String {
        // The instant stays the same while the wall time moves. For example, 10:00Z shown in zone
        // +02:00 formats as 12:00.
        val zoned = dateTime.withZoneSameInstant(zoneId)
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").format(zoned)
    }

    @JvmStatic
    fun isSameInstant(time1: ZonedDateTime?, time2: ZonedDateTime?): Boolean {
        // This also covers two nulls, which count as the same.
        if (time1 === time2) return true
        // isEqual compares instants, so the same moment in different zones is equal here, unlike
        // equals.
        return if (time1 == null || time2 == null) false else time1.isEqual(time2)
    }

    @JvmStatic
    fun formatForStorage(time: ZonedDateTime?): String {
        if (time != null) {
            try {
                return time.format(formatter)
            } catch (e: DateTimeException) {
                Logger.e(RuntimeException("Could not parse: $time", e))
            }
        }
        // Null input, or a value that fails to format, yields an empty string.
        return ""
    }
}
