/*
 * Room converter between ZonedDateTime and ISO zoned text, with null passing through. The aliases
 * all use the same formatter. The text keeps both the offset and the bracketed zone id, so a value
 * reads back in its original region zone.
 */
package app.convert

import androidx.room.TypeConverter
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Stores a date-time as ISO text with its offset and zone, so it reads back in the same zone.
 */
object ZonedDateTimeConverter {
    @TypeConverter
    @JvmStatic
    fun format(time: ZonedDateTime?): String? = time?.format(DateTimeFormatter.ISO_ZONED_DATE_TIME)

    @TypeConverter
    @JvmStatic
    fun parse(s: String?): ZonedDateTime? = s?.let { ZonedDateTime.parse(it, DateTimeFormatter.ISO_ZONED_DATE_TIME) }

    @JvmStatic
    fun fromDateTime(time: ZonedDateTime?): String? = format(time)

    @JvmStatic
    fun toDateTime(s: String?): ZonedDateTime? = parse(s)

    @JvmStatic
    fun toText(time: ZonedDateTime?): String? = format(time)

    @JvmStatic
    fun fromText(s: String?): ZonedDateTime? = parse(s)
}
