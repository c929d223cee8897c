/*
 * Supplies a CancelListDao to Dagger by asking ServiceToolModule.provideDeviceDao for the DAO of a
 * CacheDatabase taken from its provider. The null check in the static proxy turns a null DAO into
 * a NullPointerException when it is injected.
 */
package app.di4;

import app.lock.dao.CancelListDao;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

import com.gardador.servicetool.common_android.db.CacheDatabase;

public final class DeviceDaoFactory implements Factory<CancelListDao> {
    private final Provider<CacheDatabase> databaseProvider;
    private final ServiceToolModule module;

    public DeviceDaoFactory(ServiceToolModule module, Provider<CacheDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public CancelListDao get() {
        // The database provider is queried on each call, so the CacheDatabase binding must be
        // resolvable before this DAO can be produced.
        return proxyProvideDeviceDao(this.module, this.databaseProvider.get());
    }

    public static DeviceDaoFactory create(ServiceToolModule module, Provider<CacheDatabase> databaseProvider) {
        return new DeviceDaoFactory(module, databaseProvider);
    }

    public static CancelListDao proxyProvideDeviceDao(ServiceToolModule instance, CacheDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideDeviceDao(database));
    }
}
