/*
 * Re-exports six R string ids under camel-case names. Each value is only the id; the text, with
 * any per-locale translation, is looked up when a caller resolves it through Resources.
 */
package res;

/**
 * String resources of the security screen; they hand on to R.
 */
public final class SecurityStrings {
    public static final int appName = R.string.app_name;
    public static final int certificateMismatch = R.string.certificate_mismatch;
    public static final int deviceAdminExplanation = R.string.device_admin_explanation;
    public static final int deviceRooted = R.string.device_rooted;
    public static final int notDeviceAdmin = R.string.not_device_admin;
    public static final int policyNotInEffect = R.string.policy_not_in_effect;
}
