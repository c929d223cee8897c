/*
 * Supplies a LockConfigDao to Dagger by calling ServiceToolModule.provideLockDao with a
 * CacheDatabase from the provider. The static proxy passes the DAO through
 * checkNotNullFromProvides, so null becomes a NullPointerException.
 */
package app.di4;

import app.lock.dao.LockConfigDao;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

import com.gardador.servicetool.common_android.db.CacheDatabase;

public final class LockDaoFactory implements Factory<LockConfigDao> {
    private final Provider<CacheDatabase> databaseProvider;
    private final ServiceToolModule module;

    public LockDaoFactory(ServiceToolModule module, Provider<CacheDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public LockConfigDao get() {
        // The database is requested from its provider on every get(), before the module reads the
        // DAO from it.
        return proxyProvideLockDao(this.module, this.databaseProvider.get());
    }

    public static LockDaoFactory create(ServiceToolModule module, Provider<CacheDatabase> databaseProvider) {
        return new LockDaoFactory(module, databaseProvider);
    }

    public static LockConfigDao proxyProvideLockDao(ServiceToolModule instance, CacheDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideLockDao(database));
    }
}
