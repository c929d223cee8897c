/*
 * Supplies a LockLogReadoutDao to Dagger: the CacheDatabase from the provider goes into
 * ServiceToolModule.provideReaderDao, which returns that database's DAO. The static proxy's
 * checkNotNullFromProvides turns a null DAO into a NullPointerException.
 */
package app.di4;

import app.lock.dao.LockLogReadoutDao;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

import com.gardador.servicetool.common_android.db.CacheDatabase;

public final class ReaderDaoFactory implements Factory<LockLogReadoutDao> {
    private final Provider<CacheDatabase> databaseProvider;
    private final ServiceToolModule module;

    public ReaderDaoFactory(ServiceToolModule module, Provider<CacheDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public LockLogReadoutDao get() {
        // The database provider is consulted on each call, so a CacheDatabase must be resolvable
        // before this DAO is produced.
        return proxyProvideReaderDao(this.module, this.databaseProvider.get());
    }

    public static ReaderDaoFactory create(ServiceToolModule module, Provider<CacheDatabase> databaseProvider) {
        return new ReaderDaoFactory(module, databaseProvider);
    }

    public static LockLogReadoutDao proxyProvideReaderDao(ServiceToolModule instance, CacheDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideReaderDao(database));
    }
}
