/*
 * Holds two int constants, which the compiler copies into each class reading them.
 */
package app.core2;

public final class ResourceIdsL {
    public static final int firstResId = 2131099882;

    public static final int secondResId = 2131099910;
}
