/*
 * Defines a checked exception that carries an integer error code along with the usual message and
 * cause. Callers use hasCode to test for a code, looking at the exception and at one level of
 * cause. They use describe to turn the code into a localized message through string resource ids.
 * All the codes handled are negative, and any code without its own case gets one generic message.
 */
package com.gardador.servicetool.common_android;

import android.content.Context;

import resources.StringIds;

public class VostioException extends Exception {
    /**
     * Set once at construction; this is the only state the class adds to what Exception holds.
     */
    private final int code;

    public VostioException(int code, Throwable cause) {
        // The message is taken from the cause, so a null cause throws NullPointerException here.
        super(cause.getMessage(), cause);
        this.code = code;
    }

    public VostioException(int code) {
        // With no message given, the code itself becomes the message, so code -5 gives the message
        // "-5".
        super(String.valueOf(code));
        this.code = code;
    }

    public VostioException(int code, String message) {
        super(message);
        this.code = code;
    }

    // Checks the exception itself and its direct cause for a VostioException with the given code
    public static boolean hasCode(Exception e, int code) {
        // A null exception never matches, whatever code is asked for.
        if (e == null) {
            return false;
        }

        VostioException ve = null;

        if (e instanceof VostioException) {
            ve = (VostioException) e;
        } else {
            // Only the immediate cause is checked, so a VostioException wrapped two levels deep is
            // not found and the result is false.
            Throwable t = e.getCause();
            if (t instanceof VostioException) {
                ve = (VostioException)t;
            }
        }

        // For example, an IOException whose cause is a VostioException with code -9 gives true for
        // hasCode(e, -9) and false for hasCode(e, -8).
        return ve != null && ve.getCode() == code;
    }

    public int getCode() {
        return code;
    }

    // Maps the error code to a localized message
    public String describe(Context context) {
        switch (code) {
        case -36:
            return context.getString(StringIds.errorMinus36);
        case -35:
            return context.getString(StringIds.errorMinus35);
        case -34:
            return context.getString(StringIds.errorMinus34);
        case -33:
            return context.getString(StringIds.errorMinus33);
        case -32:
            return context.getString(StringIds.errorMinus32);
        case -31:
            return context.getString(StringIds.errorMinus31);
        case -30:
            return context.getString(StringIds.errorMinus30);
        case -29:
            return context.getString(StringIds.errorMinus29);
        case -28:
            return context.getString(StringIds.errorMinus28);
        case -27:
            return context.getString(StringIds.errorMinus27);
        case -26:
            return context.getString(StringIds.errorMinus26);
        case -22:
            return context.getString(StringIds.errorMinus22);
        case -20:
            return context.getString(StringIds.errorMinus20);
        case -19:
            return context.getString(StringIds.errorMinus19);
        // Codes -18 and -17 both map to the same message resource.
        case -18:
            return context.getString(StringIds.errorMinus17Or18);
        case -17:
            return context.getString(StringIds.errorMinus17Or18);
        case -16:
            return context.getString(StringIds.errorMinus16);
        case -13:
            return context.getString(StringIds.errorMinus13);
        case -12:
            return context.getString(StringIds.errorMinus12);
        case -11:
            return context.getString(StringIds.errorMinus11);
        case -10:
            return context.getString(StringIds.errorMinus10);
        case -9:
            return context.getString(StringIds.errorMinus9);
        case -8:
            return context.getString(StringIds.errorMinus8);
        case -6:
            return context.getString(StringIds.errorMinus6);
        case -5:
            return context.getString(StringIds.errorMinus5);
        case -4:
            return context.getString(StringIds.errorMinus4);
        case -3:
            return context.getString(StringIds.errorMinus3);
        case -2:
            return context.getString(StringIds.errorMinus2);
        case -1:
            return context.getString(StringIds.errorMinus1);
        // Codes without a case, such as -7, -14, -21 or any positive value, fall back to this
        // generic message.
        default:
            return context.getString(StringIds.errorOther);
        }
    }
}
