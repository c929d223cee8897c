/*
 * Holds a snapshot of a lock's settings and status, normally created through the nested Builder,
 * which will not build until the lock time, production parameters and battery state are set. Most
 * fields are raw integer codes kept as read. getDeadBoltLabel, getAutoPrivacyLabel and
 * getManualLockingLabel turn some of these codes into display text using Android string and plural
 * resources. escapeReturn packs an on/off flag in its top bit and a delay in minutes in its low
 * seven bits, and isLocked compares lockState with one fixed code.
 */
package com.gardador.servicetool.common_android.db.entity;

import android.content.Context;

import app.util.TemplateRenderer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import core.PluralResources;
import resources.StringResources;

public class LockParameters {
    /**
     * Only this exact code counts as locked in isLocked; every other lockState value, including 0,
     * reads as not locked.
     */
    private static final int LOCK_STATE_LOCKED = 0xAA;
    /**
     * escapeReturn layout: bit 7 says whether manual locking is active, and bits 0 to 6 give its
     * delay in minutes, from 0 to 127.
     */
    private static final int ESCAPE_RETURN_ACTIVE_BIT_MASK = 0x80; //  ~ 1000 0000
    private static final int ESCAPE_RETURN_MINUTES_MASK = 0x7F; //  ~ 0111 1111
    /**
     * These are the raw deadBolt codes that getDeadBoltLabel understands; other values get an
     * empty label.
     */
    private static final int DEAD_BOLTED = 1;
    private static final int DEAD_BOLTED_NO = 0;

    private final int accessPointId;
    private final int rangeFrom;
    private final int rangeTo;

    /**
     * These three are non-null when created through Builder; the constructor itself does not check
     * them.
     */
    private final LockTime lockTime;
    private final ProductionParameters productionParameters;
    private final BatteryState batteryState;
    private final int ajarInternal;
    private final int ajarStaff;
    private final int ajarGuest;
    private final int standOpen;
    private final int deadBolt;
    private final int lockState;
    private final boolean isPrivacyEnabled;
    private final boolean isExitButtonEnabled;
    private final int autoPrivacy;
    private final int escapeReturn;
    private final int openTime;
    private final int lcuSelfPingCounter;
    private final UUID lockUuid;
    private final int logCapacity;

    /**
     * Arguments are positional, and rangeFrom and rangeTo come near the end even though they are
     * stored first. Callers must follow this signature, not the field order, and many adjacent int
     * parameters mean a swap still compiles.
     */
    public LockParameters(int accessPointId, LockTime lockTime, ProductionParameters productionParameters, BatteryState batteryState, int ajarInternal, int ajarStaff, int ajarGuest, int standOpen, int deadBolt, int lockState, boolean isPrivacyEnabled, boolean isExitButtonEnabled, int autoPrivacy, int escapeReturn, int openTime, int lcuSelfPingCounter, int rangeFrom, int rangeTo, UUID lockUuid, int logCapacity) {
        this.accessPointId = accessPointId;
        this.rangeFrom = rangeFrom;
        this.rangeTo = rangeTo;
        this.lockTime = lockTime;
        this.productionParameters = productionParameters;
        this.batteryState = batteryState;
        this.ajarInternal = ajarInternal;
        this.ajarStaff = ajarStaff;
        this.ajarGuest = ajarGuest;
        this.standOpen = standOpen;
        this.deadBolt = deadBolt;
        this.lockState = lockState;
        this.isPrivacyEnabled = isPrivacyEnabled;
        this.isExitButtonEnabled = isExitButtonEnabled;
        this.autoPrivacy = autoPrivacy;
        this.escapeReturn = escapeReturn;
        this.openTime = openTime;
        this.lcuSelfPingCounter = lcuSelfPingCounter;
        this.lockUuid = lockUuid;
        this.logCapacity = logCapacity;
    }

    /**
     * Static so that a raw code can be labelled without an instance. Any value other than 0 or 1
     * returns an empty string, not an error.
     */
    public static String getDeadBoltLabel(final Context ctx, final int deadBolt) {
        switch(deadBolt) {
            case DEAD_BOLTED_NO:
                return ctx.getString(StringResources.deadBoltNo);
            case DEAD_BOLTED:
                return ctx.getString(StringResources.deadBoltYes);
        }

        return "";
    }

    public int getAccessPointId() {
        return accessPointId;
    }

    public int getAjarGuest() {
        return ajarGuest;
    }

    public int getAjarInternal() {
        return ajarInternal;
    }

    public int getAjarStaff() {
        return ajarStaff;
    }

    public int getAutoPrivacy() {
        return autoPrivacy;
    }

    /**
     * Any non-zero code counts as enabled; only 0 gives the disabled text.
     */
    public String getAutoPrivacyLabel(final Context ctx) {
        if (autoPrivacy != 0) {
            return ctx.getString(StringResources.enabled);
        }
        return ctx.getString(StringResources.disabled);
    }

    public BatteryState getBatteryState() {
        return batteryState;
    }

    public int getDeadBolt() {
        return deadBolt;
    }

    /**
     * Returns the same field as getDeadBolt under a different capitalisation.
     */
    public int getDeadbolt() {
        return deadBolt;
    }

    public int getEscapeReturn() {
        return escapeReturn;
    }

    public int getLcuSelfPingCounter() {
        return lcuSelfPingCounter;
    }

    public int getLockState() {
        return lockState;
    }

    public LockTime getLockTime() {
        return lockTime;
    }

    public UUID getLockUuid() {
        return lockUuid;
    }

    public int getLogCapacity() {
        return logCapacity;
    }

    /**
     * Worked example: escapeReturn 0x85 has bit 7 set and 0x85 & 0x7F = 5, so the result is the
     * plural minutes text for 5. A value of 0x80 gives the no-delay text, and any value below 0x80
     * gives the disabled text.
     */
    public String getManualLockingLabel(final Context ctx) {
        boolean isActive = (escapeReturn & ESCAPE_RETURN_ACTIVE_BIT_MASK) != 0;
        if (!isActive) {
            return ctx.getString(StringResources.disabled);
        }

        int minutes = escapeReturn & ESCAPE_RETURN_MINUTES_MASK;
        if (minutes == 0) {
            return ctx.getString(StringResources.manualLockingNoDelay);
        }
        // The quantity string is chosen for the minute count, so grammar follows the number.
        // TemplateRenderer then fills the template from the map below, keyed numberOfMinutes.
        String template = ctx.getResources().getQuantityString(PluralResources.numberOfMinutes, minutes);
        Map<String, Object> obj = new HashMap<>();
        obj.put("numberOfMinutes", minutes);
        return TemplateRenderer.render(template, obj);
    }

    public int getOpenTime() {
        return openTime;
    }

    public ProductionParameters getProductionParameters() {
        return productionParameters;
    }

    public int getRangeFrom() {
        return rangeFrom;
    }

    public int getRangeTo() {
        return rangeTo;
    }

    public int getStandOpen() {
        return standOpen;
    }

    public boolean isExitButtonEnabled() {
        return isExitButtonEnabled;
    }

    public boolean isLocked() {
        return lockState == LOCK_STATE_LOCKED;
    }

    public boolean isPrivacyEnabled() {
        return isPrivacyEnabled;
    }

    public String toString() {
        return "LockParameters{" +
                "accessPointId=" + accessPointId +
                ", rangeFrom=" + rangeFrom +
                ", rangeTo=" + rangeTo +
                ", lockTime=" + lockTime +
                ", productionParameters=" + productionParameters +
                ", batteryState=" + batteryState +
                ", ajarInternal=" + ajarInternal +
                ", ajarStaff=" + ajarStaff +
                ", ajarGuest=" + ajarGuest +
                ", standOpen=" + standOpen +
                ", deadBolt=" + deadBolt +

                ", lockState=" + lockState +
                ", isPrivacyEnabled=" + isPrivacyEnabled +
                ", isExitButtonEnabled=" + isExitButtonEnabled +
                ", autoPrivacy=" + autoPrivacy +
                ", escapeReturn=" + escapeReturn +
                ", openTime=" + openTime +
                ", lcuSelfPingCounter=" + lcuSelfPingCounter +
                ", lockUuid=" + lockUuid +

                ", logCapacity=" + logCapacity +
                '}';
    }

    /**
     * Mutable builder whose setters return this, so calls can be chained. Unset ints stay 0, unset
     * booleans stay false and lockUuid stays null; build checks only the three object fields.
     */
    public static class Builder {
        private int accessPointId;
        private int rangeFrom;
        private int rangeTo;
        private LockTime lockTime;
        private ProductionParameters productionParameters;
        private BatteryState batteryState;
        private int ajarInternal;
        private int ajarStaff;
        private int ajarGuest;
        private int standOpen;
        private int deadBolt;
        private int lockState;
        private boolean isPrivacyEnabled;
        private boolean isExitButtonEnabled;
        private int autoPrivacy;
        private int escapeReturn;
        private int openTime;
        private int lcuSelfPingCounter;
        private UUID lockUuid;
        private int logCapacity;

        public LockParameters build() {
            // Fails fast with an IllegalStateException whose message shows which of the three
            // required objects is still null. lockUuid is not checked and may be null.
            if (lockTime == null || productionParameters == null || batteryState == null) {
                throw new IllegalStateException("All required values were not set in builder\n lockTime: " + lockTime + "\n productionParameters: " + productionParameters + "\n batteryState: " + batteryState);
            }

            // Arguments follow the constructor's order, with rangeFrom and rangeTo after
            // lcuSelfPingCounter, not in the order the setters appear.
            return new LockParameters(accessPointId, lockTime, productionParameters, batteryState, ajarInternal, ajarStaff, ajarGuest, standOpen, deadBolt, lockState, isPrivacyEnabled, isExitButtonEnabled, autoPrivacy, escapeReturn, openTime, lcuSelfPingCounter, rangeFrom, rangeTo, lockUuid, logCapacity);
        }

        public Builder setAccessPointId(int accessPointId) {
            this.accessPointId = accessPointId;
            return this;
        }
        public Builder setRangeFrom(int rangeFrom) {
            this.rangeFrom = rangeFrom;
            return this;
        }
        public Builder setRangeTo(int rangeTo) {
            this.rangeTo = rangeTo;
            return this;
        }
        /**
         * Named setTime rather than setLockTime; it supplies one of the three values that build
         * requires.
         */
        public Builder setTime(LockTime lockTime) {
            this.lockTime = lockTime;
            return this;
        }
        public Builder setProductionParameters(ProductionParameters productionParameters) {
            this.productionParameters = productionParameters;
            return this;
        }

        /**
         * One of the three values that build checks for null.
         */
        public Builder setBatteryState(BatteryState batteryState) {
            this.batteryState = batteryState;
            return this;
        }
        public Builder setAjarInternal(int ajarInternal) {
            this.ajarInternal = ajarInternal;
            return this;
        }
        public Builder setAjarStaff(int ajarStaff) {
            this.ajarStaff = ajarStaff;
            return this;
        }

        public Builder setAjarGuest(int ajarGuest) {
            this.ajarGuest = ajarGuest;
            return this;
        }

        public Builder setStandOpen(int standOpen) {
            this.standOpen = standOpen;
            return this;
        }

        public Builder setDeadBolt(int deadBolt) {
            this.deadBolt = deadBolt;
            return this;
        }
        public Builder setLockState(int lockState) {
            this.lockState = lockState;
            return this;
        }

        public Builder setIsPrivacyEnabled(boolean isPrivacyEnabled) {
            this.isPrivacyEnabled = isPrivacyEnabled;
            return this;
        }

        public Builder setIsExitButtonEnabled(boolean isExitButtonEnabled) {
            this.isExitButtonEnabled = isExitButtonEnabled;
            return this;
        }

        public Builder setAutoPrivacy(int autoPrivacy) {
            this.autoPrivacy = autoPrivacy;
            return this;
        }
        public Builder setEscapeReturn(int escapeReturn) {
            this.escapeReturn = escapeReturn;
            return this;
        }

        public Builder setOpenTime(int openTime) {
            this.openTime = openTime;
            return this;
        }
        public Builder setLcuSelfPingCounter(int lcuSelfPingCounter) {
            this.lcuSelfPingCounter = lcuSelfPingCounter;
            return this;
        }
        public Builder setLockUuid(UUID lockUuid) {
            this.lockUuid = lockUuid;
            return this;
        }
        public Builder setLogCapacity(int logCapacity) {
            this.logCapacity = logCapacity;
            return this;
        }
    }
}
