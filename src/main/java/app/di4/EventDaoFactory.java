/*
 * Supplies a LockInfoDao to Dagger through ServiceToolModule.provideEventDao, which reads the DAO
 * from a CacheDatabase given by the provider. checkNotNullFromProvides in the static proxy rejects
 * a null DAO with a NullPointerException.
 */
package app.di4;

import app.lock.dao.LockInfoDao;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

import com.gardador.servicetool.common_android.db.CacheDatabase;

public final class EventDaoFactory implements Factory<LockInfoDao> {
    private final Provider<CacheDatabase> databaseProvider;
    private final ServiceToolModule module;

    public EventDaoFactory(ServiceToolModule module, Provider<CacheDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public LockInfoDao get() {
        // Each get() asks the database provider again before the module call, so the database has
        // to be available first.
        return proxyProvideEventDao(this.module, this.databaseProvider.get());
    }

    public static EventDaoFactory create(ServiceToolModule module, Provider<CacheDatabase> databaseProvider) {
        return new EventDaoFactory(module, databaseProvider);
    }

    public static LockInfoDao proxyProvideEventDao(ServiceToolModule instance, CacheDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideEventDao(database));
    }
}
