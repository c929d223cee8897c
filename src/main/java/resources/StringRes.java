/*
 * Re-exports R's string ids for the encoder screens, errors, dialogs and the notification under
 * the resource names themselves, in snake case. Each value is only an int id. The text, including
 * any per-locale translation, is fetched when a caller resolves the id through Resources.
 */
package resources;

import com.assaabloy.hospitality.vostio.R;

/**
 * String resources of the encoder screens and service; they hand on to R.
 */
public final class StringRes {
    public static final int admin_login = R.string.admin_login;
    public static final int button_close = R.string.button_close;
    public static final int button_setup = R.string.button_setup;
    public static final int channel_description = R.string.channel_description;
    public static final int channel_name = R.string.channel_name;
    public static final int download_progress = R.string.download_progress;
    /**
     * The encoder_connecting group holds three separate ids, one per suffix, rather than one
     * string reused.
     */
    public static final int encoder_connecting = R.string.encoder_connecting;
    public static final int encoder_connecting_button = R.string.encoder_connecting_button;
    public static final int encoder_connecting_title = R.string.encoder_connecting_title;
    /**
     * The encoder_error_ ids are one per case named in the suffix, each pointing at a resource of
     * exactly the same name.
     */
    public static final int encoder_error_cloud_info_missing = R.string.encoder_error_cloud_info_missing;
    public static final int encoder_error_firmware_missing = R.string.encoder_error_firmware_missing;
    public static final int encoder_error_generic = R.string.encoder_error_generic;
    public static final int encoder_error_no_api_service = R.string.encoder_error_no_api_service;
    public static final int encoder_error_not_connected = R.string.encoder_error_not_connected;
    public static final int encoder_error_system_key_mismatch = R.string.encoder_error_system_key_mismatch;
    public static final int encoder_error_system_key_unknown = R.string.encoder_error_system_key_unknown;
    public static final int encoder_fetching_firmware = R.string.encoder_fetching_firmware;
    public static final int encoder_operation = R.string.encoder_operation;
    public static final int encoder_reset = R.string.encoder_reset;
    public static final int encoder_setup_button = R.string.encoder_setup_button;
    public static final int encoder_setup_message = R.string.encoder_setup_message;
    public static final int encoder_setup_title = R.string.encoder_setup_title;
    public static final int encoder_updating_bootstrap = R.string.encoder_updating_bootstrap;
    /**
     * Here the field and resource names differ: encoder_updating_vostio holds the id of
     * encoder_updating_firmware, so searching the resources for the field name finds nothing.
     */
    public static final int encoder_updating_vostio = R.string.encoder_updating_firmware;
    /**
     * The error_ ids without the encoder prefix are named for input and lookup checks, such as an
     * empty or overlong encoder name, mismatched passwords and a user not found.
     */
    public static final int error_encoder_name_empty = R.string.error_encoder_name_empty;
    public static final int error_encoder_name_too_long = R.string.error_encoder_name_too_long;
    public static final int error_invalid_password = R.string.error_invalid_password;
    public static final int error_invalid_username = R.string.error_invalid_username;
    public static final int error_no_web_service = R.string.error_no_web_service;
    public static final int error_passwords_mismatch = R.string.error_passwords_mismatch;
    public static final int error_unable_to_find_user = R.string.error_unable_to_find_user;
    /**
     * firmware_download and firmware_install are ids of their own, separate from
     * encoder_fetching_firmware and encoder_updating_vostio above.
     */
    public static final int firmware_download = R.string.firmware_download;
    public static final int firmware_install = R.string.firmware_install;
    public static final int installing_update = R.string.installing_update;
    public static final int network_settings = R.string.network_settings;
    /**
     * not_same_system_id, setup_back_dialog and setup_needed each come as a separate title id and
     * message id, kept as two fields.
     */
    public static final int not_same_system_id_message = R.string.not_same_system_id_message;
    public static final int not_same_system_id_title = R.string.not_same_system_id_title;
    public static final int notification_title = R.string.notification_title;
    public static final int operation_failed = R.string.operation_failed;
    public static final int operation_interrupted = R.string.operation_interrupted;
    public static final int press_back_again_snack_bar = R.string.press_back_again_snack_bar;
    public static final int setup_back_dialog_message = R.string.setup_back_dialog_message;
    public static final int setup_back_dialog_title = R.string.setup_back_dialog_title;
    public static final int setup_needed_message = R.string.setup_needed_message;
    public static final int setup_needed_title = R.string.setup_needed_title;
    public static final int static_network = R.string.static_network;
    /**
     * update_failed and update_network_error are two distinct ids with two separate texts.
     */
    public static final int update_failed = R.string.update_failed;
    public static final int update_network_error = R.string.update_network_error;
    public static final int writing_keys = R.string.writing_keys;
}
