/*
 * Collects the string resource ids of the sign-in's error messages as int constants taken from R,
 * so code can pass an id around and turn it into text only where a Context is at hand, and the
 * private constructor stops instances.
 */
package com.assaabloy.hospitality.vostio.login;

/**
 * String ids of the sign-in's messages.
 */
public final class LoginStringIds {
    public static final int CHALLENGE_NOT_SUPPORTED = R.string.login_error_challenge_not_supported;
    public static final int ERROR_CREDENTIALS_REQUIRED = R.string.login_error_credentials_required;
    public static final int ERROR_ACTOR_AUTH_NOT_SUPPORTED = R.string.login_error_mfa_not_supported;
    public static final int LOGIN_ERROR_GENERIC = R.string.login_error_generic;
    public static final int ERROR_NOT_SERVICE_TOOL_ROLE = R.string.login_error_not_service_tool_role;
    public static final int ERROR_WRONG_USERNAME_OR_PASSWORD = R.string.login_error_wrong_username_or_password;
    public static final int ERROR_MALFORMED_USERNAME = R.string.login_error_malformed_username;
    public static final int ERROR_AMAZON_SERVICE_EXCEPTION = R.string.login_error_service;
    public static final int ERROR_NETWORK = R.string.login_error_network;

    private LoginStringIds() {
    }
}
