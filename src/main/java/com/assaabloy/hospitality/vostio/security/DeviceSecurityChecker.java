/*
 * Merges three security checks (root detection, device admin status and signature verification)
 * into one LiveData stream. The constructor subscribes to each checker's LiveData, and each
 * callback stores that checker's latest Resource in its own field before forwarding it. Loading
 * and error results pass through at once. A success is forwarded only when all three stored
 * results are successes, so the stream reports success only after every check has passed.
 * refreshAll restarts all three checks, and getStatus triggers it on first use or when forced.
 */
package com.assaabloy.hospitality.vostio.security;

import android.content.ComponentName;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.core2.Resource;

import com.assaabloy.hospitality.vostio.security.device_admin.DeviceAdminStatusChecker;

import com.gardador.servicetool.common_android.LoadState;

public class DeviceSecurityChecker {
    private final RootDetector devicePolicy;
    private final DeviceAdminStatusChecker deviceAdmin;
    private final SignatureChecker appPolicyStatus;
    private final MediatorLiveData<Resource<SecurityErrorType>> state;
    private Resource<SecurityErrorType> policyStatus;
    private Resource<SecurityErrorType> adminStatus;
    private Resource<SecurityErrorType> trustStatus;

    public DeviceSecurityChecker(DeviceAdminStatusChecker deviceAdmin, RootDetector devicePolicy, SignatureChecker appPolicyStatus){
        this.deviceAdmin = deviceAdmin;
        this.devicePolicy = devicePolicy;
        this.appPolicyStatus = appPolicyStatus;
        this.state = new MediatorLiveData<>();

        state.addSource(devicePolicy.getRootStatus(), this::onPolicyStatus);
        state.addSource(deviceAdmin.getStatus(), this::onAdminStatus);
        state.addSource(appPolicyStatus.getResult(), this::onTrustStatus);
    }

    /**
     * True only when each of the three latest results is non-null and SUCCESS; a check that has
     * not reported yet counts as not passed.
     */
    private boolean areAllSucceeded() {
        if (adminStatus == null || adminStatus.status != LoadState.SUCCESS) return false;
        if (policyStatus == null || policyStatus.status != LoadState.SUCCESS) return false;
        return trustStatus != null && trustStatus.status == LoadState.SUCCESS;
    }

    private void onPolicyStatus(Resource<SecurityErrorType> status) {
        policyStatus = status;

        switch (status.status) {
            case ERROR:
            case LOADING:
                state.postValue(status);
                break;

            case SUCCESS:
                // Example: root and signature are already SUCCESS but admin is still LOADING, so
                // this success is held back; when admin later reports SUCCESS, its own callback
                // finds all three passed and posts.
                if (areAllSucceeded()) {
                    state.postValue(status);
                }
                break;
        }
    }

    private void onAdminStatus(Resource<SecurityErrorType> status) {
        adminStatus = status;

        switch (status.status) {
            case ERROR:
            case LOADING:
                state.postValue(status);
                break;

            case SUCCESS:
                if (areAllSucceeded()) {
                    state.postValue(status);
                }
                break;
        }
    }

    private void onTrustStatus(Resource<SecurityErrorType> status) {
        trustStatus = status;

        switch (status.status) {
            case ERROR:
            case LOADING:
                state.postValue(status);
                break;

            case SUCCESS:
                if (areAllSucceeded()) {
                    state.postValue(status);
                }
                break;
        }
    }

    void refreshAll() {
        appPolicyStatus.verifySignature();
        devicePolicy.checkRootAsync();
        deviceAdmin.checkStatus();
    }

    LiveData<Resource<Void>> fetchAdminStatus() {
        return deviceAdmin.enforceAsync();
    }

    ComponentName getAdminComponent() {
        return deviceAdmin.getComponent();
    }

    public LiveData<Resource<SecurityErrorType>> getStatus(boolean force) {
        // A null value means nothing has been posted yet, so the first caller starts the checks;
        // later callers get the cached stream unless force is set.
        if (state.getValue() == null || force) {
            refreshAll();
        }

        return state;
    }

    boolean isPolicyInEffect() {
        return deviceAdmin.isPolicyCompliant();
    }
}
