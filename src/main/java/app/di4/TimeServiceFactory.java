/*
 * Supplies an NtpTimeProvider to Dagger from two inputs, an AppExecutors and a TrueTime client,
 * each taken from its own provider. The static proxy calls ServiceToolModule.provideTimeService
 * with them and passes the result through checkNotNullFromProvides, so null becomes a
 * NullPointerException. The executors and TrueTime bindings must therefore resolve before the time
 * provider can.
 */
package app.di4;

import app.core2.AppExecutors;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

import com.gardador.servicetool.common_android.NtpTimeProvider;
import com.instacart.library.truetime.TrueTime;

public final class TimeServiceFactory implements Factory<NtpTimeProvider> {
    private final ServiceToolModule module;
    private final Provider<AppExecutors> serviceRepositoryProvider;
    private final Provider<TrueTime> trueTimeProvider;

    public TimeServiceFactory(ServiceToolModule module, Provider<AppExecutors> serviceRepositoryProvider, Provider<TrueTime> trueTimeProvider) {
        this.module = module;
        this.serviceRepositoryProvider = serviceRepositoryProvider;
        this.trueTimeProvider = trueTimeProvider;
    }

    public static TimeServiceFactory create(ServiceToolModule module, Provider<AppExecutors> serviceRepositoryProvider, Provider<TrueTime> trueTimeProvider) {
        return new TimeServiceFactory(module, serviceRepositoryProvider, trueTimeProvider);
    }

    public static NtpTimeProvider proxyProvideTimeService(ServiceToolModule instance, AppExecutors serviceRepository, TrueTime trueTimeClient) {
        return Preconditions.checkNotNullFromProvides(instance.provideTimeService(serviceRepository, trueTimeClient));
    }

    @Override
    public NtpTimeProvider get() {
        // Both providers are read on every call, executors first and TrueTime second, and the
        // module builds a new NtpTimeProvider each time.
        return proxyProvideTimeService(this.module, this.serviceRepositoryProvider.get(), this.trueTimeProvider.get());
    }
}
