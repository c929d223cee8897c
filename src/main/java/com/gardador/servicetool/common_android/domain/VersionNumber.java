/*
 * Four-part version number shared by the lock and ZigBee versions. parseVersion turns a dotted
 * string into four numbers for the subclass constructors. equals and hashCode cover the protocol
 * and all four parts, while compareTo orders by major, minor, patch and build only.
 */
package com.gardador.servicetool.common_android.domain;

import java.util.Locale;
import java.util.regex.Pattern;

public abstract class VersionNumber extends DeviceVersion {
    final Integer major;
    final Integer minor;
    final Integer patch;
    final Integer build;


    public VersionNumber(Protocol protocol, int major, int minor, int patch, int build) {
        super(protocol);
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.build = build;
    }

    static Integer[] parseVersion(String versionString) {
        // Pattern.quote makes the dot literal rather than the regex wildcard.
        String[] split = versionString.split(Pattern.quote("."));
        int major, minor, patch, build = 0;
        // With exactly four parts the build is read; three parts, or five or more, leave build at
        // 0, and a non-numeric part throws NumberFormatException from parseInt.
        boolean fours = split.length == 4;
        if (split.length >= 3) {
            major = Integer.parseInt(split[0]);
            minor = Integer.parseInt(split[1]);
            patch = Integer.parseInt(split[2]);
            if (fours) {
                build = Integer.parseInt(split[3]);
            }
        } else {
            throw new IllegalArgumentException("version string could not be parsed [" + versionString + "]");
        }
        return new Integer[] {major, minor, patch, build};
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof lets a VersionLock and a VersionZigBee reach the protocol check, where equal
        // numbers alone do not make them equal.
        if (!(o instanceof VersionNumber)) return false;

        VersionNumber that = (VersionNumber) o;

        if (this.protocol != that.protocol) return false;
        if (!major.equals(that.major)) return false;
        if (!minor.equals(that.minor)) return false;
        if (!patch.equals(that.patch)) return false;
        return build.equals(that.build);

    }

    @Override
    public int hashCode() {
        int result = this.protocol.hashCode();
        result = 31 * result + major.hashCode();
        result = 31 * result + minor.hashCode();
        result = 31 * result + patch.hashCode();
        result = 31 * result + build.hashCode();
        return result;
    }

    @Override
    public int compareTo(DeviceVersion other) {
        // Protocol takes no part in the ordering, and the argument must be a VersionNumber for the
        // cast to succeed.
        VersionNumber otherVersion = (VersionNumber) other;
        int majorDiff = this.getMajor().compareTo(otherVersion.getMajor());
        if (majorDiff != 0) return majorDiff;

        int minorDiff = this.getMinor().compareTo(otherVersion.getMinor());
        if (minorDiff != 0) return minorDiff;

        int patchDiff = this.getPatch().compareTo(otherVersion.getPatch());
        if (patchDiff != 0) return patchDiff;

        return this.getBuild().compareTo(otherVersion.getBuild());
    }

    Integer getBuild() {
        return build;
    }

    Integer getMajor() {
        return major;
    }

    public Integer getMinor() {
        return minor;
    }

    Integer getPatch() {
        return patch;
    }

    boolean matchesMajor(int major) {
        // The int parameter forces the Integer field to unbox, so this compares values, not
        // references.
        return this.major == major;
    }

    public boolean matchesMinor(int minor) {
        return this.minor == minor;
    }

    @Override
    public String toString() {
        // Locale.ROOT keeps ASCII digits whatever the device locale; for example, 3.0.61.0.
        return String.format(Locale.ROOT,"%d.%d.%d.%d", major, minor, patch, build);
    }

}
