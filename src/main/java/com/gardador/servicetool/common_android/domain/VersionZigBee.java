/*
 * Version number tagged with the ZIGBEE protocol, built directly or parsed from a dotted string
 * through parseVersion, where a missing build part becomes 0.
 */
package com.gardador.servicetool.common_android.domain;

public class VersionZigBee extends VersionNumber {
    static {
        new VersionZigBee(3, 0, 61, 0);
    }

    public VersionZigBee(int major, int minor, int patch, int build) {
        super(Protocol.ZIGBEE, major, minor, patch, build);
    }

    public static VersionZigBee parse(String versionString) {
        Integer[] numbers = parseVersion(versionString);
        return new VersionZigBee(numbers[0], numbers[1], numbers[2], numbers[3]);
    }

}
