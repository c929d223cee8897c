/*
 * Hands Dagger the LoginProvider that NetworkModule builds from the Application, the
 * CognitoUserPool and the AppExecutors. On every call, get() resolves the three providers in
 * argument order: Application first, then the pool, then the executors. It passes them, with the
 * module, to the static provideLoginProvider. This factory caches nothing itself, so each get()
 * asks the module for a provider again.
 */
package networkdi;

import android.app.Application;
import app.core2.AppExecutors;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.assaabloy.hospitality.vostio.login.LoginProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NetworkModule_ProvideLoginProviderFactory implements Factory<LoginProvider> {
    private final NetworkModule module;
    private final Provider<Application> applicationProvider;
    private final Provider<CognitoUserPool> userPoolProvider;
    private final Provider<AppExecutors> appExecutorsProvider;

    public NetworkModule_ProvideLoginProviderFactory(NetworkModule module, Provider<Application> applicationProvider, Provider<CognitoUserPool> userPoolProvider, Provider<AppExecutors> appExecutorsProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.userPoolProvider = userPoolProvider;
        this.appExecutorsProvider = appExecutorsProvider;
    }

    @Override
    public LoginProvider get() {
        return provideLoginProvider(module, applicationProvider.get(), userPoolProvider.get(), appExecutorsProvider.get());
    }

    public static NetworkModule_ProvideLoginProviderFactory create(NetworkModule module, Provider<Application> applicationProvider, Provider<CognitoUserPool> userPoolProvider, Provider<AppExecutors> appExecutorsProvider) {
        return new NetworkModule_ProvideLoginProviderFactory(module, applicationProvider, userPoolProvider, appExecutorsProvider);
    }

    public static LoginProvider provideLoginProvider(NetworkModule instance, Application application, CognitoUserPool userPool, AppExecutors appExecutors) {
        // A null LoginProvider from the module is turned into a NullPointerException by
        // checkNotNullFromProvides rather than handed to callers.
        return Preconditions.checkNotNullFromProvides(instance.provideLoginProvider(application, userPool, appExecutors));
    }
}
