/*
 * Builds and holds the app's object graph with Dagger. One application-level component owns the
 * long-lived providers and hands out a child component for each activity or service, and those
 * children create further children for fragments. The construction path is Builder.application,
 * Builder.build, the private constructor and then initialize, which wires every app-level provider
 * in dependency order. After that, inject(application) installs a dispatching injector, so the
 * framework can find a child factory by the runtime class of each activity, service or fragment.
 * Children read the parent's provider fields directly: DoubleCheck singletons are shared app-wide,
 * while objects scoped inside an activity child are shared only by that activity and its
 * fragments.
 */
package app.di2;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Handler;

import androidx.lifecycle.ViewModel;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.assaabloy.hospitality.vostio.AppLogRepository;
import com.assaabloy.hospitality.vostio.ServiceToolApplication;
import com.assaabloy.hospitality.vostio.VostioMessagingService;
import com.assaabloy.hospitality.vostio.encoder.operation.EncoderOperationService;
import com.assaabloy.hospitality.vostio.encoder.operation.EncoderOperationServiceObserver;
import com.assaabloy.hospitality.vostio.encoder.operation.EncoderOperationService_MembersInjector;
import com.assaabloy.hospitality.vostio.encoder.ui.EncoderActivity;
import com.assaabloy.hospitality.vostio.encoder.ui.EncoderSetupViewModel;
import com.assaabloy.hospitality.vostio.encoder.ui.LoginStatusViewModel;
import com.assaabloy.hospitality.vostio.encoder.ui.fragments.LoadingFragmentRevamped;
import com.assaabloy.hospitality.vostio.lock.operation.LockOperation;
import com.assaabloy.hospitality.vostio.login.LoginProvider;
import com.assaabloy.hospitality.vostio.login.LoginSessionManager;
import com.assaabloy.hospitality.vostio.login.LoginTimeoutTimer;
import com.assaabloy.hospitality.vostio.login.TokenClaims;
import com.assaabloy.hospitality.vostio.login.UserProvisioner;
import com.assaabloy.hospitality.vostio.login.UserRepository;
import com.assaabloy.hospitality.vostio.login.ui.LoginActivity;
import com.assaabloy.hospitality.vostio.security.DeviceSecurityChecker;
import com.assaabloy.hospitality.vostio.security.RootDetector;
import com.assaabloy.hospitality.vostio.security.SecurityActivity;
import com.assaabloy.hospitality.vostio.security.SecurityActivity_MembersInjector;
import com.assaabloy.hospitality.vostio.security.SecurityViewModel;
import com.assaabloy.hospitality.vostio.security.SignatureChecker;
import com.assaabloy.hospitality.vostio.security.device_admin.DeviceAdmin;
import com.assaabloy.hospitality.vostio.security.device_admin.DeviceAdminStatusChecker;
import com.assaabloy.hospitality.vostio.security.device_admin.DevicePolicyHelper;
import com.assaabloy.hospitality.vostio.ui.MainActivity;
import com.assaabloy.hospitality.vostio.ui.MainViewModel;
import com.assaabloy.hospitality.vostio.ui.analysis.AnalysisViewModel;
import com.assaabloy.hospitality.vostio.ui.analysis.AnalyzeFragment;
import com.gardador.servicetool.common_android.CorrelationId;
import com.gardador.servicetool.common_android.NtpTimeProvider;
import com.gardador.servicetool.common_android.db.CacheDatabase;
import com.gardador.servicetool.common_android.util.VostioEncryptor;
import com.gardador.servicetool.usb.UsbService;
import com.gardador.servicetool.usb.UsbServiceObserver;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableMap;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import java.util.Map;

import retrofit2.Retrofit;

/**
 * Only Builder can create an instance, because the constructor is private. Every Provider field
 * below stays null until initialize has run during construction, so no method may be used before
 * build() returns.
 */
public final class DaggerAppComponent implements ServiceToolAppComponent {
    /**
     * FirmwareStorage singleton made without dependencies. Its only consumer in this component is
     * the FirmwareRepository binding, which receives it during initialize.
     */
    private Provider<firmware.FirmwareStorage> preferenceStoreProvider;
    /**
     * FirmwareRepository singleton built from the application, the executors and the
     * FirmwareStorage binding. UserProvisioner and LockOperation both receive this same instance.
     */
    private Provider<firmware.FirmwareRepository> securePreferencesProvider;
    /**
     * UserProvisioner singleton. It is built from the application, the encryptor and the
     * FirmwareRepository, and only the user repository binding consumes it.
     */
    private Provider<UserProvisioner> userProvisionerProvider;
    /**
     * LoginTimeoutTimer singleton with no inputs. Only the user repository binding receives it
     * here.
     */
    private Provider<LoginTimeoutTimer> loginTimeoutTimerProvider;
    /**
     * Transport singleton derived from UserPreferences. The user repository, LockOperation,
     * LoginActivity, LoginFragment and SettingsFragment all receive this one instance.
     */
    private Provider<services.Transport> navigatorProvider;
    /**
     * PushTokenProvider singleton with no inputs, passed only to the user repository binding.
     */
    private Provider<firebase.PushTokenProvider> timerProvider;
    /**
     * App-wide CrashlyticsHelper used by the user repository and SettingsFragment. LoginActivity,
     * LoginFragment and both crash-report dialogs instead get a CrashlyticsHelper constructed on
     * the spot for each injection, so they never see this instance.
     */
    private Provider<app.crashlytics.CrashlyticsHelper> settingsProvider;
    /**
     * UserRepository singleton with the widest reach in the graph. Lock, firmware, log and
     * analysis bindings, several view models, the messaging service and many fragments all call
     * get() on this provider, so they share one repository.
     */
    private Provider<UserRepository> userRepositoryProvider;
    /**
     * KeyDao from the shared database. Only the LockConfigRepository binding receives it.
     */
    private Provider<app.lock.dao.KeyDao> keyDaoProvider;
    private Provider<app.lock.dao.LockConfigDao> lockConfigDaoProvider;
    /**
     * LockConfigRepository singleton. It depends on the user repository, so it cannot be wired
     * before that binding exists. Main-screen view models and the messaging service read it.
     */
    private Provider<app.core.LockConfigRepository> syncManagerProvider;
    /**
     * LockLogUtils singleton with no inputs, used only to build the lock log repository.
     */
    private Provider<app.lockLog.LockLogUtils> lockLogParserProvider;
    /**
     * LockLogReadoutDao from the shared database, used only by the lock log repository.
     */
    private Provider<app.lock.dao.LockLogReadoutDao> lockLogReadoutDaoProvider;
    /**
     * CancelListUtil singleton passed to LockOperation and LockViewModel.
     */
    private Provider<app.cancellist.CancelListUtil> cryptoHelperProvider;
    /**
     * Analytics singleton built from the application and UserPreferences. LockOperation, the login
     * screens, SettingsFragment and the MainActivity NavigationController share it.
     */
    private Provider<services.Analytics> analyticsProvider;
    /**
     * LockOperation singleton combining the cable monitor, firmware repository, cancel-list util,
     * NTP time, user repository, encryptor, transport and analytics. The lock log repository and
     * LockViewModel receive it.
     */
    private Provider<LockOperation> lockOperationProvider;
    /**
     * LockLogRepository singleton read by the analysis, lock and main view models.
     */
    private Provider<app.lockLog.LockLogRepository> lockLogRepositoryProvider;
    private Provider<app.lock.dao.LockInfoDao> lockInfoDaoProvider;
    /**
     * LockInfoRepository singleton built from its DAO and the user repository. LockViewModel and
     * MainViewModel read it.
     */
    private Provider<app.lockinfo.LockInfoRepository> lockInfoRepositoryProvider;
    /**
     * BatteryManager obtained through the application. UsbService and LockViewModel share it.
     */
    private Provider<BatteryManager> batteryManagerProvider;
    private Provider<app.lock.dao.CancelListDao> cancelListDaoProvider;
    /**
     * CancelListRepository singleton whose only reader here is MainViewModel.
     */
    private Provider<app.core.CancelListRepository> cancelListRepositoryProvider;
    private Provider<DevicePolicyManager> devicePolicyManagerProvider;
    private Provider<ComponentName> componentNameProvider;
    private Provider<DevicePolicyHelper> devicePolicyHelperProvider;
    /**
     * DeviceAdmin singleton built from the DevicePolicyHelper, which itself combines the
     * DevicePolicyManager and ComponentName providers. Its only consumer is
     * DeviceAdminStatusChecker.
     */
    private Provider<DeviceAdmin> deviceAdminProvider;
    private Provider<DeviceAdminStatusChecker> deviceAdminStatusCheckerProvider;
    /**
     * Unscoped: each get() returns a new factory object tied to this component, and that factory
     * creates a fresh MainActivity child for each activity it injects. The other activity and
     * service factory providers below behave the same way.
     */
    private Provider<app.di3.MainActivitySubcomponent.Builder> mainActivitySubcomponentFactoryProvider;
    /**
     * RootDetector singleton built from the application and the executors. Only
     * DeviceSecurityChecker consumes it.
     */
    private Provider<RootDetector> rootDetectorProvider;
    private Provider<app.di3.LoginActivitySubcomponent.Builder> loginActivitySubcomponentFactoryProvider;
    /**
     * SignatureChecker singleton built from the application, also consumed only by
     * DeviceSecurityChecker.
     */
    private Provider<SignatureChecker> signatureCheckerProvider;
    private Provider<app.di3.SecurityActivitySubcomponent.Builder> securityActivitySubcomponentFactoryProvider;
    /**
     * DeviceSecurityChecker singleton that combines the device-admin status checker, the root
     * detector and the signature checker. SecurityViewModel and MainViewModel receive it.
     */
    private Provider<DeviceSecurityChecker> deviceSecurityCheckerProvider;
    private Provider<app.di3.EncoderActivitySubcomponent.Builder> encoderActivitySubcomponentFactoryProvider;
    /**
     * KeyboardUtils singleton injected into LoginFragment and SearchFragment.
     */
    private Provider<app.core2.KeyboardUtils> toastHelperProvider;
    private Provider<app.di3.EncoderOperationServiceSubcomponent.Builder> encoderOperationServiceSubcomponentFactoryProvider;
    /**
     * AppUpdateManager singleton, read only by the AppUpdateViewModel provider in the login child.
     */
    private Provider<com.google.android.play.core.appupdate.AppUpdateManager> keyStoreHelperProvider;
    private Provider<app.di3.VostioMessagingServiceSubcomponent.Builder> vostioMessagingServiceSubcomponentFactoryProvider;
    /**
     * ActivityManager from the application, read only by the SecurityViewModel provider.
     */
    private Provider<ActivityManager> activityManagerProvider;
    /**
     * The UsbService child is declared through a Factory interface where the other children use
     * Builder types. Both expose a single create method that takes the object to inject.
     */
    private Provider<usbdi.UsbServiceSubcomponent.Factory> usbServiceSubcomponentFactoryProvider;
    /**
     * NotificationManager singleton shared by UsbService and EncoderOperationService.
     */
    private Provider<NotificationManager> notificationManagerProvider;
    /**
     * Wraps the Application handed to Builder. It is the root input for the database, preferences,
     * system-service and security bindings, and for every network component built later.
     */
    private Provider<Application> applicationProvider;
    /**
     * RequestQueue singleton with no inputs, injected only into EncoderOperationService.
     */
    private Provider<app.parse.RequestQueue> notificationHelperProvider;
    /**
     * One CacheDatabase for the whole app. Every DAO provider and the lock-config repository are
     * built from this same provider, so they all work against one database object.
     */
    private Provider<CacheDatabase> cacheDatabaseProvider;
    /**
     * AppLogDao from the database, used only to build AppLogRepository.
     */
    private Provider<app.lock.dao.AppLogDao> appLogDaoProvider;
    /**
     * AppLogRepository singleton injected into the application object and SettingsFragment.
     */
    private Provider<AppLogRepository> appLogRepositoryProvider;
    /**
     * UserPreferences singleton. It is shared by the application object, session manager,
     * transport, analytics, CrashlyticsHelper binding, user repository, login screens,
     * crash-report dialogs and SettingsFragment.
     */
    private Provider<app.core2.UserPreferences> contextConfigProvider;
    /**
     * CableMonitor singleton. UsbService, EncoderOperationService, LockOperation, both USB
     * activities, two view models and several fragments get this one instance, so any state it
     * holds is common to all of them.
     */
    private Provider<app.usb.connection.CableMonitor> usbConnectionManagerProvider;
    /**
     * UsbServiceObserver singleton, injected only into MainActivity.
     */
    private Provider<UsbServiceObserver> usbServiceObserverProvider;
    /**
     * UsbIntents singleton, injected only into MainActivity as its USB service controller.
     */
    private Provider<app.res.ids.UsbIntents> usbServiceControllerProvider;
    /**
     * Unscoped: every get() yields a new NetworkComponentBuilder, so each network component built
     * from it owns a separate set of network singletons.
     */
    private Provider<networkdi.NetworkComponent.Builder> networkComponentBuilderProvider;
    /**
     * ContextConfig singleton read by the login session manager and LockViewModel.
     */
    private Provider<app.util.ContextConfig> appConfigProvider;
    /**
     * LoginSessionManager singleton built from UserPreferences and ContextConfig, consumed only by
     * the user repository binding.
     */
    private Provider<LoginSessionManager> loginSessionManagerProvider;
    /**
     * Lifecycle singleton with no inputs, passed only to the user repository binding.
     */
    private Provider<androidx.lifecycle.Lifecycle> lifecycleProvider;
    /**
     * AppExecutors singleton. The time, firmware, lock-config, lock-log, cancel-list,
     * device-admin, root-detection and login bindings, as well as EncoderOperationService and
     * UsbService, all share its executors.
     */
    private Provider<app.core2.AppExecutors> appExecutorsProvider;
    /**
     * TrueTime singleton. Its only consumer is NtpTimeProvider.
     */
    private Provider<com.instacart.library.truetime.TrueTime> trueTimeCacheProvider;
    /**
     * NtpTimeProvider singleton used by the user repository, LockOperation and MainViewModel.
     */
    private Provider<NtpTimeProvider> ntpTimeProviderProvider;
    /**
     * UserDao from the shared database, consumed only by the user repository binding.
     */
    private Provider<app.lock.dao.UserDao> userDaoProvider;
    /**
     * TokenClaims singleton with no inputs, passed only to the user repository binding.
     */
    private Provider<TokenClaims> tokenClaimsProvider;
    /**
     * Encryptor singleton built from the application. UserProvisioner, LockOperation and
     * EncoderOperationService share it.
     */
    private Provider<VostioEncryptor> vostioEncryptorProvider;
    /**
     * Alias of this, read by the anonymous providers in initialize as
     * DaggerAppComponent.this.self, so each child factory receives the enclosing component.
     */
    private final DaggerAppComponent self = this;

    /**
     * Entry point. The caller must set the Application on the returned builder before build(),
     * otherwise build() fails its requirement check.
     */
    public static ServiceToolAppComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Builds a new DispatchingAndroidInjector on every call from the seven class-keyed factory
     * providers and an empty string-keyed map. The injector looks up the runtime class of each
     * object it is asked to inject, so only the types listed in androidInjectorFactories can be
     * injected through it.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
        return DispatchingAndroidInjector_Factory.newInstance(androidInjectorFactories(), ImmutableMap.of());
    }

    /**
     * Wires every application-level binding. Factories keep the Provider objects they are given at
     * create time, so each field must be assigned before a later statement passes it along.
     * Reordering could hand a null provider to a factory, which then fails once that dependency is
     * requested. Nothing is built here yet: DoubleCheck wrappers create their value on the first
     * get().
     */
    private void initialize(app.di4.ServiceToolModule serviceToolModule, app.di3.AppModule appModule, logindi.LoginModule loginModule, app.di.factories.SecurityModule securityModule, usbdi.UsbModule usbModule, Application application) {
        // The activity and service factory providers come first because they depend only on this
        // component. They are not wrapped in DoubleCheck, so every lookup builds a new factory
        // object.
        mainActivitySubcomponentFactoryProvider = new Provider<app.di3.MainActivitySubcomponent.Builder>() {
            @Override
            public app.di3.MainActivitySubcomponent.Builder get() {
                return new MainActivitySubcomponentFactory(DaggerAppComponent.this.self);
            }
        };
        // Each factory from this provider creates a fresh LoginActivity child for every activity
        // instance passed to create.
        loginActivitySubcomponentFactoryProvider = new Provider<app.di3.LoginActivitySubcomponent.Builder>() {
            @Override
            public app.di3.LoginActivitySubcomponent.Builder get() {
                return new LoginActivitySubcomponentFactory(DaggerAppComponent.this.self);
            }
        };
        // Each SecurityActivity child built through this factory gets its own HandlerModule and
        // Handler.
        securityActivitySubcomponentFactoryProvider = new Provider<app.di3.SecurityActivitySubcomponent.Builder>() {
            @Override
            public app.di3.SecurityActivitySubcomponent.Builder get() {
                return new SecurityActivitySubcomponentFactory(DaggerAppComponent.this.self);
            }
        };
        // Each EncoderActivity child built through this factory gets its own observer and
        // SetupNavigator.
        encoderActivitySubcomponentFactoryProvider = new Provider<app.di3.EncoderActivitySubcomponent.Builder>() {
            @Override
            public app.di3.EncoderActivitySubcomponent.Builder get() {
                return new EncoderActivitySubcomponentFactory(DaggerAppComponent.this.self);
            }
        };
        // EncoderOperationService children hold no providers of their own; they only read
        // singletons from this component.
        encoderOperationServiceSubcomponentFactoryProvider = new Provider<app.di3.EncoderOperationServiceSubcomponent.Builder>() {
            @Override
            public app.di3.EncoderOperationServiceSubcomponent.Builder get() {
                return new EncoderOperationServiceSubcomponentFactory(DaggerAppComponent.this.self);
            }
        };
        // Children for the messaging service read only the LockConfigRepository and UserRepository
        // singletons.
        vostioMessagingServiceSubcomponentFactoryProvider = new Provider<app.di3.VostioMessagingServiceSubcomponent.Builder>() {
            @Override
            public app.di3.VostioMessagingServiceSubcomponent.Builder get() {
                return new VostioMessagingServiceSubcomponentFactory(DaggerAppComponent.this.self);
            }
        };
        // Each UsbService child injects app-level singletons and one new ToastHelper per service
        // instance.
        usbServiceSubcomponentFactoryProvider = new Provider<usbdi.UsbServiceSubcomponent.Factory>() {
            @Override
            public usbdi.UsbServiceSubcomponent.Factory get() {
                return new UsbServiceSubcomponentFactory(DaggerAppComponent.this.self);
            }
        };
        // Nested assignments run innermost first. applicationProvider is set to wrap the
        // Application, then the database, its AppLogDao and the AppLogRepository are layered on
        // top. Every later statement relies on applicationProvider and cacheDatabaseProvider
        // having been assigned here.
        appLogRepositoryProvider = DoubleCheck.provider(app.di3.AppModule_ProvideAppLogRepositoryFactory.create(appModule, appLogDaoProvider = DoubleCheck.provider(app.di3.AppModule_ProvideCacheDaoFactory.create(appModule, cacheDatabaseProvider = DoubleCheck.provider(app.di4.CacheDatabaseFactory.create(serviceToolModule, applicationProvider = InstanceFactory.create(application)))))));
        // UserPreferences needs only the application. It must exist before the session manager,
        // transport, analytics, CrashlyticsHelper and user-repository bindings below.
        contextConfigProvider = DoubleCheck.provider(app.di3.ApplicationServiceFactory.create(appModule, applicationProvider));
        // The cable monitor needs only the application, so it can be wired this early, well before
        // LockOperation consumes it.
        usbConnectionManagerProvider = DoubleCheck.provider(usbdi.UsbModule_ProvideUsbConnectionManagerFactory.create(usbModule, applicationProvider));
        usbServiceObserverProvider = DoubleCheck.provider(usbdi.UsbModule_ProvideUsbServiceObserverFactory.create(usbModule));
        usbServiceControllerProvider = DoubleCheck.provider(app.di3.AppModule_ProvideDeviceInfoFactory.create(appModule));
        // Must be assigned before the user repository binding, which takes this builder provider
        // as its first dependency.
        networkComponentBuilderProvider = new Provider<networkdi.NetworkComponent.Builder>() {
            @Override
            public networkdi.NetworkComponent.Builder get() {
                return new NetworkComponentBuilder(DaggerAppComponent.this.self);
            }
        };
        // The raw Provider local is the same object as appConfigProvider and is passed straight
        // into the session manager on the next line. The other raw locals below work the same way.
        Provider appConfigBinding = appConfigProvider = DoubleCheck.provider(app.di4.ConnectionMonitorFactory.create(serviceToolModule, applicationProvider));
        // LoginSessionManager combines UserPreferences and ContextConfig, both already assigned
        // above.
        loginSessionManagerProvider = DoubleCheck.provider(logindi.LoginModule_ProvideLoginSessionManagerFactory.create(loginModule, contextConfigProvider, appConfigBinding));
        lifecycleProvider = DoubleCheck.provider(logindi.LoginModule_ProvideLifecycleFactory.create(loginModule));
        appExecutorsProvider = DoubleCheck.provider(app.di4.ServiceRepositoryFactory.create(serviceToolModule));
        // TrueTime is wired here so that NtpTimeProvider on the next line can receive it.
        Provider trueTimeCacheBinding = trueTimeCacheProvider = DoubleCheck.provider(app.di4.TrueTimeFactory.create(serviceToolModule));
        // NtpTimeProvider depends on the executors and TrueTime assigned just above.
        ntpTimeProviderProvider = DoubleCheck.provider(app.di4.TimeServiceFactory.create(serviceToolModule, appExecutorsProvider, trueTimeCacheBinding));
        // UserDao comes from the shared database provider assigned in the first nested chain.
        userDaoProvider = DoubleCheck.provider(app.di4.UserDaoFactory.create(serviceToolModule, cacheDatabaseProvider));
        tokenClaimsProvider = DoubleCheck.provider(logindi.LoginModule_ProvideTokenClaimsFactory.create(loginModule));
        vostioEncryptorProvider = DoubleCheck.provider(app.di3.EncryptorFactory.create(appModule, applicationProvider));
        // FirmwareStorage is created before FirmwareRepository, which takes it as its last input.
        Provider preferenceStoreBinding = preferenceStoreProvider = DoubleCheck.provider(app.di3.AppModule_ProvideClockFactory.create(appModule));
        Provider securePreferencesBinding = securePreferencesProvider = DoubleCheck.provider(app.di3.AppModule_ProvideFirmwareRepositoryFactory.create(appModule, applicationProvider, appExecutorsProvider, preferenceStoreBinding));
        // UserProvisioner must follow the encryptor and FirmwareRepository bindings it consumes.
        userProvisionerProvider = DoubleCheck.provider(logindi.LoginModule_ProvideUserProvisionerFactory.create(loginModule, applicationProvider, vostioEncryptorProvider, securePreferencesBinding));
        loginTimeoutTimerProvider = DoubleCheck.provider(logindi.LoginModule_ProvideLoginTimeoutTimerFactory.create(loginModule));
        navigatorProvider = DoubleCheck.provider(app.di3.AppModule_ProvideTransportFactory.create(appModule, contextConfigProvider));
        timerProvider = DoubleCheck.provider(app.di3.AppModule_ProvideNavigatorFactory.create(appModule));
        // The CrashlyticsHelper singleton is built from UserPreferences and is the last input the
        // user repository needs.
        Provider settingsBinding = settingsProvider = DoubleCheck.provider(app.di3.AppModule_ProvideConsentHelperFactory.create(appModule, contextConfigProvider));
        // UserRepository takes fourteen providers, each assigned above this statement. It receives
        // the network builder provider rather than a built network component.
        userRepositoryProvider = DoubleCheck.provider(logindi.LoginModule_ProvideUserRepositoryFactory.create(loginModule, networkComponentBuilderProvider, applicationProvider, contextConfigProvider, loginSessionManagerProvider, lifecycleProvider, ntpTimeProviderProvider, userDaoProvider, appExecutorsProvider, tokenClaimsProvider, userProvisionerProvider, loginTimeoutTimerProvider, navigatorProvider, timerProvider, settingsBinding));
        // KeyDao and LockConfigDao both read the shared database and must exist before the
        // LockConfigRepository binding.
        keyDaoProvider = DoubleCheck.provider(app.di4.KeyDaoFactory.create(serviceToolModule, cacheDatabaseProvider));
        Provider lockConfigDaoBinding = lockConfigDaoProvider = DoubleCheck.provider(app.di4.LockDaoFactory.create(serviceToolModule, cacheDatabaseProvider));
        // LockConfigRepository must wait for the user repository. ToastHelper_Factory.create() is
        // not wrapped in DoubleCheck, so that input is not cached by this component.
        syncManagerProvider = DoubleCheck.provider(app.di3.AppModule_ProvideLockConfigRepositoryFactory.create(appModule, appExecutorsProvider, lockConfigDaoBinding, keyDaoProvider, userRepositoryProvider, cacheDatabaseProvider, app.core2.ToastHelper_Factory.create()));
        lockLogParserProvider = DoubleCheck.provider(app.di3.ConfigFactory.create(appModule));
        // LockLogReadoutDao, like every DAO here, is derived from the single database provider.
        lockLogReadoutDaoProvider = DoubleCheck.provider(app.di4.ReaderDaoFactory.create(serviceToolModule, cacheDatabaseProvider));
        cryptoHelperProvider = DoubleCheck.provider(app.di3.AppModule_ProvideCryptoHelperFactory.create(appModule));
        // Analytics is wired before LockOperation, which takes it as its last input.
        Provider analyticsBinding = analyticsProvider = DoubleCheck.provider(app.di3.AppModule_ProvideSessionFactory.create(appModule, applicationProvider, contextConfigProvider));
        // LockOperation needs the user repository and the analytics alias from the previous
        // statement. The lock log repository on the next statement in turn requires it.
        Provider lockOperationBinding = lockOperationProvider = DoubleCheck.provider(app.di3.AppModule_ProvideLockOperationFactory.create(appModule, usbConnectionManagerProvider, securePreferencesProvider, cryptoHelperProvider, ntpTimeProviderProvider, userRepositoryProvider, vostioEncryptorProvider, navigatorProvider, analyticsBinding));
        // The lock log repository combines the executors, LockLogUtils, its DAO, the user
        // repository and LockOperation, so all five must already be assigned.
        lockLogRepositoryProvider = DoubleCheck.provider(app.di3.LockSessionFactory.create(appModule, appExecutorsProvider, lockLogParserProvider, lockLogReadoutDaoProvider, userRepositoryProvider, lockOperationBinding));
        // The LockInfoDao provider is assigned inline while building LockInfoRepository, which
        // also takes the user repository.
        lockInfoRepositoryProvider = DoubleCheck.provider(app.di3.RemoteRepositoryFactory.create(appModule, lockInfoDaoProvider = DoubleCheck.provider(app.di4.EventDaoFactory.create(serviceToolModule, cacheDatabaseProvider)), userRepositoryProvider));
        batteryManagerProvider = DoubleCheck.provider(usbdi.UsbModule_ProvideBatteryManagerFactory.create(usbModule, applicationProvider));
        // CancelListDao comes from the database and feeds only the CancelListRepository on the
        // next statement.
        Provider cancelListDaoBinding = cancelListDaoProvider = DoubleCheck.provider(app.di4.DeviceDaoFactory.create(serviceToolModule, cacheDatabaseProvider));
        cancelListRepositoryProvider = DoubleCheck.provider(app.di3.AppModule_ProvideCancelListRepositoryFactory.create(appModule, appExecutorsProvider, cancelListDaoBinding));
        // DevicePolicyManager and ComponentName must exist before DevicePolicyHelper, which
        // combines them.
        devicePolicyManagerProvider = DoubleCheck.provider(app.di.factories.DevicePolicyManagerFactory.create(securityModule, applicationProvider));
        Provider componentNameBinding = componentNameProvider = DoubleCheck.provider(app.di.factories.ComponentNameFactory.create(securityModule, applicationProvider));
        Provider devicePolicyHelperBinding = devicePolicyHelperProvider = DoubleCheck.provider(app.di.factories.DeviceAdminConfigFactory.create(securityModule, devicePolicyManagerProvider, componentNameBinding));
        // DeviceAdmin is assigned inline from the helper, then wrapped together with the executors
        // into DeviceAdminStatusChecker.
        deviceAdminStatusCheckerProvider = DoubleCheck.provider(app.di.factories.DeviceAdminCallbackFactory.create(securityModule, deviceAdminProvider = DoubleCheck.provider(app.di.factories.DeviceAdminFactory.create(securityModule, applicationProvider, devicePolicyHelperBinding)), appExecutorsProvider));
        rootDetectorProvider = DoubleCheck.provider(app.di.factories.SecurityManagerFactory.create(securityModule, applicationProvider, appExecutorsProvider));
        Provider signatureCheckerBinding = signatureCheckerProvider = DoubleCheck.provider(app.di.factories.SecurityHelperFactory.create(securityModule, applicationProvider));
        // DeviceSecurityChecker can only be built after the status checker, root detector and
        // signature checker above it.
        deviceSecurityCheckerProvider = DoubleCheck.provider(app.di.factories.SecurityControllerFactory.create(securityModule, deviceAdminStatusCheckerProvider, rootDetectorProvider, signatureCheckerBinding));
        // The remaining bindings have no dependents inside initialize. Only child components read
        // them, when activities, services and fragments are injected.
        toastHelperProvider = DoubleCheck.provider(app.di4.PreferenceStoreFactory.create(serviceToolModule));
        keyStoreHelperProvider = DoubleCheck.provider(app.di3.AppModule_ProvideKeyStoreFactory.create(appModule, applicationProvider));
        activityManagerProvider = DoubleCheck.provider(app.di.factories.ActivityManagerFactory.create(securityModule, applicationProvider));
        notificationManagerProvider = DoubleCheck.provider(app.di4.NotificationManagerFactory.create(serviceToolModule, applicationProvider));
        notificationHelperProvider = DoubleCheck.provider(app.di3.ServiceClientFactory.create(appModule));
    }

    /**
     * Sets the dispatching injector first, then the AppLogRepository and UserPreferences
     * singletons. If nothing has requested them earlier, these get() calls create the instances
     * during application injection.
     */
    private ServiceToolApplication injectServiceToolApplication(ServiceToolApplication application) {
        // A new injector object is built here and kept by the application. Its map captures the
        // seven factory providers, which were assigned during construction.
        DaggerApplication_MembersInjector.injectAndroidInjector(application, dispatchingAndroidInjector());
        com.assaabloy.hospitality.vostio.ServiceToolApplication_MembersInjector.injectAppLogRepository(application, appLogRepositoryProvider.get());
        com.assaabloy.hospitality.vostio.ServiceToolApplication_MembersInjector.injectContextConfig(application, contextConfigProvider.get());
        return application;
    }

    /**
     * Seven entries, one for each activity or service type this component can inject. The raw Map
     * cast adapts the Provider values to the declared factory type. Guava's builder throws on
     * build() if a key is added twice, and build() runs whenever an injector is created.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> androidInjectorFactories() {
        return (Map) ImmutableMap.<Class<?>, Provider>builderWithExpectedSize(7).put(MainActivity.class, mainActivitySubcomponentFactoryProvider)
                .put(LoginActivity.class, loginActivitySubcomponentFactoryProvider).put(SecurityActivity.class, securityActivitySubcomponentFactoryProvider).put(EncoderActivity.class, encoderActivitySubcomponentFactoryProvider)
                .put(EncoderOperationService.class, encoderOperationServiceSubcomponentFactoryProvider).put(VostioMessagingService.class, vostioMessagingServiceSubcomponentFactoryProvider).put(UsbService.class, usbServiceSubcomponentFactoryProvider).build();
    }

    /**
     * The application calls this once with itself. Afterwards its injector can create child
     * components for the seven listed types.
     */
    @Override
    public void inject(ServiceToolApplication application) {
        injectServiceToolApplication(application);
    }

    /**
     * Only Builder calls this, passing fresh module instances; all wiring happens in initialize.
     */
    private DaggerAppComponent(app.di4.ServiceToolModule serviceToolModule, app.di3.AppModule appModule, logindi.LoginModule loginModule, app.di.factories.SecurityModule securityModule, usbdi.UsbModule usbModule, Application application) {
        initialize(serviceToolModule, appModule, loginModule, securityModule, usbModule, application);
    }

    /**
     * Network child created by NetworkComponentBuilder.build(). Its DoubleCheck providers are
     * scoped to one instance, so two network components, for example for two regions, hold
     * separate API clients, Retrofit instances and login providers. It reads the application and
     * executors from the parent.
     */
    private static final class NetworkComponentImpl implements networkdi.NetworkComponent {
        private Provider<region.Region> regionProvider;
        private Provider<CognitoUserPool> cognitoUserPoolProvider;
        private Provider<LoginProvider> loginProviderProvider;
        private Provider<ConnectivityManager> connectivityManagerProvider;
        private Provider<app.core2.NetworkChecker> networkCheckerProvider;
        private Provider<util.NetworkMonitor> networkMonitorProvider;
        private Provider<ObjectMapper> objectMapperProvider;
        private Provider<CorrelationId> correlationIdProvider;
        private Provider<api.ApiClient> apiClientProvider;
        private Provider<Retrofit> retrofitProvider;
        private Provider<app.data.ConnectorService> connectorServiceProvider;
        /**
         * Parent component, used only for its applicationProvider and appExecutorsProvider fields.
         */
        private final DaggerAppComponent appComponent;

        /**
         * Statements follow the dependency chain: region, user pool, login provider, connectivity
         * monitoring, JSON mapper, correlation id, API client, Retrofit, then ConnectorService.
         */
        private void initialize(networkdi.NetworkModule module, region.Region selectedRegion) {
            // The chosen region is wrapped as a constant provider. It feeds both the user pool and
            // Retrofit.
            regionProvider = InstanceFactory.create(selectedRegion);
            cognitoUserPoolProvider = DoubleCheck.provider(networkdi.NetworkModule_ProvideCognitoUserPoolFactory.create(module, appComponent.applicationProvider, regionProvider));
            // The login provider combines the user pool with the parent's application and
            // executors.
            loginProviderProvider = DoubleCheck.provider(networkdi.NetworkModule_ProvideLoginProviderFactory.create(module, appComponent.applicationProvider, cognitoUserPoolProvider, appComponent.appExecutorsProvider));
            // Innermost first: ConnectivityManager, then NetworkChecker, then NetworkMonitor, each
            // assigned to its field as the chain unwinds.
            networkMonitorProvider = DoubleCheck.provider(networkdi.NetworkModule_ProvideNetworkMonitorFactory.create(module, networkCheckerProvider = DoubleCheck.provider(networkdi.NetworkModule_ProvideNetworkCheckerFactory.create(module, connectivityManagerProvider = DoubleCheck.provider(networkdi.NetworkModule_ProvideConnectivityManagerFactory.create(module, appComponent.applicationProvider))))));
            objectMapperProvider = DoubleCheck.provider(networkdi.NetworkModule_ProvideObjectMapperFactory.create(module));
            Provider correlationIdBinding = correlationIdProvider = DoubleCheck.provider(networkdi.NetworkModule_ProvideCorrelationIdFactory.create(module));
            // The API client combines the login provider and the correlation id. Retrofit receives
            // it together with the region, monitor and ObjectMapper.
            Provider apiClientBinding = apiClientProvider = DoubleCheck.provider(networkdi.NetworkModule_ProvideApiClientFactory.create(module, loginProviderProvider, correlationIdBinding));
            // Retrofit is assigned inline and handed to the ConnectorService binding, its only
            // consumer here.
            connectorServiceProvider = DoubleCheck.provider(networkdi.NetworkModule_ProvideConnectorServiceFactory.create(module, retrofitProvider = DoubleCheck.provider(networkdi.NetworkModule_ProvideRetrofitFactory.create(module, regionProvider, networkMonitorProvider, objectMapperProvider, apiClientBinding))));
        }

        /**
         * Returns the scoped instance, so repeated calls on one network component yield the same
         * LoginProvider.
         */
        @Override
        public LoginProvider loginProvider() {
            return loginProviderProvider.get();
        }

        /**
         * Same ConnectorService on every call for this network component, built over its own
         * Retrofit.
         */
        @Override
        public app.data.ConnectorService connectorService() {
            return connectorServiceProvider.get();
        }

        /**
         * Returns the same correlation id instance that the API client of this network component
         * was built with.
         */
        @Override
        public CorrelationId correlationId() {
            return correlationIdProvider.get();
        }

        /**
         * Stores the parent before calling initialize, because initialize reads the parent's
         * application and executor providers.
         */
        private NetworkComponentImpl(DaggerAppComponent appComponent, networkdi.NetworkModule module, region.Region selectedRegion) {
            this.appComponent = appComponent;
            initialize(module, selectedRegion);
        }
    }

    /**
     * Child for UsbService. It owns no providers and injects only app-level singletons plus one
     * fresh ToastHelper.
     */
    private static final class UsbServiceSubcomponentImpl implements usbdi.UsbServiceSubcomponent {
        private final DaggerAppComponent appComponent;

        /**
         * Each call injects the shared cable monitor, executors, NotificationManager and
         * BatteryManager. The event sink is a new ToastHelper per injection, not a shared one.
         */
        private UsbService injectUsbService(UsbService service) {
            app.res.ids.UsbServiceInjector.injectUsbHandler(service, appComponent.usbConnectionManagerProvider.get());
            app.res.ids.UsbServiceInjector.injectConfig(service, appComponent.appExecutorsProvider.get());
            app.res.ids.UsbServiceInjector.injectNotificationManager(service, appComponent.notificationManagerProvider.get());
            app.res.ids.UsbServiceInjector.injectEventSink(service, new app.core2.ToastHelper());
            app.res.ids.UsbServiceInjector.injectBatteryManager(service, appComponent.batteryManagerProvider.get());
            return service;
        }

        /**
         * Reached through the app-level dispatching injector's UsbService entry.
         */
        @Override
        public void inject(UsbService service) {
            injectUsbService(service);
        }

        private UsbServiceSubcomponentImpl(DaggerAppComponent appComponent, UsbService service) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Child for the messaging service. It injects the app-wide LockConfigRepository and
     * UserRepository, the same instances the activities and view models use.
     */
    private static final class VostioMessagingServiceSubcomponentImpl implements app.di3.VostioMessagingServiceSubcomponent {
        private final DaggerAppComponent appComponent;

        private VostioMessagingService injectVostioMessagingService(VostioMessagingService service) {
            com.assaabloy.hospitality.vostio.VostioMessagingService_MembersInjector.injectSyncManager(service, appComponent.syncManagerProvider.get());
            com.assaabloy.hospitality.vostio.VostioMessagingService_MembersInjector.injectUserRepository(service, appComponent.userRepositoryProvider.get());
            return service;
        }

        @Override
        public void inject(VostioMessagingService service) {
            injectVostioMessagingService(service);
        }

        private VostioMessagingServiceSubcomponentImpl(DaggerAppComponent appComponent, VostioMessagingService service) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Child for EncoderOperationService. It owns no providers of its own.
     */
    private static final class EncoderOperationServiceSubcomponentImpl implements app.di3.EncoderOperationServiceSubcomponent {
        private final DaggerAppComponent appComponent;

        /**
         * NotificationManager, executors, cable monitor, RequestQueue and encryptor are all
         * app-level singletons, so this service shares its cable monitor with EncoderActivity and
         * MainActivity.
         */
        private EncoderOperationService injectEncoderOperationService(EncoderOperationService service) {
            EncoderOperationService_MembersInjector.injectNotificationManager(service, appComponent.notificationManagerProvider.get());
            EncoderOperationService_MembersInjector.injectAppExecutors(service, appComponent.appExecutorsProvider.get());
            EncoderOperationService_MembersInjector.injectUsbConnectionManager(service, appComponent.usbConnectionManagerProvider.get());
            EncoderOperationService_MembersInjector.injectNotificationHelper(service, appComponent.notificationHelperProvider.get());
            EncoderOperationService_MembersInjector.injectVostioEncryptor(service, appComponent.vostioEncryptorProvider.get());
            return service;
        }

        @Override
        public void inject(EncoderOperationService service) {
            injectEncoderOperationService(service);
        }

        private EncoderOperationServiceSubcomponentImpl(DaggerAppComponent appComponent, EncoderOperationService service) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Child built per EncoderActivity. Its nine fragment factories and its activity-scoped objects
     * are reached by the fragment children through their encoderActivitySubcomponent reference, so
     * all fragments of one encoder activity share them.
     */
    private static final class EncoderActivitySubcomponentImpl implements app.di3.EncoderActivitySubcomponent {
        private Provider<app.di3.StartFragmentSubcomponent.Builder> startFragmentFactoryProvider;
        private Provider<app.di3.FailFragmentSubcomponent.Builder> failFragmentFactoryProvider;
        private Provider<app.di3.ConnectedFragmentSubcomponent.Builder> connectedFragmentFactoryProvider;
        private Provider<app.di3.AdvancedNetworkFragmentSubcomponent.Builder> advancedNetworkFragmentFactoryProvider;
        private Provider<app.di3.SetupFragmentSubcomponent.Builder> setupFragmentFactoryProvider;
        private Provider<app.di3.LoadingFragmentSubcomponent.Builder> loadingFragmentFactoryProvider;
        private Provider<app.di3.SetupSuccessFragmentSubcomponent.Builder> setupSuccessFragmentFactoryProvider;
        private Provider<app.di3.LoadingFragmentRevampedSubcomponent.Builder> loadingFragmentRevampedFactoryProvider;
        private Provider<app.di3.AdminCredentialsFragmentSubcomponent.Builder> adminCredentialsFragmentFactoryProvider;
        /**
         * Scoped to this child. The activity and both set-up view models receive the same
         * observer.
         */
        private Provider<EncoderOperationServiceObserver> encoderOperationServiceObserverProvider;
        private Provider<LoginStatusViewModel> loginStatusViewModelProvider;
        private Provider<EncoderSetupViewModel> encoderViewModelProvider;
        private Provider<app.setup.EncoderSetupViewModel> encoderSetupViewModelProvider;
        /**
         * Wraps the activity passed to create, so the SetupNavigator binding can be built from it.
         */
        private Provider<EncoderActivity> activityProvider;
        /**
         * Scoped to this child. The activity and every fragment that takes a navigator under one
         * EncoderActivity receive the same SetupNavigator.
         */
        private Provider<app.setup.SetupNavigator> setupNavigatorProvider;
        /**
         * Passed with the app component to every fragment factory, so fragment children can reach
         * this activity's providers and injector.
         */
        private final EncoderActivitySubcomponentImpl self = this;
        private final DaggerAppComponent appComponent;

        /**
         * Works like the app-level version but over sixteen keys, so the nine encoder fragments as
         * well as every activity and service type resolve through it.
         */
        private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(androidInjectorFactories(), ImmutableMap.of());
        }

        /**
         * Fragment factory providers come first and capture self. The scoped observer must be
         * assigned before the view-model providers that take it.
         */
        private void initialize(com.assaabloy.hospitality.vostio.encoder.ui.EncoderActivityModule module, EncoderActivity activity) {
            startFragmentFactoryProvider = new Provider<app.di3.StartFragmentSubcomponent.Builder>() {
                @Override
                public app.di3.StartFragmentSubcomponent.Builder get() {
                    return new StartFragmentSubcomponentFactory(EncoderActivitySubcomponentImpl.this.appComponent, EncoderActivitySubcomponentImpl.this.self);
                }
            };
            failFragmentFactoryProvider = new Provider<app.di3.FailFragmentSubcomponent.Builder>() {
                @Override
                public app.di3.FailFragmentSubcomponent.Builder get() {
                    return new FailFragmentSubcomponentFactory(EncoderActivitySubcomponentImpl.this.appComponent, EncoderActivitySubcomponentImpl.this.self);
                }
            };
            connectedFragmentFactoryProvider = new Provider<app.di3.ConnectedFragmentSubcomponent.Builder>() {
                @Override
                public app.di3.ConnectedFragmentSubcomponent.Builder get() {
                    return new ConnectedFragmentSubcomponentFactory(EncoderActivitySubcomponentImpl.this.appComponent, EncoderActivitySubcomponentImpl.this.self);
                }
            };
            advancedNetworkFragmentFactoryProvider = new Provider<app.di3.AdvancedNetworkFragmentSubcomponent.Builder>() {
                @Override
                public app.di3.AdvancedNetworkFragmentSubcomponent.Builder get() {
                    return new AdvancedNetworkFragmentSubcomponentFactory(EncoderActivitySubcomponentImpl.this.appComponent, EncoderActivitySubcomponentImpl.this.self);
                }
            };
            setupFragmentFactoryProvider = new Provider<app.di3.SetupFragmentSubcomponent.Builder>() {
                @Override
                public app.di3.SetupFragmentSubcomponent.Builder get() {
                    return new SetupFragmentSubcomponentFactory(EncoderActivitySubcomponentImpl.this.appComponent, EncoderActivitySubcomponentImpl.this.self);
                }
            };
            loadingFragmentFactoryProvider = new Provider<app.di3.LoadingFragmentSubcomponent.Builder>() {
                @Override
                public app.di3.LoadingFragmentSubcomponent.Builder get() {
                    return new LoadingFragmentSubcomponentFactory(EncoderActivitySubcomponentImpl.this.appComponent, EncoderActivitySubcomponentImpl.this.self);
                }
            };
            setupSuccessFragmentFactoryProvider = new Provider<app.di3.SetupSuccessFragmentSubcomponent.Builder>() {
                @Override
                public app.di3.SetupSuccessFragmentSubcomponent.Builder get() {
                    return new SetupSuccessFragmentSubcomponentFactory(EncoderActivitySubcomponentImpl.this.appComponent, EncoderActivitySubcomponentImpl.this.self);
                }
            };
            loadingFragmentRevampedFactoryProvider = new Provider<app.di3.LoadingFragmentRevampedSubcomponent.Builder>() {
                @Override
                public app.di3.LoadingFragmentRevampedSubcomponent.Builder get() {
                    return new LoadingFragmentRevampedSubcomponentFactory(EncoderActivitySubcomponentImpl.this.appComponent, EncoderActivitySubcomponentImpl.this.self);
                }
            };
            adminCredentialsFragmentFactoryProvider = new Provider<app.di3.AdminCredentialsFragmentSubcomponent.Builder>() {
                @Override
                public app.di3.AdminCredentialsFragmentSubcomponent.Builder get() {
                    return new AdminCredentialsFragmentSubcomponentFactory(EncoderActivitySubcomponentImpl.this.appComponent, EncoderActivitySubcomponentImpl.this.self);
                }
            };
            // One observer per encoder activity. Both encoder set-up view models
            // receive this same provider, so they observe through the same instance.
            encoderOperationServiceObserverProvider = DoubleCheck.provider(com.assaabloy.hospitality.vostio.encoder.ui.EncoderActivityModule_ProvideEncoderOperationServiceObserverFactory.create(module, appComponent.userRepositoryProvider));
            // These view-model providers are not wrapped in DoubleCheck, so this component does
            // not cache the view models they produce.
            loginStatusViewModelProvider = com.assaabloy.hospitality.vostio.encoder.ui.LoginStatusViewModel_Factory.create(appComponent.userRepositoryProvider);
            // The two EncoderSetupViewModel classes live in different packages and are separate
            // keys in the view-model map. This one also takes the user repository.
            encoderViewModelProvider = com.assaabloy.hospitality.vostio.encoder.ui.EncoderSetupViewModel_Factory.create(appComponent.applicationProvider, encoderOperationServiceObserverProvider, appComponent.userRepositoryProvider);
            encoderSetupViewModelProvider = app.setup.EncoderSetupViewModel_Factory.create(appComponent.applicationProvider, encoderOperationServiceObserverProvider);
            // activityProvider is assigned inline here, so setupNavigatorProvider is built from
            // the activity passed to create().
            setupNavigatorProvider = DoubleCheck.provider(com.assaabloy.hospitality.vostio.encoder.ui.EncoderActivityModule_ProvideSetupNavigatorFactory.create(module, activityProvider = InstanceFactory.create(activity)));
        }

        /**
         * The observer and navigator obtained here are the scoped instances that fragments
         * injected later also receive. The cable monitor is the app-wide one.
         */
        private EncoderActivity injectEncoderActivity(EncoderActivity activity) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, dispatchingAndroidInjector());
            com.assaabloy.hospitality.vostio.encoder.ui.EncoderActivity_MembersInjector.injectEncoderOperationServiceObserver(activity, encoderOperationServiceObserverProvider.get());
            com.assaabloy.hospitality.vostio.encoder.ui.EncoderActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            com.assaabloy.hospitality.vostio.encoder.ui.EncoderActivity_MembersInjector.injectSetupNavigator(activity, setupNavigatorProvider.get());
            com.assaabloy.hospitality.vostio.encoder.ui.EncoderActivity_MembersInjector.injectUsbConnectionManager(activity, appComponent.usbConnectionManagerProvider.get());
            return activity;
        }

        /**
         * Seven app-level entries plus nine fragment types. A new map is built on every call.
         */
        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> androidInjectorFactories() {
            return (Map) ImmutableMap.<Class<?>, Provider>builderWithExpectedSize(16).put(MainActivity.class, appComponent.mainActivitySubcomponentFactoryProvider)
                    .put(LoginActivity.class, appComponent.loginActivitySubcomponentFactoryProvider).put(SecurityActivity.class, appComponent.securityActivitySubcomponentFactoryProvider).put(EncoderActivity.class, appComponent.encoderActivitySubcomponentFactoryProvider)
                    .put(EncoderOperationService.class, appComponent.encoderOperationServiceSubcomponentFactoryProvider).put(VostioMessagingService.class, appComponent.vostioMessagingServiceSubcomponentFactoryProvider).put(UsbService.class, appComponent.usbServiceSubcomponentFactoryProvider)
                    .put(app.binding.StartFragment.class, startFragmentFactoryProvider).put(app.binding.FailFragment.class, failFragmentFactoryProvider).put(app.binding.ConnectedFragment.class, connectedFragmentFactoryProvider).put(app.binding.AdvancedNetworkFragment.class, advancedNetworkFragmentFactoryProvider).put(app.binding.SetupFragment.class, setupFragmentFactoryProvider)
                    .put(app.binding.LoadingFragment.class, loadingFragmentFactoryProvider).put(app.binding.SetupSuccessFragment.class, setupSuccessFragmentFactoryProvider).put(LoadingFragmentRevamped.class, loadingFragmentRevampedFactoryProvider).put(app.binding.AdminCredentialsFragment.class, adminCredentialsFragmentFactoryProvider).build();
        }

        /**
         * Three view models. Each call to viewModelFactory builds a fresh MapViewModelFactory over
         * these same providers.
         */
        private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders() {
            return (Map) ImmutableMap.of(LoginStatusViewModel.class, loginStatusViewModelProvider,
                    EncoderSetupViewModel.class, encoderViewModelProvider, app.setup.EncoderSetupViewModel.class, encoderSetupViewModelProvider);
        }

        /**
         * Fragments of this activity call this as well, so they resolve view models from the same
         * three providers as the activity.
         */
        private app.core2.MapViewModelFactory viewModelFactory() {
            return new app.core2.MapViewModelFactory(viewModelProviders());
        }

        @Override
        public void inject(EncoderActivity activity) {
            injectEncoderActivity(activity);
        }

        /**
         * The parent must be stored before initialize, which reads its user repository and
         * application providers.
         */
        private EncoderActivitySubcomponentImpl(DaggerAppComponent appComponent, com.assaabloy.hospitality.vostio.encoder.ui.EncoderActivityModule module, EncoderActivity activity) {
            this.appComponent = appComponent;
            initialize(module, activity);
        }
    }

    /**
     * Child for AdminCredentialsFragment. It keeps only the parent encoder child and takes
     * everything from it.
     */
    private static final class AdminCredentialsFragmentSubcomponentImpl implements app.di3.AdminCredentialsFragmentSubcomponent {
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        /**
         * Sets the encoder view-model factory and the activity-scoped SetupNavigator through
         * ViewModelBinderD, so this fragment shares the navigator with its activity and sibling
         * fragments.
         */
        private app.binding.AdminCredentialsFragment injectPairingFragment(app.binding.AdminCredentialsFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, encoderActivitySubcomponent.dispatchingAndroidInjector());
            app.binding.ViewModelBinderD.setFactory(fragment, encoderActivitySubcomponent.viewModelFactory());
            app.binding.ViewModelBinderD.setStateHolder(fragment, encoderActivitySubcomponent.setupNavigatorProvider.get());
            return fragment;
        }

        @Override
        public void inject(app.binding.AdminCredentialsFragment fragment) {
            injectPairingFragment(fragment);
        }

        private AdminCredentialsFragmentSubcomponentImpl(DaggerAppComponent appComponent, EncoderActivitySubcomponentImpl encoderActivitySubcomponent, app.binding.AdminCredentialsFragment fragment) {
            this.encoderActivitySubcomponent = encoderActivitySubcomponent;
        }
    }

    /**
     * Child for LoadingFragmentRevamped. It sets only the fragment's dispatching injector, with no
     * view-model factory or navigator.
     */
    private static final class LoadingFragmentRevampedSubcomponentImpl implements app.di3.LoadingFragmentRevampedSubcomponent {
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        private LoadingFragmentRevamped injectLoadingFragmentRevamped(LoadingFragmentRevamped revamped) {
            DaggerFragment_MembersInjector.injectAndroidInjector(revamped, encoderActivitySubcomponent.dispatchingAndroidInjector());
            return revamped;
        }

        @Override
        public void inject(LoadingFragmentRevamped revamped) {
            injectLoadingFragmentRevamped(revamped);
        }

        private LoadingFragmentRevampedSubcomponentImpl(DaggerAppComponent appComponent, EncoderActivitySubcomponentImpl encoderActivitySubcomponent, LoadingFragmentRevamped revamped) {
            this.encoderActivitySubcomponent = encoderActivitySubcomponent;
        }
    }

    /**
     * Child for SetupSuccessFragment. It receives the encoder view-model factory but not the
     * SetupNavigator.
     */
    private static final class SetupSuccessFragmentSubcomponentImpl implements app.di3.SetupSuccessFragmentSubcomponent {
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        /**
         * The view-model factory passes through ViewModelFactoryBinderG; the injector comes from
         * the parent encoder child.
         */
        private app.binding.SetupSuccessFragment injectNetworkListFragment(app.binding.SetupSuccessFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, encoderActivitySubcomponent.dispatchingAndroidInjector());
            app.binding.ViewModelFactoryBinderG.setFactory(fragment, encoderActivitySubcomponent.viewModelFactory());
            return fragment;
        }

        @Override
        public void inject(app.binding.SetupSuccessFragment fragment) {
            injectNetworkListFragment(fragment);
        }

        private SetupSuccessFragmentSubcomponentImpl(DaggerAppComponent appComponent, EncoderActivitySubcomponentImpl encoderActivitySubcomponent, app.binding.SetupSuccessFragment fragment) {
            this.encoderActivitySubcomponent = encoderActivitySubcomponent;
        }
    }

    /**
     * Child for LoadingFragment. Like SetupSuccessFragment, it gets a view-model factory and no
     * navigator.
     */
    private static final class LoadingFragmentSubcomponentImpl implements app.di3.LoadingFragmentSubcomponent {
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        private app.binding.LoadingFragment injectLoadingFragment(app.binding.LoadingFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, encoderActivitySubcomponent.dispatchingAndroidInjector());
            app.binding.ViewModelFactoryBinderY.setFactory(fragment, encoderActivitySubcomponent.viewModelFactory());
            return fragment;
        }

        @Override
        public void inject(app.binding.LoadingFragment fragment) {
            injectLoadingFragment(fragment);
        }

        private LoadingFragmentSubcomponentImpl(DaggerAppComponent appComponent, EncoderActivitySubcomponentImpl encoderActivitySubcomponent, app.binding.LoadingFragment fragment) {
            this.encoderActivitySubcomponent = encoderActivitySubcomponent;
        }
    }

    /**
     * Child for SetupFragment. It receives both the view-model factory and the shared
     * SetupNavigator.
     */
    private static final class SetupFragmentSubcomponentImpl implements app.di3.SetupFragmentSubcomponent {
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        /**
         * ViewModelBinderC gets the same navigator instance the activity was injected with,
         * because the provider is scoped to the parent child.
         */
        private app.binding.SetupFragment injectWifiSetupFragment(app.binding.SetupFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, encoderActivitySubcomponent.dispatchingAndroidInjector());
            app.binding.ViewModelBinderC.setFactory(fragment, encoderActivitySubcomponent.viewModelFactory());
            app.binding.ViewModelBinderC.setStateHolder(fragment, encoderActivitySubcomponent.setupNavigatorProvider.get());
            return fragment;
        }

        @Override
        public void inject(app.binding.SetupFragment fragment) {
            injectWifiSetupFragment(fragment);
        }

        private SetupFragmentSubcomponentImpl(DaggerAppComponent appComponent, EncoderActivitySubcomponentImpl encoderActivitySubcomponent, app.binding.SetupFragment fragment) {
            this.encoderActivitySubcomponent = encoderActivitySubcomponent;
        }
    }

    /**
     * Child for AdvancedNetworkFragment. It gets the view-model factory only.
     */
    private static final class AdvancedNetworkFragmentSubcomponentImpl implements app.di3.AdvancedNetworkFragmentSubcomponent {
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        private app.binding.AdvancedNetworkFragment injectAdvancedNetworkFragment(app.binding.AdvancedNetworkFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, encoderActivitySubcomponent.dispatchingAndroidInjector());
            app.binding.ViewModelFactoryBinderJ.setFactory(fragment, encoderActivitySubcomponent.viewModelFactory());
            return fragment;
        }

        @Override
        public void inject(app.binding.AdvancedNetworkFragment fragment) {
            injectAdvancedNetworkFragment(fragment);
        }

        private AdvancedNetworkFragmentSubcomponentImpl(DaggerAppComponent appComponent, EncoderActivitySubcomponentImpl encoderActivitySubcomponent, app.binding.AdvancedNetworkFragment fragment) {
            this.encoderActivitySubcomponent = encoderActivitySubcomponent;
        }
    }

    /**
     * Child for ConnectedFragment. It gets the view-model factory and the shared SetupNavigator.
     */
    private static final class ConnectedFragmentSubcomponentImpl implements app.di3.ConnectedFragmentSubcomponent {
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        private app.binding.ConnectedFragment injectConnectedFragment(app.binding.ConnectedFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, encoderActivitySubcomponent.dispatchingAndroidInjector());
            app.binding.ViewModelBinderN.setFactory(fragment, encoderActivitySubcomponent.viewModelFactory());
            app.binding.ViewModelBinderN.setStateHolder(fragment, encoderActivitySubcomponent.setupNavigatorProvider.get());
            return fragment;
        }

        @Override
        public void inject(app.binding.ConnectedFragment fragment) {
            injectConnectedFragment(fragment);
        }

        private ConnectedFragmentSubcomponentImpl(DaggerAppComponent appComponent, EncoderActivitySubcomponentImpl encoderActivitySubcomponent, app.binding.ConnectedFragment fragment) {
            this.encoderActivitySubcomponent = encoderActivitySubcomponent;
        }
    }

    /**
     * Child for FailFragment. It gets the view-model factory only, through ViewModelBinderU.
     */
    private static final class FailFragmentSubcomponentImpl implements app.di3.FailFragmentSubcomponent {
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        private app.binding.FailFragment injectFailFragment(app.binding.FailFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, encoderActivitySubcomponent.dispatchingAndroidInjector());
            app.binding.ViewModelBinderU.setFactory(fragment, encoderActivitySubcomponent.viewModelFactory());
            return fragment;
        }

        @Override
        public void inject(app.binding.FailFragment fragment) {
            injectFailFragment(fragment);
        }

        private FailFragmentSubcomponentImpl(DaggerAppComponent appComponent, EncoderActivitySubcomponentImpl encoderActivitySubcomponent, app.binding.FailFragment fragment) {
            this.encoderActivitySubcomponent = encoderActivitySubcomponent;
        }
    }

    /**
     * Child for StartFragment. It gets the view-model factory and the shared SetupNavigator.
     */
    private static final class StartFragmentSubcomponentImpl implements app.di3.StartFragmentSubcomponent {
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        private app.binding.StartFragment injectStartFragment(app.binding.StartFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, encoderActivitySubcomponent.dispatchingAndroidInjector());
            app.binding.ViewModelBinderM.setFactory(fragment, encoderActivitySubcomponent.viewModelFactory());
            app.binding.ViewModelBinderM.setStateHolder(fragment, encoderActivitySubcomponent.setupNavigatorProvider.get());
            return fragment;
        }

        @Override
        public void inject(app.binding.StartFragment fragment) {
            injectStartFragment(fragment);
        }

        private StartFragmentSubcomponentImpl(DaggerAppComponent appComponent, EncoderActivitySubcomponentImpl encoderActivitySubcomponent, app.binding.StartFragment fragment) {
            this.encoderActivitySubcomponent = encoderActivitySubcomponent;
        }
    }

    /**
     * Child for SecurityActivity. It owns a Handler scoped to one activity and a SecurityViewModel
     * provider that receives that same Handler.
     */
    private static final class SecurityActivitySubcomponentImpl implements app.di3.SecurityActivitySubcomponent {
        private Provider<SecurityActivity> activityProvider;
        private Provider<Handler> handlerProvider;
        private Provider<SecurityViewModel> securityViewModelProvider;
        private final DaggerAppComponent appComponent;

        /**
         * activityProvider is assigned inline so HandlerModule can build the Handler from the
         * activity. The view-model factory then takes handlerProvider, which must already be set.
         */
        private void initialize(app.di.factories.HandlerModule module, SecurityActivity activity) {
            handlerProvider = DoubleCheck.provider(app.di.factories.HandlerModuleFactory.create(module, activityProvider = InstanceFactory.create(activity)));
            securityViewModelProvider = com.assaabloy.hospitality.vostio.security.SecurityViewModel_Factory.create(appComponent.deviceSecurityCheckerProvider, appComponent.activityManagerProvider, handlerProvider);
        }

        /**
         * Uses the app-level dispatching injector, which lists no fragment types, so this
         * activity's fragments cannot be injected through it.
         */
        private SecurityActivity injectSecurityActivity(SecurityActivity activity) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, appComponent.dispatchingAndroidInjector());
            SecurityActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            // Same Handler as the one SecurityViewModel receives, because handlerProvider is
            // scoped to this child.
            SecurityActivity_MembersInjector.injectHandler(activity, handlerProvider.get());
            return activity;
        }

        /**
         * A single-entry map keyed by SecurityViewModel. It reaches the security chain through
         * deviceSecurityCheckerProvider in the parent.
         */
        private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders() {
            return (Map) ImmutableMap.of(SecurityViewModel.class, securityViewModelProvider);
        }

        private app.core2.MapViewModelFactory viewModelFactory() {
            return new app.core2.MapViewModelFactory(viewModelProviders());
        }

        @Override
        public void inject(SecurityActivity activity) {
            injectSecurityActivity(activity);
        }

        /**
         * The parent is stored first because initialize reads its security-checker and
         * ActivityManager providers.
         */
        private SecurityActivitySubcomponentImpl(DaggerAppComponent appComponent, app.di.factories.HandlerModule module, SecurityActivity activity) {
            this.appComponent = appComponent;
            initialize(module, activity);
        }
    }

    /**
     * Child for LoginActivity, with three fragment factories (login, licenses and crash report)
     * and two view-model providers.
     */
    private static final class LoginActivitySubcomponentImpl implements app.di3.LoginActivitySubcomponent {
        private Provider<app.di3.LoginFragmentSubcomponent.Builder> loginFragmentFactoryProvider;
        private Provider<app.di3.LicensesFragmentSubcomponent.Builder> licensesFragmentFactoryProvider;
        private Provider<app.di3.CrashReportDialogFragmentSubcomponent.Builder> crashReportFactoryProvider;
        private Provider<app.di.LoginViewModel> loginViewModelProvider;
        private Provider<app.di.AppUpdateViewModel> keyStoreViewModelProvider;
        private final LoginActivitySubcomponentImpl self = this;
        private final DaggerAppComponent appComponent;

        /**
         * Ten keys: the seven app-level types plus the three login fragments.
         */
        private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(androidInjectorFactories(), ImmutableMap.of());
        }

        /**
         * Fragment factory providers capture self, so fragment children reach this child's
         * view-model factory and injector.
         */
        private void initialize(LoginActivity activity) {
            loginFragmentFactoryProvider = new Provider<app.di3.LoginFragmentSubcomponent.Builder>() {
                @Override
                public app.di3.LoginFragmentSubcomponent.Builder get() {
                    return new LoginFragmentSubcomponentFactory(LoginActivitySubcomponentImpl.this.appComponent, LoginActivitySubcomponentImpl.this.self);
                }
            };
            licensesFragmentFactoryProvider = new Provider<app.di3.LicensesFragmentSubcomponent.Builder>() {
                @Override
                public app.di3.LicensesFragmentSubcomponent.Builder get() {
                    return new LicensesFragmentSubcomponentFactory(LoginActivitySubcomponentImpl.this.appComponent, LoginActivitySubcomponentImpl.this.self);
                }
            };
            crashReportFactoryProvider = new Provider<app.di3.CrashReportDialogFragmentSubcomponent.Builder>() {
                @Override
                public app.di3.CrashReportDialogFragmentSubcomponent.Builder get() {
                    return new LoginCrashReportSubcomponentFactory(LoginActivitySubcomponentImpl.this.appComponent, LoginActivitySubcomponentImpl.this.self);
                }
            };
            // The LoginViewModel provider takes the user repository, and the AppUpdateViewModel
            // provider below takes AppUpdateManager. Neither is wrapped in DoubleCheck.
            loginViewModelProvider = app.di.RepositoryProvider.create(appComponent.userRepositoryProvider);
            keyStoreViewModelProvider = app.di.SessionProvider.create(appComponent.keyStoreHelperProvider);
        }

        /**
         * Injects the view-model factory, analytics, transport, a new CrashlyticsHelper and
         * UserPreferences.
         */
        private LoginActivity injectLoginActivity(LoginActivity activity) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, dispatchingAndroidInjector());
            app.di.LoginActivityInjector.injectLifecycleOwner(activity, viewModelFactory());
            app.di.LoginActivityInjector.injectCallbacks(activity, appComponent.analyticsProvider.get());
            app.di.LoginActivityInjector.injectNavigator(activity, appComponent.navigatorProvider.get());
            app.di.LoginActivityInjector.injectSettings(activity, new app.crashlytics.CrashlyticsHelper());
            app.di.LoginActivityInjector.injectRepository(activity, appComponent.contextConfigProvider.get());
            return activity;
        }

        /**
         * A new map on each call. The login-child fragments have no scoped state, so rebuilding it
         * does not change which instances they get.
         */
        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> androidInjectorFactories() {
            return (Map) ImmutableMap.<Class<?>, Provider>builderWithExpectedSize(10).put(MainActivity.class, appComponent.mainActivitySubcomponentFactoryProvider)
                    .put(LoginActivity.class, appComponent.loginActivitySubcomponentFactoryProvider).put(SecurityActivity.class, appComponent.securityActivitySubcomponentFactoryProvider).put(EncoderActivity.class, appComponent.encoderActivitySubcomponentFactoryProvider)
                    .put(EncoderOperationService.class, appComponent.encoderOperationServiceSubcomponentFactoryProvider).put(VostioMessagingService.class, appComponent.vostioMessagingServiceSubcomponentFactoryProvider).put(UsbService.class, appComponent.usbServiceSubcomponentFactoryProvider)
                    .put(app.di.LoginFragment.class, loginFragmentFactoryProvider).put(app.ui.ThirdPartyLicensesFragment.class, licensesFragmentFactoryProvider).put(app.ui.CrashReportDialogFragment.class, crashReportFactoryProvider).build();
        }

        /**
         * Two entries; LoginFragment resolves view models through this same map via
         * viewModelFactory.
         */
        private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders() {
            return (Map) ImmutableMap.of(app.di.LoginViewModel.class, loginViewModelProvider, app.di.AppUpdateViewModel.class, keyStoreViewModelProvider);
        }

        private app.core2.MapViewModelFactory viewModelFactory() {
            return new app.core2.MapViewModelFactory(viewModelProviders());
        }

        @Override
        public void inject(LoginActivity activity) {
            injectLoginActivity(activity);
        }

        /**
         * Stores the parent first because initialize reads its user repository and
         * AppUpdateManager providers.
         */
        private LoginActivitySubcomponentImpl(DaggerAppComponent appComponent, LoginActivity activity) {
            this.appComponent = appComponent;
            initialize(activity);
        }
    }

    /**
     * Crash-report dialog child under LoginActivity. The same fragment class has a separate child
     * under MainActivity, and which one runs depends on which activity's injector handles the
     * dialog.
     */
    private static final class LoginCrashReportSubcomponentImpl implements app.di3.CrashReportDialogFragmentSubcomponent {
        private final DaggerAppComponent appComponent;
        private final LoginActivitySubcomponentImpl loginActivitySubcomponent;

        /**
         * Uses the DaggerDialogFragment injector slot, then injects UserPreferences and a new
         * CrashlyticsHelper.
         */
        private app.ui.CrashReportDialogFragment injectCrashReportDialogFragment(app.ui.CrashReportDialogFragment fragment) {
            dagger.android.support.DaggerDialogFragment_MembersInjector.injectAndroidInjector(fragment, loginActivitySubcomponent.dispatchingAndroidInjector());
            app.ui.HostInjector.injectUserPreferences(fragment, appComponent.contextConfigProvider.get());
            app.ui.HostInjector.injectCrashlytics(fragment, new app.crashlytics.CrashlyticsHelper());
            return fragment;
        }

        @Override
        public void inject(app.ui.CrashReportDialogFragment fragment) {
            injectCrashReportDialogFragment(fragment);
        }

        private LoginCrashReportSubcomponentImpl(DaggerAppComponent appComponent, LoginActivitySubcomponentImpl loginActivitySubcomponent, app.ui.CrashReportDialogFragment fragment) {
            this.appComponent = appComponent;
            this.loginActivitySubcomponent = loginActivitySubcomponent;
        }
    }

    /**
     * Child for app.ui.ThirdPartyLicensesFragment. It sets only the injector. The settings
     * package's fragment with the same simple name is a different key, handled under MainActivity.
     */
    private static final class LicensesFragmentSubcomponentImpl implements app.di3.LicensesFragmentSubcomponent {
        private final LoginActivitySubcomponentImpl loginActivitySubcomponent;

        private app.ui.ThirdPartyLicensesFragment injectLicensesFragment(app.ui.ThirdPartyLicensesFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, loginActivitySubcomponent.dispatchingAndroidInjector());
            return fragment;
        }

        @Override
        public void inject(app.ui.ThirdPartyLicensesFragment fragment) {
            injectLicensesFragment(fragment);
        }

        private LicensesFragmentSubcomponentImpl(DaggerAppComponent appComponent, LoginActivitySubcomponentImpl loginActivitySubcomponent, app.ui.ThirdPartyLicensesFragment fragment) {
            this.loginActivitySubcomponent = loginActivitySubcomponent;
        }
    }

    /**
     * Child for LoginFragment. Its view models come from the parent login child's map, and its
     * other members from app-level singletons.
     */
    private static final class LoginFragmentSubcomponentImpl implements app.di3.LoginFragmentSubcomponent {
        private final DaggerAppComponent appComponent;
        private final LoginActivitySubcomponentImpl loginActivitySubcomponent;

        /**
         * Injects the view-model factory, KeyboardUtils, UserPreferences, analytics, a new
         * CrashlyticsHelper and the transport.
         */
        private app.di.LoginFragment injectLoginFragment(app.di.LoginFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, loginActivitySubcomponent.dispatchingAndroidInjector());
            app.di.PresenterInjector.injectLifecycleOwner(fragment, loginActivitySubcomponent.viewModelFactory());
            app.di.PresenterInjector.injectSession(fragment, appComponent.toastHelperProvider.get());
            app.di.PresenterInjector.injectRepository(fragment, appComponent.contextConfigProvider.get());
            app.di.PresenterInjector.injectCallbacks(fragment, appComponent.analyticsProvider.get());
            app.di.PresenterInjector.injectSettings(fragment, new app.crashlytics.CrashlyticsHelper());
            app.di.PresenterInjector.injectNavigator(fragment, appComponent.navigatorProvider.get());
            return fragment;
        }

        @Override
        public void inject(app.di.LoginFragment fragment) {
            injectLoginFragment(fragment);
        }

        private LoginFragmentSubcomponentImpl(DaggerAppComponent appComponent, LoginActivitySubcomponentImpl loginActivitySubcomponent, app.di.LoginFragment fragment) {
            this.appComponent = appComponent;
            this.loginActivitySubcomponent = loginActivitySubcomponent;
        }
    }

    /**
     * Child for MainActivity. It holds eighteen fragment factory providers, six view-model
     * providers and a NavigationController scoped to this activity, which every fragment taking
     * one receives.
     */
    private static final class MainActivitySubcomponentImpl implements app.di3.MainActivitySubcomponent {
        private Provider<app.braravia.BraraViaViewModel> connectViewModelProvider;
        private Provider<MainActivity> activityProvider;
        private Provider<app.ui2.NavigationController> navigationControllerProvider;
        private Provider<app.di3.GarlaTecFragmentSubcomponent.Builder> garlaTecFragmentFactoryProvider;
        private Provider<app.di3.HomeFragmentSubcomponent.Builder> homeFragmentFactoryProvider;
        private Provider<app.di3.HomeCardsFragmentSubcomponent.Builder> homeCardsFragmentFactoryProvider;
        private Provider<app.di3.DoorGroupsFragmentSubcomponent.Builder> doorGroupsFragmentFactoryProvider;
        private Provider<app.di3.ApplyConfigFragmentSubcomponent.Builder> applyConfigFragmentFactoryProvider;
        private Provider<app.di3.BraraViaFragmentSubcomponent.Builder> braraViaFragmentFactoryProvider;
        private Provider<app.di3.SearchFragmentSubcomponent.Builder> searchFragmentFactoryProvider;
        private Provider<app.di3.LockInfoFragmentSubcomponent.Builder> lockInfoFragmentFactoryProvider;
        private Provider<app.di3.LogFragmentSubcomponent.Builder> logFragmentFactoryProvider;
        private Provider<app.di3.BaseNavFragmentSubcomponent.Builder> baseNavFragmentFactoryProvider;
        private Provider<app.di3.SettingsFragmentSubcomponent.Builder> settingsFragmentFactoryProvider;
        private Provider<app.di3.ThirdPartyLicensesFragmentSubcomponent.Builder> thirdPartyLicensesFragmentFactoryProvider;
        private Provider<app.di3.AnalyzeFragmentSubcomponent.Builder> analyzeFragmentFactoryProvider;
        private Provider<app.di3.ScreenFragmentSubcomponent.Builder> screenFragmentFactoryProvider;
        private Provider<app.di3.FirmwareChooseFragmentSubcomponent.Builder> firmwareErrorFragmentFactoryProvider;
        private Provider<app.di3.FirmwareChooseGroupFragmentSubcomponent.Builder> firmwareChooseGroupFragmentFactoryProvider;
        private Provider<app.di3.FirmwareChooseConfigFragmentSubcomponent.Builder> firmwareChooseConfigFragmentFactoryProvider;
        private Provider<app.di3.CrashReportDialogFragmentSubcomponent.Builder> crashReportFactoryProvider;
        private Provider<AnalysisViewModel> analysisViewModelProvider;
        private Provider<app.home.LockConfigViewModel> garlaTecViewModelProvider;
        private Provider<app.injectors.FirmwareConfigViewModel> firmwareViewModelProvider;
        private Provider<app.lock.LockViewModel> lockOperationViewModelProvider;
        private Provider<MainViewModel> mainViewModelProvider;
        /**
         * Passed to each fragment factory, so fragment children read this activity's
         * NavigationController and view-model map.
         */
        private final MainActivitySubcomponentImpl self = this;
        private final DaggerAppComponent appComponent;

        private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
            return DispatchingAndroidInjector_Factory.newInstance(androidInjectorFactories(), ImmutableMap.of());
        }

        /**
         * Fragment factory providers come first. The view-model providers only read parent fields,
         * so their order among themselves does not matter.
         */
        private void initialize(app.di3.MainActivityModule module, MainActivity activity) {
            garlaTecFragmentFactoryProvider = new Provider<app.di3.GarlaTecFragmentSubcomponent.Builder>() {
                @Override
                public app.di3.GarlaTecFragmentSubcomponent.Builder get() {
                    return new GarlaTecFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            homeFragmentFactoryProvider = new Provider<app.di3.HomeFragmentSubcomponent.Builder>() {
                @Override
                public app.di3.HomeFragmentSubcomponent.Builder get() {
                    return new HomeFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            homeCardsFragmentFactoryProvider = new Provider<app.di3.HomeCardsFragmentSubcomponent.Builder>() {
                @Override
                public app.di3.HomeCardsFragmentSubcomponent.Builder get() {
                    return new HomeCardsFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            doorGroupsFragmentFactoryProvider = new Provider<app.di3.DoorGroupsFragmentSubcomponent.Builder>() {
                @Override
                public app.di3.DoorGroupsFragmentSubcomponent.Builder get() {
                    return new DoorGroupsFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            applyConfigFragmentFactoryProvider = new Provider<app.di3.ApplyConfigFragmentSubcomponent.Builder>() {
                @Override
                public app.di3.ApplyConfigFragmentSubcomponent.Builder get() {
                    return new ApplyConfigFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            braraViaFragmentFactoryProvider = new Provider<app.di3.BraraViaFragmentSubcomponent.Builder>() {
                @Override
                public app.di3.BraraViaFragmentSubcomponent.Builder get() {
                    return new BraraViaFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            searchFragmentFactoryProvider = new Provider<app.di3.SearchFragmentSubcomponent.Builder>() {
                @Override
                public app.di3.SearchFragmentSubcomponent.Builder get() {
                    return new SearchFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            lockInfoFragmentFactoryProvider = new Provider<app.di3.LockInfoFragmentSubcomponent.Builder>() {
                @Override
                public app.di3.LockInfoFragmentSubcomponent.Builder get() {
                    return new LockInfoFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            logFragmentFactoryProvider = new Provider<app.di3.LogFragmentSubcomponent.Builder>() {
                @Override
                public app.di3.LogFragmentSubcomponent.Builder get() {
                    return new LogFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            baseNavFragmentFactoryProvider = new Provider<app.di3.BaseNavFragmentSubcomponent.Builder>() {
                @Override
                public app.di3.BaseNavFragmentSubcomponent.Builder get() {
                    return new BaseNavFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            settingsFragmentFactoryProvider = new Provider<app.di3.SettingsFragmentSubcomponent.Builder>() {
                @Override
                public app.di3.SettingsFragmentSubcomponent.Builder get() {
                    return new SettingsFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            thirdPartyLicensesFragmentFactoryProvider = new Provider<app.di3.ThirdPartyLicensesFragmentSubcomponent.Builder>() {
                @Override
                public app.di3.ThirdPartyLicensesFragmentSubcomponent.Builder get() {
                    return new ThirdPartyLicensesFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            analyzeFragmentFactoryProvider = new Provider<app.di3.AnalyzeFragmentSubcomponent.Builder>() {
                @Override
                public app.di3.AnalyzeFragmentSubcomponent.Builder get() {
                    return new AnalyzeFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            screenFragmentFactoryProvider = new Provider<app.di3.ScreenFragmentSubcomponent.Builder>() {
                @Override
                public app.di3.ScreenFragmentSubcomponent.Builder get() {
                    return new ScreenFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            firmwareErrorFragmentFactoryProvider = new Provider<app.di3.FirmwareChooseFragmentSubcomponent.Builder>() {
                @Override
                public app.di3.FirmwareChooseFragmentSubcomponent.Builder get() {
                    return new FirmwareErrorFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            firmwareChooseGroupFragmentFactoryProvider = new Provider<app.di3.FirmwareChooseGroupFragmentSubcomponent.Builder>() {
                @Override
                public app.di3.FirmwareChooseGroupFragmentSubcomponent.Builder get() {
                    return new FirmwareChooseGroupFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            firmwareChooseConfigFragmentFactoryProvider = new Provider<app.di3.FirmwareChooseConfigFragmentSubcomponent.Builder>() {
                @Override
                public app.di3.FirmwareChooseConfigFragmentSubcomponent.Builder get() {
                    return new FirmwareChooseConfigFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            crashReportFactoryProvider = new Provider<app.di3.CrashReportDialogFragmentSubcomponent.Builder>() {
                @Override
                public app.di3.CrashReportDialogFragmentSubcomponent.Builder get() {
                    return new MainCrashReportSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            // These view-model providers are not wrapped in DoubleCheck. They pull app-level
            // singletons such as the cable monitor, user repository and lock config repository.
            analysisViewModelProvider = app.lockinfo.AnalysisViewModelFactory.create(appComponent.usbConnectionManagerProvider, appComponent.userRepositoryProvider, appComponent.syncManagerProvider, appComponent.lockLogRepositoryProvider);
            garlaTecViewModelProvider = app.injectors.SessionFactory.create(appComponent.syncManagerProvider, appComponent.userRepositoryProvider);
            firmwareViewModelProvider = app.injectors.FirmwareConfigViewModel_Factory.create(appComponent.syncManagerProvider, appComponent.userRepositoryProvider);
            // LockViewModel has the longest input list: nine app-level providers, including
            // LockOperation, the lock log and lock info repositories, ContextConfig and
            // BatteryManager.
            lockOperationViewModelProvider = app.lock.LockViewModel_Factory.create(appComponent.applicationProvider, appComponent.cryptoHelperProvider, appComponent.lockOperationProvider, appComponent.lockLogRepositoryProvider, appComponent.userRepositoryProvider, appComponent.lockInfoRepositoryProvider, appComponent.syncManagerProvider, appComponent.appConfigProvider, appComponent.batteryManagerProvider);
            // MainViewModel also takes DeviceSecurityChecker and NtpTimeProvider, so it depends on
            // the security chain wired in the parent.
            mainViewModelProvider = mainui.MainViewModel_Factory.create(appComponent.applicationProvider, appComponent.lockInfoRepositoryProvider, appComponent.syncManagerProvider, appComponent.cancelListRepositoryProvider, appComponent.userRepositoryProvider, appComponent.deviceSecurityCheckerProvider, appComponent.lockLogRepositoryProvider, appComponent.ntpTimeProviderProvider);
            connectViewModelProvider = app.braravia.BraraViaViewModel_Factory.create(appComponent.usbConnectionManagerProvider);
            // activityProvider is assigned inline. NavigationController is built from the activity
            // and analytics and scoped to this child.
            navigationControllerProvider = DoubleCheck.provider(app.di3.MainActivityModule_ProvideMainPresenterFactory.create(module, activityProvider = InstanceFactory.create(activity), appComponent.analyticsProvider));
        }

        /**
         * The USB members come from UsbActivity's injector, then the view-model factory and
         * NavigationController from MainActivity's. All three USB objects are app-level
         * singletons.
         */
        private MainActivity injectMainActivity(MainActivity activity) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, dispatchingAndroidInjector());
            app.ui2.UsbActivity_MembersInjector.injectUsbConnectionManager(activity, appComponent.usbConnectionManagerProvider.get());
            app.ui2.UsbActivity_MembersInjector.injectUsbServiceObserver(activity, appComponent.usbServiceObserverProvider.get());
            app.ui2.UsbActivity_MembersInjector.injectUsbServiceController(activity, appComponent.usbServiceControllerProvider.get());
            com.assaabloy.hospitality.vostio.ui.MainActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            com.assaabloy.hospitality.vostio.ui.MainActivity_MembersInjector.injectNavigationController(activity, navigationControllerProvider.get());
            return activity;
        }

        /**
         * Twenty-five keys: seven app-level types and eighteen fragment types. The map is rebuilt
         * on every call.
         */
        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> androidInjectorFactories() {
            return (Map) ImmutableMap.<Class<?>, Provider>builderWithExpectedSize(25).put(MainActivity.class, appComponent.mainActivitySubcomponentFactoryProvider)
                    .put(LoginActivity.class, appComponent.loginActivitySubcomponentFactoryProvider).put(SecurityActivity.class, appComponent.securityActivitySubcomponentFactoryProvider).put(EncoderActivity.class, appComponent.encoderActivitySubcomponentFactoryProvider)
                    .put(EncoderOperationService.class, appComponent.encoderOperationServiceSubcomponentFactoryProvider).put(VostioMessagingService.class, appComponent.vostioMessagingServiceSubcomponentFactoryProvider).put(UsbService.class, appComponent.usbServiceSubcomponentFactoryProvider)
                    .put(app.garlatec.GarlaTecFragment.class, garlaTecFragmentFactoryProvider).put(app.home.HomeFragment.class, homeFragmentFactoryProvider).put(app.home.HomeCardsFragment.class, homeCardsFragmentFactoryProvider).put(app.home.DoorGroupsFragment.class, doorGroupsFragmentFactoryProvider).put(app.garlatec.ApplyConfigFragment.class, applyConfigFragmentFactoryProvider)
                    .put(app.braravia.BraraViaFragment.class, braraViaFragmentFactoryProvider).put(app.search.SearchFragment.class, searchFragmentFactoryProvider).put(app.lockinfo.LockInfoFragment.class, lockInfoFragmentFactoryProvider).put(app.lockLog.LogFragment.class, logFragmentFactoryProvider).put(app.ui2.BaseNavFragment.class, baseNavFragmentFactoryProvider)
                    .put(settings.SettingsFragment.class, settingsFragmentFactoryProvider).put(settings.ThirdPartyLicensesFragment.class, thirdPartyLicensesFragmentFactoryProvider).put(AnalyzeFragment.class, analyzeFragmentFactoryProvider)
                    .put(app.ui2.ScreenFragment.class, screenFragmentFactoryProvider).put(app.injectors.FirmwareErrorFragment.class, firmwareErrorFragmentFactoryProvider).put(app.injectors.FirmwareChooseGroupFragment.class, firmwareChooseGroupFragmentFactoryProvider).put(app.injectors.FirmwareChooseConfigFragment.class, firmwareChooseConfigFragmentFactoryProvider).put(app.ui.CrashReportDialogFragment.class, crashReportFactoryProvider).build();
        }

        /**
         * Six view models: analysis, lock configs, firmware, lock operation, main and power-open.
         */
        private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders() {
            return (Map) ImmutableMap.<Class<? extends ViewModel>, Provider>builderWithExpectedSize(6)
                    .put(AnalysisViewModel.class, analysisViewModelProvider).put(app.home.LockConfigViewModel.class, garlaTecViewModelProvider).put(app.injectors.FirmwareConfigViewModel.class, firmwareViewModelProvider)
                    .put(app.lock.LockViewModel.class, lockOperationViewModelProvider).put(MainViewModel.class, mainViewModelProvider)
                    .put(app.braravia.BraraViaViewModel.class, connectViewModelProvider).build();
        }

        /**
         * Every MainActivity fragment that takes a view-model factory calls this, so they all
         * resolve from the same six providers.
         */
        private app.core2.MapViewModelFactory viewModelFactory() {
            return new app.core2.MapViewModelFactory(viewModelProviders());
        }

        @Override
        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }

        /**
         * Stores the parent first because initialize reads many of its providers.
         */
        private MainActivitySubcomponentImpl(DaggerAppComponent appComponent, app.di3.MainActivityModule module, MainActivity activity) {
            this.appComponent = appComponent;
            initialize(module, activity);
        }
    }

    /**
     * Crash-report dialog child under MainActivity. It injects the same members as the login
     * variant, through this activity's injector.
     */
    private static final class MainCrashReportSubcomponentImpl implements app.di3.CrashReportDialogFragmentSubcomponent {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        /**
         * UserPreferences is the app-wide instance, while CrashlyticsHelper is constructed anew
         * for each dialog.
         */
        private app.ui.CrashReportDialogFragment injectCrashReportDialogFragment(app.ui.CrashReportDialogFragment fragment) {
            dagger.android.support.DaggerDialogFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            app.ui.HostInjector.injectUserPreferences(fragment, appComponent.contextConfigProvider.get());
            app.ui.HostInjector.injectCrashlytics(fragment, new app.crashlytics.CrashlyticsHelper());
            return fragment;
        }

        @Override
        public void inject(app.ui.CrashReportDialogFragment fragment) {
            injectCrashReportDialogFragment(fragment);
        }

        private MainCrashReportSubcomponentImpl(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent, app.ui.CrashReportDialogFragment fragment) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Child for FirmwareChooseConfigFragment. It gets the shared NavigationController and the main
     * view-model factory.
     */
    private static final class FirmwareChooseConfigFragmentSubcomponentImpl implements app.di3.FirmwareChooseConfigFragmentSubcomponent {
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        private app.injectors.FirmwareChooseConfigFragment injectFirmwareChooseConfigFragment(app.injectors.FirmwareChooseConfigFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            app.ui2.BaseNavFragment_MembersInjector.injectNavigationController(fragment, mainActivitySubcomponent.navigationControllerProvider.get());
            app.injectors.ServiceModuleInjector.injectViewModelFactory(fragment, mainActivitySubcomponent.viewModelFactory());
            return fragment;
        }

        @Override
        public void inject(app.injectors.FirmwareChooseConfigFragment fragment) {
            injectFirmwareChooseConfigFragment(fragment);
        }

        private FirmwareChooseConfigFragmentSubcomponentImpl(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent, app.injectors.FirmwareChooseConfigFragment fragment) {
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Child for FirmwareChooseGroupFragment. It gets the same pair of members through
     * ViewModelFactoryInjector.
     */
    private static final class FirmwareChooseGroupFragmentSubcomponentImpl implements app.di3.FirmwareChooseGroupFragmentSubcomponent {
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        private app.injectors.FirmwareChooseGroupFragment injectFirmwareChooseGroupFragment(app.injectors.FirmwareChooseGroupFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            app.ui2.BaseNavFragment_MembersInjector.injectNavigationController(fragment, mainActivitySubcomponent.navigationControllerProvider.get());
            app.injectors.ViewModelFactoryInjector.injectViewModelFactory(fragment, mainActivitySubcomponent.viewModelFactory());
            return fragment;
        }

        @Override
        public void inject(app.injectors.FirmwareChooseGroupFragment fragment) {
            injectFirmwareChooseGroupFragment(fragment);
        }

        private FirmwareChooseGroupFragmentSubcomponentImpl(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent, app.injectors.FirmwareChooseGroupFragment fragment) {
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Child for FirmwareErrorFragment, created through the FirmwareChooseFragmentSubcomponent
     * interface.
     */
    private static final class FirmwareErrorFragmentSubcomponentImpl implements app.di3.FirmwareChooseFragmentSubcomponent {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        /**
         * Besides navigation and view models, it receives the cable monitor and the user
         * repository directly from the app component.
         */
        private app.injectors.FirmwareErrorFragment injectFirmwareErrorFragment(app.injectors.FirmwareErrorFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            app.ui2.BaseNavFragment_MembersInjector.injectNavigationController(fragment, mainActivitySubcomponent.navigationControllerProvider.get());
            app.injectors.FragmentInjector.injectViewModelFactory(fragment, mainActivitySubcomponent.viewModelFactory());
            app.injectors.FragmentInjector.injectServiceField(fragment, appComponent.usbConnectionManagerProvider.get());
            app.injectors.FragmentInjector.injectUserRepository(fragment, appComponent.userRepositoryProvider.get());
            return fragment;
        }

        @Override
        public void inject(app.injectors.FirmwareErrorFragment fragment) {
            injectFirmwareErrorFragment(fragment);
        }

        private FirmwareErrorFragmentSubcomponentImpl(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent, app.injectors.FirmwareErrorFragment fragment) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Child for ScreenFragment. Only the injector is set, with no navigation controller or
     * view-model factory.
     */
    private static final class ScreenFragmentSubcomponentImpl implements app.di3.ScreenFragmentSubcomponent {
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        private app.ui2.ScreenFragment injectScreenFragment(app.ui2.ScreenFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            return fragment;
        }

        @Override
        public void inject(app.ui2.ScreenFragment fragment) {
            injectScreenFragment(fragment);
        }

        private ScreenFragmentSubcomponentImpl(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent, app.ui2.ScreenFragment fragment) {
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Child for AnalyzeFragment. It keeps the app component so it can inject the cable monitor.
     */
    private static final class AnalyzeFragmentSubcomponentImpl implements app.di3.AnalyzeFragmentSubcomponent {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        /**
         * injectSession receives the app-wide cable monitor, the same instance AnalysisViewModel
         * is built with.
         */
        private AnalyzeFragment injectAnalyzeFragment(AnalyzeFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            app.ui2.BaseNavFragment_MembersInjector.injectNavigationController(fragment, mainActivitySubcomponent.navigationControllerProvider.get());
            app.lockinfo.AnalysisInjector.injectViewModelFactory(fragment, mainActivitySubcomponent.viewModelFactory());
            app.lockinfo.AnalysisInjector.injectSession(fragment, appComponent.usbConnectionManagerProvider.get());
            return fragment;
        }

        @Override
        public void inject(AnalyzeFragment fragment) {
            injectAnalyzeFragment(fragment);
        }

        private AnalyzeFragmentSubcomponentImpl(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent, AnalyzeFragment fragment) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Child for settings.ThirdPartyLicensesFragment. It gets the injector and the shared
     * NavigationController.
     */
    private static final class ThirdPartyLicensesFragmentSubcomponentImpl implements app.di3.ThirdPartyLicensesFragmentSubcomponent {
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        private settings.ThirdPartyLicensesFragment injectThirdPartyLicensesFragment(settings.ThirdPartyLicensesFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            app.ui2.BaseNavFragment_MembersInjector.injectNavigationController(fragment, mainActivitySubcomponent.navigationControllerProvider.get());
            return fragment;
        }

        @Override
        public void inject(settings.ThirdPartyLicensesFragment fragment) {
            injectThirdPartyLicensesFragment(fragment);
        }

        private ThirdPartyLicensesFragmentSubcomponentImpl(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent, settings.ThirdPartyLicensesFragment fragment) {
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Child for SettingsFragment, which receives more app-level members than any other fragment.
     */
    private static final class SettingsFragmentSubcomponentImpl implements app.di3.SettingsFragmentSubcomponent {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        /**
         * Injects the user repository, app log repository, UserPreferences, analytics, the
         * app-wide CrashlyticsHelper and the transport, alongside navigation and view models.
         */
        private settings.SettingsFragment injectSettingsFragment(settings.SettingsFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            app.ui2.BaseNavFragment_MembersInjector.injectNavigationController(fragment, mainActivitySubcomponent.navigationControllerProvider.get());
            settings.SettingsFragment_MembersInjector.injectViewModelFactory(fragment, mainActivitySubcomponent.viewModelFactory());
            settings.SettingsFragment_MembersInjector.injectUserRepository(fragment, appComponent.userRepositoryProvider.get());
            settings.SettingsFragment_MembersInjector.injectAppLogRepository(fragment, appComponent.appLogRepositoryProvider.get());
            settings.SettingsFragment_MembersInjector.injectContextConfig(fragment, appComponent.contextConfigProvider.get());
            settings.SettingsFragment_MembersInjector.injectAnalytics(fragment, appComponent.analyticsProvider.get());
            settings.SettingsFragment_MembersInjector.injectSettings(fragment, appComponent.settingsProvider.get());
            settings.SettingsFragment_MembersInjector.injectNavigator(fragment, appComponent.navigatorProvider.get());
            return fragment;
        }

        @Override
        public void inject(settings.SettingsFragment fragment) {
            injectSettingsFragment(fragment);
        }

        private SettingsFragmentSubcomponentImpl(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent, settings.SettingsFragment fragment) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Child for BaseNavFragment itself. It sets the injector and the shared NavigationController.
     */
    private static final class BaseNavFragmentSubcomponentImpl implements app.di3.BaseNavFragmentSubcomponent {
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        private app.ui2.BaseNavFragment injectBaseNavFragment(app.ui2.BaseNavFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            app.ui2.BaseNavFragment_MembersInjector.injectNavigationController(fragment, mainActivitySubcomponent.navigationControllerProvider.get());
            return fragment;
        }

        @Override
        public void inject(app.ui2.BaseNavFragment fragment) {
            injectBaseNavFragment(fragment);
        }

        private BaseNavFragmentSubcomponentImpl(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent, app.ui2.BaseNavFragment fragment) {
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Child for LogFragment. It takes no NavigationController, only the view-model factory and the
     * user repository.
     */
    private static final class LogFragmentSubcomponentImpl implements app.di3.LogFragmentSubcomponent {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        private app.lockLog.LogFragment injectLogFragment(app.lockLog.LogFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            app.lockLog.LogFragment_MembersInjector.injectViewModelFactory(fragment, mainActivitySubcomponent.viewModelFactory());
            app.lockLog.LogFragment_MembersInjector.injectUserRepository(fragment, appComponent.userRepositoryProvider.get());
            return fragment;
        }

        @Override
        public void inject(app.lockLog.LogFragment fragment) {
            injectLogFragment(fragment);
        }

        private LogFragmentSubcomponentImpl(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent, app.lockLog.LogFragment fragment) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Child for LockInfoFragment. It takes no NavigationController; its service member is the
     * app-wide cable monitor.
     */
    private static final class LockInfoFragmentSubcomponentImpl implements app.di3.LockInfoFragmentSubcomponent {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        private app.lockinfo.LockInfoFragment injectLockInfoFragment(app.lockinfo.LockInfoFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            app.lockinfo.ServiceInjector.injectViewModelFactory(fragment, mainActivitySubcomponent.viewModelFactory());
            app.lockinfo.ServiceInjector.injectService(fragment, appComponent.usbConnectionManagerProvider.get());
            return fragment;
        }

        @Override
        public void inject(app.lockinfo.LockInfoFragment fragment) {
            injectLockInfoFragment(fragment);
        }

        private LockInfoFragmentSubcomponentImpl(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent, app.lockinfo.LockInfoFragment fragment) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Child for SearchFragment. It keeps no app reference of its own and reaches KeyboardUtils
     * through the parent's appComponent field.
     */
    private static final class SearchFragmentSubcomponentImpl implements app.di3.SearchFragmentSubcomponent {
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        private app.search.SearchFragment injectSearchFragment(app.search.SearchFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            app.ui2.BaseNavFragment_MembersInjector.injectNavigationController(fragment, mainActivitySubcomponent.navigationControllerProvider.get());
            app.search.SearchFragment_MembersInjector.injectViewModelFactory(fragment, mainActivitySubcomponent.viewModelFactory());
            app.search.SearchFragment_MembersInjector.injectKeyboardUtils(fragment, mainActivitySubcomponent.appComponent.toastHelperProvider.get());
            return fragment;
        }

        @Override
        public void inject(app.search.SearchFragment fragment) {
            injectSearchFragment(fragment);
        }

        private SearchFragmentSubcomponentImpl(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent, app.search.SearchFragment fragment) {
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Child for BraraViaFragment. It gets the NavigationController and view-model factory;
     * BraraViaViewModel in that map takes the cable monitor.
     */
    private static final class BraraViaFragmentSubcomponentImpl implements app.di3.BraraViaFragmentSubcomponent {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        private app.braravia.BraraViaFragment injectBraraViaFragment(app.braravia.BraraViaFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            app.ui2.BaseNavFragment_MembersInjector.injectNavigationController(fragment, mainActivitySubcomponent.navigationControllerProvider.get());
            app.braravia.BraraViaFragment_MembersInjector.injectViewModelFactory(fragment, mainActivitySubcomponent.viewModelFactory());
            return fragment;
        }

        @Override
        public void inject(app.braravia.BraraViaFragment fragment) {
            injectBraraViaFragment(fragment);
        }

        private BraraViaFragmentSubcomponentImpl(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent, app.braravia.BraraViaFragment fragment) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Child for ApplyConfigFragment. Its time formatter is a new ToastHelper per injection.
     */
    private static final class ApplyConfigFragmentSubcomponentImpl implements app.di3.ApplyConfigFragmentSubcomponent {
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        private app.garlatec.ApplyConfigFragment injectApplyConfigFragment(app.garlatec.ApplyConfigFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            app.ui2.BaseNavFragment_MembersInjector.injectNavigationController(fragment, mainActivitySubcomponent.navigationControllerProvider.get());
            app.garlatec.ApplyConfigFragment_MembersInjector.injectViewModelFactory(fragment, mainActivitySubcomponent.viewModelFactory());
            app.garlatec.ApplyConfigFragment_MembersInjector.injectTimeFormatter(fragment, new app.core2.ToastHelper());
            return fragment;
        }

        @Override
        public void inject(app.garlatec.ApplyConfigFragment fragment) {
            injectApplyConfigFragment(fragment);
        }

        private ApplyConfigFragmentSubcomponentImpl(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent, app.garlatec.ApplyConfigFragment fragment) {
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Child for DoorGroupsFragment. Its own injector sets the view-model factory and the
     * NavigationController.
     */
    private static final class DoorGroupsFragmentSubcomponentImpl implements app.di3.DoorGroupsFragmentSubcomponent {
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        private app.home.DoorGroupsFragment injectDoorGroupsFragment(app.home.DoorGroupsFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            app.home.DoorGroupsFragment_MembersInjector.injectViewModelFactory(fragment, mainActivitySubcomponent.viewModelFactory());
            app.home.DoorGroupsFragment_MembersInjector.injectNavigationController(fragment, mainActivitySubcomponent.navigationControllerProvider.get());
            return fragment;
        }

        @Override
        public void inject(app.home.DoorGroupsFragment fragment) {
            injectDoorGroupsFragment(fragment);
        }

        private DoorGroupsFragmentSubcomponentImpl(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent, app.home.DoorGroupsFragment fragment) {
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Child for HomeCardsFragment, injected with the same two members as DoorGroupsFragment.
     */
    private static final class HomeCardsFragmentSubcomponentImpl implements app.di3.HomeCardsFragmentSubcomponent {
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        private app.home.HomeCardsFragment injectHomeCardsFragment(app.home.HomeCardsFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            app.home.HomeCardsFragment_MembersInjector.injectViewModelFactory(fragment, mainActivitySubcomponent.viewModelFactory());
            app.home.HomeCardsFragment_MembersInjector.injectNavigationController(fragment, mainActivitySubcomponent.navigationControllerProvider.get());
            return fragment;
        }

        @Override
        public void inject(app.home.HomeCardsFragment fragment) {
            injectHomeCardsFragment(fragment);
        }

        private HomeCardsFragmentSubcomponentImpl(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent, app.home.HomeCardsFragment fragment) {
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Child for HomeFragment. The NavigationController is set through BaseNavFragment's injector
     * first.
     */
    private static final class HomeFragmentSubcomponentImpl implements app.di3.HomeFragmentSubcomponent {
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        private app.home.HomeFragment injectHomeFragment(app.home.HomeFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            app.ui2.BaseNavFragment_MembersInjector.injectNavigationController(fragment, mainActivitySubcomponent.navigationControllerProvider.get());
            app.home.HomeFragment_MembersInjector.injectViewModelFactory(fragment, mainActivitySubcomponent.viewModelFactory());
            return fragment;
        }

        @Override
        public void inject(app.home.HomeFragment fragment) {
            injectHomeFragment(fragment);
        }

        private HomeFragmentSubcomponentImpl(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent, app.home.HomeFragment fragment) {
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Child for GarlaTecFragment. LockConfigViewModel in the shared map serves its view models.
     */
    private static final class GarlaTecFragmentSubcomponentImpl implements app.di3.GarlaTecFragmentSubcomponent {
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        private app.garlatec.GarlaTecFragment injectGarlaTecFragment(app.garlatec.GarlaTecFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            app.ui2.BaseNavFragment_MembersInjector.injectNavigationController(fragment, mainActivitySubcomponent.navigationControllerProvider.get());
            app.garlatec.GarlaTecFragment_MembersInjector.injectViewModelFactory(fragment, mainActivitySubcomponent.viewModelFactory());
            return fragment;
        }

        @Override
        public void inject(app.garlatec.GarlaTecFragment fragment) {
            injectGarlaTecFragment(fragment);
        }

        private GarlaTecFragmentSubcomponentImpl(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent, app.garlatec.GarlaTecFragment fragment) {
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Builder for one network component. A new builder is handed out on every get() of
     * networkComponentBuilderProvider.
     */
    private static final class NetworkComponentBuilder implements networkdi.NetworkComponent.Builder {
        private region.Region selectedRegion;
        private final DaggerAppComponent appComponent;

        @Override
        public NetworkComponentBuilder region(region.Region selectedRegion) {
            // A null region throws NullPointerException at once.
            this.selectedRegion = Preconditions.checkNotNull(selectedRegion);
            return this;
        }

        @Override
        public networkdi.NetworkComponent build() {
            // Throws IllegalStateException if region() was never called.
            Preconditions.checkBuilderRequirement(selectedRegion, region.Region.class);
            // Each build creates a fresh NetworkModule and NetworkComponentImpl, so two builds
            // yield two independent sets of network singletons.
            return new NetworkComponentImpl(appComponent, new networkdi.NetworkModule(), selectedRegion);
        }

        private NetworkComponentBuilder(DaggerAppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Factory for UsbService children. Every call to create builds a new child.
     */
    private static final class UsbServiceSubcomponentFactory implements usbdi.UsbServiceSubcomponent.Factory {
        private final DaggerAppComponent appComponent;

        @Override
        public usbdi.UsbServiceSubcomponent create(UsbService service) {
            // A null service throws NullPointerException before any child is built; every factory
            // below checks its argument the same way.
            Preconditions.checkNotNull(service);
            return new UsbServiceSubcomponentImpl(appComponent, service);
        }

        private UsbServiceSubcomponentFactory(DaggerAppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Factory for messaging-service children; one child per create call.
     */
    private static final class VostioMessagingServiceSubcomponentFactory implements app.di3.VostioMessagingServiceSubcomponent.Builder {
        private final DaggerAppComponent appComponent;

        @Override
        public app.di3.VostioMessagingServiceSubcomponent create(VostioMessagingService service) {
            Preconditions.checkNotNull(service);
            return new VostioMessagingServiceSubcomponentImpl(appComponent, service);
        }

        private VostioMessagingServiceSubcomponentFactory(DaggerAppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Factory for EncoderOperationService children; one child per create call.
     */
    private static final class EncoderOperationServiceSubcomponentFactory implements app.di3.EncoderOperationServiceSubcomponent.Builder {
        private final DaggerAppComponent appComponent;

        @Override
        public app.di3.EncoderOperationServiceSubcomponent create(EncoderOperationService service) {
            Preconditions.checkNotNull(service);
            return new EncoderOperationServiceSubcomponentImpl(appComponent, service);
        }

        private EncoderOperationServiceSubcomponentFactory(DaggerAppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Fragment factories under EncoderActivity carry both the app component and the encoder child,
     * and pass the encoder child on to the fragment child.
     */
    private static final class AdminCredentialsFragmentSubcomponentFactory implements app.di3.AdminCredentialsFragmentSubcomponent.Builder {
        private final DaggerAppComponent appComponent;
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        @Override
        public app.di3.AdminCredentialsFragmentSubcomponent create(app.binding.AdminCredentialsFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new AdminCredentialsFragmentSubcomponentImpl(appComponent, encoderActivitySubcomponent, fragment);
        }

        private AdminCredentialsFragmentSubcomponentFactory(DaggerAppComponent appComponent, EncoderActivitySubcomponentImpl encoderActivitySubcomponent) {
            this.appComponent = appComponent;
            this.encoderActivitySubcomponent = encoderActivitySubcomponent;
        }
    }

    /**
     * Factory for LoadingFragmentRevamped children under one encoder activity.
     */
    private static final class LoadingFragmentRevampedSubcomponentFactory implements app.di3.LoadingFragmentRevampedSubcomponent.Builder {
        private final DaggerAppComponent appComponent;
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        @Override
        public app.di3.LoadingFragmentRevampedSubcomponent create(LoadingFragmentRevamped revamped) {
            Preconditions.checkNotNull(revamped);
            return new LoadingFragmentRevampedSubcomponentImpl(appComponent, encoderActivitySubcomponent, revamped);
        }

        private LoadingFragmentRevampedSubcomponentFactory(DaggerAppComponent appComponent, EncoderActivitySubcomponentImpl encoderActivitySubcomponent) {
            this.appComponent = appComponent;
            this.encoderActivitySubcomponent = encoderActivitySubcomponent;
        }
    }

    /**
     * Factory for SetupSuccessFragment children.
     */
    private static final class SetupSuccessFragmentSubcomponentFactory implements app.di3.SetupSuccessFragmentSubcomponent.Builder {
        private final DaggerAppComponent appComponent;
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        @Override
        public app.di3.SetupSuccessFragmentSubcomponent create(app.binding.SetupSuccessFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new SetupSuccessFragmentSubcomponentImpl(appComponent, encoderActivitySubcomponent, fragment);
        }

        private SetupSuccessFragmentSubcomponentFactory(DaggerAppComponent appComponent, EncoderActivitySubcomponentImpl encoderActivitySubcomponent) {
            this.appComponent = appComponent;
            this.encoderActivitySubcomponent = encoderActivitySubcomponent;
        }
    }

    /**
     * Factory for LoadingFragment children.
     */
    private static final class LoadingFragmentSubcomponentFactory implements app.di3.LoadingFragmentSubcomponent.Builder {
        private final DaggerAppComponent appComponent;
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        @Override
        public app.di3.LoadingFragmentSubcomponent create(app.binding.LoadingFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new LoadingFragmentSubcomponentImpl(appComponent, encoderActivitySubcomponent, fragment);
        }

        private LoadingFragmentSubcomponentFactory(DaggerAppComponent appComponent, EncoderActivitySubcomponentImpl encoderActivitySubcomponent) {
            this.appComponent = appComponent;
            this.encoderActivitySubcomponent = encoderActivitySubcomponent;
        }
    }

    /**
     * Factory for SetupFragment children; they share the parent's SetupNavigator.
     */
    private static final class SetupFragmentSubcomponentFactory implements app.di3.SetupFragmentSubcomponent.Builder {
        private final DaggerAppComponent appComponent;
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        @Override
        public app.di3.SetupFragmentSubcomponent create(app.binding.SetupFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new SetupFragmentSubcomponentImpl(appComponent, encoderActivitySubcomponent, fragment);
        }

        private SetupFragmentSubcomponentFactory(DaggerAppComponent appComponent, EncoderActivitySubcomponentImpl encoderActivitySubcomponent) {
            this.appComponent = appComponent;
            this.encoderActivitySubcomponent = encoderActivitySubcomponent;
        }
    }

    /**
     * Factory for AdvancedNetworkFragment children.
     */
    private static final class AdvancedNetworkFragmentSubcomponentFactory implements app.di3.AdvancedNetworkFragmentSubcomponent.Builder {
        private final DaggerAppComponent appComponent;
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        @Override
        public app.di3.AdvancedNetworkFragmentSubcomponent create(app.binding.AdvancedNetworkFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new AdvancedNetworkFragmentSubcomponentImpl(appComponent, encoderActivitySubcomponent, fragment);
        }

        private AdvancedNetworkFragmentSubcomponentFactory(DaggerAppComponent appComponent, EncoderActivitySubcomponentImpl encoderActivitySubcomponent) {
            this.appComponent = appComponent;
            this.encoderActivitySubcomponent = encoderActivitySubcomponent;
        }
    }

    /**
     * Factory for ConnectedFragment children; they share the parent's SetupNavigator.
     */
    private static final class ConnectedFragmentSubcomponentFactory implements app.di3.ConnectedFragmentSubcomponent.Builder {
        private final DaggerAppComponent appComponent;
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        @Override
        public app.di3.ConnectedFragmentSubcomponent create(app.binding.ConnectedFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ConnectedFragmentSubcomponentImpl(appComponent, encoderActivitySubcomponent, fragment);
        }

        private ConnectedFragmentSubcomponentFactory(DaggerAppComponent appComponent, EncoderActivitySubcomponentImpl encoderActivitySubcomponent) {
            this.appComponent = appComponent;
            this.encoderActivitySubcomponent = encoderActivitySubcomponent;
        }
    }

    /**
     * Factory for FailFragment children.
     */
    private static final class FailFragmentSubcomponentFactory implements app.di3.FailFragmentSubcomponent.Builder {
        private final DaggerAppComponent appComponent;
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        @Override
        public app.di3.FailFragmentSubcomponent create(app.binding.FailFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new FailFragmentSubcomponentImpl(appComponent, encoderActivitySubcomponent, fragment);
        }

        private FailFragmentSubcomponentFactory(DaggerAppComponent appComponent, EncoderActivitySubcomponentImpl encoderActivitySubcomponent) {
            this.appComponent = appComponent;
            this.encoderActivitySubcomponent = encoderActivitySubcomponent;
        }
    }

    /**
     * Factory for StartFragment children; they share the parent's SetupNavigator.
     */
    private static final class StartFragmentSubcomponentFactory implements app.di3.StartFragmentSubcomponent.Builder {
        private final DaggerAppComponent appComponent;
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        @Override
        public app.di3.StartFragmentSubcomponent create(app.binding.StartFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new StartFragmentSubcomponentImpl(appComponent, encoderActivitySubcomponent, fragment);
        }

        private StartFragmentSubcomponentFactory(DaggerAppComponent appComponent, EncoderActivitySubcomponentImpl encoderActivitySubcomponent) {
            this.appComponent = appComponent;
            this.encoderActivitySubcomponent = encoderActivitySubcomponent;
        }
    }

    /**
     * Factory for EncoderActivity children.
     */
    private static final class EncoderActivitySubcomponentFactory implements app.di3.EncoderActivitySubcomponent.Builder {
        private final DaggerAppComponent appComponent;

        @Override
        public app.di3.EncoderActivitySubcomponent create(EncoderActivity activity) {
            Preconditions.checkNotNull(activity);
            // A new EncoderActivityModule per activity, so the observer and navigator it provides
            // are never shared across encoder activities.
            return new EncoderActivitySubcomponentImpl(appComponent, new com.assaabloy.hospitality.vostio.encoder.ui.EncoderActivityModule(), activity);
        }

        private EncoderActivitySubcomponentFactory(DaggerAppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Factory for SecurityActivity children.
     */
    private static final class SecurityActivitySubcomponentFactory implements app.di3.SecurityActivitySubcomponent.Builder {
        private final DaggerAppComponent appComponent;

        @Override
        public app.di3.SecurityActivitySubcomponent create(SecurityActivity activity) {
            Preconditions.checkNotNull(activity);
            // A new HandlerModule per activity, which gives each SecurityActivity its own Handler.
            return new SecurityActivitySubcomponentImpl(appComponent, new app.di.factories.HandlerModule(), activity);
        }

        private SecurityActivitySubcomponentFactory(DaggerAppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Factory for crash-report dialogs hosted under LoginActivity; it binds them to the login
     * child.
     */
    private static final class LoginCrashReportSubcomponentFactory implements app.di3.CrashReportDialogFragmentSubcomponent.Builder {
        private final DaggerAppComponent appComponent;
        private final LoginActivitySubcomponentImpl loginActivitySubcomponent;

        @Override
        public app.di3.CrashReportDialogFragmentSubcomponent create(app.ui.CrashReportDialogFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new LoginCrashReportSubcomponentImpl(appComponent, loginActivitySubcomponent, fragment);
        }

        private LoginCrashReportSubcomponentFactory(DaggerAppComponent appComponent, LoginActivitySubcomponentImpl loginActivitySubcomponent) {
            this.appComponent = appComponent;
            this.loginActivitySubcomponent = loginActivitySubcomponent;
        }
    }

    /**
     * Factory for the login licenses fragment.
     */
    private static final class LicensesFragmentSubcomponentFactory implements app.di3.LicensesFragmentSubcomponent.Builder {
        private final DaggerAppComponent appComponent;
        private final LoginActivitySubcomponentImpl loginActivitySubcomponent;

        @Override
        public app.di3.LicensesFragmentSubcomponent create(app.ui.ThirdPartyLicensesFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new LicensesFragmentSubcomponentImpl(appComponent, loginActivitySubcomponent, fragment);
        }

        private LicensesFragmentSubcomponentFactory(DaggerAppComponent appComponent, LoginActivitySubcomponentImpl loginActivitySubcomponent) {
            this.appComponent = appComponent;
            this.loginActivitySubcomponent = loginActivitySubcomponent;
        }
    }

    /**
     * Factory for LoginFragment children; they resolve view models from the login child.
     */
    private static final class LoginFragmentSubcomponentFactory implements app.di3.LoginFragmentSubcomponent.Builder {
        private final DaggerAppComponent appComponent;
        private final LoginActivitySubcomponentImpl loginActivitySubcomponent;

        @Override
        public app.di3.LoginFragmentSubcomponent create(app.di.LoginFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new LoginFragmentSubcomponentImpl(appComponent, loginActivitySubcomponent, fragment);
        }

        private LoginFragmentSubcomponentFactory(DaggerAppComponent appComponent, LoginActivitySubcomponentImpl loginActivitySubcomponent) {
            this.appComponent = appComponent;
            this.loginActivitySubcomponent = loginActivitySubcomponent;
        }
    }

    /**
     * Factory for LoginActivity children. No module object is needed, since the login child wires
     * only parent providers and its own fragment factories.
     */
    private static final class LoginActivitySubcomponentFactory implements app.di3.LoginActivitySubcomponent.Builder {
        private final DaggerAppComponent appComponent;

        @Override
        public app.di3.LoginActivitySubcomponent create(LoginActivity activity) {
            Preconditions.checkNotNull(activity);
            return new LoginActivitySubcomponentImpl(appComponent, activity);
        }

        private LoginActivitySubcomponentFactory(DaggerAppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Factory for crash-report dialogs hosted under MainActivity; it binds them to the main child.
     */
    private static final class MainCrashReportSubcomponentFactory implements app.di3.CrashReportDialogFragmentSubcomponent.Builder {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public app.di3.CrashReportDialogFragmentSubcomponent create(app.ui.CrashReportDialogFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new MainCrashReportSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private MainCrashReportSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Factory for FirmwareChooseConfigFragment children.
     */
    private static final class FirmwareChooseConfigFragmentSubcomponentFactory implements app.di3.FirmwareChooseConfigFragmentSubcomponent.Builder {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public app.di3.FirmwareChooseConfigFragmentSubcomponent create(app.injectors.FirmwareChooseConfigFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new FirmwareChooseConfigFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private FirmwareChooseConfigFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Factory for FirmwareChooseGroupFragment children.
     */
    private static final class FirmwareChooseGroupFragmentSubcomponentFactory implements app.di3.FirmwareChooseGroupFragmentSubcomponent.Builder {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public app.di3.FirmwareChooseGroupFragmentSubcomponent create(app.injectors.FirmwareChooseGroupFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new FirmwareChooseGroupFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private FirmwareChooseGroupFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Factory for FirmwareErrorFragment children, typed by the FirmwareChooseFragmentSubcomponent
     * interface.
     */
    private static final class FirmwareErrorFragmentSubcomponentFactory implements app.di3.FirmwareChooseFragmentSubcomponent.Builder {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public app.di3.FirmwareChooseFragmentSubcomponent create(app.injectors.FirmwareErrorFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new FirmwareErrorFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private FirmwareErrorFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Factory for ScreenFragment children.
     */
    private static final class ScreenFragmentSubcomponentFactory implements app.di3.ScreenFragmentSubcomponent.Builder {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public app.di3.ScreenFragmentSubcomponent create(app.ui2.ScreenFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ScreenFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private ScreenFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Factory for AnalyzeFragment children.
     */
    private static final class AnalyzeFragmentSubcomponentFactory implements app.di3.AnalyzeFragmentSubcomponent.Builder {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public app.di3.AnalyzeFragmentSubcomponent create(AnalyzeFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new AnalyzeFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private AnalyzeFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Factory for settings.ThirdPartyLicensesFragment children under MainActivity.
     */
    private static final class ThirdPartyLicensesFragmentSubcomponentFactory implements app.di3.ThirdPartyLicensesFragmentSubcomponent.Builder {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public app.di3.ThirdPartyLicensesFragmentSubcomponent create(settings.ThirdPartyLicensesFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ThirdPartyLicensesFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private ThirdPartyLicensesFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Factory for SettingsFragment children.
     */
    private static final class SettingsFragmentSubcomponentFactory implements app.di3.SettingsFragmentSubcomponent.Builder {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public app.di3.SettingsFragmentSubcomponent create(settings.SettingsFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new SettingsFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private SettingsFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Factory for BaseNavFragment children.
     */
    private static final class BaseNavFragmentSubcomponentFactory implements app.di3.BaseNavFragmentSubcomponent.Builder {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public app.di3.BaseNavFragmentSubcomponent create(app.ui2.BaseNavFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new BaseNavFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private BaseNavFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Factory for LogFragment children.
     */
    private static final class LogFragmentSubcomponentFactory implements app.di3.LogFragmentSubcomponent.Builder {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public app.di3.LogFragmentSubcomponent create(app.lockLog.LogFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new LogFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private LogFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Factory for LockInfoFragment children.
     */
    private static final class LockInfoFragmentSubcomponentFactory implements app.di3.LockInfoFragmentSubcomponent.Builder {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public app.di3.LockInfoFragmentSubcomponent create(app.lockinfo.LockInfoFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new LockInfoFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private LockInfoFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Factory for SearchFragment children.
     */
    private static final class SearchFragmentSubcomponentFactory implements app.di3.SearchFragmentSubcomponent.Builder {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public app.di3.SearchFragmentSubcomponent create(app.search.SearchFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new SearchFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private SearchFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Factory for BraraViaFragment children.
     */
    private static final class BraraViaFragmentSubcomponentFactory implements app.di3.BraraViaFragmentSubcomponent.Builder {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public app.di3.BraraViaFragmentSubcomponent create(app.braravia.BraraViaFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new BraraViaFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private BraraViaFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Factory for ApplyConfigFragment children.
     */
    private static final class ApplyConfigFragmentSubcomponentFactory implements app.di3.ApplyConfigFragmentSubcomponent.Builder {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public app.di3.ApplyConfigFragmentSubcomponent create(app.garlatec.ApplyConfigFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ApplyConfigFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private ApplyConfigFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Factory for DoorGroupsFragment children.
     */
    private static final class DoorGroupsFragmentSubcomponentFactory implements app.di3.DoorGroupsFragmentSubcomponent.Builder {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public app.di3.DoorGroupsFragmentSubcomponent create(app.home.DoorGroupsFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new DoorGroupsFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private DoorGroupsFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Factory for HomeCardsFragment children.
     */
    private static final class HomeCardsFragmentSubcomponentFactory implements app.di3.HomeCardsFragmentSubcomponent.Builder {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public app.di3.HomeCardsFragmentSubcomponent create(app.home.HomeCardsFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new HomeCardsFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private HomeCardsFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Factory for HomeFragment children.
     */
    private static final class HomeFragmentSubcomponentFactory implements app.di3.HomeFragmentSubcomponent.Builder {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public app.di3.HomeFragmentSubcomponent create(app.home.HomeFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new HomeFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private HomeFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Factory for GarlaTecFragment children.
     */
    private static final class GarlaTecFragmentSubcomponentFactory implements app.di3.GarlaTecFragmentSubcomponent.Builder {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public app.di3.GarlaTecFragmentSubcomponent create(app.garlatec.GarlaTecFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new GarlaTecFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private GarlaTecFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    /**
     * Factory for MainActivity children.
     */
    private static final class MainActivitySubcomponentFactory implements app.di3.MainActivitySubcomponent.Builder {
        private final DaggerAppComponent appComponent;

        @Override
        public app.di3.MainActivitySubcomponent create(MainActivity activity) {
            Preconditions.checkNotNull(activity);
            // A new MainActivityModule per activity, so each MainActivity gets its own
            // NavigationController.
            return new MainActivitySubcomponentImpl(appComponent, new app.di3.MainActivityModule(), activity);
        }

        private MainActivitySubcomponentFactory(DaggerAppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Collects the single required input, the Application.
     */
    private static final class Builder implements ServiceToolAppComponent.Builder {
        private Application application;

        @Override
        public Builder application(Application application) {
            // A null application throws NullPointerException immediately.
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public ServiceToolAppComponent build() {
            // Throws IllegalStateException if application() was never called.
            Preconditions.checkBuilderRequirement(application, Application.class);
            // One instance of each app-level module is created here and lives as long as the
            // component. The child factories create their own modules per activity.
            return new DaggerAppComponent(new app.di4.ServiceToolModule(), new app.di3.AppModule(), new logindi.LoginModule(), new app.di.factories.SecurityModule(), new usbdi.UsbModule(), application);
        }
    }
}
