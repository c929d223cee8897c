/*
 * Holds one int constant, which the compiler copies into each class reading it.
 */
package app.core2;

public final class ResourceIdsP {
    public static final int resId = 2131755009;
}
