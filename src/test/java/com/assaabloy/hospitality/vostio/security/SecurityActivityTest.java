/*
 * Runs SecurityActivity under a test Application whose injector rebuilds the app's security graph,
 * so the screen drives the real checks while the package carries a rejected certificate.
 * App.onCreate builds the shared, memoised providers once. androidInjector builds the per-activity
 * parts (a Handler and a view model factory) each time an activity injects itself. Tests start the
 * screen with start(), then advance it with settle() for disk and main-thread work. They use the
 * main looper's virtual clock for delayed steps such as the data wipe and the admin request.
 */
package com.assaabloy.hospitality.vostio.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.assaabloy.hospitality.vostio.R;
import com.assaabloy.hospitality.vostio.security.device_admin.DeviceAdmin;
import com.assaabloy.hospitality.vostio.security.device_admin.DeviceAdminStatusChecker;
import com.assaabloy.hospitality.vostio.security.device_admin.DevicePolicyHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import app.core2.AppExecutors;
import app.di.factories.ActivityManagerFactory;
import app.di.factories.ComponentNameFactory;
import app.di.factories.DeviceAdminCallbackFactory;
import app.di.factories.DeviceAdminConfigFactory;
import app.di.factories.DeviceAdminFactory;
import app.di.factories.DevicePolicyManagerFactory;
import app.di.factories.HandlerModule;
import app.di.factories.HandlerModuleFactory;
import app.di.factories.SecurityControllerFactory;
import app.di.factories.SecurityHelperFactory;
import app.di.factories.SecurityManagerFactory;
import app.di.factories.SecurityModule;
import app.di4.ServiceRepositoryFactory;
import app.di4.ServiceToolModule;
import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

/** The security screen, injected as DaggerAppComponent's SecurityActivitySubcomponentImpl injects it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecurityActivityTest.App.class)
public class SecurityActivityTest {
    /** Stands where ServiceToolApplication stands: its injector builds SecurityModule's graph and the activity's. */
    public static class App extends Application implements HasAndroidInjector {
        /**
         * Exposed so settle() can drain the executor the checks run on.
         */
        AppExecutors executors;
        /**
         * These providers are kept on the App so tests reach the same policy manager, admin
         * component, checker and activity manager the screen uses.
         */
        Provider<DevicePolicyManager> policyManager;
        Provider<ComponentName> admin;
        Provider<DeviceSecurityChecker> checker;
        Provider<ActivityManager> activityManager;

        @Override public void onCreate() {
            super.onCreate();
            SecurityModule module = new SecurityModule();
            Provider<Application> application = InstanceFactory.create(this);
            Provider<AppExecutors> appExecutors = DoubleCheck.provider(ServiceRepositoryFactory.create(new ServiceToolModule()));
            policyManager = DoubleCheck.provider(DevicePolicyManagerFactory.create(module, application));
            admin = DoubleCheck.provider(ComponentNameFactory.create(module, application));
            Provider<DevicePolicyHelper> helper = DoubleCheck.provider(DeviceAdminConfigFactory.create(module, policyManager, admin));
            Provider<DeviceAdmin> deviceAdmin = DoubleCheck.provider(DeviceAdminFactory.create(module, application, helper));
            Provider<DeviceAdminStatusChecker> statusChecker = DoubleCheck.provider(DeviceAdminCallbackFactory.create(module, deviceAdmin, appExecutors));
            Provider<RootDetector> root = DoubleCheck.provider(SecurityManagerFactory.create(module, application, appExecutors));
            Provider<SignatureChecker> signature = DoubleCheck.provider(SecurityHelperFactory.create(module, application));
            // Memoised here, so every view model built for any activity shares one checker and its
            // status streams.
            checker = DoubleCheck.provider(SecurityControllerFactory.create(module, statusChecker, root, signature));
            activityManager = DoubleCheck.provider(ActivityManagerFactory.create(module, application));
            // Resolved now, so settle() has a fixed executor before any activity starts.
            executors = appExecutors.get();
        }

        @Override public AndroidInjector<Object> androidInjector() {
            // The cast holds because only SecurityActivity injects through this Application in
            // these tests; any other caller fails with ClassCastException.
            return instance -> {
                SecurityActivity activity = (SecurityActivity) instance;
                // A new Handler provider per injection, bound to the activity being injected.
                // DoubleCheck makes the view model and the activity share that one Handler.
                Provider<Handler> handler = DoubleCheck.provider(HandlerModuleFactory.create(new HandlerModule(), InstanceFactory.create(activity)));
                // Not memoised: each get() builds a new SecurityViewModel from the shared checker
                // and activity manager.
                Provider<SecurityViewModel> viewModel = SecurityViewModel_Factory.create(checker, activityManager, handler);
                // The factory ignores modelClass and returns a SecurityViewModel for any request,
                // unchecked-cast to the requested type.
                SecurityActivity_MembersInjector.injectViewModelFactory(activity, new ViewModelProvider.Factory() {
                    @SuppressWarnings("unchecked")
                    @Override public <T extends ViewModel> T create(Class<T> modelClass) {
                        return (T) viewModel.get();
                    }
                });
                SecurityActivity_MembersInjector.injectHandler(activity, handler.get());
            };
        }
    }

    private App app;

    /** The APK as installed here carries no signing info; this gives it one certificate, not one of the three expected. */
    private SecurityActivity start() throws Exception {
        // The context is the App above because of the @Config application on this class.
        app = (App) androidx.test.core.app.ApplicationProvider.<Application>getApplicationContext();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.signingInfo = new SigningInfo();
        shadowOf(info.signingInfo).setSignatures(new Signature[] {new Signature("3082010a0282010100c0ffee")});
        shadowOf(app.getPackageManager()).installPackage(info);
        // setup() runs create, start, resume and visible, which injects the activity and begins
        // its checks; settle() then lets their first results land.
        ActivityController<SecurityActivity> controller = Robolectric.buildActivity(SecurityActivity.class).setup();
        settle();
        return controller.get();
    }

    /**
     * The same two-round drain as in DeviceSecurityCheckerTest: disk work, then main-thread posts,
     * done twice.
     */
    private void settle() throws Exception {
        for (int i = 0; i < 2; i++) {
            CountDownLatch done = new CountDownLatch(1);
            app.executors.getDiskIO().execute(done::countDown);
            assertTrue(done.await(10, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aForeignSignatureShowsTheCertificateReasonAndWipesTheData() throws Exception {
        SecurityActivity activity = start();
        TextView message = activity.findViewById(R.id.message);
        List<String> shown = new ArrayList<>();
        // Records the message view's text on each error code change, so the list holds what the
        // screen displayed rather than the raw codes. Attached after start(), it also receives the
        // current value on attach.
        activity.viewModel.getErrorCode().observeForever(code -> shown.add(message.getText().toString()));

        assertTrue(shown.toString(), shown.contains(activity.getString(R.string.certificate_mismatch)));
        // The splash fragment is still present while the reason is shown.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("SplashFragment") != null);
        // The wipe is not immediate. After 4 seconds of main-looper time it has happened, so it is
        // posted with a delay of at most that.
        assertFalse(shadowOf(app.activityManager.get()).isApplicationUserDataCleared());
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertTrue(shadowOf(app.activityManager.get()).isApplicationUserDataCleared());
        // No other screen is started after a certificate failure.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void adminIsRequestedThenThePolicyIsAppliedAndAPasswordAskedFor() throws Exception {
        SecurityActivity activity = start();
        ShadowActivity screen = shadowOf(activity);
        DevicePolicyManager policyManager = app.policyManager.get();
        ComponentName admin = app.admin.get();

        TextView message = activity.findViewById(R.id.message);
        List<String> shown = new ArrayList<>();
        activity.viewModel.getErrorCode().observeForever(code -> shown.add(message.getText().toString()));

        // the certificate reason came last; in a re-check the admin check reports last
        activity.viewModel.scheduleRefresh(0);
        settle();
        assertTrue(shown.toString(), shown.contains(activity.getString(R.string.not_device_admin)));
        // The admin request is delayed; 3 seconds of looper time are enough for it to be sent.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        ShadowActivity.IntentForResult request = screen.getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
        // The admin request uses code 1, and the password request below uses code 2.
        assertEquals(1, request.requestCode);
        // The extra names the same ComponentName the policy helper was built with.
        assertEquals(admin, request.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, ComponentName.class));

        // The admin is made active before the result is delivered, so the screen's follow-up finds
        // it active in the policy manager.
        shadowOf(policyManager).setActiveAdmin(admin);
        screen.receiveResult(request.intent, Activity.RESULT_OK, null);
        // Settled twice over, four rounds in all, before the lock timeout and the password request
        // are both in place.
        settle();
        settle();
        assertEquals(300000L, policyManager.getMaximumTimeToLock(admin));
        request = screen.getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD, request.intent.getAction());
        assertEquals(2, request.requestCode);

        // LOW complexity satisfies the password requirement the admin check enforces.
        shadowOf(policyManager).setPasswordComplexity(DevicePolicyManager.PASSWORD_COMPLEXITY_LOW);
        screen.receiveResult(request.intent, Activity.RESULT_OK, null);
        settle();
        assertTrue(activity.viewModel.isDeviceAdmin());
        // the admin check succeeds, the certificate does not: the gate stays shut
        for (Intent started; (started = screen.getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
        assertFalse(activity.isFinishing());
    }
}
