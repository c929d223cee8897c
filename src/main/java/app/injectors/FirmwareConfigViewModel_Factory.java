/*
 * Dagger factory for FirmwareConfigViewModel. create wraps the two providers. Every get() pulls a
 * repository pair from them and passes it to newInstance, which calls the constructor; newInstance
 * can also be called with ready objects.
 */
package app.injectors;

import app.core.LockConfigRepository;
import com.assaabloy.hospitality.vostio.login.UserRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new FirmwareConfigViewModel on every get().
 */
public final class FirmwareConfigViewModel_Factory implements Factory<FirmwareConfigViewModel> {
    /**
     * Held as providers so each get() asks again; whether the same repository comes back depends
     * on how it is bound.
     */
    private final Provider<LockConfigRepository> lockConfigRepositoryProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    public FirmwareConfigViewModel_Factory(Provider<LockConfigRepository> lockConfigRepositoryProvider, Provider<UserRepository> userRepositoryProvider) {
        this.lockConfigRepositoryProvider = lockConfigRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public FirmwareConfigViewModel get() {
        return newInstance(lockConfigRepositoryProvider.get(), userRepositoryProvider.get());
    }

    public static FirmwareConfigViewModel_Factory create(Provider<LockConfigRepository> lockConfigRepositoryProvider, Provider<UserRepository> userRepositoryProvider) {
        return new FirmwareConfigViewModel_Factory(lockConfigRepositoryProvider, userRepositoryProvider);
    }

    public static FirmwareConfigViewModel newInstance(LockConfigRepository lockConfigRepository, UserRepository userRepository) {
        return new FirmwareConfigViewModel(lockConfigRepository, userRepository);
    }
}
