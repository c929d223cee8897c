/*
 * Tests the three checks that together open or shut the security gate: the APK signature, device
 * admin with its lock and password policy, and root markers. build() assembles the provider graph
 * the app's component uses, with each dependency wrapped in DoubleCheck, so the fields here and
 * the checker share one instance of each. Results arrive as LiveData of Resource values that are
 * worked out on the disk executor and posted to the main thread. Each stream is therefore observed
 * first, and settle() drains both before the newest value is read. The package carries a
 * certificate the checker rejects, so the combined status never succeeds here.
 */
package com.assaabloy.hospitality.vostio.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.app.admin.DeviceAdminReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.test.core.app.ApplicationProvider;

import com.assaabloy.hospitality.vostio.security.device_admin.DeviceAdmin;
import com.assaabloy.hospitality.vostio.security.device_admin.DeviceAdminStatusChecker;
import com.assaabloy.hospitality.vostio.security.device_admin.DevicePolicyHelper;
import com.gardador.servicetool.common_android.LoadState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import app.core2.AppExecutors;
import app.core2.Resource;
import app.di.factories.ComponentNameFactory;
import app.di.factories.DeviceAdminCallbackFactory;
import app.di.factories.DeviceAdminConfigFactory;
import app.di.factories.DeviceAdminFactory;
import app.di.factories.DevicePolicyManagerFactory;
import app.di.factories.SecurityControllerFactory;
import app.di.factories.SecurityHelperFactory;
import app.di.factories.SecurityManagerFactory;
import app.di.factories.SecurityModule;
import app.di4.ServiceRepositoryFactory;
import app.di4.ServiceToolModule;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

/** The gate's checks, built through SecurityModule's factories as DaggerAppComponent wires them. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSecurityCheckerTest {
    private Application app;
    private AppExecutors executors;
    private DevicePolicyManager policyManager;
    private ComponentName admin;
    /**
     * Kept beside checker so tests can drive the admin check directly; it is the memoised instance
     * that statusChecker hands out, the same provider the checker was built from.
     */
    private DeviceAdminStatusChecker adminStatus;
    private RootDetector rootDetector;
    private DeviceSecurityChecker checker;

    @Before
    public void build() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        // Done before any provider is built, so the package manager already holds this certificate
        // when the checks first read it.
        signWith(new Signature("3082010a0282010100c0ffee"));
        SecurityModule module = new SecurityModule();
        Provider<Application> application = InstanceFactory.create(app);
        // This factory yields the AppExecutors. DoubleCheck makes it a single instance, so
        // settle() waits on the very disk executor the checks use.
        Provider<AppExecutors> appExecutors = DoubleCheck.provider(ServiceRepositoryFactory.create(new ServiceToolModule()));
        Provider<DevicePolicyManager> manager = DoubleCheck.provider(DevicePolicyManagerFactory.create(module, application));
        Provider<ComponentName> component = DoubleCheck.provider(ComponentNameFactory.create(module, application));
        Provider<DevicePolicyHelper> helper = DoubleCheck.provider(DeviceAdminConfigFactory.create(module, manager, component));
        Provider<DeviceAdmin> deviceAdmin = DoubleCheck.provider(DeviceAdminFactory.create(module, application, helper));
        Provider<DeviceAdminStatusChecker> statusChecker = DoubleCheck.provider(DeviceAdminCallbackFactory.create(module, deviceAdmin, appExecutors));
        Provider<RootDetector> root = DoubleCheck.provider(SecurityManagerFactory.create(module, application, appExecutors));
        Provider<SignatureChecker> signature = DoubleCheck.provider(SecurityHelperFactory.create(module, application));
        // Each get() resolves through the memoised providers above, so these fields are the
        // objects wired into the checker.
        executors = appExecutors.get();
        policyManager = manager.get();
        admin = component.get();
        adminStatus = statusChecker.get();
        rootDetector = root.get();
        // The checker itself is not memoised; it receives the providers rather than their
        // instances.
        checker = SecurityControllerFactory.create(module, statusChecker, root, signature).get();
    }

    /** The APK as installed here carries no signing info; this gives it one certificate, not one of the three expected. */
    private void signWith(Signature certificate) throws Exception {
        // Flags 0 returns the installed record. Once its signingInfo is replaced, installPackage
        // registers the changed record for later lookups.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.signingInfo = new SigningInfo();
        shadowOf(info.signingInfo).setSignatures(new Signature[] {certificate});
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * observeForever attaches without a lifecycle owner, so values arrive even though no activity
     * runs. The list keeps every emission in order, and last() reads the newest one.
     */
    private List<Resource<SecurityErrorType>> observe(LiveData<Resource<SecurityErrorType>> data) throws Exception {
        List<Resource<SecurityErrorType>> seen = new ArrayList<>();
        data.observeForever(seen::add);
        settle();
        return seen;
    }

    /** Lets the disk executor finish its queue, then runs what it posted to the main thread. */
    private void settle() throws Exception {
        // Each round queues a latch task on the disk executor, waits up to 10 seconds for it, then
        // runs everything posted to the main looper. The second round catches work that a
        // main-thread step handed back to the disk executor.
        for (int i = 0; i < 2; i++) {
            CountDownLatch done = new CountDownLatch(1);
            executors.getDiskIO().execute(done::countDown);
            assertTrue(done.await(10, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Throws if nothing was emitted, which fails the calling test.
     */
    private static Resource<SecurityErrorType> last(List<Resource<SecurityErrorType>> seen) {
        return seen.get(seen.size() - 1);
    }

    @Test
    public void aForeignSignatureClosesTheGateWithTheCertificateReason() throws Exception {
        // With no admin set up and no root markers, the newest combined value still carries the
        // certificate reason, so that is the reason the gate reports.
        List<Resource<SecurityErrorType>> seen = observe(checker.getStatus(false));

        assertEquals(Resource.error("Certificate mismatch", SecurityErrorType.CERTIFICATE_MISMATCH), last(seen));
    }

    @Test
    public void adminIsRequestedThenThePolicyIsAppliedAndChecked() throws Exception {
        // A fresh device has no active admin, so the first admin status is the not-admin error.
        List<Resource<SecurityErrorType>> seen = observe(adminStatus.getStatus());
        assertEquals(Resource.error("App is not Device Admin", SecurityErrorType.APP_NOT_DEVICE_ADMIN), last(seen));

        // Activating the admin alone is not enough: the next check reports the lock timeout as
        // missing, still under the APP_NOT_DEVICE_ADMIN type.
        shadowOf(policyManager).setActiveAdmin(admin);
        // checkStatus re-runs the check and pushes a new value into the stream already observed,
        // so seen keeps growing.
        adminStatus.checkStatus();
        settle();
        assertEquals(Resource.error("Lock screen max time not set", SecurityErrorType.APP_NOT_DEVICE_ADMIN), last(seen));

        List<Resource<Void>> applied = new ArrayList<>();
        // Observing fetchAdminStatus applies the policy. Its first emission is the outcome, and
        // the lock time it sets is 300000 ms, that is 5 minutes.
        checker.fetchAdminStatus().observeForever(applied::add);
        settle();
        assertEquals(LoadState.SUCCESS, applied.get(0).status);
        assertEquals(300000L, policyManager.getMaximumTimeToLock(admin));

        // With the timeout in place, the remaining failure is the policy not being in effect,
        // because the password complexity is still unset.
        adminStatus.checkStatus();
        settle();
        assertEquals(Resource.error("Required device admin policy not in effect", SecurityErrorType.POLICY_NOT_IN_EFFECT), last(seen));

        // LOW complexity is enough for the admin check to pass; isPolicyInEffect then agrees with
        // the observed success.
        shadowOf(policyManager).setPasswordComplexity(DevicePolicyManager.PASSWORD_COMPLEXITY_LOW);
        adminStatus.checkStatus();
        settle();
        assertEquals(LoadState.SUCCESS, last(seen).status);
        assertTrue(checker.isPolicyInEffect());

        // A fresh receiver instance is called with the disable broadcast's action, and its reason
        // still reaches the observed stream, so the status it reports is not held per receiver.
        new DeviceAdmin.PolicyAdmin().onDisabled(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED));
        settle();
        assertEquals(Resource.error("App policy disabled", SecurityErrorType.APP_NOT_DEVICE_ADMIN), last(seen));
    }

    /**
     * Subscribes afresh on each call, so it reports root status as of the current build tags and
     * installed packages.
     */
    private void assertRooted() throws Exception {
        List<Resource<SecurityErrorType>> seen = observe(rootDetector.getRootStatus());
        assertEquals(Resource.error("Device is rooted", SecurityErrorType.DEVICE_ROOTED), last(seen));
    }

    /** Test keys and root packages; the su binaries, su run and superuser files are read from this host's own disk. */
    @Test
    public void eachRootMarkerGivesTheRootReason() throws Exception {
        // Baseline: the default build tags and package list show neither marker.
        assertFalse(rootDetector.hasTestKeys());
        assertFalse(rootDetector.hasRootPackages());
        // Build.TAGS is a static final field. ReflectionHelpers replaces it, and the finally block
        // restores it, so later tests in this JVM see the original tags.
        String tags = Build.TAGS;
        // The marker sits inside a comma-separated list next to release-keys and is still
        // detected.
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "release-keys,test-keys");
        try {
            assertTrue(rootDetector.hasTestKeys());
            assertRooted();
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "TAGS", tags);
        }

        // Each package is installed, checked and deleted before the next one, so each name alone
        // must be enough to trigger detection.
        for (String name : new String[] {"com.topjohnwu.magisk", "de.robv.android.xposed.installer"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
            assertTrue(name, rootDetector.hasRootPackages());
            assertRooted();
            shadowOf(app.getPackageManager()).deletePackage(name);
        }
    }

    @Test
    public void successIsHeldBackUntilAllThreeChecksSucceed() throws Exception {
        // Admin and password policy are satisfied before subscribing, so the admin check can reach
        // success on its own.
        shadowOf(policyManager).setActiveAdmin(admin);
        shadowOf(policyManager).setPasswordComplexity(DevicePolicyManager.PASSWORD_COMPLEXITY_LOW);
        List<Resource<SecurityErrorType>> seen = observe(checker.getStatus(false));
        // The empty observer activates fetchAdminStatus, and that is what applies the lock timeout
        // the admin check needs.
        checker.fetchAdminStatus().observeForever(applied -> { });
        settle();
        // A separate observer on the admin stream confirms that this one check succeeds while the
        // combined status does not.
        List<Resource<SecurityErrorType>> admins = observe(adminStatus.getStatus());
        assertEquals(LoadState.SUCCESS, last(admins).status);

        // the admin check, the last of the three to report, succeeds; the signature check does not
        checker.refreshAll();
        settle();
        assertEquals(LoadState.SUCCESS, last(admins).status);
        // Every combined emission must miss success, not only the last one: a passing success
        // before the signature result arrived would already have opened the gate.
        for (Resource<SecurityErrorType> status : seen) {
            assertNotEquals(LoadState.SUCCESS, status.status);
        }
        assertEquals(LoadState.ERROR, last(seen).status);
    }
}
