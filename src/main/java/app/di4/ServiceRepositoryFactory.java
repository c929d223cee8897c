/*
 * Supplies an AppExecutors to Dagger with no dependencies: get() calls
 * ServiceToolModule.provideServiceRepository, and checkNotNullFromProvides refuses a null result
 * with a NullPointerException.
 */
package app.di4;

import app.core2.AppExecutors;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ServiceRepositoryFactory implements Factory<AppExecutors> {
    private final ServiceToolModule module;

    public ServiceRepositoryFactory(ServiceToolModule module) {
        this.module = module;
    }

    @Override
    public AppExecutors get() {
        // The module constructs a new AppExecutors on every call.
        return proxyProvideServiceRepository(this.module);
    }

    public static ServiceRepositoryFactory create(ServiceToolModule module) {
        return new ServiceRepositoryFactory(module);
    }

    public static AppExecutors proxyProvideServiceRepository(ServiceToolModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideServiceRepository());
    }
}
