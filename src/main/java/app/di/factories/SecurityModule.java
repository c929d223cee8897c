/*
 * Holds the construction rules for the security graph: two Android system services are looked up
 * from the Application, and the rest are plain constructor calls that wire objects together. A
 * DevicePolicyManager and a ComponentName make a DevicePolicyHelper, which with the Application
 * makes a DeviceAdmin, which with AppExecutors makes a DeviceAdminStatusChecker; that checker, a
 * RootDetector and a SignatureChecker make the DeviceSecurityChecker. The module keeps no state,
 * so every method returns a new object or a fresh lookup.
 */
package app.di.factories;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import com.assaabloy.hospitality.vostio.security.DeviceSecurityChecker;
import com.assaabloy.hospitality.vostio.security.RootDetector;
import com.assaabloy.hospitality.vostio.security.SignatureChecker;
import com.assaabloy.hospitality.vostio.security.device_admin.DeviceAdmin;
import com.assaabloy.hospitality.vostio.security.device_admin.DeviceAdminStatusChecker;
import com.assaabloy.hospitality.vostio.security.device_admin.DevicePolicyHelper;

import app.core2.AppExecutors;

public class SecurityModule {


    public android.app.ActivityManager provideActivityManager(Application application) {
        // getSystemService can return null when the service is unavailable; the matching factory's
        // null check then throws.
        return (android.app.ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public SignatureChecker provideSecurityHelper(Application application) {
        return new SignatureChecker(application);
    }

    public DeviceAdmin provideDeviceAdmin(Application application, DevicePolicyHelper deviceAdminConfig) {
        return new DeviceAdmin(application, deviceAdminConfig);
    }

    public DeviceAdminStatusChecker provideDeviceAdminCallback(DeviceAdmin deviceAdmin, AppExecutors appExecutors) {
        return new DeviceAdminStatusChecker(deviceAdmin, appExecutors);
    }

    public DevicePolicyManager provideDevicePolicyManager(Application application) {
        return (DevicePolicyManager) application.getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    public RootDetector provideSecurityManager(Application application, AppExecutors appExecutors) {
        return new RootDetector(application, appExecutors);
    }

    public DevicePolicyHelper provideDeviceAdminConfig(DevicePolicyManager policyManager, ComponentName componentName) {
        return new DevicePolicyHelper(policyManager, componentName);
    }

    public ComponentName provideComponentName(Application application){
        // Points at the nested DeviceAdmin.PolicyAdmin class within this application's package;
        // this is the component the DevicePolicyHelper is built with.
        return new ComponentName(application, DeviceAdmin.PolicyAdmin.class);
    }

    public DeviceSecurityChecker provideSecurityController(DeviceAdminStatusChecker deviceAdminStatusChecker, RootDetector rootDetector, SignatureChecker signatureChecker) {
        return new DeviceSecurityChecker(deviceAdminStatusChecker, rootDetector, signatureChecker);
    }
}
