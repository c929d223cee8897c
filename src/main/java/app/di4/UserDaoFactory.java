/*
 * Supplies a UserDao to Dagger by asking ServiceToolModule.provideUserDao for the DAO of a
 * CacheDatabase taken from the provider. checkNotNullFromProvides in the static proxy turns a null
 * DAO into a NullPointerException.
 */
package app.di4;

import app.lock.dao.UserDao;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

import com.gardador.servicetool.common_android.db.CacheDatabase;

public final class UserDaoFactory implements Factory<UserDao> {
    private final Provider<CacheDatabase> databaseProvider;
    private final ServiceToolModule module;

    public UserDaoFactory(ServiceToolModule module, Provider<CacheDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public UserDao get() {
        // The database is requested from its provider on each call, before the DAO is read from
        // it.
        return proxyProvideUserDao(this.module, this.databaseProvider.get());
    }

    public static UserDaoFactory create(ServiceToolModule module, Provider<CacheDatabase> databaseProvider) {
        return new UserDaoFactory(module, databaseProvider);
    }

    public static UserDao proxyProvideUserDao(ServiceToolModule instance, CacheDatabase database) {
        return Preconditions.checkNotNullFromProvides(instance.provideUserDao(database));
    }
}
