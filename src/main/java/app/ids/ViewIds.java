/*
 * Exposes one view resource ID, copied from R at class load.
 */
package app.ids;

import app.R;

public final class ViewIds {
    public static final int resourceId;

    static {
        resourceId = R.id.startDivider;
    }
}
