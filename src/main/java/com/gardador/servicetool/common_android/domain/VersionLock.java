/*
 * Version number tagged with the LOCK_3GF protocol. Two versions count as a different protocol
 * unless they share the protocol, major and minor numbers, so patch and build changes never count.
 * It also answers the 3.0 and minor-60 queries from its own fields.
 */
package com.gardador.servicetool.common_android.domain;

public class VersionLock extends VersionNumber {
    public VersionLock(int major, int minor, int patch, int build) {
        super(Protocol.LOCK_3GF, major, minor, patch, build);
    }

    public static VersionLock parse(String versionString) {
        Integer[] numbers = parseVersion(versionString);
        return new VersionLock(numbers[0], numbers[1], numbers[2], numbers[3]);
    }

    @Override
    public boolean isDifferentProtocol(DeviceVersion otherFwVersion) {
        if (super.isDifferentProtocol(otherFwVersion)) return true;
        // The cast relies on the protocol check above, since only VersionNumber subclasses carry
        // LOCK_3GF here.
        VersionNumber that = (VersionNumber) otherFwVersion;

        if (!this.matchesMajor(that.getMajor())) return true;
        return !this.matchesMinor(that.getMinor());
    }

    @Override
    public boolean isThreeZero() {
        return major == 3 && minor == 0;
    }

    @Override
    public boolean isSixtyMinor() {
        return minor == 60;
    }
}
