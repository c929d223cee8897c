/*
 * Hands Dagger the Retrofit that NetworkModule builds from the Region, the NetworkMonitor, the
 * ObjectMapper and the ApiClient. The monitor and the mapper are the types that the monitor and
 * mapper factories in this package produce. The Retrofit built here is the input the
 * ConnectorService factory takes. On every call, get() resolves all four providers before the
 * module is asked.
 */
package networkdi;

import api.ApiClient;
import com.fasterxml.jackson.databind.ObjectMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import region.Region;
import retrofit2.Retrofit;
import util.NetworkMonitor;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
    private final NetworkModule module;
    private final Provider<Region> regionProvider;
    private final Provider<NetworkMonitor> networkMonitorProvider;
    private final Provider<ObjectMapper> objectMapperProvider;
    private final Provider<ApiClient> apiClientProvider;

    public NetworkModule_ProvideRetrofitFactory(NetworkModule module, Provider<Region> regionProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<ObjectMapper> objectMapperProvider, Provider<ApiClient> apiClientProvider) {
        this.module = module;
        this.regionProvider = regionProvider;
        this.networkMonitorProvider = networkMonitorProvider;
        this.objectMapperProvider = objectMapperProvider;
        this.apiClientProvider = apiClientProvider;
    }

    @Override
    public Retrofit get() {
        // Java evaluates arguments left to right, so the Region provider runs first and the
        // ApiClient provider last; a provider that throws stops the ones after it.
        return provideRetrofit(module, regionProvider.get(), networkMonitorProvider.get(), objectMapperProvider.get(), apiClientProvider.get());
    }

    public static NetworkModule_ProvideRetrofitFactory create(NetworkModule module, Provider<Region> regionProvider, Provider<NetworkMonitor> networkMonitorProvider, Provider<ObjectMapper> objectMapperProvider, Provider<ApiClient> apiClientProvider) {
        return new NetworkModule_ProvideRetrofitFactory(module, regionProvider, networkMonitorProvider, objectMapperProvider, apiClientProvider);
    }

    public static Retrofit provideRetrofit(NetworkModule instance, Region region, NetworkMonitor networkMonitor, ObjectMapper objectMapper, ApiClient apiClient) {
        // A null Retrofit from the module throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(region, networkMonitor, objectMapper, apiClient));
    }
}
