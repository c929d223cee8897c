/*
 * Holds two int constants, which the compiler copies into each class reading them.
 */
package app.core2;

public final class ResourceIdsM {
    public static final int firstResId = 2131230848;

    public static final int secondResId = 2131230849;
}
