/*
 * Layout resource ids, repeated from R so code can refer to this class.
 */
package app.core2;

/**
 * Layout resources; they hand on to R.
 */
public final class Layouts {
    public static final int confirmDialog = R.layout.confirm_dialog;
    public static final int licenses = R.layout.licenses;
}
