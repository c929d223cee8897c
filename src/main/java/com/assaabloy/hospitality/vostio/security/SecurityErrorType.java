package com.assaabloy.hospitality.vostio.security;

/**
 * Why the security check failed; the first two can be fixed by the user, the last two lead to a
 * data wipe.
 */
public enum SecurityErrorType {
    APP_NOT_DEVICE_ADMIN, //Just to prompt user to enable DA
    POLICY_NOT_IN_EFFECT, //Policy settings needs to be configured
    DEVICE_ROOTED, //Must clear data when rooted
    CERTIFICATE_MISMATCH //Must clear data on signature mismatch
}
