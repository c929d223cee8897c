/*
 * Re-exports R's notification icon id as a plain int constant.
 */
package res;

/**
 * Icon resources; they hand on to R.
 */
public final class IconRes {
    public static final int notification_icon = R.drawable.notification_icon;
}
