/*
 * Relays the system's device-admin-disabled callback to a single in-app listener and wraps
 * DevicePolicyHelper. PolicyAdmin, the DeviceAdminReceiver, sends a local broadcast when admin
 * rights are removed. The receiver registered in the DeviceAdmin constructor catches that action
 * and calls the current listener. Every other method delegates straight to the policy helper.
 */
package com.assaabloy.hospitality.vostio.security.device_admin;

import android.app.admin.DeviceAdminReceiver;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import logging.Logger;

public class DeviceAdmin {
    private final DevicePolicyHelper policyHelper;
    private DeviceAdminListener listener;

    public interface DeviceAdminListener {
        void onAdminDisabled();
    }

    public static class PolicyAdmin extends DeviceAdminReceiver {
        @Override
        public void onDisabled(Context context, Intent intent) {
            super.onDisabled(context, intent);

            Logger.info("App policy disabled");
            // The action string must match the IntentFilter registered in the DeviceAdmin
            // constructor, or the disabled event never reaches the listener.
            Intent disabledIntent = new Intent("action_vostio_admin_disabled");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(disabledIntent);
        }
    }

    public DeviceAdmin(Context appContext, DevicePolicyHelper policyHelper) {
        this.policyHelper = policyHelper;
        IntentFilter adminFilter = new IntentFilter("action_vostio_admin_disabled");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(appContext).registerReceiver(
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Only one listener is held, so a later setListener call replaces the
                        // previous one; a broadcast that arrives before any listener is set is
                        // dropped.
                        if (listener != null) {
                            listener.onAdminDisabled();
                        }
                    }
                },
                adminFilter
        );
    }

    void setListener(DeviceAdminListener listener) {
        this.listener = listener;
    }

    boolean isAdminActive() {
        return policyHelper.isAdminActive();
    }

    boolean isTrustAgentDisabled() {
        return policyHelper.isTrustAgentDisabled();
    }

    boolean isMaxLockTimeSet() {
        return policyHelper.isMaxLockTimeSet();
    }

    boolean isPolicyCompliant() {
        return policyHelper.isPolicyCompliant();
    }

    void enforcePolicy() {
        policyHelper.applyPolicy();
    }

    ComponentName getComponent() {
        return policyHelper.getComponent();
    }
}
