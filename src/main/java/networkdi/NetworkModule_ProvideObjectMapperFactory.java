/*
 * Hands Dagger the Jackson ObjectMapper from NetworkModule, which needs no inputs. get() delegates
 * to the static provideObjectMapper each time it is called.
 */
package networkdi;

import com.fasterxml.jackson.databind.ObjectMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideObjectMapperFactory implements Factory<ObjectMapper> {
    private final NetworkModule module;

    public NetworkModule_ProvideObjectMapperFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public ObjectMapper get() {
        return provideObjectMapper(module);
    }

    public static NetworkModule_ProvideObjectMapperFactory create(NetworkModule module) {
        return new NetworkModule_ProvideObjectMapperFactory(module);
    }

    public static ObjectMapper provideObjectMapper(NetworkModule instance) {
        // No instance is kept, so every call asks the module again; a null result throws
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideObjectMapper());
    }
}
