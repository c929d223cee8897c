/*
 * Holds two fixed drawable ids, assigned once in the static block when the class loads.
 */
package app.res.ids;

public final class DrawableIds {
    public static final int iconPrimary;
    public static final int iconSecondary;

    static {
        iconPrimary = 2131230825;
        iconSecondary = 2131230826;
    }
}
