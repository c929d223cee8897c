/*
 * Room converters between VersionZigBee and text, with null stored as an empty string. Reading
 * checks only for null, so other text goes to parse, and any exception from it gives null.
 */
package app.convert

import androidx.room.TypeConverter
import com.gardador.servicetool.common_android.domain.VersionZigBee
import logging.Logger

object VersionZigBeeUtils {

    @TypeConverter
    @JvmStatic
    fun toText(bee: VersionZigBee?): String {
        return bee?.toString() ?: ""
    }

    @TypeConverter
    @JvmStatic
    fun fromText(s: String?): VersionZigBee? {
        // Empty or blank text is not filtered here. It reaches parse, and if that throws, the
        // catch below returns null.
        if (s == null) {
            return null
        }

        return try {
            VersionZigBee.parse(s)
        } catch (e: Exception) {
            Logger.logFailure("Failed to parse Zigbee version", e)
            null
        }
    }
}
