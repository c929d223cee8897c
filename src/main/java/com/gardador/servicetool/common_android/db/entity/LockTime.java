/*
 * Pairs a lock's clock reading with a flag that says whether that clock has been set. equals
 * compares the times with DateTimes.isSameInstant, so two values in different zones can be equal
 * when they mark the same moment.
 */
package com.gardador.servicetool.common_android.db.entity;

import app.core2.DateTimes;

import org.threeten.bp.ZonedDateTime;

public class LockTime {
    public final boolean isTimeSet;
    public final ZonedDateTime time;

    public LockTime(final boolean isTimeSet, final ZonedDateTime time) {
        this.isTimeSet = isTimeSet;
        this.time = time;
    }

    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof LockTime)) return false;

        final LockTime lockTime = (LockTime) o;

        if (isTimeSet != lockTime.isTimeSet) return false;
        return DateTimes.isSameInstant(time, lockTime.time);
    }

    public ZonedDateTime getLockTime(){return this.time;}

    public int hashCode() {
        int result = isTimeSet ? 1 : 0;
        // time must be non-null here, or hashCode throws a NullPointerException.
        result = 31 * result + time.hashCode();
        return result;
    }

    public boolean isSet() {
        return isTimeSet;
    }

    public String toString() {
        return "LockTime{" +
                "isTimeSet=" + isTimeSet +
                ", time='" + time + '\'' +
                '}';
    }
}
