/*
 * Re-exports the styleable array so view code can read the attributes without importing R.
 */
package core;

import com.assaabloy.hospitality.vostio.R;

/**
 * Attributes of the lock info parameter view; they hand on to R.
 */
public final class ParameterStyleable {
    public static final int[] attrs = R.styleable.ParameterStyleable;
}
