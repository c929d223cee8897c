/*
 * Formats exported lock logs. For example, fileName with the prefix "door" at epoch second 1000
 * gives door_lock_log_1000.txt, and toText puts each entry's UTC timestamp and label on its own
 * line.
 */
package app.lockLog

import android.content.Context
import com.gardador.servicetool.common_android.db.entity.LockLogEntry
import org.threeten.bp.ZonedDateTime

/**
 * Text form of a lock log for export: one line per entry, its time and its event's message.
 */
class LockLogUtils {

    fun fileName(prefix: String, time: ZonedDateTime): String = "${prefix}_lock_log_${time.toEpochSecond()}.txt"

    fun toText(context: Context, entries: List<LockLogEntry>): String =
        entries.joinToString(System.lineSeparator()) { "${it.utcTimestamp} ${it.getLabel(context)}" }
}
