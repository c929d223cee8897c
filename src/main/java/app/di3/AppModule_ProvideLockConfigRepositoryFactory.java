/*
 * Supplies LockConfigRepository by resolving six providers on each get() and passing them, in the
 * module method's parameter order, to AppModule.provideLockConfigRepository. The factory only
 * forwards arguments and does not inspect them. The static create method and the constructor take
 * identical arguments, and the static provide method serves callers that already hold resolved
 * values.
 */
package app.di3;

import com.assaabloy.hospitality.vostio.login.UserRepository;
import com.gardador.servicetool.common_android.db.CacheDatabase;

import app.core2.AppExecutors;
import app.core2.ToastHelper;
import app.lock.dao.KeyDao;
import app.lock.dao.LockConfigDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.core.LockConfigRepository;

public final class AppModule_ProvideLockConfigRepositoryFactory
		implements Factory<LockConfigRepository> {
	private final AppModule module;
	private final Provider<AppExecutors> appExecutorsProvider;
	private final Provider<LockConfigDao> lockConfigDaoProvider;
	private final Provider<KeyDao> keyDaoProvider;
	private final Provider<UserRepository> userRepositoryProvider;
	private final Provider<CacheDatabase> cacheDatabaseProvider;
	private final Provider<ToastHelper> toastHelperProvider;

	/**
	 * Each provider has a distinct type parameter, so passing them in the wrong order fails to
	 * compile instead of miswiring fields.
	 */
	public AppModule_ProvideLockConfigRepositoryFactory(
			AppModule module,
			Provider<AppExecutors> appExecutorsProvider,
			Provider<LockConfigDao> lockConfigDaoProvider,
			Provider<KeyDao> keyDaoProvider,
			Provider<UserRepository> userRepositoryProvider,
			Provider<CacheDatabase> cacheDatabaseProvider,
			Provider<ToastHelper> toastHelperProvider) {
		this.module = module;
		this.appExecutorsProvider = appExecutorsProvider;
		this.lockConfigDaoProvider = lockConfigDaoProvider;
		this.keyDaoProvider = keyDaoProvider;
		this.userRepositoryProvider = userRepositoryProvider;
		this.cacheDatabaseProvider = cacheDatabaseProvider;
		this.toastHelperProvider = toastHelperProvider;
	}

	public static AppModule_ProvideLockConfigRepositoryFactory create(
			AppModule module,
			Provider<AppExecutors> appExecutorsProvider,
			Provider<LockConfigDao> lockConfigDaoProvider,
			Provider<KeyDao> keyDaoProvider,
			Provider<UserRepository> userRepositoryProvider,
			Provider<CacheDatabase> cacheDatabaseProvider,
			Provider<ToastHelper> toastHelperProvider) {
		return new AppModule_ProvideLockConfigRepositoryFactory(module, appExecutorsProvider, lockConfigDaoProvider, keyDaoProvider, userRepositoryProvider, cacheDatabaseProvider, toastHelperProvider);
	}

	public static LockConfigRepository provideLockConfigRepository(
			AppModule instance,
			AppExecutors appExecutors,
			LockConfigDao lockConfigDao,
			KeyDao keyDao,
			UserRepository userRepository,
			CacheDatabase cacheDatabase,
			ToastHelper toastHelper) {
		// checkNotNull throws NullPointerException if the module returns null, so a null
		// repository never leaves this method.
		return Preconditions.checkNotNull(
				instance.provideLockConfigRepository(appExecutors,
						lockConfigDao,
						keyDao,
						userRepository,
						cacheDatabase,
						toastHelper));
	}

	@Override
	public LockConfigRepository get() {
		// Every get() calls all six providers left to right, so any work a provider does is
		// repeated on every request.
		return provideLockConfigRepository(module, appExecutorsProvider.get(), lockConfigDaoProvider.get(), keyDaoProvider.get(), userRepositoryProvider.get(), cacheDatabaseProvider.get(), toastHelperProvider.get());
	}
}
