/*
 * Reads and applies the device lock policy through DevicePolicyManager for one admin component,
 * branching on API level. From API 29 on, applyPolicy sets only the maximum lock time; the checks
 * use password complexity there and treat trust agents as disabled. Below API 29 it also sets a
 * minimum password quality and disables trust agents.
 */
package com.assaabloy.hospitality.vostio.security.device_admin;

import android.annotation.TargetApi;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.os.Build;

public class DevicePolicyHelper {
    private final DevicePolicyManager devicePolicyManager;
    private final ComponentName adminComponent;

    public DevicePolicyHelper(DevicePolicyManager devicePolicyManager, ComponentName adminComponent){
        this.devicePolicyManager = devicePolicyManager;
        this.adminComponent = adminComponent;
    }

    @TargetApi(29)
    private boolean isPasswordComplex() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int passwordComplexity = devicePolicyManager.getPasswordComplexity();
            return passwordComplexity > DevicePolicyManager.PASSWORD_COMPLEXITY_NONE;
        }

        // Below API 29 this asks the system whether the current password meets the quality
        // required through setPasswordQuality in applyPolicy.
        return devicePolicyManager.isActivePasswordSufficient();
    }

    void applyPolicy() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            devicePolicyManager.setPasswordQuality(
                    adminComponent,
                    DevicePolicyManager.PASSWORD_QUALITY_SOMETHING
            );
            devicePolicyManager.setKeyguardDisabledFeatures(
                    adminComponent,
                    DevicePolicyManager.KEYGUARD_DISABLE_TRUST_AGENTS
            );
        }

        // 300000 ms is five minutes, the same upper limit that isMaxLockTimeSet accepts.
        devicePolicyManager.setMaximumTimeToLock(adminComponent, 300000);
    }

    ComponentName getComponent() {
        return this.adminComponent;
    }

    boolean isAdminActive() {
        return devicePolicyManager.isAdminActive(adminComponent);
    }

    boolean isMaxLockTimeSet() {
        // Zero means no limit, so the accepted range is 1 to 300000 ms; for example 60000 passes
        // and 600000 fails.
        return devicePolicyManager.getMaximumTimeToLock(adminComponent) != 0 && devicePolicyManager.getMaximumTimeToLock(adminComponent) <= 300000;
    }

    boolean isPolicyCompliant() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return isPasswordComplex() && isMaxLockTimeSet();
        }

        return isAdminActive() && isPasswordComplex() && isTrustAgentDisabled() && isMaxLockTimeSet();
    }

    boolean isTrustAgentDisabled() {
        // applyPolicy never sets trust-agent features from API 29 on, so this check always passes
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }

        int keyguardFeatures = devicePolicyManager.getKeyguardDisabledFeatures(adminComponent);
        return (keyguardFeatures & DevicePolicyManager.KEYGUARD_DISABLE_TRUST_AGENTS) == DevicePolicyManager.KEYGUARD_DISABLE_TRUST_AGENTS;
    }
}
