/*
 * Each constant holds the same id as its R.string field, so code can name these three strings
 * without importing R.
 */
package app.res.ids;

import com.assaabloy.hospitality.vostio.R;

/**
 * String resources naming the connection types; they hand on to R.
 */
public final class ResourceIds {
    public static final int displayTypeEncoder = R.string.display_type_encoder;
    public static final int displayTypeFtdi = R.string.display_type_ftdi;
    public static final int displayTypeUnknown = R.string.display_type_unknown;
}
