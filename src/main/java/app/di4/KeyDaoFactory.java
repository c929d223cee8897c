/*
 * Supplies a KeyDao to Dagger: get() fetches a CacheDatabase from its provider and hands it to
 * ServiceToolModule.provideKeyDao. A null result is refused by checkNotNullFromProvides with a
 * NullPointerException.
 */
package app.di4;

import app.lock.dao.KeyDao;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

import com.gardador.servicetool.common_android.db.CacheDatabase;

public final class KeyDaoFactory implements Factory<KeyDao> {
    private final Provider<CacheDatabase> databaseProvider;
    private final ServiceToolModule module;

    public KeyDaoFactory(ServiceToolModule module, Provider<CacheDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public KeyDao get() {
        // Depends on the CacheDatabase provider; the database is requested anew on every call,
        // ahead of the DAO lookup.
        return proxyProvideKeyDao(this.module, this.databaseProvider.get());
    }

    public static KeyDaoFactory create(ServiceToolModule module, Provider<CacheDatabase> databaseProvider) {
        return new KeyDaoFactory(module, databaseProvider);
    }

    public static KeyDao proxyProvideKeyDao(ServiceToolModule instance, CacheDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideKeyDao(database));
    }
}
