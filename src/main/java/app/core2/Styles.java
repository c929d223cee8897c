/*
 * Style resource ids, repeated from R so code can refer to this class.
 */
package app.core2;

/**
 * Style resources; they hand on to R.
 */
public final class Styles {
    public static final int dialogTheme = R.style.dialog_theme;
}
