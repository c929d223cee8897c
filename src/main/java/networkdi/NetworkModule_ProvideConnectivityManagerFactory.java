/*
 * Hands Dagger the ConnectivityManager that NetworkModule makes from the Application. get()
 * resolves the Application provider again on every call. It passes the result, with the module, to
 * the static provideConnectivityManager, which a component can also call without building a
 * factory.
 */
package networkdi;

import android.app.Application;
import android.net.ConnectivityManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NetworkModule_ProvideConnectivityManagerFactory implements Factory<ConnectivityManager> {
    private final NetworkModule module;
    private final Provider<Application> applicationProvider;

    public NetworkModule_ProvideConnectivityManagerFactory(NetworkModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ConnectivityManager get() {
        return provideConnectivityManager(module, applicationProvider.get());
    }

    public static NetworkModule_ProvideConnectivityManagerFactory create(NetworkModule module, Provider<Application> applicationProvider) {
        return new NetworkModule_ProvideConnectivityManagerFactory(module, applicationProvider);
    }

    public static ConnectivityManager provideConnectivityManager(NetworkModule instance, Application application) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
        // callers never receive a null manager from here.
        return Preconditions.checkNotNullFromProvides(instance.provideConnectivityManager(application));
    }
}
