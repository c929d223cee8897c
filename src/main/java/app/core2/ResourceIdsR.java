/*
 * Holds three int constants, which the compiler copies into each class reading them.
 */
package app.core2;

public final class ResourceIdsR {
    public static final int firstResId = 2131886082;

    public static final int secondResId = 2131886321;

    public static final int thirdResId = 2131886330;
}
