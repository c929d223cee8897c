/*
 * Room converter that saves a config status as its code field rather than its ordinal. This keeps
 * stored values stable if the enum is reordered.
 */
package app.convert

import androidx.room.TypeConverter
import com.gardador.servicetool.common_android.db.entity.LockConfigAndStatus

/**
 * Stores a status as its fixed code (the pending-applied query filters on codes 3 and 7).
 */
object LockStatusConverter {
    @TypeConverter
    @JvmStatic
    fun fromStatus(status: LockConfigAndStatus.Status): Int = status.code

    @TypeConverter
    @JvmStatic
    fun toStatus(code: Int): LockConfigAndStatus.Status =
        LockConfigAndStatus.Status.values().first { it.code == code }
}
