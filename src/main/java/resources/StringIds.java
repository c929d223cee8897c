/*
 * Re-exports R's error-code string ids under names that spell out the number, so errorMinus5 holds
 * the id of error_minus_5. The class holds only ids; choosing the field for a given number is left
 * to the callers.
 */
package resources;

import com.assaabloy.hospitality.vostio.R;

/**
 * String resources for the error codes; they hand on to R.
 */
public final class StringIds {
    /**
     * The numbers in the field names skip some values, 7 and 14 among them, and those numbers have
     * no field here.
     */
    public static final int errorMinus1 = R.string.error_minus_1;
    public static final int errorMinus2 = R.string.error_minus_2;
    public static final int errorMinus3 = R.string.error_minus_3;
    public static final int errorMinus4 = R.string.error_minus_4;
    public static final int errorMinus5 = R.string.error_minus_5;
    public static final int errorMinus6 = R.string.error_minus_6;
    public static final int errorMinus8 = R.string.error_minus_8;
    public static final int errorMinus9 = R.string.error_minus_9;
    public static final int errorMinus10 = R.string.error_minus_10;
    public static final int errorMinus11 = R.string.error_minus_11;
    public static final int errorMinus12 = R.string.error_minus_12;
    public static final int errorMinus13 = R.string.error_minus_13;
    public static final int errorMinus16 = R.string.error_minus_16;
    /**
     * Both numbers in this name share one string id, so they resolve to the same text.
     */
    public static final int errorMinus17Or18 = R.string.error_minus_17_or_18;
    public static final int errorMinus19 = R.string.error_minus_19;
    public static final int errorMinus20 = R.string.error_minus_20;
    public static final int errorMinus22 = R.string.error_minus_22;
    public static final int errorMinus26 = R.string.error_minus_26;
    public static final int errorMinus27 = R.string.error_minus_27;
    public static final int errorMinus28 = R.string.error_minus_28;
    public static final int errorMinus29 = R.string.error_minus_29;
    public static final int errorMinus30 = R.string.error_minus_30;
    public static final int errorMinus31 = R.string.error_minus_31;
    public static final int errorMinus32 = R.string.error_minus_32;
    public static final int errorMinus33 = R.string.error_minus_33;
    public static final int errorMinus34 = R.string.error_minus_34;
    public static final int errorMinus35 = R.string.error_minus_35;
    public static final int errorMinus36 = R.string.error_minus_36;
    /**
     * The one id here whose name is not tied to a number.
     */
    public static final int errorOther = R.string.error_other;
}
