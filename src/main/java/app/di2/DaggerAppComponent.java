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
import com.assaabloy.hospitality.vostio.encoder.ui.EncoderViewModel;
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
 * Root of the injection graph. One instance is built per Application through Builder. Activity,
 * service and fragment subcomponents hang off it and read its provider fields directly, so those
 * fields stay package-visible to the nested classes and must be assigned before any subcomponent
 * is created.
 */
public final class DaggerAppComponent implements ServiceToolAppComponent {
    private Provider<prefs.PreferenceStore> preferenceStoreProvider;
    private Provider<prefs.SecurePreferences> securePreferencesProvider;
    private Provider<UserProvisioner> userProvisionerProvider;
    private Provider<LoginTimeoutTimer> loginTimeoutTimerProvider;
    private Provider<tracking.Navigator> navigatorProvider;
    private Provider<tracking.Timer> timerProvider;
    private Provider<tracking.Settings> settingsProvider;
    private Provider<UserRepository> userRepositoryProvider;
    private Provider<app.lock.dao.KeyDao> keyDaoProvider;
    private Provider<app.lock.dao.LockConfigDao> lockConfigDaoProvider;
    private Provider<core.SyncManager> syncManagerProvider;
    private Provider<locklog.LockLogParser> lockLogParserProvider;
    private Provider<app.lock.dao.LockLogReadoutDao> lockLogReadoutDaoProvider;
    private Provider<app.cancellist.CancelListUtil> cryptoHelperProvider;
    private Provider<tracking.Analytics> analyticsProvider;
    private Provider<LockOperation> lockOperationProvider;
    private Provider<app.lockLog.LockLogRepository> lockLogRepositoryProvider;
    private Provider<app.lock.dao.LockInfoDao> lockInfoDaoProvider;
    private Provider<lockinfo.LockInfoRepository> lockInfoRepositoryProvider;
    private Provider<BatteryManager> batteryManagerProvider;
    private Provider<app.lock.dao.CancelListDao> cancelListDaoProvider;
    private Provider<app.core.CancelListRepository> cancelListRepositoryProvider;
    private Provider<DevicePolicyManager> devicePolicyManagerProvider;
    private Provider<ComponentName> componentNameProvider;
    private Provider<DevicePolicyHelper> devicePolicyHelperProvider;
    private Provider<DeviceAdmin> deviceAdminProvider;
    private Provider<DeviceAdminStatusChecker> deviceAdminStatusCheckerProvider;
    private Provider<app.di3.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;
    private Provider<RootDetector> rootDetectorProvider;
    private Provider<app.di3.LoginActivitySubcomponent.Factory> loginActivitySubcomponentFactoryProvider;
    private Provider<SignatureChecker> signatureCheckerProvider;
    private Provider<app.di3.SecurityActivitySubcomponent.Factory> securityActivitySubcomponentFactoryProvider;
    private Provider<DeviceSecurityChecker> deviceSecurityCheckerProvider;
    private Provider<app.di3.EncoderActivitySubcomponent.Factory> encoderActivitySubcomponentFactoryProvider;
    private Provider<app.core2.ToastHelper> toastHelperProvider;
    private Provider<appdi.EncoderOperationServiceSubcomponent.Factory> encoderOperationServiceSubcomponentFactoryProvider;
    private Provider<keystore.KeyStoreHelper> keyStoreHelperProvider;
    private Provider<appdi.VostioMessagingServiceSubcomponent.Factory> vostioMessagingServiceSubcomponentFactoryProvider;
    private Provider<ActivityManager> activityManagerProvider;
    private Provider<usbdi.UsbServiceSubcomponent.Factory> usbServiceSubcomponentFactoryProvider;
    private Provider<NotificationManager> notificationManagerProvider;
    private Provider<Application> applicationProvider;
    private Provider<notifications.NotificationHelper> notificationHelperProvider;
    private Provider<CacheDatabase> cacheDatabaseProvider;
    private Provider<app.lock.dao.AppLogDao> appLogDaoProvider;
    private Provider<AppLogRepository> appLogRepositoryProvider;
    private Provider<app.util.ContextConfig> contextConfigProvider;
    private Provider<usbconnection.UsbConnectionManager> usbConnectionManagerProvider;
    private Provider<UsbServiceObserver> usbServiceObserverProvider;
    private Provider<usbcontrol.UsbServiceController> usbServiceControllerProvider;
    private Provider<networkdi.NetworkComponent.Builder> networkComponentBuilderProvider;
    private Provider<config.AppConfig> appConfigProvider;
    private Provider<LoginSessionManager> loginSessionManagerProvider;
    private Provider<androidx.lifecycle.Lifecycle> lifecycleProvider;
    private Provider<app.core2.AppExecutors> appExecutorsProvider;
    private Provider<com.instacart.library.truetime.d_2> trueTimeCacheProvider;
    private Provider<NtpTimeProvider> ntpTimeProviderProvider;
    private Provider<app.lock.dao.UserDao> userDaoProvider;
    private Provider<TokenClaims> tokenClaimsProvider;
    private Provider<VostioEncryptor> vostioEncryptorProvider;
    /**
     * Captured by the anonymous subcomponent-factory providers so they hand this component to each
     * factory they create.
     */
    private final DaggerAppComponent self = this;

    /**
     * Entry point. The returned builder requires an Application before build() succeeds.
     */
    public static ServiceToolAppComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Builds a fresh dispatcher on every call, from the factory map below and an empty
     * string-keyed map. Callers that want the same dispatcher twice must keep the returned
     * instance.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(androidInjectorFactories(), ImmutableMap.of());
    }

    /**
     * Wires every application-level binding. Order matters: each factory receives the provider
     * objects that exist when create() runs. Every provider passed as an argument must therefore
     * be assigned earlier in this method, or in the same expression. Otherwise the factory
     * captures null and fails only when first asked for a value.
     */
    private void initialize(app.di4.ServiceToolModule serviceToolModule, appdi.AppModule appModule, logindi.LoginModule loginModule, app.di.factories.SecurityModule securityModule, usbdi.UsbModule usbModule, Application application) {
        // The seven subcomponent-factory providers defer to self inside get(). They can be
        // assigned first because nothing is resolved until an Android object is injected. Each
        // get() returns a new factory instance.
        mainActivitySubcomponentFactoryProvider = new Provider<app.di3.MainActivitySubcomponent.Factory>() {
            @Override
            public app.di3.MainActivitySubcomponent.Factory get() {
                return new MainActivitySubcomponentFactory(DaggerAppComponent.this.self);
            }
        };
        loginActivitySubcomponentFactoryProvider = new Provider<app.di3.LoginActivitySubcomponent.Factory>() {
            @Override
            public app.di3.LoginActivitySubcomponent.Factory get() {
                return new LoginActivitySubcomponentFactory(DaggerAppComponent.this.self);
            }
        };
        securityActivitySubcomponentFactoryProvider = new Provider<app.di3.SecurityActivitySubcomponent.Factory>() {
            @Override
            public app.di3.SecurityActivitySubcomponent.Factory get() {
                return new SecurityActivitySubcomponentFactory(DaggerAppComponent.this.self);
            }
        };
        encoderActivitySubcomponentFactoryProvider = new Provider<app.di3.EncoderActivitySubcomponent.Factory>() {
            @Override
            public app.di3.EncoderActivitySubcomponent.Factory get() {
                return new EncoderActivitySubcomponentFactory(DaggerAppComponent.this.self);
            }
        };
        encoderOperationServiceSubcomponentFactoryProvider = new Provider<appdi.EncoderOperationServiceSubcomponent.Factory>() {
            @Override
            public appdi.EncoderOperationServiceSubcomponent.Factory get() {
                return new EncoderOperationServiceSubcomponentFactory(DaggerAppComponent.this.self);
            }
        };
        vostioMessagingServiceSubcomponentFactoryProvider = new Provider<appdi.VostioMessagingServiceSubcomponent.Factory>() {
            @Override
            public appdi.VostioMessagingServiceSubcomponent.Factory get() {
                return new VostioMessagingServiceSubcomponentFactory(DaggerAppComponent.this.self);
            }
        };
        usbServiceSubcomponentFactoryProvider = new Provider<usbdi.UsbServiceSubcomponent.Factory>() {
            @Override
            public usbdi.UsbServiceSubcomponent.Factory get() {
                return new UsbServiceSubcomponentFactory(DaggerAppComponent.this.self);
            }
        };
        // Nested assignments set applicationProvider, cacheDatabaseProvider and appLogDaoProvider
        // as a side effect. Later lines such as 187, 203 and 214 read those fields, so this line
        // must stay ahead of them.
        appLogRepositoryProvider = DoubleCheck.provider(appdi.AppModule_ProvideAppLogRepositoryFactory.create(appModule, appLogDaoProvider = DoubleCheck.provider(appdi.AppModule_ProvideAppLogDaoFactory.create(appModule, cacheDatabaseProvider = DoubleCheck.provider(servicedi.ServiceToolModule_ProvideCacheDatabaseFactory.create(serviceToolModule, applicationProvider = InstanceFactory.create(application)))))));
        contextConfigProvider = DoubleCheck.provider(appdi.AppModule_ProvideContextConfigFactory.create(appModule, applicationProvider));
        usbConnectionManagerProvider = DoubleCheck.provider(usbdi.UsbModule_ProvideUsbConnectionManagerFactory.create(usbModule, applicationProvider));
        usbServiceObserverProvider = DoubleCheck.provider(usbdi.UsbModule_ProvideUsbServiceObserverFactory.create(usbModule));
        usbServiceControllerProvider = DoubleCheck.provider(appdi.AppModule_ProvideUsbServiceControllerFactory.create(appModule));
        // Returns a new builder on each get(). Every NetworkComponent built from it gets its own
        // set of network bindings for the region it was given.
        networkComponentBuilderProvider = new Provider<networkdi.NetworkComponent.Builder>() {
            @Override
            public networkdi.NetworkComponent.Builder get() {
                return new NetworkComponentBuilder(DaggerAppComponent.this.self);
            }
        };
        // The local alias is the same provider object as the field. It is passed on line 198 and
        // read later by MainActivity's view-model wiring.
        Provider appConfigBinding = appConfigProvider = DoubleCheck.provider(servicedi.ServiceToolModule_ProvideAppConfigFactory.create(serviceToolModule, applicationProvider));
        // Needs contextConfigProvider from line 187 and appConfigProvider from line 197, so it
        // must follow both.
        loginSessionManagerProvider = DoubleCheck.provider(logindi.LoginModule_ProvideLoginSessionManagerFactory.create(loginModule, contextConfigProvider, appConfigBinding));
        lifecycleProvider = DoubleCheck.provider(logindi.LoginModule_ProvideLifecycleFactory.create(loginModule));
        appExecutorsProvider = DoubleCheck.provider(servicedi.ServiceToolModule_ProvideAppExecutorsFactory.create(serviceToolModule));
        Provider trueTimeCacheBinding = trueTimeCacheProvider = DoubleCheck.provider(servicedi.ServiceToolModule_ProvideTrueTimeCacheFactory.create(serviceToolModule));
        // Depends on appExecutorsProvider and the true-time cache from lines 200–201.
        ntpTimeProviderProvider = DoubleCheck.provider(servicedi.ServiceToolModule_ProvideNtpTimeProviderFactory.create(serviceToolModule, appExecutorsProvider, trueTimeCacheBinding));
        // Reuses the cache database provider created on line 186, so every DAO comes from the same
        // database binding.
        userDaoProvider = DoubleCheck.provider(servicedi.ServiceToolModule_ProvideUserDaoFactory.create(serviceToolModule, cacheDatabaseProvider));
        tokenClaimsProvider = DoubleCheck.provider(logindi.LoginModule_ProvideTokenClaimsFactory.create(loginModule));
        vostioEncryptorProvider = DoubleCheck.provider(appdi.AppModule_ProvideVostioEncryptorFactory.create(appModule, applicationProvider));
        // Must precede line 207, which receives this provider.
        Provider preferenceStoreBinding = preferenceStoreProvider = DoubleCheck.provider(appdi.AppModule_ProvidePreferenceStoreFactory.create(appModule));
        // Secure preferences depend on the application, the executors (line 200) and the
        // preference store (line 206).
        Provider securePreferencesBinding = securePreferencesProvider = DoubleCheck.provider(appdi.AppModule_ProvideSecurePreferencesFactory.create(appModule, applicationProvider, appExecutorsProvider, preferenceStoreBinding));
        // Needs vostioEncryptorProvider (line 205) and securePreferences (line 207) already
        // assigned.
        userProvisionerProvider = DoubleCheck.provider(logindi.LoginModule_ProvideUserProvisionerFactory.create(loginModule, applicationProvider, vostioEncryptorProvider, securePreferencesBinding));
        loginTimeoutTimerProvider = DoubleCheck.provider(logindi.LoginModule_ProvideLoginTimeoutTimerFactory.create(loginModule));
        navigatorProvider = DoubleCheck.provider(appdi.AppModule_ProvideNavigatorFactory.create(appModule, contextConfigProvider));
        timerProvider = DoubleCheck.provider(appdi.AppModule_ProvideTimerFactory.create(appModule));
        Provider settingsBinding = settingsProvider = DoubleCheck.provider(appdi.AppModule_ProvideSettingsFactory.create(appModule, contextConfigProvider));
        // The user repository takes fifteen dependencies. Every provider in this argument list
        // must be assigned on an earlier line, including the network builder provider from line
        // 191. Many later bindings take userRepositoryProvider, so this line must come before
        // them.
        userRepositoryProvider = DoubleCheck.provider(logindi.LoginModule_ProvideUserRepositoryFactory.create(loginModule, networkComponentBuilderProvider, applicationProvider, contextConfigProvider, loginSessionManagerProvider, lifecycleProvider, ntpTimeProviderProvider, userDaoProvider, appExecutorsProvider, tokenClaimsProvider, userProvisionerProvider, loginTimeoutTimerProvider, navigatorProvider, timerProvider, settingsBinding));
        keyDaoProvider = DoubleCheck.provider(servicedi.ServiceToolModule_ProvideKeyDaoFactory.create(serviceToolModule, cacheDatabaseProvider));
        Provider lockConfigDaoBinding = lockConfigDaoProvider = DoubleCheck.provider(servicedi.ServiceToolModule_ProvideLockConfigDaoFactory.create(serviceToolModule, cacheDatabaseProvider));
        // Sync manager needs the key and lock-config DAOs (lines 214–215), the user repository
        // (line 213) and the database. Clock_Factory.create() supplies the clock binding directly.
        syncManagerProvider = DoubleCheck.provider(appdi.AppModule_ProvideSyncManagerFactory.create(appModule, appExecutorsProvider, keyDaoProvider, lockConfigDaoBinding, userRepositoryProvider, cacheDatabaseProvider, util.Clock_Factory.create()));
        lockLogParserProvider = DoubleCheck.provider(appdi.AppModule_ProvideLockLogParserFactory.create(appModule));
        lockLogReadoutDaoProvider = DoubleCheck.provider(servicedi.ServiceToolModule_ProvideLockLogReadoutDaoFactory.create(serviceToolModule, cacheDatabaseProvider));
        cryptoHelperProvider = DoubleCheck.provider(app.di3.AppModule_ProvideCryptoHelperFactory.create(appModule));
        Provider analyticsBinding = analyticsProvider = DoubleCheck.provider(appdi.AppModule_ProvideAnalyticsFactory.create(appModule, applicationProvider, contextConfigProvider));
        // Lock operation needs analytics (line 220), crypto helper (line 219), the NTP time
        // provider (line 202) and the USB connection manager (line 188).
        Provider lockOperationBinding = lockOperationProvider = DoubleCheck.provider(appdi.AppModule_ProvideLockOperationFactory.create(appModule, usbConnectionManagerProvider, securePreferencesProvider, cryptoHelperProvider, ntpTimeProviderProvider, userRepositoryProvider, vostioEncryptorProvider, navigatorProvider, analyticsBinding));
        // Lock-log repository depends on the lock operation, so it must follow line 221.
        lockLogRepositoryProvider = DoubleCheck.provider(appdi.AppModule_ProvideLockLogRepositoryFactory.create(appModule, appExecutorsProvider, lockLogParserProvider, lockLogReadoutDaoProvider, userRepositoryProvider, lockOperationBinding));
        // Assigns lockInfoDaoProvider inline while creating the repository that consumes it.
        lockInfoRepositoryProvider = DoubleCheck.provider(appdi.AppModule_ProvideLockInfoRepositoryFactory.create(appModule, lockInfoDaoProvider = DoubleCheck.provider(servicedi.ServiceToolModule_ProvideLockInfoDaoFactory.create(serviceToolModule, cacheDatabaseProvider)), userRepositoryProvider));
        batteryManagerProvider = DoubleCheck.provider(usbdi.UsbModule_ProvideBatteryManagerFactory.create(usbModule, applicationProvider));
        Provider cancelListDaoBinding = cancelListDaoProvider = DoubleCheck.provider(servicedi.ServiceToolModule_ProvideCancelListDaoFactory.create(serviceToolModule, cacheDatabaseProvider));
        // Needs the cancel-list DAO assigned on line 225.
        cancelListRepositoryProvider = DoubleCheck.provider(appdi.AppModule_ProvideCancelListRepositoryFactory.create(appModule, appExecutorsProvider, cancelListDaoBinding));
        devicePolicyManagerProvider = DoubleCheck.provider(securitydi.SecurityModule_ProvideDevicePolicyManagerFactory.create(securityModule, applicationProvider));
        Provider componentNameBinding = componentNameProvider = DoubleCheck.provider(securitydi.SecurityModule_ProvideComponentNameFactory.create(securityModule, applicationProvider));
        // The device policy helper combines the policy manager and component name from lines
        // 227–228.
        Provider devicePolicyHelperBinding = devicePolicyHelperProvider = DoubleCheck.provider(securitydi.SecurityModule_ProvideDevicePolicyHelperFactory.create(securityModule, devicePolicyManagerProvider, componentNameBinding));
        // Assigns deviceAdminProvider inline. The status checker built from it must exist before
        // line 233 reads it.
        deviceAdminStatusCheckerProvider = DoubleCheck.provider(securitydi.SecurityModule_ProvideDeviceAdminStatusCheckerFactory.create(securityModule, deviceAdminProvider = DoubleCheck.provider(securitydi.SecurityModule_ProvideDeviceAdminFactory.create(securityModule, applicationProvider, devicePolicyHelperBinding)), appExecutorsProvider));
        rootDetectorProvider = DoubleCheck.provider(securitydi.SecurityModule_ProvideRootDetectorFactory.create(securityModule, applicationProvider, appExecutorsProvider));
        Provider signatureCheckerBinding = signatureCheckerProvider = DoubleCheck.provider(securitydi.SecurityModule_ProvideSignatureCheckerFactory.create(securityModule, applicationProvider));
        // Aggregates device-admin status, root detection and signature checking. It must follow
        // lines 230–232.
        deviceSecurityCheckerProvider = DoubleCheck.provider(securitydi.SecurityModule_ProvideDeviceSecurityCheckerFactory.create(securityModule, deviceAdminStatusCheckerProvider, rootDetectorProvider, signatureCheckerBinding));
        toastHelperProvider = DoubleCheck.provider(servicedi.ServiceToolModule_ProvideToastHelperFactory.create(serviceToolModule));
        keyStoreHelperProvider = DoubleCheck.provider(appdi.AppModule_ProvideKeyStoreHelperFactory.create(appModule, applicationProvider));
        activityManagerProvider = DoubleCheck.provider(securitydi.SecurityModule_ProvideActivityManagerFactory.create(securityModule, applicationProvider));
        notificationManagerProvider = DoubleCheck.provider(servicedi.ServiceToolModule_ProvideNotificationManagerFactory.create(serviceToolModule, applicationProvider));
        notificationHelperProvider = DoubleCheck.provider(appdi.AppModule_ProvideNotificationHelperFactory.create(appModule));
    }

    /**
     * Gives the application its dispatcher first, then its app-log repository and context config.
     * Those two come from the shared bindings, so the application sees the same instances as the
     * rest of the graph.
     */
    private ServiceToolApplication injectServiceToolApplication(ServiceToolApplication application) {
        DaggerApplication_MembersInjector.injectAndroidInjector(application, dispatchingAndroidInjector());
        core.ServiceToolApplication_MembersInjector.injectAppLogRepository(application, appLogRepositoryProvider.get());
        core.ServiceToolApplication_MembersInjector.injectContextConfig(application, contextConfigProvider.get());
        return application;
    }

    /**
     * Top-level factory map with exactly the seven activity and service entries: 4 activities + 3
     * services = 7, which matches the expected size. ImmutableMap's builder throws on a duplicate
     * key, so each class may appear only once here.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> androidInjectorFactories() {
        return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(7).put(MainActivity.class, mainActivitySubcomponentFactoryProvider)
                .put(LoginActivity.class, loginActivitySubcomponentFactoryProvider).put(SecurityActivity.class, securityActivitySubcomponentFactoryProvider).put(EncoderActivity.class, encoderActivitySubcomponentFactoryProvider)
                .put(EncoderOperationService.class, encoderOperationServiceSubcomponentFactoryProvider).put(VostioMessagingService.class, vostioMessagingServiceSubcomponentFactoryProvider).put(UsbService.class, usbServiceSubcomponentFactoryProvider).build();
    }

    @Override
    public void inject(ServiceToolApplication application) {
        // Injects the given application in place. Call it once, after the component is built.
        injectServiceToolApplication(application);
    }

    /**
     * Private, so only Builder can create the component, and only with fresh module instances.
     */
    private DaggerAppComponent(app.di4.ServiceToolModule serviceToolModule, appdi.AppModule appModule, logindi.LoginModule loginModule, app.di.factories.SecurityModule securityModule, usbdi.UsbModule usbModule, Application application) {
        initialize(serviceToolModule, appModule, loginModule, securityModule, usbModule, application);
    }

    /**
     * Per-region network graph. Its bindings are held for the life of this instance, not the whole
     * app. Building a second component for another region yields separate instances of the login
     * provider, API client and Retrofit.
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
        private final DaggerAppComponent appComponent;

        /**
         * The region is bound as a fixed value before anything that needs it is wired.
         */
        private void initialize(networkdi.NetworkModule module, region.Region selectedRegion) {
            regionProvider = InstanceFactory.create(selectedRegion);
            cognitoUserPoolProvider = DoubleCheck.provider(networkdi.NetworkModule_ProvideCognitoUserPoolFactory.create(module, appComponent.applicationProvider, regionProvider));
            loginProviderProvider = DoubleCheck.provider(networkdi.NetworkModule_ProvideLoginProviderFactory.create(module, appComponent.applicationProvider, cognitoUserPoolProvider, appComponent.appExecutorsProvider));
            // Assigns connectivityManagerProvider and networkCheckerProvider inline. Both must
            // exist before the monitor is built and before line 285 passes the monitor to
            // Retrofit.
            networkMonitorProvider = DoubleCheck.provider(networkdi.NetworkModule_ProvideNetworkMonitorFactory.create(module, networkCheckerProvider = DoubleCheck.provider(networkdi.NetworkModule_ProvideNetworkCheckerFactory.create(module, connectivityManagerProvider = DoubleCheck.provider(networkdi.NetworkModule_ProvideConnectivityManagerFactory.create(module, appComponent.applicationProvider))))));
            objectMapperProvider = DoubleCheck.provider(networkdi.NetworkModule_ProvideObjectMapperFactory.create(module));
            Provider correlationIdBinding = correlationIdProvider = DoubleCheck.provider(networkdi.NetworkModule_ProvideCorrelationIdFactory.create(module));
            // The API client needs the login provider (line 280) and the correlation id (line
            // 283).
            Provider apiClientBinding = apiClientProvider = DoubleCheck.provider(networkdi.NetworkModule_ProvideApiClientFactory.create(module, loginProviderProvider, correlationIdBinding));
            // Assigns retrofitProvider inline. It depends on the region, monitor, object mapper
            // and API client, so it must stay last.
            connectorServiceProvider = DoubleCheck.provider(networkdi.NetworkModule_ProvideConnectorServiceFactory.create(module, retrofitProvider = DoubleCheck.provider(networkdi.NetworkModule_ProvideRetrofitFactory.create(module, regionProvider, networkMonitorProvider, objectMapperProvider, apiClientBinding))));
        }

        @Override
        public LoginProvider loginProvider() {
            return loginProviderProvider.get();
        }

        @Override
        public app.data.ConnectorService connectorService() {
            return connectorServiceProvider.get();
        }

        @Override
        public CorrelationId correlationId() {
            return correlationIdProvider.get();
        }

        /**
         * appComponent must be set before initialize(), which reads the application and executor
         * providers through it.
         */
        private NetworkComponentImpl(DaggerAppComponent appComponent, networkdi.NetworkModule module, region.Region selectedRegion) {
            this.appComponent = appComponent;
            initialize(module, selectedRegion);
        }
    }

    /**
     * Service subcomponent with no state of its own. Every injected value comes from the
     * application component. The service argument is only null-checked by its factory.
     */
    private static final class UsbServiceSubcomponentImpl implements usbdi.UsbServiceSubcomponent {
        private final DaggerAppComponent appComponent;

        private UsbService injectUsbService(UsbService service) {
            usbcontrol.UsbService_MembersInjector.injectUsbConnectionManager(service, appComponent.usbConnectionManagerProvider.get());
            usbcontrol.UsbService_MembersInjector.injectAppExecutors(service, appComponent.appExecutorsProvider.get());
            usbcontrol.UsbService_MembersInjector.injectNotificationManager(service, appComponent.notificationManagerProvider.get());
            // A new TimeFormatter is created on every injection rather than shared.
            usbcontrol.UsbService_MembersInjector.injectTimeFormatter(service, new util.TimeFormatter());
            usbcontrol.UsbService_MembersInjector.injectBatteryManager(service, appComponent.batteryManagerProvider.get());
            return service;
        }

        @Override
        public void inject(UsbService service) {
            injectUsbService(service);
        }

        private UsbServiceSubcomponentImpl(DaggerAppComponent appComponent, UsbService service) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Injects the messaging service with the shared sync manager and user repository.
     */
    private static final class VostioMessagingServiceSubcomponentImpl implements appdi.VostioMessagingServiceSubcomponent {
        private final DaggerAppComponent appComponent;

        private VostioMessagingService injectVostioMessagingService(VostioMessagingService service) {
            core.VostioMessagingService_MembersInjector.injectSyncManager(service, appComponent.syncManagerProvider.get());
            core.VostioMessagingService_MembersInjector.injectUserRepository(service, appComponent.userRepositoryProvider.get());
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
     * Injects the encoder service entirely from application-level bindings.
     */
    private static final class EncoderOperationServiceSubcomponentImpl implements appdi.EncoderOperationServiceSubcomponent {
        private final DaggerAppComponent appComponent;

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
     * Encoder activity graph. It holds nine fragment-factory providers, three view-model
     * providers, and the observer and navigator shared by the activity and its fragments.
     */
    private static final class EncoderActivitySubcomponentImpl implements app.di3.EncoderActivitySubcomponent {
        private Provider<encoderdi.StartFragmentSubcomponent.Factory> startFragmentFactoryProvider;
        private Provider<encoderdi.FailFragmentSubcomponent.Factory> failFragmentFactoryProvider;
        private Provider<encoderdi.ConnectedFragmentSubcomponent.Factory> connectedFragmentFactoryProvider;
        private Provider<encoderdi.AdvancedNetworkFragmentSubcomponent.Factory> advancedNetworkFragmentFactoryProvider;
        private Provider<encoderdi.WifiSetupFragmentSubcomponent.Factory> wifiSetupFragmentFactoryProvider;
        private Provider<encoderdi.LoadingFragmentSubcomponent.Factory> loadingFragmentFactoryProvider;
        private Provider<encoderdi.NetworkListFragmentSubcomponent.Factory> networkListFragmentFactoryProvider;
        private Provider<encoderdi.LoadingFragmentRevampedSubcomponent.Factory> loadingFragmentRevampedFactoryProvider;
        private Provider<encoderdi.PairingFragmentSubcomponent.Factory> pairingFragmentFactoryProvider;
        private Provider<EncoderOperationServiceObserver> encoderOperationServiceObserverProvider;
        private Provider<LoginStatusViewModel> loginStatusViewModelProvider;
        private Provider<EncoderViewModel> encoderViewModelProvider;
        private Provider<encoderflow.EncoderSetupViewModel> encoderSetupViewModelProvider;
        private Provider<EncoderActivity> activityProvider;
        private Provider<app.setup.SetupNavigator> setupNavigatorProvider;
        private final EncoderActivitySubcomponentImpl self = this;
        private final DaggerAppComponent appComponent;

        /**
         * The dispatcher includes both application-level and encoder-fragment factories. A new
         * dispatcher is built per call.
         */
        private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(androidInjectorFactories(), ImmutableMap.of());
        }

        private void initialize(encoderdi.EncoderActivityModule module, EncoderActivity activity) {
            // Each fragment-factory provider passes this subcomponent, so fragments share this
            // activity's observer and navigator.
            startFragmentFactoryProvider = new Provider<encoderdi.StartFragmentSubcomponent.Factory>() {
                @Override
                public encoderdi.StartFragmentSubcomponent.Factory get() {
                    return new StartFragmentSubcomponentFactory(EncoderActivitySubcomponentImpl.this.appComponent, EncoderActivitySubcomponentImpl.this.self);
                }
            };
            failFragmentFactoryProvider = new Provider<encoderdi.FailFragmentSubcomponent.Factory>() {
                @Override
                public encoderdi.FailFragmentSubcomponent.Factory get() {
                    return new FailFragmentSubcomponentFactory(EncoderActivitySubcomponentImpl.this.appComponent, EncoderActivitySubcomponentImpl.this.self);
                }
            };
            connectedFragmentFactoryProvider = new Provider<encoderdi.ConnectedFragmentSubcomponent.Factory>() {
                @Override
                public encoderdi.ConnectedFragmentSubcomponent.Factory get() {
                    return new ConnectedFragmentSubcomponentFactory(EncoderActivitySubcomponentImpl.this.appComponent, EncoderActivitySubcomponentImpl.this.self);
                }
            };
            advancedNetworkFragmentFactoryProvider = new Provider<encoderdi.AdvancedNetworkFragmentSubcomponent.Factory>() {
                @Override
                public encoderdi.AdvancedNetworkFragmentSubcomponent.Factory get() {
                    return new AdvancedNetworkFragmentSubcomponentFactory(EncoderActivitySubcomponentImpl.this.appComponent, EncoderActivitySubcomponentImpl.this.self);
                }
            };
            wifiSetupFragmentFactoryProvider = new Provider<encoderdi.WifiSetupFragmentSubcomponent.Factory>() {
                @Override
                public encoderdi.WifiSetupFragmentSubcomponent.Factory get() {
                    return new WifiSetupFragmentSubcomponentFactory(EncoderActivitySubcomponentImpl.this.appComponent, EncoderActivitySubcomponentImpl.this.self);
                }
            };
            loadingFragmentFactoryProvider = new Provider<encoderdi.LoadingFragmentSubcomponent.Factory>() {
                @Override
                public encoderdi.LoadingFragmentSubcomponent.Factory get() {
                    return new LoadingFragmentSubcomponentFactory(EncoderActivitySubcomponentImpl.this.appComponent, EncoderActivitySubcomponentImpl.this.self);
                }
            };
            networkListFragmentFactoryProvider = new Provider<encoderdi.NetworkListFragmentSubcomponent.Factory>() {
                @Override
                public encoderdi.NetworkListFragmentSubcomponent.Factory get() {
                    return new NetworkListFragmentSubcomponentFactory(EncoderActivitySubcomponentImpl.this.appComponent, EncoderActivitySubcomponentImpl.this.self);
                }
            };
            loadingFragmentRevampedFactoryProvider = new Provider<encoderdi.LoadingFragmentRevampedSubcomponent.Factory>() {
                @Override
                public encoderdi.LoadingFragmentRevampedSubcomponent.Factory get() {
                    return new LoadingFragmentRevampedSubcomponentFactory(EncoderActivitySubcomponentImpl.this.appComponent, EncoderActivitySubcomponentImpl.this.self);
                }
            };
            pairingFragmentFactoryProvider = new Provider<encoderdi.PairingFragmentSubcomponent.Factory>() {
                @Override
                public encoderdi.PairingFragmentSubcomponent.Factory get() {
                    return new PairingFragmentSubcomponentFactory(EncoderActivitySubcomponentImpl.this.appComponent, EncoderActivitySubcomponentImpl.this.self);
                }
            };
            // One observer per encoder activity. EncoderViewModel and EncoderSetupViewModel both
            // receive this same provider, so they observe through the same instance.
            encoderOperationServiceObserverProvider = DoubleCheck.provider(encoderdi.EncoderActivityModule_ProvideEncoderOperationServiceObserverFactory.create(module, appComponent.userRepositoryProvider));
            // View-model providers are not wrapped in SingletonProvider, so each get() may produce
            // a new view model. Keeping the instance is left to the ViewModel store that calls the
            // factory.
            loginStatusViewModelProvider = encoderflow.LoginStatusViewModel_Factory.create(appComponent.userRepositoryProvider);
            encoderViewModelProvider = encoderflow.EncoderViewModel_Factory.create(appComponent.applicationProvider, encoderOperationServiceObserverProvider, appComponent.userRepositoryProvider);
            encoderSetupViewModelProvider = encoderflow.EncoderSetupViewModel_Factory.create(appComponent.applicationProvider, encoderOperationServiceObserverProvider);
            // Assigns activityProvider inline. The navigator is bound to this exact activity
            // instance, so it must not outlive it.
            setupNavigatorProvider = DoubleCheck.provider(encoderdi.EncoderActivityModule_ProvideSetupNavigatorFactory.create(module, activityProvider = InstanceFactory.create(activity)));
        }

        /**
         * The dispatcher is injected first. The setup navigator is taken from this subcomponent's
         * provider, so fragments injected later get the same navigator as the activity.
         */
        private EncoderActivity injectEncoderActivity(EncoderActivity activity) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, dispatchingAndroidInjector());
            encoderflow.EncoderActivity_MembersInjector.injectEncoderOperationServiceObserver(activity, encoderOperationServiceObserverProvider.get());
            encoderflow.EncoderActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            encoderflow.EncoderActivity_MembersInjector.injectSetupNavigator(activity, setupNavigatorProvider.get());
            encoderflow.EncoderActivity_MembersInjector.injectUsbConnectionManager(activity, appComponent.usbConnectionManagerProvider.get());
            return activity;
        }

        /**
         * 7 top-level entries + 9 encoder fragments = 16, the expected size. Every key must be
         * distinct or build() throws.
         */
        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> androidInjectorFactories() {
            return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(16).put(MainActivity.class, appComponent.mainActivitySubcomponentFactoryProvider)
                    .put(LoginActivity.class, appComponent.loginActivitySubcomponentFactoryProvider).put(SecurityActivity.class, appComponent.securityActivitySubcomponentFactoryProvider).put(EncoderActivity.class, appComponent.encoderActivitySubcomponentFactoryProvider)
                    .put(EncoderOperationService.class, appComponent.encoderOperationServiceSubcomponentFactoryProvider).put(VostioMessagingService.class, appComponent.vostioMessagingServiceSubcomponentFactoryProvider).put(UsbService.class, appComponent.usbServiceSubcomponentFactoryProvider)
                    .put(app.binding.StartFragment.class, startFragmentFactoryProvider).put(app.binding.FailFragment.class, failFragmentFactoryProvider).put(app.binding.ConnectedFragment.class, connectedFragmentFactoryProvider).put(app.binding.AdvancedNetworkFragment.class, advancedNetworkFragmentFactoryProvider).put(encodersetup.WifiSetupFragment.class, wifiSetupFragmentFactoryProvider)
                    .put(app.binding.LoadingFragment.class, loadingFragmentFactoryProvider).put(encodersetup.NetworkListFragment.class, networkListFragmentFactoryProvider).put(LoadingFragmentRevamped.class, loadingFragmentRevampedFactoryProvider).put(encodersetup.PairingFragment.class, pairingFragmentFactoryProvider).build();
        }

        /**
         * Exactly three view models are available from this activity. A fragment asking the
         * factory for any other class cannot get it from this map.
         */
        private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders() {
            return ImmutableMap.of(LoginStatusViewModel.class, loginStatusViewModelProvider,
                    EncoderViewModel.class, encoderViewModelProvider, encoderflow.EncoderSetupViewModel.class, encoderSetupViewModelProvider);
        }

        /**
         * A new ViewModelFactory is created on every call, but it wraps the same underlying
         * providers.
         */
        private util.ViewModelFactory viewModelFactory() {
            return new util.ViewModelFactory(viewModelProviders());
        }

        @Override
        public void inject(EncoderActivity activity) {
            injectEncoderActivity(activity);
        }

        /**
         * appComponent is assigned before initialize(), which reads application-level providers
         * through it.
         */
        private EncoderActivitySubcomponentImpl(DaggerAppComponent appComponent, encoderdi.EncoderActivityModule module, EncoderActivity activity) {
            this.appComponent = appComponent;
            initialize(module, activity);
        }
    }

    /**
     * Fragment injectors below hold only what they read. Some keep the activity subcomponent alone
     * because every value they inject comes through it.
     */
    private static final class PairingFragmentSubcomponentImpl implements encoderdi.PairingFragmentSubcomponent {
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        private encodersetup.PairingFragment injectPairingFragment(encodersetup.PairingFragment fragment) {
            // The fragment's dispatcher comes from the encoder activity, so child fragments
            // resolve against the same sixteen-entry map.
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, encoderActivitySubcomponent.dispatchingAndroidInjector());
            encodersetup.PairingFragment_MembersInjector.injectViewModelFactory(fragment, encoderActivitySubcomponent.viewModelFactory());
            // Shares the activity's setup navigator rather than creating one per fragment.
            encodersetup.PairingFragment_MembersInjector.injectSetupNavigator(fragment, encoderActivitySubcomponent.setupNavigatorProvider.get());
            return fragment;
        }

        @Override
        public void inject(encodersetup.PairingFragment fragment) {
            injectPairingFragment(fragment);
        }

        private PairingFragmentSubcomponentImpl(DaggerAppComponent appComponent, EncoderActivitySubcomponentImpl encoderActivitySubcomponent, encodersetup.PairingFragment fragment) {
            this.encoderActivitySubcomponent = encoderActivitySubcomponent;
        }
    }

    private static final class LoadingFragmentRevampedSubcomponentImpl implements encoderdi.LoadingFragmentRevampedSubcomponent {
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

    private static final class NetworkListFragmentSubcomponentImpl implements encoderdi.NetworkListFragmentSubcomponent {
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        private encodersetup.NetworkListFragment injectNetworkListFragment(encodersetup.NetworkListFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, encoderActivitySubcomponent.dispatchingAndroidInjector());
            encodersetup.NetworkListFragment_MembersInjector.injectViewModelFactory(fragment, encoderActivitySubcomponent.viewModelFactory());
            return fragment;
        }

        @Override
        public void inject(encodersetup.NetworkListFragment fragment) {
            injectNetworkListFragment(fragment);
        }

        private NetworkListFragmentSubcomponentImpl(DaggerAppComponent appComponent, EncoderActivitySubcomponentImpl encoderActivitySubcomponent, encodersetup.NetworkListFragment fragment) {
            this.encoderActivitySubcomponent = encoderActivitySubcomponent;
        }
    }

    private static final class LoadingFragmentSubcomponentImpl implements encoderdi.LoadingFragmentSubcomponent {
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        private app.binding.LoadingFragment injectLoadingFragment(app.binding.LoadingFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, encoderActivitySubcomponent.dispatchingAndroidInjector());
            encodersetup.LoadingFragment_MembersInjector.injectViewModelFactory(fragment, encoderActivitySubcomponent.viewModelFactory());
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

    private static final class WifiSetupFragmentSubcomponentImpl implements encoderdi.WifiSetupFragmentSubcomponent {
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        private encodersetup.WifiSetupFragment injectWifiSetupFragment(encodersetup.WifiSetupFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, encoderActivitySubcomponent.dispatchingAndroidInjector());
            encodersetup.WifiSetupFragment_MembersInjector.injectViewModelFactory(fragment, encoderActivitySubcomponent.viewModelFactory());
            encodersetup.WifiSetupFragment_MembersInjector.injectSetupNavigator(fragment, encoderActivitySubcomponent.setupNavigatorProvider.get());
            return fragment;
        }

        @Override
        public void inject(encodersetup.WifiSetupFragment fragment) {
            injectWifiSetupFragment(fragment);
        }

        private WifiSetupFragmentSubcomponentImpl(DaggerAppComponent appComponent, EncoderActivitySubcomponentImpl encoderActivitySubcomponent, encodersetup.WifiSetupFragment fragment) {
            this.encoderActivitySubcomponent = encoderActivitySubcomponent;
        }
    }

    private static final class AdvancedNetworkFragmentSubcomponentImpl implements encoderdi.AdvancedNetworkFragmentSubcomponent {
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        private app.binding.AdvancedNetworkFragment injectAdvancedNetworkFragment(app.binding.AdvancedNetworkFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, encoderActivitySubcomponent.dispatchingAndroidInjector());
            encodersetup.AdvancedNetworkFragment_MembersInjector.injectViewModelFactory(fragment, encoderActivitySubcomponent.viewModelFactory());
            encodersetup.AdvancedNetworkFragment_MembersInjector.injectSetupNavigator(fragment, encoderActivitySubcomponent.setupNavigatorProvider.get());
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

    private static final class ConnectedFragmentSubcomponentImpl implements encoderdi.ConnectedFragmentSubcomponent {
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        private app.binding.ConnectedFragment injectConnectedFragment(app.binding.ConnectedFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, encoderActivitySubcomponent.dispatchingAndroidInjector());
            encodersetup.ConnectedFragment_MembersInjector.injectViewModelFactory(fragment, encoderActivitySubcomponent.viewModelFactory());
            encodersetup.ConnectedFragment_MembersInjector.injectSetupNavigator(fragment, encoderActivitySubcomponent.setupNavigatorProvider.get());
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

    private static final class FailFragmentSubcomponentImpl implements encoderdi.FailFragmentSubcomponent {
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        private app.binding.FailFragment injectFailFragment(app.binding.FailFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, encoderActivitySubcomponent.dispatchingAndroidInjector());
            encodersetup.FailFragment_MembersInjector.injectViewModelFactory(fragment, encoderActivitySubcomponent.viewModelFactory());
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

    private static final class StartFragmentSubcomponentImpl implements encoderdi.StartFragmentSubcomponent {
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        private app.binding.StartFragment injectStartFragment(app.binding.StartFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, encoderActivitySubcomponent.dispatchingAndroidInjector());
            encodersetup.StartFragment_MembersInjector.injectViewModelFactory(fragment, encoderActivitySubcomponent.viewModelFactory());
            encodersetup.StartFragment_MembersInjector.injectSetupNavigator(fragment, encoderActivitySubcomponent.setupNavigatorProvider.get());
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
     * Security activity graph. The handler is bound to this activity and shared between the
     * activity and its view model.
     */
    private static final class SecurityActivitySubcomponentImpl implements app.di3.SecurityActivitySubcomponent {
        private Provider<SecurityActivity> activityProvider;
        private Provider<Handler> handlerProvider;
        private Provider<SecurityViewModel> securityViewModelProvider;
        private final DaggerAppComponent appComponent;

        private void initialize(securitydi.SecurityActivityModule module, SecurityActivity activity) {
            // Assigns activityProvider inline. The handler must exist before line 677 passes it to
            // the view model.
            handlerProvider = DoubleCheck.provider(securitydi.SecurityActivityModule_ProvideHandlerFactory.create(module, activityProvider = InstanceFactory.create(activity)));
            securityViewModelProvider = securityui.SecurityViewModel_Factory.create(appComponent.deviceSecurityCheckerProvider, appComponent.activityManagerProvider, handlerProvider);
        }

        private SecurityActivity injectSecurityActivity(SecurityActivity activity) {
            // Uses the application-level dispatcher, because this activity registers no fragments
            // of its own.
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, appComponent.dispatchingAndroidInjector());
            SecurityActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            SecurityActivity_MembersInjector.injectHandler(activity, handlerProvider.get());
            return activity;
        }

        /**
         * Only SecurityViewModel can be obtained from this activity's factory.
         */
        private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders() {
            return ImmutableMap.of(SecurityViewModel.class, securityViewModelProvider);
        }

        private util.ViewModelFactory viewModelFactory() {
            return new util.ViewModelFactory(viewModelProviders());
        }

        @Override
        public void inject(SecurityActivity activity) {
            injectSecurityActivity(activity);
        }

        private SecurityActivitySubcomponentImpl(DaggerAppComponent appComponent, securitydi.SecurityActivityModule module, SecurityActivity activity) {
            this.appComponent = appComponent;
            initialize(module, activity);
        }
    }

    /**
     * Login activity graph with three fragment factories and two view models.
     */
    private static final class LoginActivitySubcomponentImpl implements app.di3.LoginActivitySubcomponent {
        private Provider<logindi.LoginFragmentSubcomponent.Factory> loginFragmentFactoryProvider;
        private Provider<logindi.LicensesFragmentSubcomponent.Factory> licensesFragmentFactoryProvider;
        private Provider<logindi.LoginCrashReportSubcomponent.Factory> crashReportFactoryProvider;
        private Provider<app.di.LoginViewModel> loginViewModelProvider;
        private Provider<loginui.KeyStoreViewModel> keyStoreViewModelProvider;
        private final LoginActivitySubcomponentImpl self = this;
        private final DaggerAppComponent appComponent;

        private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(androidInjectorFactories(), ImmutableMap.of());
        }

        /**
         * The module argument is absent here. Every binding comes from the application component
         * or from this class.
         */
        private void initialize(LoginActivity activity) {
            loginFragmentFactoryProvider = new Provider<logindi.LoginFragmentSubcomponent.Factory>() {
                @Override
                public logindi.LoginFragmentSubcomponent.Factory get() {
                    return new LoginFragmentSubcomponentFactory(LoginActivitySubcomponentImpl.this.appComponent, LoginActivitySubcomponentImpl.this.self);
                }
            };
            licensesFragmentFactoryProvider = new Provider<logindi.LicensesFragmentSubcomponent.Factory>() {
                @Override
                public logindi.LicensesFragmentSubcomponent.Factory get() {
                    return new LicensesFragmentSubcomponentFactory(LoginActivitySubcomponentImpl.this.appComponent, LoginActivitySubcomponentImpl.this.self);
                }
            };
            crashReportFactoryProvider = new Provider<logindi.LoginCrashReportSubcomponent.Factory>() {
                @Override
                public logindi.LoginCrashReportSubcomponent.Factory get() {
                    return new LoginCrashReportSubcomponentFactory(LoginActivitySubcomponentImpl.this.appComponent, LoginActivitySubcomponentImpl.this.self);
                }
            };
            loginViewModelProvider = loginui.LoginViewModel_Factory.create(appComponent.userRepositoryProvider);
            keyStoreViewModelProvider = loginui.KeyStoreViewModel_Factory.create(appComponent.keyStoreHelperProvider);
        }

        private LoginActivity injectLoginActivity(LoginActivity activity) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, dispatchingAndroidInjector());
            loginui.LoginActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            loginui.LoginActivity_MembersInjector.injectAnalytics(activity, appComponent.analyticsProvider.get());
            loginui.LoginActivity_MembersInjector.injectNavigator(activity, appComponent.navigatorProvider.get());
            loginui.LoginActivity_MembersInjector.injectSettings(activity, appComponent.settingsProvider.get());
            loginui.LoginActivity_MembersInjector.injectContextConfig(activity, appComponent.contextConfigProvider.get());
            return activity;
        }

        /**
         * 7 top-level entries + 3 login fragments = 10. CrashReportDialogFragment is also a key in
         * MainActivity's map; each activity's own dispatcher decides which subcomponent serves it.
         */
        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> androidInjectorFactories() {
            return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(10).put(MainActivity.class, appComponent.mainActivitySubcomponentFactoryProvider)
                    .put(LoginActivity.class, appComponent.loginActivitySubcomponentFactoryProvider).put(SecurityActivity.class, appComponent.securityActivitySubcomponentFactoryProvider).put(EncoderActivity.class, appComponent.encoderActivitySubcomponentFactoryProvider)
                    .put(EncoderOperationService.class, appComponent.encoderOperationServiceSubcomponentFactoryProvider).put(VostioMessagingService.class, appComponent.vostioMessagingServiceSubcomponentFactoryProvider).put(UsbService.class, appComponent.usbServiceSubcomponentFactoryProvider)
                    .put(app.di.LoginFragment.class, loginFragmentFactoryProvider).put(common.LicensesFragment.class, licensesFragmentFactoryProvider).put(app.ui.CrashReportDialogFragment.class, crashReportFactoryProvider).build();
        }

        /**
         * Two view models are available here: LoginViewModel and KeyStoreViewModel.
         */
        private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders() {
            return ImmutableMap.of(app.di.LoginViewModel.class, loginViewModelProvider, loginui.KeyStoreViewModel.class, keyStoreViewModelProvider);
        }

        private util.ViewModelFactory viewModelFactory() {
            return new util.ViewModelFactory(viewModelProviders());
        }

        @Override
        public void inject(LoginActivity activity) {
            injectLoginActivity(activity);
        }

        private LoginActivitySubcomponentImpl(DaggerAppComponent appComponent, LoginActivity activity) {
            this.appComponent = appComponent;
            initialize(activity);
        }
    }

    /**
     * Crash-report injection when the dialog is shown under LoginActivity. Its dispatcher is the
     * login activity's.
     */
    private static final class LoginCrashReportSubcomponentImpl implements logindi.LoginCrashReportSubcomponent {
        private final DaggerAppComponent appComponent;
        private final LoginActivitySubcomponentImpl loginActivitySubcomponent;

        private app.ui.CrashReportDialogFragment injectCrashReportDialogFragment(app.ui.CrashReportDialogFragment fragment) {
            // Passes the fragment and the login activity's dispatcher.
            dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(fragment, loginActivitySubcomponent.dispatchingAndroidInjector());
            common.CrashReportDialogFragment_MembersInjector.injectContextConfig(fragment, appComponent.contextConfigProvider.get());
            common.CrashReportDialogFragment_MembersInjector.injectSettings(fragment, appComponent.settingsProvider.get());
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

    private static final class LicensesFragmentSubcomponentImpl implements logindi.LicensesFragmentSubcomponent {
        private final LoginActivitySubcomponentImpl loginActivitySubcomponent;

        private common.LicensesFragment injectLicensesFragment(common.LicensesFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, loginActivitySubcomponent.dispatchingAndroidInjector());
            return fragment;
        }

        @Override
        public void inject(common.LicensesFragment fragment) {
            injectLicensesFragment(fragment);
        }

        private LicensesFragmentSubcomponentImpl(DaggerAppComponent appComponent, LoginActivitySubcomponentImpl loginActivitySubcomponent, common.LicensesFragment fragment) {
            this.loginActivitySubcomponent = loginActivitySubcomponent;
        }
    }

    private static final class LoginFragmentSubcomponentImpl implements logindi.LoginFragmentSubcomponent {
        private final DaggerAppComponent appComponent;
        private final LoginActivitySubcomponentImpl loginActivitySubcomponent;

        private app.di.LoginFragment injectLoginFragment(app.di.LoginFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, loginActivitySubcomponent.dispatchingAndroidInjector());
            loginui.LoginFragment_MembersInjector.injectViewModelFactory(fragment, loginActivitySubcomponent.viewModelFactory());
            loginui.LoginFragment_MembersInjector.injectToastHelper(fragment, appComponent.toastHelperProvider.get());
            loginui.LoginFragment_MembersInjector.injectContextConfig(fragment, appComponent.contextConfigProvider.get());
            loginui.LoginFragment_MembersInjector.injectAnalytics(fragment, appComponent.analyticsProvider.get());
            loginui.LoginFragment_MembersInjector.injectSettings(fragment, appComponent.settingsProvider.get());
            loginui.LoginFragment_MembersInjector.injectNavigator(fragment, appComponent.navigatorProvider.get());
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
     * Main activity graph. It holds eighteen fragment factories and seven view models. The
     * navigation controller is bound to this activity and shared by its fragments.
     */
    private static final class MainActivitySubcomponentImpl implements app.di3.MainActivitySubcomponent {
        private Provider<connect.ConnectViewModel> connectViewModelProvider;
        private Provider<MainActivity> activityProvider;
        private Provider<app.ui2.NavigationController> navigationControllerProvider;
        private Provider<appdi.GarlaTecFragmentSubcomponent.Factory> garlaTecFragmentFactoryProvider;
        private Provider<appdi.HomeFragmentSubcomponent.Factory> homeFragmentFactoryProvider;
        private Provider<appdi.HomeCardsFragmentSubcomponent.Factory> homeCardsFragmentFactoryProvider;
        private Provider<appdi.DoorGroupsFragmentSubcomponent.Factory> doorGroupsFragmentFactoryProvider;
        private Provider<appdi.ApplyConfigFragmentSubcomponent.Factory> applyConfigFragmentFactoryProvider;
        private Provider<appdi.BraraViaFragmentSubcomponent.Factory> braraViaFragmentFactoryProvider;
        private Provider<appdi.ConnectFragmentSubcomponent.Factory> connectFragmentFactoryProvider;
        private Provider<appdi.LockInfoFragmentSubcomponent.Factory> lockInfoFragmentFactoryProvider;
        private Provider<appdi.LogFragmentSubcomponent.Factory> logFragmentFactoryProvider;
        private Provider<appdi.BaseNavFragmentSubcomponent.Factory> baseNavFragmentFactoryProvider;
        private Provider<appdi.SettingsFragmentSubcomponent.Factory> settingsFragmentFactoryProvider;
        private Provider<appdi.ThirdPartyLicensesFragmentSubcomponent.Factory> thirdPartyLicensesFragmentFactoryProvider;
        private Provider<appdi.AnalyzeFragmentSubcomponent.Factory> analyzeFragmentFactoryProvider;
        private Provider<appdi.ScreenFragmentSubcomponent.Factory> screenFragmentFactoryProvider;
        private Provider<appdi.FirmwareChooseLockFragmentSubcomponent.Factory> firmwareChooseLockFragmentFactoryProvider;
        private Provider<appdi.FirmwareChooseGroupFragmentSubcomponent.Factory> firmwareChooseGroupFragmentFactoryProvider;
        private Provider<appdi.FirmwareChooseConfigFragmentSubcomponent.Factory> firmwareChooseConfigFragmentFactoryProvider;
        private Provider<appdi.MainCrashReportSubcomponent.Factory> crashReportFactoryProvider;
        private Provider<AnalysisViewModel> analysisViewModelProvider;
        private Provider<garlatec.GarlaTecViewModel> garlaTecViewModelProvider;
        private Provider<firmware.FirmwareViewModel> firmwareViewModelProvider;
        private Provider<home.HomeViewModel> homeViewModelProvider;
        private Provider<lockops.LockOperationViewModel> lockOperationViewModelProvider;
        private Provider<MainViewModel> mainViewModelProvider;
        private final MainActivitySubcomponentImpl self = this;
        private final DaggerAppComponent appComponent;

        private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(androidInjectorFactories(), ImmutableMap.of());
        }

        /**
         * Fragment-factory providers defer creation until get(). Each call yields a new factory
         * tied to this subcomponent.
         */
        private void initialize(app.di3.MainActivityModule module, MainActivity activity) {
            garlaTecFragmentFactoryProvider = new Provider<appdi.GarlaTecFragmentSubcomponent.Factory>() {
                @Override
                public appdi.GarlaTecFragmentSubcomponent.Factory get() {
                    return new GarlaTecFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            homeFragmentFactoryProvider = new Provider<appdi.HomeFragmentSubcomponent.Factory>() {
                @Override
                public appdi.HomeFragmentSubcomponent.Factory get() {
                    return new HomeFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            homeCardsFragmentFactoryProvider = new Provider<appdi.HomeCardsFragmentSubcomponent.Factory>() {
                @Override
                public appdi.HomeCardsFragmentSubcomponent.Factory get() {
                    return new HomeCardsFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            doorGroupsFragmentFactoryProvider = new Provider<appdi.DoorGroupsFragmentSubcomponent.Factory>() {
                @Override
                public appdi.DoorGroupsFragmentSubcomponent.Factory get() {
                    return new DoorGroupsFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            applyConfigFragmentFactoryProvider = new Provider<appdi.ApplyConfigFragmentSubcomponent.Factory>() {
                @Override
                public appdi.ApplyConfigFragmentSubcomponent.Factory get() {
                    return new ApplyConfigFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            braraViaFragmentFactoryProvider = new Provider<appdi.BraraViaFragmentSubcomponent.Factory>() {
                @Override
                public appdi.BraraViaFragmentSubcomponent.Factory get() {
                    return new BraraViaFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            connectFragmentFactoryProvider = new Provider<appdi.ConnectFragmentSubcomponent.Factory>() {
                @Override
                public appdi.ConnectFragmentSubcomponent.Factory get() {
                    return new ConnectFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            lockInfoFragmentFactoryProvider = new Provider<appdi.LockInfoFragmentSubcomponent.Factory>() {
                @Override
                public appdi.LockInfoFragmentSubcomponent.Factory get() {
                    return new LockInfoFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            logFragmentFactoryProvider = new Provider<appdi.LogFragmentSubcomponent.Factory>() {
                @Override
                public appdi.LogFragmentSubcomponent.Factory get() {
                    return new LogFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            baseNavFragmentFactoryProvider = new Provider<appdi.BaseNavFragmentSubcomponent.Factory>() {
                @Override
                public appdi.BaseNavFragmentSubcomponent.Factory get() {
                    return new BaseNavFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            settingsFragmentFactoryProvider = new Provider<appdi.SettingsFragmentSubcomponent.Factory>() {
                @Override
                public appdi.SettingsFragmentSubcomponent.Factory get() {
                    return new SettingsFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            thirdPartyLicensesFragmentFactoryProvider = new Provider<appdi.ThirdPartyLicensesFragmentSubcomponent.Factory>() {
                @Override
                public appdi.ThirdPartyLicensesFragmentSubcomponent.Factory get() {
                    return new ThirdPartyLicensesFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            analyzeFragmentFactoryProvider = new Provider<appdi.AnalyzeFragmentSubcomponent.Factory>() {
                @Override
                public appdi.AnalyzeFragmentSubcomponent.Factory get() {
                    return new AnalyzeFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            screenFragmentFactoryProvider = new Provider<appdi.ScreenFragmentSubcomponent.Factory>() {
                @Override
                public appdi.ScreenFragmentSubcomponent.Factory get() {
                    return new ScreenFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            firmwareChooseLockFragmentFactoryProvider = new Provider<appdi.FirmwareChooseLockFragmentSubcomponent.Factory>() {
                @Override
                public appdi.FirmwareChooseLockFragmentSubcomponent.Factory get() {
                    return new FirmwareChooseLockFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            firmwareChooseGroupFragmentFactoryProvider = new Provider<appdi.FirmwareChooseGroupFragmentSubcomponent.Factory>() {
                @Override
                public appdi.FirmwareChooseGroupFragmentSubcomponent.Factory get() {
                    return new FirmwareChooseGroupFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            firmwareChooseConfigFragmentFactoryProvider = new Provider<appdi.FirmwareChooseConfigFragmentSubcomponent.Factory>() {
                @Override
                public appdi.FirmwareChooseConfigFragmentSubcomponent.Factory get() {
                    return new FirmwareChooseConfigFragmentSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            crashReportFactoryProvider = new Provider<appdi.MainCrashReportSubcomponent.Factory>() {
                @Override
                public appdi.MainCrashReportSubcomponent.Factory get() {
                    return new MainCrashReportSubcomponentFactory(MainActivitySubcomponentImpl.this.appComponent, MainActivitySubcomponentImpl.this.self);
                }
            };
            // The view-model providers pull only application-level bindings, so they can be wired
            // before the activity-bound navigation controller.
            analysisViewModelProvider = lockinfo.AnalysisViewModel_Factory.create(appComponent.usbConnectionManagerProvider, appComponent.userRepositoryProvider, appComponent.syncManagerProvider, appComponent.lockLogRepositoryProvider);
            garlaTecViewModelProvider = garlatec.GarlaTecViewModel_Factory.create(appComponent.syncManagerProvider, appComponent.userRepositoryProvider);
            firmwareViewModelProvider = firmware.FirmwareViewModel_Factory.create(appComponent.syncManagerProvider, appComponent.userRepositoryProvider);
            homeViewModelProvider = home.HomeViewModel_Factory.create(appComponent.applicationProvider, appComponent.syncManagerProvider, appComponent.userRepositoryProvider);
            // The lock-operation view model takes nine dependencies, including appConfigProvider
            // and batteryManagerProvider. Both are set in the application component's
            // initialize().
            lockOperationViewModelProvider = lockops.LockOperationViewModel_Factory.create(appComponent.applicationProvider, appComponent.cryptoHelperProvider, appComponent.lockOperationProvider, appComponent.lockLogRepositoryProvider, appComponent.userRepositoryProvider, appComponent.lockInfoRepositoryProvider, appComponent.syncManagerProvider, appComponent.appConfigProvider, appComponent.batteryManagerProvider);
            mainViewModelProvider = mainui.MainViewModel_Factory.create(appComponent.applicationProvider, appComponent.lockInfoRepositoryProvider, appComponent.syncManagerProvider, appComponent.cancelListRepositoryProvider, appComponent.userRepositoryProvider, appComponent.deviceSecurityCheckerProvider, appComponent.lockLogRepositoryProvider, appComponent.ntpTimeProviderProvider);
            connectViewModelProvider = connect.ConnectViewModel_Factory.create(appComponent.usbConnectionManagerProvider);
            // Assigns activityProvider inline. The navigation controller also depends on analytics
            // and must be the same instance for every fragment of this activity.
            navigationControllerProvider = DoubleCheck.provider(appdi.MainActivityModule_ProvideNavigationControllerFactory.create(module, activityProvider = InstanceFactory.create(activity), appComponent.analyticsProvider));
        }

        /**
         * The dispatcher goes in before the USB fields and view-model factory. The navigation
         * controller injected here is the one the fragments receive later.
         */
        private MainActivity injectMainActivity(MainActivity activity) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, dispatchingAndroidInjector());
            mainui.BaseActivity_MembersInjector.injectUsbConnectionManager(activity, appComponent.usbConnectionManagerProvider.get());
            mainui.BaseActivity_MembersInjector.injectUsbServiceObserver(activity, appComponent.usbServiceObserverProvider.get());
            mainui.BaseActivity_MembersInjector.injectUsbServiceController(activity, appComponent.usbServiceControllerProvider.get());
            mainui.MainActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
            mainui.MainActivity_MembersInjector.injectNavigationController(activity, navigationControllerProvider.get());
            return activity;
        }

        /**
         * 7 top-level entries + 18 main fragments = 25, the expected size. Adding a fragment
         * without removing another raises the count; a repeated key makes build() throw.
         */
        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> androidInjectorFactories() {
            return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(25).put(MainActivity.class, appComponent.mainActivitySubcomponentFactoryProvider)
                    .put(LoginActivity.class, appComponent.loginActivitySubcomponentFactoryProvider).put(SecurityActivity.class, appComponent.securityActivitySubcomponentFactoryProvider).put(EncoderActivity.class, appComponent.encoderActivitySubcomponentFactoryProvider)
                    .put(EncoderOperationService.class, appComponent.encoderOperationServiceSubcomponentFactoryProvider).put(VostioMessagingService.class, appComponent.vostioMessagingServiceSubcomponentFactoryProvider).put(UsbService.class, appComponent.usbServiceSubcomponentFactoryProvider)
                    .put(app.garlatec.GarlaTecFragment.class, garlaTecFragmentFactoryProvider).put(app.home.HomeFragment.class, homeFragmentFactoryProvider).put(app.home.HomeCardsFragment.class, homeCardsFragmentFactoryProvider).put(app.home.DoorGroupsFragment.class, doorGroupsFragmentFactoryProvider).put(app.garlatec.ApplyConfigFragment.class, applyConfigFragmentFactoryProvider)
                    .put(app.braravia.BraraViaFragment.class, braraViaFragmentFactoryProvider).put(connect.ConnectFragment.class, connectFragmentFactoryProvider).put(app.lockinfo.LockInfoFragment.class, lockInfoFragmentFactoryProvider).put(app.lockLog.LogFragment.class, logFragmentFactoryProvider).put(app.ui2.BaseNavFragment.class, baseNavFragmentFactoryProvider)
                    .put(settings.SettingsFragment.class, settingsFragmentFactoryProvider).put(settings.ThirdPartyLicensesFragment.class, thirdPartyLicensesFragmentFactoryProvider).put(AnalyzeFragment.class, analyzeFragmentFactoryProvider)
                    .put(app.ui2.ScreenFragment.class, screenFragmentFactoryProvider).put(firmware.FirmwareChooseLockFragment.class, firmwareChooseLockFragmentFactoryProvider).put(app.injectors.FirmwareChooseGroupFragment.class, firmwareChooseGroupFragmentFactoryProvider).put(app.injectors.FirmwareChooseConfigFragment.class, firmwareChooseConfigFragmentFactoryProvider).put(app.ui.CrashReportDialogFragment.class, crashReportFactoryProvider).build();
        }

        /**
         * Seven view models: analysis, lock configs, firmware, home, lock operation, main and
         * connect.
         */
        private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders() {
            return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builderWithExpectedSize(7)
                    .put(AnalysisViewModel.class, analysisViewModelProvider).put(garlatec.GarlaTecViewModel.class, garlaTecViewModelProvider).put(firmware.FirmwareViewModel.class, firmwareViewModelProvider)
                    .put(home.HomeViewModel.class, homeViewModelProvider).put(lockops.LockOperationViewModel.class, lockOperationViewModelProvider).put(MainViewModel.class, mainViewModelProvider)
                    .put(connect.ConnectViewModel.class, connectViewModelProvider).build();
        }

        private util.ViewModelFactory viewModelFactory() {
            return new util.ViewModelFactory(viewModelProviders());
        }

        @Override
        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }

        private MainActivitySubcomponentImpl(DaggerAppComponent appComponent, app.di3.MainActivityModule module, MainActivity activity) {
            this.appComponent = appComponent;
            initialize(module, activity);
        }
    }

    /**
     * Crash-report injection when the dialog is shown under MainActivity. It resolves through the
     * main activity's dispatcher, not the login one.
     */
    private static final class MainCrashReportSubcomponentImpl implements appdi.MainCrashReportSubcomponent {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        private app.ui.CrashReportDialogFragment injectCrashReportDialogFragment(app.ui.CrashReportDialogFragment fragment) {
            // Passes the fragment and the main activity's dispatcher.
            dagger.android.support.DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            common.CrashReportDialogFragment_MembersInjector.injectContextConfig(fragment, appComponent.contextConfigProvider.get());
            common.CrashReportDialogFragment_MembersInjector.injectSettings(fragment, appComponent.settingsProvider.get());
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

    private static final class FirmwareChooseConfigFragmentSubcomponentImpl implements appdi.FirmwareChooseConfigFragmentSubcomponent {
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        private app.injectors.FirmwareChooseConfigFragment injectFirmwareChooseConfigFragment(app.injectors.FirmwareChooseConfigFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            // Navigation controller comes from the parent activity's provider, so all navigation
            // fragments share one controller per activity.
            mainui.NavigationFragment_MembersInjector.injectNavigationController(fragment, mainActivitySubcomponent.navigationControllerProvider.get());
            firmware.FirmwareChooseConfigFragment_MembersInjector.injectViewModelFactory(fragment, mainActivitySubcomponent.viewModelFactory());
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

    private static final class FirmwareChooseGroupFragmentSubcomponentImpl implements appdi.FirmwareChooseGroupFragmentSubcomponent {
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        private app.injectors.FirmwareChooseGroupFragment injectFirmwareChooseGroupFragment(app.injectors.FirmwareChooseGroupFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            mainui.NavigationFragment_MembersInjector.injectNavigationController(fragment, mainActivitySubcomponent.navigationControllerProvider.get());
            firmware.FirmwareChooseGroupFragment_MembersInjector.injectViewModelFactory(fragment, mainActivitySubcomponent.viewModelFactory());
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

    private static final class FirmwareChooseLockFragmentSubcomponentImpl implements appdi.FirmwareChooseLockFragmentSubcomponent {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        private firmware.FirmwareChooseLockFragment injectFirmwareChooseLockFragment(firmware.FirmwareChooseLockFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            mainui.NavigationFragment_MembersInjector.injectNavigationController(fragment, mainActivitySubcomponent.navigationControllerProvider.get());
            firmware.FirmwareChooseLockFragment_MembersInjector.injectViewModelFactory(fragment, mainActivitySubcomponent.viewModelFactory());
            firmware.FirmwareChooseLockFragment_MembersInjector.injectUsbConnectionManager(fragment, appComponent.usbConnectionManagerProvider.get());
            firmware.FirmwareChooseLockFragment_MembersInjector.injectUserRepository(fragment, appComponent.userRepositoryProvider.get());
            return fragment;
        }

        @Override
        public void inject(firmware.FirmwareChooseLockFragment fragment) {
            injectFirmwareChooseLockFragment(fragment);
        }

        private FirmwareChooseLockFragmentSubcomponentImpl(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent, firmware.FirmwareChooseLockFragment fragment) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    private static final class ScreenFragmentSubcomponentImpl implements appdi.ScreenFragmentSubcomponent {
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

    private static final class AnalyzeFragmentSubcomponentImpl implements appdi.AnalyzeFragmentSubcomponent {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        private AnalyzeFragment injectAnalyzeFragment(AnalyzeFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            mainui.NavigationFragment_MembersInjector.injectNavigationController(fragment, mainActivitySubcomponent.navigationControllerProvider.get());
            lockinfo.AnalyzeFragment_MembersInjector.injectViewModelFactory(fragment, mainActivitySubcomponent.viewModelFactory());
            lockinfo.AnalyzeFragment_MembersInjector.injectUsbConnectionManager(fragment, appComponent.usbConnectionManagerProvider.get());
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

    private static final class ThirdPartyLicensesFragmentSubcomponentImpl implements appdi.ThirdPartyLicensesFragmentSubcomponent {
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        private settings.ThirdPartyLicensesFragment injectThirdPartyLicensesFragment(settings.ThirdPartyLicensesFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            mainui.NavigationFragment_MembersInjector.injectNavigationController(fragment, mainActivitySubcomponent.navigationControllerProvider.get());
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

    private static final class SettingsFragmentSubcomponentImpl implements appdi.SettingsFragmentSubcomponent {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        private settings.SettingsFragment injectSettingsFragment(settings.SettingsFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            mainui.NavigationFragment_MembersInjector.injectNavigationController(fragment, mainActivitySubcomponent.navigationControllerProvider.get());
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

    private static final class BaseNavFragmentSubcomponentImpl implements appdi.BaseNavFragmentSubcomponent {
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        private app.ui2.BaseNavFragment injectBaseNavFragment(app.ui2.BaseNavFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            mainui.NavigationFragment_MembersInjector.injectNavigationController(fragment, mainActivitySubcomponent.navigationControllerProvider.get());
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

    private static final class LogFragmentSubcomponentImpl implements appdi.LogFragmentSubcomponent {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        private app.lockLog.LogFragment injectLogFragment(app.lockLog.LogFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            locklog.LogFragment_MembersInjector.injectViewModelFactory(fragment, mainActivitySubcomponent.viewModelFactory());
            locklog.LogFragment_MembersInjector.injectUserRepository(fragment, appComponent.userRepositoryProvider.get());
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

    private static final class LockInfoFragmentSubcomponentImpl implements appdi.LockInfoFragmentSubcomponent {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        private app.lockinfo.LockInfoFragment injectLockInfoFragment(app.lockinfo.LockInfoFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            lockinfo.LockInfoFragment_MembersInjector.injectViewModelFactory(fragment, mainActivitySubcomponent.viewModelFactory());
            lockinfo.LockInfoFragment_MembersInjector.injectUsbConnectionManager(fragment, appComponent.usbConnectionManagerProvider.get());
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

    private static final class ConnectFragmentSubcomponentImpl implements appdi.ConnectFragmentSubcomponent {
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        private connect.ConnectFragment injectConnectFragment(connect.ConnectFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            mainui.NavigationFragment_MembersInjector.injectNavigationController(fragment, mainActivitySubcomponent.navigationControllerProvider.get());
            connect.ConnectFragment_MembersInjector.injectViewModelFactory(fragment, mainActivitySubcomponent.viewModelFactory());
            return fragment;
        }

        @Override
        public void inject(connect.ConnectFragment fragment) {
            injectConnectFragment(fragment);
        }

        private ConnectFragmentSubcomponentImpl(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent, connect.ConnectFragment fragment) {
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    private static final class BraraViaFragmentSubcomponentImpl implements appdi.BraraViaFragmentSubcomponent {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        private app.braravia.BraraViaFragment injectBraraViaFragment(app.braravia.BraraViaFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            mainui.NavigationFragment_MembersInjector.injectNavigationController(fragment, mainActivitySubcomponent.navigationControllerProvider.get());
            braravia.BraraViaFragment_MembersInjector.injectViewModelFactory(fragment, mainActivitySubcomponent.viewModelFactory());
            braravia.BraraViaFragment_MembersInjector.injectToastHelper(fragment, appComponent.toastHelperProvider.get());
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

    private static final class ApplyConfigFragmentSubcomponentImpl implements appdi.ApplyConfigFragmentSubcomponent {
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        private app.garlatec.ApplyConfigFragment injectApplyConfigFragment(app.garlatec.ApplyConfigFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            mainui.NavigationFragment_MembersInjector.injectNavigationController(fragment, mainActivitySubcomponent.navigationControllerProvider.get());
            garlatec.ApplyConfigFragment_MembersInjector.injectViewModelFactory(fragment, mainActivitySubcomponent.viewModelFactory());
            // A fresh TimeFormatter per injection, as in the USB service.
            garlatec.ApplyConfigFragment_MembersInjector.injectTimeFormatter(fragment, new util.TimeFormatter());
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

    private static final class DoorGroupsFragmentSubcomponentImpl implements appdi.DoorGroupsFragmentSubcomponent {
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        private app.home.DoorGroupsFragment injectDoorGroupsFragment(app.home.DoorGroupsFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            home.DoorGroupsFragment_MembersInjector.injectViewModelFactory(fragment, mainActivitySubcomponent.viewModelFactory());
            home.DoorGroupsFragment_MembersInjector.injectNavigationController(fragment, mainActivitySubcomponent.navigationControllerProvider.get());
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

    private static final class HomeCardsFragmentSubcomponentImpl implements appdi.HomeCardsFragmentSubcomponent {
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        private app.home.HomeCardsFragment injectHomeCardsFragment(app.home.HomeCardsFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            home.HomeCardsFragment_MembersInjector.injectViewModelFactory(fragment, mainActivitySubcomponent.viewModelFactory());
            home.HomeCardsFragment_MembersInjector.injectNavigationController(fragment, mainActivitySubcomponent.navigationControllerProvider.get());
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

    private static final class HomeFragmentSubcomponentImpl implements appdi.HomeFragmentSubcomponent {
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        private app.home.HomeFragment injectHomeFragment(app.home.HomeFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            mainui.NavigationFragment_MembersInjector.injectNavigationController(fragment, mainActivitySubcomponent.navigationControllerProvider.get());
            home.HomeFragment_MembersInjector.injectViewModelFactory(fragment, mainActivitySubcomponent.viewModelFactory());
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

    private static final class GarlaTecFragmentSubcomponentImpl implements appdi.GarlaTecFragmentSubcomponent {
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        private app.garlatec.GarlaTecFragment injectGarlaTecFragment(app.garlatec.GarlaTecFragment fragment) {
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, mainActivitySubcomponent.dispatchingAndroidInjector());
            mainui.NavigationFragment_MembersInjector.injectNavigationController(fragment, mainActivitySubcomponent.navigationControllerProvider.get());
            garlatec.GarlaTecFragment_MembersInjector.injectViewModelFactory(fragment, mainActivitySubcomponent.viewModelFactory());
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
     * Builder for the per-region network component. region() rejects null. build() throws if
     * region() was never called.
     */
    private static final class NetworkComponentBuilder implements networkdi.NetworkComponent.Builder {
        private region.Region selectedRegion;
        private final DaggerAppComponent appComponent;

        @Override
        public NetworkComponentBuilder region(region.Region selectedRegion) {
            this.selectedRegion = Preconditions.checkNotNull(selectedRegion);
            return this;
        }

        @Override
        public networkdi.NetworkComponent build() {
            Preconditions.checkBuilderRequirement(selectedRegion, region.Region.class);
            // Each build creates a new NetworkModule and component, so instances are not shared
            // between builds.
            return new NetworkComponentImpl(appComponent, new networkdi.NetworkModule(), selectedRegion);
        }

        private NetworkComponentBuilder(DaggerAppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Factories null-check the Android object and pass on only the parent graph. The object itself
     * is not stored by the service subcomponents.
     */
    private static final class UsbServiceSubcomponentFactory implements usbdi.UsbServiceSubcomponent.Factory {
        private final DaggerAppComponent appComponent;

        @Override
        public usbdi.UsbServiceSubcomponent create(UsbService service) {
            Preconditions.checkNotNull(service);
            return new UsbServiceSubcomponentImpl(appComponent, service);
        }

        private UsbServiceSubcomponentFactory(DaggerAppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class VostioMessagingServiceSubcomponentFactory implements appdi.VostioMessagingServiceSubcomponent.Factory {
        private final DaggerAppComponent appComponent;

        @Override
        public appdi.VostioMessagingServiceSubcomponent create(VostioMessagingService service) {
            Preconditions.checkNotNull(service);
            return new VostioMessagingServiceSubcomponentImpl(appComponent, service);
        }

        private VostioMessagingServiceSubcomponentFactory(DaggerAppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class EncoderOperationServiceSubcomponentFactory implements appdi.EncoderOperationServiceSubcomponent.Factory {
        private final DaggerAppComponent appComponent;

        @Override
        public appdi.EncoderOperationServiceSubcomponent create(EncoderOperationService service) {
            Preconditions.checkNotNull(service);
            return new EncoderOperationServiceSubcomponentImpl(appComponent, service);
        }

        private EncoderOperationServiceSubcomponentFactory(DaggerAppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class PairingFragmentSubcomponentFactory implements encoderdi.PairingFragmentSubcomponent.Factory {
        private final DaggerAppComponent appComponent;
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        @Override
        public encoderdi.PairingFragmentSubcomponent create(encodersetup.PairingFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new PairingFragmentSubcomponentImpl(appComponent, encoderActivitySubcomponent, fragment);
        }

        private PairingFragmentSubcomponentFactory(DaggerAppComponent appComponent, EncoderActivitySubcomponentImpl encoderActivitySubcomponent) {
            this.appComponent = appComponent;
            this.encoderActivitySubcomponent = encoderActivitySubcomponent;
        }
    }

    private static final class LoadingFragmentRevampedSubcomponentFactory implements encoderdi.LoadingFragmentRevampedSubcomponent.Factory {
        private final DaggerAppComponent appComponent;
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        @Override
        public encoderdi.LoadingFragmentRevampedSubcomponent create(LoadingFragmentRevamped revamped) {
            Preconditions.checkNotNull(revamped);
            return new LoadingFragmentRevampedSubcomponentImpl(appComponent, encoderActivitySubcomponent, revamped);
        }

        private LoadingFragmentRevampedSubcomponentFactory(DaggerAppComponent appComponent, EncoderActivitySubcomponentImpl encoderActivitySubcomponent) {
            this.appComponent = appComponent;
            this.encoderActivitySubcomponent = encoderActivitySubcomponent;
        }
    }

    private static final class NetworkListFragmentSubcomponentFactory implements encoderdi.NetworkListFragmentSubcomponent.Factory {
        private final DaggerAppComponent appComponent;
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        @Override
        public encoderdi.NetworkListFragmentSubcomponent create(encodersetup.NetworkListFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new NetworkListFragmentSubcomponentImpl(appComponent, encoderActivitySubcomponent, fragment);
        }

        private NetworkListFragmentSubcomponentFactory(DaggerAppComponent appComponent, EncoderActivitySubcomponentImpl encoderActivitySubcomponent) {
            this.appComponent = appComponent;
            this.encoderActivitySubcomponent = encoderActivitySubcomponent;
        }
    }

    private static final class LoadingFragmentSubcomponentFactory implements encoderdi.LoadingFragmentSubcomponent.Factory {
        private final DaggerAppComponent appComponent;
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        @Override
        public encoderdi.LoadingFragmentSubcomponent create(app.binding.LoadingFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new LoadingFragmentSubcomponentImpl(appComponent, encoderActivitySubcomponent, fragment);
        }

        private LoadingFragmentSubcomponentFactory(DaggerAppComponent appComponent, EncoderActivitySubcomponentImpl encoderActivitySubcomponent) {
            this.appComponent = appComponent;
            this.encoderActivitySubcomponent = encoderActivitySubcomponent;
        }
    }

    private static final class WifiSetupFragmentSubcomponentFactory implements encoderdi.WifiSetupFragmentSubcomponent.Factory {
        private final DaggerAppComponent appComponent;
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        @Override
        public encoderdi.WifiSetupFragmentSubcomponent create(encodersetup.WifiSetupFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new WifiSetupFragmentSubcomponentImpl(appComponent, encoderActivitySubcomponent, fragment);
        }

        private WifiSetupFragmentSubcomponentFactory(DaggerAppComponent appComponent, EncoderActivitySubcomponentImpl encoderActivitySubcomponent) {
            this.appComponent = appComponent;
            this.encoderActivitySubcomponent = encoderActivitySubcomponent;
        }
    }

    private static final class AdvancedNetworkFragmentSubcomponentFactory implements encoderdi.AdvancedNetworkFragmentSubcomponent.Factory {
        private final DaggerAppComponent appComponent;
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        @Override
        public encoderdi.AdvancedNetworkFragmentSubcomponent create(app.binding.AdvancedNetworkFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new AdvancedNetworkFragmentSubcomponentImpl(appComponent, encoderActivitySubcomponent, fragment);
        }

        private AdvancedNetworkFragmentSubcomponentFactory(DaggerAppComponent appComponent, EncoderActivitySubcomponentImpl encoderActivitySubcomponent) {
            this.appComponent = appComponent;
            this.encoderActivitySubcomponent = encoderActivitySubcomponent;
        }
    }

    private static final class ConnectedFragmentSubcomponentFactory implements encoderdi.ConnectedFragmentSubcomponent.Factory {
        private final DaggerAppComponent appComponent;
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        @Override
        public encoderdi.ConnectedFragmentSubcomponent create(app.binding.ConnectedFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ConnectedFragmentSubcomponentImpl(appComponent, encoderActivitySubcomponent, fragment);
        }

        private ConnectedFragmentSubcomponentFactory(DaggerAppComponent appComponent, EncoderActivitySubcomponentImpl encoderActivitySubcomponent) {
            this.appComponent = appComponent;
            this.encoderActivitySubcomponent = encoderActivitySubcomponent;
        }
    }

    private static final class FailFragmentSubcomponentFactory implements encoderdi.FailFragmentSubcomponent.Factory {
        private final DaggerAppComponent appComponent;
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        @Override
        public encoderdi.FailFragmentSubcomponent create(app.binding.FailFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new FailFragmentSubcomponentImpl(appComponent, encoderActivitySubcomponent, fragment);
        }

        private FailFragmentSubcomponentFactory(DaggerAppComponent appComponent, EncoderActivitySubcomponentImpl encoderActivitySubcomponent) {
            this.appComponent = appComponent;
            this.encoderActivitySubcomponent = encoderActivitySubcomponent;
        }
    }

    private static final class StartFragmentSubcomponentFactory implements encoderdi.StartFragmentSubcomponent.Factory {
        private final DaggerAppComponent appComponent;
        private final EncoderActivitySubcomponentImpl encoderActivitySubcomponent;

        @Override
        public encoderdi.StartFragmentSubcomponent create(app.binding.StartFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new StartFragmentSubcomponentImpl(appComponent, encoderActivitySubcomponent, fragment);
        }

        private StartFragmentSubcomponentFactory(DaggerAppComponent appComponent, EncoderActivitySubcomponentImpl encoderActivitySubcomponent) {
            this.appComponent = appComponent;
            this.encoderActivitySubcomponent = encoderActivitySubcomponent;
        }
    }

    /**
     * A new EncoderActivityModule is created for each activity instance.
     */
    private static final class EncoderActivitySubcomponentFactory implements app.di3.EncoderActivitySubcomponent.Factory {
        private final DaggerAppComponent appComponent;

        @Override
        public app.di3.EncoderActivitySubcomponent create(EncoderActivity activity) {
            Preconditions.checkNotNull(activity);
            return new EncoderActivitySubcomponentImpl(appComponent, new encoderdi.EncoderActivityModule(), activity);
        }

        private EncoderActivitySubcomponentFactory(DaggerAppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class SecurityActivitySubcomponentFactory implements app.di3.SecurityActivitySubcomponent.Factory {
        private final DaggerAppComponent appComponent;

        @Override
        public app.di3.SecurityActivitySubcomponent create(SecurityActivity activity) {
            Preconditions.checkNotNull(activity);
            // A new SecurityActivityModule is created per activity, giving each its own handler
            // binding.
            return new SecurityActivitySubcomponentImpl(appComponent, new securitydi.SecurityActivityModule(), activity);
        }

        private SecurityActivitySubcomponentFactory(DaggerAppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    private static final class LoginCrashReportSubcomponentFactory implements logindi.LoginCrashReportSubcomponent.Factory {
        private final DaggerAppComponent appComponent;
        private final LoginActivitySubcomponentImpl loginActivitySubcomponent;

        @Override
        public logindi.LoginCrashReportSubcomponent create(app.ui.CrashReportDialogFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new LoginCrashReportSubcomponentImpl(appComponent, loginActivitySubcomponent, fragment);
        }

        private LoginCrashReportSubcomponentFactory(DaggerAppComponent appComponent, LoginActivitySubcomponentImpl loginActivitySubcomponent) {
            this.appComponent = appComponent;
            this.loginActivitySubcomponent = loginActivitySubcomponent;
        }
    }

    private static final class LicensesFragmentSubcomponentFactory implements logindi.LicensesFragmentSubcomponent.Factory {
        private final DaggerAppComponent appComponent;
        private final LoginActivitySubcomponentImpl loginActivitySubcomponent;

        @Override
        public logindi.LicensesFragmentSubcomponent create(common.LicensesFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new LicensesFragmentSubcomponentImpl(appComponent, loginActivitySubcomponent, fragment);
        }

        private LicensesFragmentSubcomponentFactory(DaggerAppComponent appComponent, LoginActivitySubcomponentImpl loginActivitySubcomponent) {
            this.appComponent = appComponent;
            this.loginActivitySubcomponent = loginActivitySubcomponent;
        }
    }

    private static final class LoginFragmentSubcomponentFactory implements logindi.LoginFragmentSubcomponent.Factory {
        private final DaggerAppComponent appComponent;
        private final LoginActivitySubcomponentImpl loginActivitySubcomponent;

        @Override
        public logindi.LoginFragmentSubcomponent create(app.di.LoginFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new LoginFragmentSubcomponentImpl(appComponent, loginActivitySubcomponent, fragment);
        }

        private LoginFragmentSubcomponentFactory(DaggerAppComponent appComponent, LoginActivitySubcomponentImpl loginActivitySubcomponent) {
            this.appComponent = appComponent;
            this.loginActivitySubcomponent = loginActivitySubcomponent;
        }
    }

    private static final class LoginActivitySubcomponentFactory implements app.di3.LoginActivitySubcomponent.Factory {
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

    private static final class MainCrashReportSubcomponentFactory implements appdi.MainCrashReportSubcomponent.Factory {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public appdi.MainCrashReportSubcomponent create(app.ui.CrashReportDialogFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new MainCrashReportSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private MainCrashReportSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    private static final class FirmwareChooseConfigFragmentSubcomponentFactory implements appdi.FirmwareChooseConfigFragmentSubcomponent.Factory {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public appdi.FirmwareChooseConfigFragmentSubcomponent create(app.injectors.FirmwareChooseConfigFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new FirmwareChooseConfigFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private FirmwareChooseConfigFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    private static final class FirmwareChooseGroupFragmentSubcomponentFactory implements appdi.FirmwareChooseGroupFragmentSubcomponent.Factory {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public appdi.FirmwareChooseGroupFragmentSubcomponent create(app.injectors.FirmwareChooseGroupFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new FirmwareChooseGroupFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private FirmwareChooseGroupFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    private static final class FirmwareChooseLockFragmentSubcomponentFactory implements appdi.FirmwareChooseLockFragmentSubcomponent.Factory {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public appdi.FirmwareChooseLockFragmentSubcomponent create(firmware.FirmwareChooseLockFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new FirmwareChooseLockFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private FirmwareChooseLockFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    private static final class ScreenFragmentSubcomponentFactory implements appdi.ScreenFragmentSubcomponent.Factory {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public appdi.ScreenFragmentSubcomponent create(app.ui2.ScreenFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ScreenFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private ScreenFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    private static final class AnalyzeFragmentSubcomponentFactory implements appdi.AnalyzeFragmentSubcomponent.Factory {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public appdi.AnalyzeFragmentSubcomponent create(AnalyzeFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new AnalyzeFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private AnalyzeFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    private static final class ThirdPartyLicensesFragmentSubcomponentFactory implements appdi.ThirdPartyLicensesFragmentSubcomponent.Factory {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public appdi.ThirdPartyLicensesFragmentSubcomponent create(settings.ThirdPartyLicensesFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ThirdPartyLicensesFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private ThirdPartyLicensesFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    private static final class SettingsFragmentSubcomponentFactory implements appdi.SettingsFragmentSubcomponent.Factory {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public appdi.SettingsFragmentSubcomponent create(settings.SettingsFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new SettingsFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private SettingsFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    private static final class BaseNavFragmentSubcomponentFactory implements appdi.BaseNavFragmentSubcomponent.Factory {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public appdi.BaseNavFragmentSubcomponent create(app.ui2.BaseNavFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new BaseNavFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private BaseNavFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    private static final class LogFragmentSubcomponentFactory implements appdi.LogFragmentSubcomponent.Factory {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public appdi.LogFragmentSubcomponent create(app.lockLog.LogFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new LogFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private LogFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    private static final class LockInfoFragmentSubcomponentFactory implements appdi.LockInfoFragmentSubcomponent.Factory {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public appdi.LockInfoFragmentSubcomponent create(app.lockinfo.LockInfoFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new LockInfoFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private LockInfoFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    private static final class ConnectFragmentSubcomponentFactory implements appdi.ConnectFragmentSubcomponent.Factory {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public appdi.ConnectFragmentSubcomponent create(connect.ConnectFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ConnectFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private ConnectFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    private static final class BraraViaFragmentSubcomponentFactory implements appdi.BraraViaFragmentSubcomponent.Factory {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public appdi.BraraViaFragmentSubcomponent create(app.braravia.BraraViaFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new BraraViaFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private BraraViaFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    private static final class ApplyConfigFragmentSubcomponentFactory implements appdi.ApplyConfigFragmentSubcomponent.Factory {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public appdi.ApplyConfigFragmentSubcomponent create(app.garlatec.ApplyConfigFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ApplyConfigFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private ApplyConfigFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    private static final class DoorGroupsFragmentSubcomponentFactory implements appdi.DoorGroupsFragmentSubcomponent.Factory {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public appdi.DoorGroupsFragmentSubcomponent create(app.home.DoorGroupsFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new DoorGroupsFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private DoorGroupsFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    private static final class HomeCardsFragmentSubcomponentFactory implements appdi.HomeCardsFragmentSubcomponent.Factory {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public appdi.HomeCardsFragmentSubcomponent create(app.home.HomeCardsFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new HomeCardsFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private HomeCardsFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    private static final class HomeFragmentSubcomponentFactory implements appdi.HomeFragmentSubcomponent.Factory {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public appdi.HomeFragmentSubcomponent create(app.home.HomeFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new HomeFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private HomeFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    private static final class GarlaTecFragmentSubcomponentFactory implements appdi.GarlaTecFragmentSubcomponent.Factory {
        private final DaggerAppComponent appComponent;
        private final MainActivitySubcomponentImpl mainActivitySubcomponent;

        @Override
        public appdi.GarlaTecFragmentSubcomponent create(app.garlatec.GarlaTecFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new GarlaTecFragmentSubcomponentImpl(appComponent, mainActivitySubcomponent, fragment);
        }

        private GarlaTecFragmentSubcomponentFactory(DaggerAppComponent appComponent, MainActivitySubcomponentImpl mainActivitySubcomponent) {
            this.appComponent = appComponent;
            this.mainActivitySubcomponent = mainActivitySubcomponent;
        }
    }

    private static final class MainActivitySubcomponentFactory implements app.di3.MainActivitySubcomponent.Factory {
        private final DaggerAppComponent appComponent;

        @Override
        public app.di3.MainActivitySubcomponent create(MainActivity activity) {
            Preconditions.checkNotNull(activity);
            // A new MainActivityModule is created per activity, so navigation controllers are
            // never shared between MainActivity instances.
            return new MainActivitySubcomponentImpl(appComponent, new app.di3.MainActivityModule(), activity);
        }

        private MainActivitySubcomponentFactory(DaggerAppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * application() rejects null. build() throws if it was never called.
     */
    private static final class Builder implements ServiceToolAppComponent.Builder {
        private Application application;

        @Override
        public Builder application(Application application) {
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public ServiceToolAppComponent build() {
            Preconditions.checkBuilderRequirement(application, Application.class);
            // All five application modules are created fresh here. The Application instance is the
            // only caller-supplied value.
            return new DaggerAppComponent(new app.di4.ServiceToolModule(), new appdi.AppModule(), new logindi.LoginModule(), new app.di.factories.SecurityModule(), new usbdi.UsbModule(), application);
        }
    }
}
