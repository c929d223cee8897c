/*
 * Hands Dagger the NetworkChecker that NetworkModule builds on a ConnectivityManager, which is the
 * type the ConnectivityManager factory in this package produces. get() pulls a manager from its
 * provider on each call. It passes the manager, with the module, to the static
 * provideNetworkChecker, which a component can also call directly.
 */
package networkdi;

import android.net.ConnectivityManager;
import app.core2.NetworkChecker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NetworkModule_ProvideNetworkCheckerFactory implements Factory<NetworkChecker> {
    private final NetworkModule module;
    private final Provider<ConnectivityManager> connectivityManagerProvider;

    public NetworkModule_ProvideNetworkCheckerFactory(NetworkModule module, Provider<ConnectivityManager> connectivityManagerProvider) {
        this.module = module;
        this.connectivityManagerProvider = connectivityManagerProvider;
    }

    @Override
    public NetworkChecker get() {
        return provideNetworkChecker(module, connectivityManagerProvider.get());
    }

    public static NetworkModule_ProvideNetworkCheckerFactory create(NetworkModule module, Provider<ConnectivityManager> connectivityManagerProvider) {
        return new NetworkModule_ProvideNetworkCheckerFactory(module, connectivityManagerProvider);
    }

    public static NetworkChecker provideNetworkChecker(NetworkModule instance, ConnectivityManager connectivityManager) {
        // Throws NullPointerException when the module returns null for the checker.
        return Preconditions.checkNotNullFromProvides(instance.provideNetworkChecker(connectivityManager));
    }
}
