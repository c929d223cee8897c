/*
 * Re-exports R's notification colour id as a plain int constant.
 */
package res;

/**
 * Colour resources; they hand on to R.
 */
public final class ColorRes {
    public static final int notification_color = R.color.notification_color;
}
