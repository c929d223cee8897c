/*
 * Builds ItemManager objects from four providers, one each for an Executor, a Cache, an
 * ItemListener and a Config. The constructor and create only store the providers. get pulls one
 * value from each provider on every call and hands them to newInstance, which constructs the
 * ItemManager.
 */
package q3;

import d7.a_2;
import java.util.concurrent.Executor;
import m3.b_2;
import r3.Cache;
import s3.Config;

public final class ProviderFactory implements b_2<ItemManager> {
    private final a_2<Executor> executorProvider;
    private final a_2<Cache> cacheProvider;
    private final a_2<ItemListener> listenerProvider;
    private final a_2<Config> configProvider;

    public ProviderFactory(
            a_2<Executor> executorProvider,
            a_2<Cache> cacheProvider,
            a_2<ItemListener> listenerProvider,
            a_2<Config> configProvider) {
        this.executorProvider = executorProvider;
        this.cacheProvider = cacheProvider;
        this.listenerProvider = listenerProvider;
        this.configProvider = configProvider;
    }

    public static ProviderFactory create(
            a_2<Executor> executorProvider, a_2<Cache> cacheProvider,
            a_2<ItemListener> listenerProvider, a_2<Config> configProvider) {
        return new ProviderFactory(executorProvider, cacheProvider, listenerProvider, configProvider);
    }

    public static ItemManager newInstance(
            Executor executor, Cache cache, ItemListener listener, Config config) {
        return new ItemManager(executor, cache, listener, config);
    }

    /**
     * The providers are queried in argument order, executor first and config last. Each call
     * builds a new ItemManager.
     */
    @Override
    public ItemManager get() {
        return newInstance(
                executorProvider.get(), cacheProvider.get(), listenerProvider.get(), configProvider.get());
    }
}
