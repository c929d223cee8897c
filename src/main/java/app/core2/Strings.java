/*
 * Default button label string ids for the confirm dialog, repeated from R.
 */
package app.core2;

/**
 * String resources of the confirm dialog; they hand on to R.
 */
public final class Strings {
    public static final int defaultNegativeLabel = R.string.default_negative_label;
    public static final int defaultPositiveLabel = R.string.default_positive_label;
}
