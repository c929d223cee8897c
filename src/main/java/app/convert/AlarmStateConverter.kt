/*
 * Room converter that saves a battery alarm state as its enum ordinal.
 */
package app.convert

import androidx.room.TypeConverter
import com.gardador.servicetool.common_android.db.entity.BatteryState

/**
 * Stores the battery alarm state as its position in BatteryState.AlarmState.
 */
object AlarmStateConverter {
    @TypeConverter
    @JvmStatic
    fun toInt(state: BatteryState.AlarmState): Int = state.ordinal

    @TypeConverter
    @JvmStatic
    fun fromInt(value: Int): BatteryState.AlarmState = BatteryState.AlarmState.values()[value]
}
