/*
 * Dagger factory that builds a LockInfoRepository by resolving a LockInfoDao and a UserRepository
 * and passing them to the module's provideLockModel.
 */
package app.di3;

import app.lock.dao.LockInfoDao;
import app.lockinfo.LockInfoRepository;
import com.assaabloy.hospitality.vostio.login.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Factory for LockInfoRepository; it has no caching, so each get() obtains new values from both
 * providers.
 */
public final class RemoteRepositoryFactory implements Factory<LockInfoRepository> {
  private final AppModule module;

  private final Provider<LockInfoDao> networkProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public RemoteRepositoryFactory(AppModule module, Provider<LockInfoDao> networkProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.networkProvider = networkProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public LockInfoRepository get() {
    // The DAO provider is resolved before the user repository provider because Java evaluates
    // arguments left to right; a failure in the first skips the second.
    return provideRemoteRepository(module, networkProvider.get(), userRepositoryProvider.get());
  }

  public static RemoteRepositoryFactory create(AppModule module,
      Provider<LockInfoDao> networkProvider, Provider<UserRepository> userRepositoryProvider) {
    return new RemoteRepositoryFactory(module, networkProvider, userRepositoryProvider);
  }

  /**
   * Callable directly with ready instances, bypassing the providers.
   */
  public static LockInfoRepository provideRemoteRepository(AppModule instance,
      LockInfoDao lockInfoDao, UserRepository userRepository) {
    // checkNotNullFromProvides throws NullPointerException when provideLockModel returns null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideLockModel(lockInfoDao, userRepository));
  }
}
