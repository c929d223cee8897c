package com.gardador.servicetool.common_android.domain;

public abstract class DeviceVersion implements Comparable<DeviceVersion> {

    final Protocol protocol;

    DeviceVersion(Protocol protocol) {
        this.protocol = protocol;
    }

    public enum Protocol {
        LOCK_3GF, ZIGBEE, BLE
    }


    public final Protocol getProtocol() {
        return protocol;
    }

    /**
     * @return true for 3.0 versions; false unless a subclass says otherwise.
     */
    public boolean isThreeZero() { return false; }

    /**
     * @return true for versions with minor number 60; false unless a subclass says otherwise.
     */
    public boolean isSixtyMinor() {
        return false;
    }

    /**
     * Only the protocol is compared here; subclasses may also treat other version differences as a
     * protocol change.
     */
    public boolean isDifferentProtocol(DeviceVersion otherFwVersion) {
        return protocol != otherFwVersion.protocol;
    }

    /**
     * Relies on the subclass compareTo, which may reject versions of another type.
     */
    public boolean isNewerThan(DeviceVersion other) {
        return compareTo(other) > 0;
    }
}
