/*
 * Dagger factory for LockLogRepository. Each get() resolves its five providers in the fixed order
 * executors, LockLogUtils, readout DAO, user repository, lock operation, and passes them
 * positionally to the module's provideLockLogRepository. The static provideLockSession makes the
 * same module call for callers that already hold the instances.
 */
package app.di3;

import app.core2.AppExecutors;
import app.lock.dao.LockLogReadoutDao;
import app.lockLog.LockLogRepository;
import app.lockLog.LockLogUtils;
import com.assaabloy.hospitality.vostio.lock.operation.LockOperation;
import com.assaabloy.hospitality.vostio.login.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LockSessionFactory implements Factory<LockLogRepository> {
  private final AppModule module;

  private final Provider<AppExecutors> storageProvider;

  private final Provider<LockLogUtils> configProvider;

  private final Provider<LockLogReadoutDao> networkProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<LockOperation> lockOperationProvider;

  /**
   * Parameter order here must match create and the argument order in get(); since all five
   * provider types differ, swapping two of them fails to compile rather than miswiring silently.
   */
  public LockSessionFactory(AppModule module, Provider<AppExecutors> storageProvider,
      Provider<LockLogUtils> configProvider, Provider<LockLogReadoutDao> networkProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<LockOperation> lockOperationProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
    this.configProvider = configProvider;
    this.networkProvider = networkProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.lockOperationProvider = lockOperationProvider;
  }

  @Override
  public LockLogRepository get() {
    // If any provider throws, the module method never runs and the providers after the failing one
    // are not called.
    return provideLockSession(
        module,
        storageProvider.get(),
        configProvider.get(),
        networkProvider.get(),
        userRepositoryProvider.get(),
        lockOperationProvider.get());
  }

  public static LockSessionFactory create(AppModule module,
      Provider<AppExecutors> storageProvider, Provider<LockLogUtils> configProvider,
      Provider<LockLogReadoutDao> networkProvider, Provider<UserRepository> userRepositoryProvider, Provider<LockOperation> lockOperationProvider) {
    return new LockSessionFactory(module, storageProvider, configProvider, networkProvider, userRepositoryProvider, lockOperationProvider);
  }

  public static LockLogRepository provideLockSession(AppModule instance,
      AppExecutors appExecutors, LockLogUtils lockLogUtils, LockLogReadoutDao readoutDao, UserRepository userRepository, LockOperation lockOperation) {
    // A null from the module is turned into a NullPointerException rather than returned.
    return Preconditions.checkNotNullFromProvides(
        instance.provideLockLogRepository(appExecutors, lockLogUtils, readoutDao, userRepository, lockOperation));
  }
}
