/*
 * Holds one battery reading of a lock and turns millivolt values into display strings. A reading
 * has idle and under-load millivolts, an alarm state and a raw type code. The static label helpers
 * share one formatter fixed to two decimals, and -1 marks a voltage that is not reported, which
 * getVoltLevelLabel shows as the not-supported text. equals and hashCode both use all four fields.
 */
package com.gardador.servicetool.common_android.db.entity;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import resources.StringResources;

public class BatteryState {
    public enum BatteryType {
        BATTERY_4_5,
        BATTERY_9,
        UNKNOWN
    }
    public enum AlarmState { NOT_SUPPORTED, OK, WARNING, CRITICAL }

    private static final int BATTERY_NOT_SUPPORTED = -1;
    /**
     * Built from the default locale, so the decimal separator follows the device; 3600 mV may show
     * as "3.60V" or "3,60V".
     */
    private static final NumberFormat formatTwoDecimal = DecimalFormat.getInstance();
    static {formatTwoDecimal.setMaximumFractionDigits(2);formatTwoDecimal.setMinimumFractionDigits(2);}

    private int milliVoltIdle = 0;
    /**
     * These defaults are always overwritten by the only constructor; -1 is the marker that
     * getVoltLevelLabel treats as not supported.
     */
    private int milliVoltUnderLoad = BATTERY_NOT_SUPPORTED;
    private AlarmState alarmState = AlarmState.NOT_SUPPORTED;
    private int type = BATTERY_NOT_SUPPORTED;

    public BatteryState(final int milliVoltIdle, final int milliVoltUnderLoad, final AlarmState alarmState, final int type) {
        this.milliVoltIdle = milliVoltIdle;
        this.milliVoltUnderLoad = milliVoltUnderLoad;
        this.alarmState = alarmState;
        this.type = type;
    }

    /**
     * The argument is millivolts. For example, 3600 becomes 3600/1000.0 = 3.6, formatted with
     * exactly two decimals as "3.60V".
     */
    public static String getVoltLabel(int volt) {
        return formatTwoDecimal.format(volt/1000.0) + "V";
    }

    public static String getVoltLevelLabel(final Context ctx, final int milliVolt) {
        // Only the -1 marker counts as unsupported; 0 or any other value is formatted normally.
        String batteryVoltage =  milliVolt != BATTERY_NOT_SUPPORTED ? getVoltLabel(milliVolt) : null;
        return (batteryVoltage == null) ? ctx.getString(StringResources.notSupported) : batteryVoltage;
    }

    /**
     * Same formatting as getVoltLabel but without the unit suffix; for example, 4512 gives "4.51".
     */
    public static String getVoltLevelRaw(final int milliVolt) {
        return formatTwoDecimal.format(milliVolt/1000.0);
    }

    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof BatteryState)) return false;

        final BatteryState that = (BatteryState) o;

        if (milliVoltUnderLoad != that.milliVoltUnderLoad) return false;
        if (milliVoltIdle != that.milliVoltIdle) return false;
        if (type != that.type) return false;
        if (alarmState != that.alarmState) return false;

        return true;
    }

    public AlarmState getAlarmState() {
        return alarmState;
    }

    public BatteryType getBatteryType() {
        // Maps the raw code: 0 is BATTERY_9, 1 is BATTERY_4_5, and any other value, including the
        // -1 default, is UNKNOWN.
        switch (type) {
            case 0x00: return BatteryType.BATTERY_9;
            case 0x01: return BatteryType.BATTERY_4_5;
            default: return BatteryType.UNKNOWN;
        }
    }

    public int getMilliVoltIdle() {
        return milliVoltIdle;
    }

    public int getMilliVoltUnderLoad() {
        return milliVoltUnderLoad;
    }

    public int getType() {
        return type;
    }

    public int hashCode() {
        int result = milliVoltUnderLoad;
        result = 31 * result + milliVoltIdle;
        // The null check is needed because the constructor accepts a null alarm state without
        // checking it.
        result = 31 * result + (alarmState != null ? alarmState.hashCode() : 0);
        result = 31 * result + type;
        return result;
    }

    public String toString() {
        return "BatteryState{" +
                "milliVoltIdle=" + milliVoltIdle +
                ", milliVoltUnderLoad=" + milliVoltUnderLoad +
                ", alarmState=" + alarmState +
                ", capacityPercent=" + type +
                '}';
    }
}
