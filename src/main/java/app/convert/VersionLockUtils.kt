/*
 * Room converters between VersionLock and text. Null is stored as an empty string, and blank text
 * reads back as null. Text that VersionLock.parse rejects is logged and also gives null.
 */
package app.convert

import androidx.room.TypeConverter
import com.gardador.servicetool.common_android.domain.VersionLock
import logging.Logger

object VersionLockUtils {
    @TypeConverter
    @JvmStatic
    fun toText(lock: VersionLock?): String {
        return lock?.toString() ?: ""
    }

    @TypeConverter
    @JvmStatic
    fun fromText(s: String?): VersionLock? {
        if (s.isNullOrBlank()) {
            return null
        }

        return try {
            VersionLock.parse(s)
        } catch (e: IllegalArgumentException) {
            Logger.logThrowable( e)
            null
        }

    }
}
