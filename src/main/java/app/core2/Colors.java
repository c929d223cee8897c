/*
 * Colour resource ids, repeated from R so code can refer to this class instead.
 */
package app.core2;

/**
 * Colour resources; they hand on to R.
 */
public final class Colors {
    public static final int licensesBackground = R.color.licenses_background;
}
