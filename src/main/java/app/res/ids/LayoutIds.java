/*
 * Exposes layout ids: one is set in the static initializer, and the rest are copied from the app's
 * R.layout so callers can use these names instead.
 */
package app.res.ids;

import com.assaabloy.hospitality.vostio.R;

public final class LayoutIds {
    public static final int mainLayout;

    public static final int encoder_activity = R.layout.encoder_activity;
    public static final int fragment_admin_credentials = R.layout.fragment_admin_credentials;
    public static final int fragment_loading_revamped = R.layout.fragment_loading_revamped;
    public static final int fragment_setup = R.layout.fragment_setup;
    public static final int fragment_setup_success = R.layout.fragment_setup_success;

    static {
        mainLayout = 2131099673;
    }
}
