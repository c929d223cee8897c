/*
 * Room converter that stores FirmwareType as text and reads it back with valueOf, which throws for
 * any unknown name.
 */
package app.convert

import androidx.room.TypeConverter
import com.gardador.servicetool.common_android.domain.FirmwareType

class FirmwareTypeConverter {
    @TypeConverter
    fun parse(value: String): FirmwareType {
        return FirmwareType.valueOf(value)
    }

    @TypeConverter
    fun format(value: FirmwareType): String {
        return value.toString()
    }
}
