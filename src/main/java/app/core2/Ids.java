/*
 * View ids used by the confirm dialog layout, repeated from R so callers can refer to them by
 * these names.
 */
package app.core2;

/**
 * View ids of the confirm dialog; they hand on to R.
 */
public final class Ids {
    public static final int checkBox = R.id.check_box;
    public static final int checkBoxMessage = R.id.check_box_message;
    public static final int checkBoxRow = R.id.check_box_row;
    public static final int message = R.id.message;
}
