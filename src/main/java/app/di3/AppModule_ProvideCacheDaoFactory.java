/*
 * Supplies the AppLogDao by fetching the CacheDatabase from its provider and asking AppModule for
 * the DAO it exposes, once per get() call.
 */
package app.di3;

import app.lock.dao.AppLogDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.gardador.servicetool.common_android.db.CacheDatabase;
import javax.inject.Provider;

public final class AppModule_ProvideCacheDaoFactory implements Factory<AppLogDao> {
	private final AppModule module;
	private final Provider<CacheDatabase> database;

	public AppModule_ProvideCacheDaoFactory(
			AppModule module, Provider<CacheDatabase> database) {
		this.module = module;
		this.database = database;
	}

	public static AppLogDao provideCacheDao(AppModule instance, CacheDatabase cacheDatabase) {
		// A null DAO from the module fails here with a NullPointerException; this static form also
		// lets callers skip building a factory.
		return Preconditions.checkNotNull(instance.provideCacheDao(cacheDatabase));
	}

	public static AppModule_ProvideCacheDaoFactory create(
			AppModule module, Provider<CacheDatabase> database) {
		return new AppModule_ProvideCacheDaoFactory(module, database);
	}

	@Override
	public AppLogDao get() {
		return provideCacheDao(module, database.get());
	}
}
