/*
 * Room converters between VersionBle and text. A null version is stored as an empty string, and
 * blank or unparsable text reads back as null, with parse failures logged.
 */
package app.convert

import androidx.room.TypeConverter
import com.gardador.servicetool.common_android.domain.VersionBle
import logging.Logger

object VersionBleUtils {
    @TypeConverter
    @JvmStatic
    fun toText(ble: VersionBle?): String {
        return ble?.toString() ?: ""
    }
    
    @TypeConverter
    @JvmStatic
    fun fromText(s: String?): VersionBle? {
        // This check catches the empty string that toText writes for null, so a null version reads
        // back as null.
        if (s.isNullOrBlank()) {
            return null
        }

        return try {
            VersionBle.parse(s)
        } catch (e: IllegalArgumentException) {
            Logger.logFailure("Failed to parse BLE version", e)
            null
        }

    }
}
