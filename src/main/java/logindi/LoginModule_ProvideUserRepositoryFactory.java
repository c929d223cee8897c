/*
 * Supplies UserRepository to the graph. It reads thirteen providers and passes their values, plus
 * the network-builder provider itself, to LoginModule.provideUserRepository. Each get() resolves
 * every provider again and the module builds a new repository, so sharing one repository relies on
 * the graph caching this factory's result. The static provideUserRepository is the single path
 * that reaches the module, and its non-null check makes a null from the module fail here. The
 * fields, constructor, create and the static method all keep the same parameter order, which must
 * match the module method.
 */
package logindi;

import android.app.Application;
import androidx.lifecycle.Lifecycle;
import app.core2.AppExecutors;
import app.core2.UserPreferences;
import app.lock.dao.UserDao;
import com.assaabloy.hospitality.vostio.login.LoginSessionManager;
import com.assaabloy.hospitality.vostio.login.LoginTimeoutTimer;
import com.assaabloy.hospitality.vostio.login.TokenClaims;
import com.assaabloy.hospitality.vostio.login.UserProvisioner;
import com.assaabloy.hospitality.vostio.login.UserRepository;
import com.gardador.servicetool.common_android.NtpTimeProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.crashlytics.CrashlyticsHelper;
import firebase.PushTokenProvider;
import javax.inject.Provider;
import networkdi.NetworkComponent;
import services.Transport;

public final class LoginModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
    private final LoginModule module;
    /**
     * Kept as a Provider and handed on unresolved, so the repository itself decides when to ask
     * for a builder and may ask more than once.
     */
    private final Provider<NetworkComponent.Builder> networkComponentBuilderProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<UserPreferences> userPreferencesProvider;
    private final Provider<LoginSessionManager> loginSessionManagerProvider;
    private final Provider<Lifecycle> lifecycleProvider;
    private final Provider<NtpTimeProvider> ntpTimeProviderProvider;
    private final Provider<UserDao> userDaoProvider;
    private final Provider<AppExecutors> appExecutorsProvider;
    private final Provider<TokenClaims> tokenClaimsProvider;
    private final Provider<UserProvisioner> userProvisionerProvider;
    private final Provider<LoginTimeoutTimer> loginTimeoutTimerProvider;
    /**
     * Holds a Transport; the name performance follows the module's parameter, which UserRepository
     * receives in that position.
     */
    private final Provider<Transport> performanceProvider;
    private final Provider<PushTokenProvider> pushTokenProviderProvider;
    private final Provider<CrashlyticsHelper> crashReporterProvider;

    /**
     * Only stores the providers and resolves nothing until get(), so building the factory never
     * creates any dependency.
     */
    public LoginModule_ProvideUserRepositoryFactory(LoginModule module, Provider<NetworkComponent.Builder> networkComponentBuilderProvider, Provider<Application> applicationProvider, Provider<UserPreferences> userPreferencesProvider, Provider<LoginSessionManager> loginSessionManagerProvider, Provider<Lifecycle> lifecycleProvider, Provider<NtpTimeProvider> ntpTimeProviderProvider, Provider<UserDao> userDaoProvider, Provider<AppExecutors> appExecutorsProvider, Provider<TokenClaims> tokenClaimsProvider, Provider<UserProvisioner> userProvisionerProvider, Provider<LoginTimeoutTimer> loginTimeoutTimerProvider, Provider<Transport> performanceProvider, Provider<PushTokenProvider> pushTokenProviderProvider, Provider<CrashlyticsHelper> crashReporterProvider) {
        this.module = module;
        this.networkComponentBuilderProvider = networkComponentBuilderProvider;
        this.applicationProvider = applicationProvider;
        this.userPreferencesProvider = userPreferencesProvider;
        this.loginSessionManagerProvider = loginSessionManagerProvider;
        this.lifecycleProvider = lifecycleProvider;
        this.ntpTimeProviderProvider = ntpTimeProviderProvider;
        this.userDaoProvider = userDaoProvider;
        this.appExecutorsProvider = appExecutorsProvider;
        this.tokenClaimsProvider = tokenClaimsProvider;
        this.userProvisionerProvider = userProvisionerProvider;
        this.loginTimeoutTimerProvider = loginTimeoutTimerProvider;
        this.performanceProvider = performanceProvider;
        this.pushTokenProviderProvider = pushTokenProviderProvider;
        this.crashReporterProvider = crashReporterProvider;
    }

    @Override
    public UserRepository get() {
        // Java evaluates these arguments left to right, so the providers are asked for their
        // values in this order on each call. The builder provider is the one argument passed
        // without get().
        return provideUserRepository(module, networkComponentBuilderProvider, applicationProvider.get(), userPreferencesProvider.get(), loginSessionManagerProvider.get(), lifecycleProvider.get(), ntpTimeProviderProvider.get(), userDaoProvider.get(), appExecutorsProvider.get(), tokenClaimsProvider.get(), userProvisionerProvider.get(), loginTimeoutTimerProvider.get(), performanceProvider.get(), pushTokenProviderProvider.get(), crashReporterProvider.get());
    }

    /**
     * Uses the same argument order as the constructor. Each Provider has its own type argument, so
     * putting one in the wrong slot fails to compile.
     */
    public static LoginModule_ProvideUserRepositoryFactory create(LoginModule module, Provider<NetworkComponent.Builder> networkComponentBuilderProvider, Provider<Application> applicationProvider, Provider<UserPreferences> userPreferencesProvider, Provider<LoginSessionManager> loginSessionManagerProvider, Provider<Lifecycle> lifecycleProvider, Provider<NtpTimeProvider> ntpTimeProviderProvider, Provider<UserDao> userDaoProvider, Provider<AppExecutors> appExecutorsProvider, Provider<TokenClaims> tokenClaimsProvider, Provider<UserProvisioner> userProvisionerProvider, Provider<LoginTimeoutTimer> loginTimeoutTimerProvider, Provider<Transport> performanceProvider, Provider<PushTokenProvider> pushTokenProviderProvider, Provider<CrashlyticsHelper> crashReporterProvider) {
        return new LoginModule_ProvideUserRepositoryFactory(module, networkComponentBuilderProvider, applicationProvider, userPreferencesProvider, loginSessionManagerProvider, lifecycleProvider, ntpTimeProviderProvider, userDaoProvider, appExecutorsProvider, tokenClaimsProvider, userProvisionerProvider, loginTimeoutTimerProvider, performanceProvider, pushTokenProviderProvider, crashReporterProvider);
    }

    /**
     * Passes everything through unchanged and throws NullPointerException if the module returns
     * null. Code that already has the values can call this without a factory instance.
     */
    public static UserRepository provideUserRepository(LoginModule instance, Provider<NetworkComponent.Builder> networkComponentBuilder, Application application, UserPreferences userPreferences, LoginSessionManager loginSessionManager, Lifecycle lifecycle, NtpTimeProvider ntpTimeProvider, UserDao userDao, AppExecutors appExecutors, TokenClaims tokenClaims, UserProvisioner userProvisioner, LoginTimeoutTimer loginTimeoutTimer, Transport performance, PushTokenProvider pushTokenProvider, CrashlyticsHelper crashReporter) {
        return Preconditions.checkNotNullFromProvides(instance.provideUserRepository(networkComponentBuilder, application, userPreferences, loginSessionManager, lifecycle, ntpTimeProvider, userDao, appExecutors, tokenClaims, userProvisioner, loginTimeoutTimer, performance, pushTokenProvider, crashReporter));
    }
}
