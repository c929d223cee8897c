/*
 * Supplies the ApiClient to the network graph: get() reads the login provider and correlation id
 * and passes them to NetworkModule.provideApiClient, and the result is checked to be non-null.
 */
package networkdi;

import api.ApiClient;
import com.assaabloy.hospitality.vostio.login.LoginProvider;
import com.gardador.servicetool.common_android.CorrelationId;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NetworkModule_ProvideApiClientFactory implements Factory<ApiClient> {
    private final NetworkModule module;
    private final Provider<LoginProvider> loginProviderProvider;
    private final Provider<CorrelationId> correlationIdProvider;

    public NetworkModule_ProvideApiClientFactory(NetworkModule module, Provider<LoginProvider> loginProviderProvider, Provider<CorrelationId> correlationIdProvider) {
        this.module = module;
        this.loginProviderProvider = loginProviderProvider;
        this.correlationIdProvider = correlationIdProvider;
    }

    @Override
    public ApiClient get() {
        // Both providers are read on every call, so each get() wraps whatever login provider and
        // correlation id the graph gives at that moment in a new ApiClient.
        return provideApiClient(module, loginProviderProvider.get(), correlationIdProvider.get());
    }

    public static NetworkModule_ProvideApiClientFactory create(NetworkModule module, Provider<LoginProvider> loginProviderProvider, Provider<CorrelationId> correlationIdProvider) {
        return new NetworkModule_ProvideApiClientFactory(module, loginProviderProvider, correlationIdProvider);
    }

    /**
     * Static so callers holding both values can reach the module method without a factory.
     */
    public static ApiClient provideApiClient(NetworkModule instance, LoginProvider loginProvider, CorrelationId correlationId) {
        return Preconditions.checkNotNullFromProvides(instance.provideApiClient(loginProvider, correlationId));
    }
}
