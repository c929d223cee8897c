/*
 * Hands Dagger the ConnectorService that NetworkModule builds from a Retrofit, which is the type
 * the Retrofit factory in this package produces. get() takes a Retrofit from its provider on each
 * call and passes it, with the module, to the static provideConnectorService.
 */
package networkdi;

import app.data.ConnectorService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class NetworkModule_ProvideConnectorServiceFactory implements Factory<ConnectorService> {
    private final NetworkModule module;
    private final Provider<Retrofit> retrofitProvider;

    public NetworkModule_ProvideConnectorServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ConnectorService get() {
        return provideConnectorService(module, retrofitProvider.get());
    }

    public static NetworkModule_ProvideConnectorServiceFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        return new NetworkModule_ProvideConnectorServiceFactory(module, retrofitProvider);
    }

    public static ConnectorService provideConnectorService(NetworkModule instance, Retrofit retrofit) {
        // A null service from the module becomes a NullPointerException here instead of reaching a
        // caller.
        return Preconditions.checkNotNullFromProvides(instance.provideConnectorService(retrofit));
    }
}
