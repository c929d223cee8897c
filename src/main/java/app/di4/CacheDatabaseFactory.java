/*
 * Supplies a CacheDatabase to Dagger by passing the Application from its provider into
 * ServiceToolModule.provideCacheDatabase. The static proxy wraps that call in
 * checkNotNullFromProvides, so a null from the module raises a NullPointerException instead of
 * being injected.
 */
package app.di4;

import android.app.Application;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

import com.gardador.servicetool.common_android.db.CacheDatabase;

public final class CacheDatabaseFactory implements Factory<CacheDatabase> {
    private final Provider<Application> applicationProvider;
    private final ServiceToolModule module;

    public CacheDatabaseFactory(ServiceToolModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public CacheDatabase get() {
        // Nothing is cached here: every get() reads the provider and calls the module again, which
        // builds a new database object each time.
        return proxyProvideCacheDatabase(this.module, this.applicationProvider.get());
    }

    public static CacheDatabaseFactory create(ServiceToolModule module, Provider<Application> applicationProvider) {
        return new CacheDatabaseFactory(module, applicationProvider);
    }

    public static CacheDatabase proxyProvideCacheDatabase(ServiceToolModule instance, Application app) {
        return Preconditions.checkNotNullFromProvides(instance.provideCacheDatabase(app));
    }
}
