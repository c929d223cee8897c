/*
 * Holds one integer resource identifier as a constant, set once in a static initializer.
 */
package app.ids2;

public final class ResourceIdsA {
    public static final int layoutId;

    static {
        layoutId = 2130969351;
    }
}
