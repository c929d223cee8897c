/*
 * Turns the combined security status into UI state for the security screen and drives the Android
 * device-admin flows. The constructor observes the checker's stream. Loading, success and the
 * admin or policy errors are wrapped in ConsumableEvent for the activity, and each of those errors
 * also sets a string resource id in errorCode. Rooted-device and signature-mismatch errors are not
 * forwarded; they set a message and, four seconds later on the shared Handler, wipe the app's user
 * data. Other methods start the admin and password system screens, schedule rechecks and hand off
 * to MainActivity.
 */
package com.assaabloy.hospitality.vostio.security;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.core2.ConsumableEvent;
import app.core2.Resource;
import app.util.TemplateRenderer;

import res.SecurityStrings;

import com.assaabloy.hospitality.vostio.ui.MainActivity;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;

public class SecurityViewModel extends ViewModel {
    private final DeviceSecurityChecker repository;
    private final ActivityManager activityManager;
    private final MutableLiveData<Integer> errorCode;
    private final MediatorLiveData<ConsumableEvent<Resource<SecurityErrorType>>> state;
    private final Handler handler;

    public SecurityViewModel(DeviceSecurityChecker repository, ActivityManager activityManager, Handler handler) {
        this.repository = repository;
        this.activityManager = activityManager;
        this.errorCode = new MutableLiveData<>();
        this.state = new MediatorLiveData<>();
        this.handler = handler;

        // Passing false reuses any status already posted instead of forcing a recheck.
        state.addSource(repository.getStatus(false), status -> {
            if (status == null) return;

            switch (status.status) {
                case LOADING:
                case SUCCESS:
                    state.setValue(new ConsumableEvent<>(status));
                    return;

                case ERROR:
                    switch (status.data) {
                        case DEVICE_ROOTED:
                            errorCode.setValue(SecurityStrings.deviceRooted);
                            handler.postDelayed(this::clearUserData, 4000);
                            return;

                        case CERTIFICATE_MISMATCH:
                            errorCode.setValue(SecurityStrings.certificateMismatch);
                            handler.postDelayed(this::clearUserData, 4000);
                            return;

                        case APP_NOT_DEVICE_ADMIN:
                            errorCode.setValue(SecurityStrings.notDeviceAdmin);
                            state.setValue(new ConsumableEvent<>(status));
                            return;

                        case POLICY_NOT_IN_EFFECT:
                            errorCode.setValue(SecurityStrings.policyNotInEffect);
                            state.setValue(new ConsumableEvent<>(status));
                            return;
                    }
            }
        });
    }

    private boolean clearUserData() {
        return activityManager.clearApplicationUserData();
    }

    void scheduleRefresh(int delay) {
        // Clearing every pending callback on the shared handler keeps only one refresh queued, and
        // it also drops any data wipe still waiting from a rooted or mismatch error.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(repository::refreshAll, delay);
    }

    LiveData<Resource<Void>> getAdminResult() {
       return repository.fetchAdminStatus();
    }

    LiveData<ConsumableEvent<Resource<SecurityErrorType>>> getResult() {
        return state;
    }

    LiveData<Integer> getErrorCode() {
        return errorCode;
    }

    void startMainActivity(Activity activity) {
        try {
            // Reading a static field loads MainActivity before it is started
            int initial = MainActivity.INITIAL;
            if (false) {
                throw new ClassNotFoundException();
            }

            Intent mainActivityIntent = new Intent(activity, MainActivity.class);
            // Finishing this activity after starting MainActivity removes it from the back stack.
            activity.startActivity(mainActivityIntent);
            activity.finish();
        } catch (ClassNotFoundException e) {
            Exception exception = new RuntimeException("Could not start MainActivity", e);
            Logger.error(exception);
        }
    }

    boolean isDeviceAdmin() {
        // Reports full policy compliance from the device admin checker, not just whether the app
        // is an active admin.
        return repository.isPolicyInEffect();
    }

    void requestDeviceAdmin(Activity activity, int requestCode) {
        Intent adminIntent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        adminIntent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, repository.getAdminComponent());

        String appName = activity.getString(SecurityStrings.appName);
        Map<String, String> args = new HashMap<>();
        args.put("appName", appName);
        // The explanation template is rendered with the app's display name under the key appName,
        // and the system admin screen shows it; the outcome returns through onActivityResult with
        // requestCode.
        String explanation = TemplateRenderer.render(activity.getString(SecurityStrings.deviceAdminExplanation), args);
        adminIntent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, explanation);

        activity.startActivityForResult(adminIntent, requestCode);
    }

    void requestSetPassword(Activity activity, int requestCode) {
        // Opens the system screen for setting a new lock password; the result also returns through
        // onActivityResult.
        Intent passwordIntent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
        activity.startActivityForResult(passwordIntent, requestCode);
    }
}
