/*
 * Each constant holds the same view id as its R.id field. They cover the admin credentials, the
 * encoder name, the fallback login, the loading text, the setup buttons, the setup-finished views
 * and the MAC address field. Code refers to these views through this class without importing R. If
 * one of these ids is removed from the layouts, this class no longer compiles.
 */
package app.resources;

import com.assaabloy.hospitality.vostio.R;

/**
 * View ids of the encoder setup screens; they hand on to R.
 */
public final class IdRes {
    public static final int admin_credentials_button_back = R.id.admin_credentials_button_back;
    public static final int admin_credentials_password = R.id.admin_credentials_password;
    public static final int admin_credentials_username = R.id.admin_credentials_username;
    public static final int encoder_input_encoder_name = R.id.encoder_input_encoder_name;
    public static final int fallback_input_password = R.id.fallback_input_password;
    public static final int fallback_input_password_again = R.id.fallback_input_password_again;
    public static final int fallback_input_username = R.id.fallback_input_username;
    public static final int loading_text = R.id.loading_text;
    public static final int setup_button_back = R.id.setup_button_back;
    public static final int setup_button_ok = R.id.setup_button_ok;
    public static final int setup_finished_button = R.id.setup_finished_button;
    public static final int setup_finished_title = R.id.setup_finished_title;
    public static final int setup_mac_address = R.id.setup_mac_address;
}
