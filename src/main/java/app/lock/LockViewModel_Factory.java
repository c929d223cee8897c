/*
 * Dagger factory for LockViewModel. create stores nine providers. get() asks each for a value and
 * hands them to newInstance in the constructor's order, and newInstance calls the constructor.
 * These are the dependencies the apply coroutine reaches through the view model: lockOperation,
 * lockInfoRepository, lockConfigRepository, cancelListUtil, preferences and batteryManager.
 */
package app.lock;

import android.app.Application;
import android.os.BatteryManager;
import app.cancellist.CancelListUtil;
import app.core.LockConfigRepository;
import app.lockLog.LockLogRepository;
import app.lockinfo.LockInfoRepository;
import app.util.ContextConfig;
import com.assaabloy.hospitality.vostio.lock.operation.LockOperation;
import com.assaabloy.hospitality.vostio.login.UserRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new LockViewModel on every get().
 */
public final class LockViewModel_Factory implements Factory<LockViewModel> {
    /**
     * Supplies the Application that the view model receives as its first argument.
     */
    private final Provider<Application> applicationProvider;
    private final Provider<CancelListUtil> cancelListUtilProvider;
    /**
     * Provides the lockOperation that drives connect, apply and restartSession during an apply.
     */
    private final Provider<LockOperation> lockOperationProvider;
    private final Provider<LockLogRepository> lockLogRepositoryProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<LockInfoRepository> lockInfoRepositoryProvider;
    private final Provider<LockConfigRepository> lockConfigRepositoryProvider;
    /**
     * The ContextConfig from here reaches the view model as preferences; the apply path checks
     * preferences.isEnabled() before observing lock info.
     */
    private final Provider<ContextConfig> preferencesProvider;
    /**
     * The apply coroutine reads battery capacity from it when it logs a failure.
     */
    private final Provider<BatteryManager> batteryManagerProvider;

    /**
     * Only stores the providers without calling them, so nothing is built until get().
     */
    public LockViewModel_Factory(Provider<Application> applicationProvider, Provider<CancelListUtil> cancelListUtilProvider, Provider<LockOperation> lockOperationProvider, Provider<LockLogRepository> lockLogRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<LockInfoRepository> lockInfoRepositoryProvider, Provider<LockConfigRepository> lockConfigRepositoryProvider, Provider<ContextConfig> preferencesProvider, Provider<BatteryManager> batteryManagerProvider) {
        this.applicationProvider = applicationProvider;
        this.cancelListUtilProvider = cancelListUtilProvider;
        this.lockOperationProvider = lockOperationProvider;
        this.lockLogRepositoryProvider = lockLogRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.lockInfoRepositoryProvider = lockInfoRepositoryProvider;
        this.lockConfigRepositoryProvider = lockConfigRepositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.batteryManagerProvider = batteryManagerProvider;
    }

    @Override
    public LockViewModel get() {
        // Every provider is called on each get(), and the arguments go in the constructor's order:
        // application, cancel list util, lock operation, lock log, user, lock info, lock config,
        // preferences, battery manager.
        return newInstance(applicationProvider.get(), cancelListUtilProvider.get(), lockOperationProvider.get(), lockLogRepositoryProvider.get(), userRepositoryProvider.get(), lockInfoRepositoryProvider.get(), lockConfigRepositoryProvider.get(), preferencesProvider.get(), batteryManagerProvider.get());
    }

    /**
     * Static entry point that does the same as the constructor.
     */
    public static LockViewModel_Factory create(Provider<Application> applicationProvider, Provider<CancelListUtil> cancelListUtilProvider, Provider<LockOperation> lockOperationProvider, Provider<LockLogRepository> lockLogRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<LockInfoRepository> lockInfoRepositoryProvider, Provider<LockConfigRepository> lockConfigRepositoryProvider, Provider<ContextConfig> preferencesProvider, Provider<BatteryManager> batteryManagerProvider) {
        return new LockViewModel_Factory(applicationProvider, cancelListUtilProvider, lockOperationProvider, lockLogRepositoryProvider, userRepositoryProvider, lockInfoRepositoryProvider, lockConfigRepositoryProvider, preferencesProvider, batteryManagerProvider);
    }

    /**
     * Builds the view model from ready objects, with no providers involved.
     */
    public static LockViewModel newInstance(Application application, CancelListUtil cancelListUtil, LockOperation lockOperation, LockLogRepository lockLogRepository, UserRepository userRepository, LockInfoRepository lockInfoRepository, LockConfigRepository lockConfigRepository, ContextConfig preferences, BatteryManager batteryManager) {
        return new LockViewModel(application, cancelListUtil, lockOperation, lockLogRepository, userRepository, lockInfoRepository, lockConfigRepository, preferences, batteryManager);
    }
}
