/*
 * Holds a lock's factory data: the cmType and cmSubType bytes, the bootloader version and the
 * production timestamp. getCmTypeLabel and getLcuName turn the type bytes into display text
 * through HwLabels. equals and hashCode use the two type bytes and the bootloader version but not
 * the timestamp, so two records that differ only in production time are equal. The nested Builder
 * collects the values and passes them to the constructor.
 */
package com.gardador.servicetool.common_android.db.entity;

import org.threeten.bp.ZonedDateTime;

import app.access.HwLabels;

public class ProductionParameters {
    private final String bootloaderVersion;
    private final byte cmType;
    private final byte cmSubType;
    private final ZonedDateTime productionTimestamp;

    public ProductionParameters(final byte cmType, final byte cmSubType, final String bootloaderVersion, final ZonedDateTime productionTimestamp) {
        this.cmType = cmType;
        this.cmSubType = cmSubType;
        this.bootloaderVersion = bootloaderVersion;
        this.productionTimestamp = productionTimestamp;
    }

    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof ProductionParameters)) return false;

        final ProductionParameters that = (ProductionParameters) o;

        if (cmType != that.cmType) return false;
        if (cmSubType != that.cmSubType) return false;
        // bootloaderVersion must be non-null here, and also in hashCode, or a NullPointerException
        // is thrown.
        return bootloaderVersion.equals(that.bootloaderVersion);
    }

    public String getBootloaderVersion() {
        return bootloaderVersion;
    }

    public byte getCmSubType() {
        return cmSubType;
    }

    public byte getCmType() {
        return cmType;
    }

    public String getCmTypeLabel() {
        // Joins the name derived from cmType alone with the label derived from both type bytes,
        // separated by a comma and a space.
        return getLcuName() + ", " + HwLabels.label(cmType, cmSubType);
    }

    public String getLcuName() {
        return HwLabels.lcuName(cmType);
    }

    public ZonedDateTime getProductionTimestamp() {
        return productionTimestamp;
    }

    public int hashCode() {
        // Byte fields widen to int with their sign, so a cmType of (byte) 0xF0 contributes -16.
        int result = cmType;
        result = 31 * result + cmSubType;
        result = 31 * result + bootloaderVersion.hashCode();
        return result;
    }

    public String toString() {
        return "ProductionParameters{" +
                "bootloaderVersion='" + bootloaderVersion + '\'' +
                ", cmType=" + cmType +
                ", cmSubType=" + cmSubType +
                '}';
    }

    /**
     * Its setters return void, so unlike LockParameters.Builder the calls cannot be chained. build
     * checks nothing: unset bytes stay 0 and unset references stay null.
     */
    public static class Builder {
        private byte cmType;
        private byte cmSubType;
        private String bootloaderVersion;
        private ZonedDateTime productionDate;

        public ProductionParameters build() {
            return new ProductionParameters(cmType, cmSubType, bootloaderVersion, productionDate);
        }

        public void setBootloaderVersion(String bootloaderVersion) {
            this.bootloaderVersion = bootloaderVersion;
        }

        public void setCmSubType(byte cmSubType) {
            this.cmSubType = cmSubType;
        }

        public void setCmType(byte cmType) {
            this.cmType = cmType;
        }

        public void setProductionDate(ZonedDateTime productionDate) {
            this.productionDate = productionDate;
        }
    }
}
