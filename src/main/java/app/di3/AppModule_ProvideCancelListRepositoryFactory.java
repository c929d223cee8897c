/*
 * Supplies CancelListRepository: each get() resolves AppExecutors and CancelListDao from their
 * providers and passes both to AppModule.provideCancelListRepository. The static create method
 * builds the factory, while the static provide method lets callers pass already-resolved arguments
 * directly.
 */
package app.di3;

import app.core2.AppExecutors;
import app.lock.dao.CancelListDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.core.CancelListRepository;

public final class AppModule_ProvideCancelListRepositoryFactory
		implements Factory<CancelListRepository> {
	private final AppModule module;
	private final Provider<AppExecutors> appExecutorsProvider;
	private final Provider<CancelListDao> cancelListDaoProvider;

	public AppModule_ProvideCancelListRepositoryFactory(
			AppModule module, Provider<AppExecutors> appExecutorsProvider, Provider<CancelListDao> cancelListDaoProvider) {
		this.module = module;
		this.appExecutorsProvider = appExecutorsProvider;
		this.cancelListDaoProvider = cancelListDaoProvider;
	}

	public static CancelListRepository provideCancelListRepository(
			AppModule instance, AppExecutors appExecutors, CancelListDao cancelListDao) {
		// Preconditions.checkNotNull throws NullPointerException if the module returns null, so
		// get() never returns null.
		return Preconditions.checkNotNull(
				instance.provideCancelListRepository(appExecutors, cancelListDao));
	}

	public static AppModule_ProvideCancelListRepositoryFactory create(
			AppModule module, Provider<AppExecutors> appExecutorsProvider, Provider<CancelListDao> cancelListDaoProvider) {
		return new AppModule_ProvideCancelListRepositoryFactory(module, appExecutorsProvider, cancelListDaoProvider);
	}

	@Override
	public CancelListRepository get() {
		// Java evaluates arguments left to right, so the executors provider is queried before the
		// DAO provider.
		return provideCancelListRepository(module, appExecutorsProvider.get(), cancelListDaoProvider.get());
	}
}
