/*
 * Holds three consecutive integer resource identifiers as constants, each set once in a static
 * initializer.
 */
package app.ids2;

public final class ResourceIdsB {
    public static final int firstId;

    public static final int secondId;

    public static final int thirdId;

    static {
        firstId = 2131165328;
        secondId = 2131165329;
        thirdId = 2131165330;
    }
}
