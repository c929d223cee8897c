/*
 * Re-exports one plurals id so callers need not import the app's R.
 */
package core;

import com.assaabloy.hospitality.vostio.R;

/**
 * Plurals resources; they hand on to R.
 */
public final class PluralResources {
    public static final int numberOfMinutes = R.plurals.number_of_minutes;
}
