/*
 * Hands Dagger the CorrelationId from NetworkModule. It needs nothing but the module, so get()
 * simply delegates to the static provideCorrelationId.
 */
package networkdi;

import com.gardador.servicetool.common_android.CorrelationId;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideCorrelationIdFactory implements Factory<CorrelationId> {
    private final NetworkModule module;

    public NetworkModule_ProvideCorrelationIdFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public CorrelationId get() {
        return provideCorrelationId(module);
    }

    public static NetworkModule_ProvideCorrelationIdFactory create(NetworkModule module) {
        return new NetworkModule_ProvideCorrelationIdFactory(module);
    }

    public static CorrelationId provideCorrelationId(NetworkModule instance) {
        // No instance is kept, so the module is asked again on every call; a null result throws
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideCorrelationId());
    }
}
