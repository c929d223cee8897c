/*
 * Reports, as a LiveData of Resource carrying a SecurityErrorType, whether the app is an active
 * device admin with its lock policy applied. checkStatus posts loading, then either the first
 * failing check in a fixed order or success. The system's admin-disabled event posts an error on
 * the same LiveData. enforceAsync applies the policy on the disk IO executor and reports on a new
 * LiveData for each call.
 */
package com.assaabloy.hospitality.vostio.security.device_admin;

import android.content.ComponentName;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core2.AppExecutors;
import app.core2.Resource;

import com.assaabloy.hospitality.vostio.security.SecurityErrorType;

import logging.Logger;

public class DeviceAdminStatusChecker implements DeviceAdmin.DeviceAdminListener{
    private final DeviceAdmin deviceAdmin;
    private final AppExecutors executors;
    private final MutableLiveData<Resource<SecurityErrorType>> status;

    public DeviceAdminStatusChecker(DeviceAdmin deviceAdmin, AppExecutors executors){
        this.executors = executors;
        this.deviceAdmin = deviceAdmin;
        deviceAdmin.setListener(this);
        this.status = new MutableLiveData<>();
    }

    private void enforcePolicyAndReset(MutableLiveData<Resource<Void>> result){
        deviceAdmin.enforcePolicy();
        result.postValue(Resource.success());
    }

    @Override
    public void onAdminDisabled() {
        Logger.info("App policy disabled");
        status.postValue(Resource.error("App policy disabled", SecurityErrorType.APP_NOT_DEVICE_ADMIN));
    }

    public void checkStatus(){
        // postValue delivers on the main thread and keeps only the newest pending value, so
        // observers may see only the final result rather than this loading state.
        status.postValue(Resource.loading("Checking device admin status", null));

        // Missing admin rights, an enabled trust agent and an unset lock time all map to
        // APP_NOT_DEVICE_ADMIN; only the final compliance check yields POLICY_NOT_IN_EFFECT.
        if(!deviceAdmin.isAdminActive()){
            status.postValue(Resource.error("App is not Device Admin", SecurityErrorType.APP_NOT_DEVICE_ADMIN));
        }
        else if (!deviceAdmin.isTrustAgentDisabled()){
            status.postValue(Resource.error("Trust agent not disabled", SecurityErrorType.APP_NOT_DEVICE_ADMIN));
        }
        else if (!deviceAdmin.isMaxLockTimeSet()){
            status.postValue(Resource.error("Lock screen max time not set", SecurityErrorType.APP_NOT_DEVICE_ADMIN));
        }
        else if(!deviceAdmin.isPolicyCompliant()){
            status.postValue(Resource.error("Required device admin policy not in effect", SecurityErrorType.POLICY_NOT_IN_EFFECT));
        }
        else{
            status.postValue(Resource.success());
        }
    }

    public LiveData<Resource<Void>> enforceAsync(){
        MutableLiveData<Resource<Void>> result = new MutableLiveData<>();
        // If enforcePolicy throws, no value is posted and the returned LiveData stays empty.
        executors.getDiskIO().execute(() -> enforcePolicyAndReset(result));

        return result;
    }

    public LiveData<Resource<SecurityErrorType>> getStatus(){
        // Every call starts a new check as a side effect of fetching the LiveData.
        checkStatus();
        return status;
    }

    public ComponentName getComponent(){
        return deviceAdmin.getComponent();
    }

    public boolean isPolicyCompliant(){
        return deviceAdmin.isPolicyCompliant();
    }
}
