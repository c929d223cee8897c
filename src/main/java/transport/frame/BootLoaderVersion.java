/*
 * Parses a boot-loader version reply into version strings and, for non-Vision devices, into
 * hardware labels looked up from the cmType byte. fromBytes is the only way to build an instance,
 * and it picks one of two private constructors by the byte at index 9.
 */
package transport.frame;

import app.access.HwLabels;

public class BootLoaderVersion {
    private byte cmType;
    private String hwLabel;
    private String hwSubLabel;
    private String bootLoaderVersion;
    private String ramVersion;
    private boolean isVision = false;

    public static BootLoaderVersion fromBytes(byte[] bv) {

        String bootLoaderVer = String.format("%c.%c.%c.%c", (char)bv[2], (char)bv[3], (char)bv[4], (char)bv[5]);
        // A non-zero byte 9 marks a Vision device; bytes 9..6 then hold the RAM version
        boolean vision = bv[9] != 0;
        if (vision) {
            byte cmType = bv[1];
            String ramVer = String.format("%c.%c.%c.%c", (char)bv[9], (char)bv[8], (char)bv[7], (char)bv[6]);
            return new BootLoaderVersion(bootLoaderVer, ramVer, cmType);
        } else {
            // Without the Vision marker, the type byte sits at index 6 and the sub-version at
            // index 7, and the RAM version is left empty.
            byte cmType = bv[6];
            byte hwSubVersion = bv[7];
            String hwLabel = HwLabels.getLabel(cmType);
            String hwSubLabel = HwLabels.getSubLabel(cmType, hwSubVersion);

            return new BootLoaderVersion(bootLoaderVer, "", hwLabel, hwSubLabel, cmType);
        }
    }

    /**
     * Vision constructor: marks the instance as Vision and leaves both hardware labels null.
     */
    private BootLoaderVersion(String bootLoaderVer, String ramVer, byte cmType) {
        this.isVision = true;
        this.bootLoaderVersion = bootLoaderVer;
        this.ramVersion = ramVer;
    }

    private BootLoaderVersion(String bootLoaderVer, String ramVer, String hwLabel, String hwSubLabel, byte cmType) {
        this.bootLoaderVersion = bootLoaderVer;
        this.ramVersion = ramVer;
        this.hwLabel = hwLabel;
        this.hwSubLabel = hwSubLabel;
        this.cmType = cmType;
    }

    public byte getCmType() {
        return cmType;
    }

    /** Major and minor digit of the boot-loader version as one number, e.g. 43 for "4.3.0.1". */
    public int getNumber() {
        // Character.digit returns -1 for a non-decimal character, so a letter at position 0 or 2
        // makes the result smaller than the digits alone would give, possibly negative.
        return Character.digit(bootLoaderVersion.charAt(0), 10) * 10 + Character.digit(bootLoaderVersion.charAt(2), 10);
    }

    public boolean isVision() {
        return isVision;
    }

    @Override
    public String toString() {
        return "BootLoaderVersion{" +
                "cmType=" + cmType +
                ", hwLabel='" + hwLabel + '\'' +
                ", hwSubLabel='" + hwSubLabel + '\'' +
                ", bootLoaderVersion='" + bootLoaderVersion + '\'' +
                ", ramVersion='" + ramVersion + '\'' +
                ", isVision=" + isVision +
                '}';
    }
}
