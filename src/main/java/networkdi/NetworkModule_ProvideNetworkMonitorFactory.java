/*
 * Hands Dagger the NetworkMonitor that NetworkModule builds on a NetworkChecker, which is the type
 * the checker factory in this package produces. By type, the chain runs from Application to
 * ConnectivityManager to NetworkChecker to NetworkMonitor. get() resolves the checker provider on
 * each call and delegates to the static provideNetworkMonitor.
 */
package networkdi;

import app.core2.NetworkChecker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import util.NetworkMonitor;

public final class NetworkModule_ProvideNetworkMonitorFactory implements Factory<NetworkMonitor> {
    private final NetworkModule module;
    private final Provider<NetworkChecker> networkCheckerProvider;

    public NetworkModule_ProvideNetworkMonitorFactory(NetworkModule module, Provider<NetworkChecker> networkCheckerProvider) {
        this.module = module;
        this.networkCheckerProvider = networkCheckerProvider;
    }

    @Override
    public NetworkMonitor get() {
        return provideNetworkMonitor(module, networkCheckerProvider.get());
    }

    public static NetworkModule_ProvideNetworkMonitorFactory create(NetworkModule module, Provider<NetworkChecker> networkCheckerProvider) {
        return new NetworkModule_ProvideNetworkMonitorFactory(module, networkCheckerProvider);
    }

    public static NetworkMonitor provideNetworkMonitor(NetworkModule instance, NetworkChecker networkChecker) {
        // A null monitor from the module surfaces here as a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideNetworkMonitor(networkChecker));
    }
}
