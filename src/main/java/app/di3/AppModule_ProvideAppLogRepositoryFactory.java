/*
 * Supplies AppLogRepository by resolving an AppLogDao from its provider and passing it to
 * AppModule.provideAppLogRepository on every get(). Nothing is cached here, so each get() yields
 * whatever the module builds at that moment.
 */
package app.di3;

import com.assaabloy.hospitality.vostio.AppLogRepository;

import app.lock.dao.AppLogDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModule_ProvideAppLogRepositoryFactory
		implements Factory<AppLogRepository> {
	private final AppModule module;
	private final Provider<AppLogDao> dao;

	public AppModule_ProvideAppLogRepositoryFactory(
			AppModule module, Provider<AppLogDao> dao) {
		this.module = module;
		this.dao = dao;
	}

	public static AppLogRepository provideAppLogRepository(
			AppModule instance, AppLogDao dao) {
		// checkNotNull turns a null module result into a NullPointerException instead of handing
		// null to the caller.
		return Preconditions.checkNotNull(instance.provideAppLogRepository(dao));
	}

	public static AppModule_ProvideAppLogRepositoryFactory create(
			AppModule module, Provider<AppLogDao> dao) {
		return new AppModule_ProvideAppLogRepositoryFactory(module, dao);
	}

	@Override
	public AppLogRepository get() {
		return provideAppLogRepository(module, dao.get());
	}
}
