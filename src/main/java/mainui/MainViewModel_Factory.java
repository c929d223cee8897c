/*
 * Builds MainViewModel by calling its constructor directly, with no module method in between.
 * get() reads the eight providers and passes their values to newInstance, which is the one place
 * the constructor is called. Because a constructor cannot return null, there is no non-null check
 * here as in the module factories. Each get() makes a new view model, and nothing here caches it,
 * so keeping one across configuration changes is left to whatever holds it.
 */
package mainui;

import android.app.Application;

import com.assaabloy.hospitality.vostio.login.UserRepository;
import com.assaabloy.hospitality.vostio.security.DeviceSecurityChecker;
import com.assaabloy.hospitality.vostio.ui.MainViewModel;
import com.gardador.servicetool.common_android.NtpTimeProvider;

import app.core.CancelListRepository;
import app.core.LockConfigRepository;
import app.lockLog.LockLogRepository;
import app.lockinfo.LockInfoRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<LockInfoRepository> lockInfoRepositoryProvider;
    private final Provider<LockConfigRepository> lockConfigRepositoryProvider;
    private final Provider<CancelListRepository> cancelListRepositoryProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    /**
     * The field names follow the constructor's parameter names, not the types:
     * securityServiceProvider supplies a DeviceSecurityChecker and lockTimeRepositoryProvider an
     * NtpTimeProvider.
     */
    private final Provider<DeviceSecurityChecker> securityServiceProvider;
    private final Provider<LockLogRepository> lockLogRepositoryProvider;
    private final Provider<NtpTimeProvider> lockTimeRepositoryProvider;

    /**
     * Stores the providers without reading them, so no repository is built until get() is called.
     */
    public MainViewModel_Factory(Provider<Application> applicationProvider, Provider<LockInfoRepository> lockInfoRepositoryProvider,
            Provider<LockConfigRepository> lockConfigRepositoryProvider, Provider<CancelListRepository> cancelListRepositoryProvider,
            Provider<UserRepository> userRepositoryProvider, Provider<DeviceSecurityChecker> securityServiceProvider,
            Provider<LockLogRepository> lockLogRepositoryProvider, Provider<NtpTimeProvider> lockTimeRepositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.lockInfoRepositoryProvider = lockInfoRepositoryProvider;
        this.lockConfigRepositoryProvider = lockConfigRepositoryProvider;
        this.cancelListRepositoryProvider = cancelListRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.securityServiceProvider = securityServiceProvider;
        this.lockLogRepositoryProvider = lockLogRepositoryProvider;
        this.lockTimeRepositoryProvider = lockTimeRepositoryProvider;
    }

    @Override
    public MainViewModel get() {
        // The providers are read left to right in the order the constructor declares its
        // parameters. Adding a constructor parameter means adding a field plus an argument here,
        // in create and in newInstance, all at the same position.
        return newInstance(applicationProvider.get(), lockInfoRepositoryProvider.get(), lockConfigRepositoryProvider.get(),
                cancelListRepositoryProvider.get(), userRepositoryProvider.get(), securityServiceProvider.get(),
                lockLogRepositoryProvider.get(), lockTimeRepositoryProvider.get());
    }

    public static MainViewModel_Factory create(Provider<Application> applicationProvider, Provider<LockInfoRepository> lockInfoRepositoryProvider,
            Provider<LockConfigRepository> lockConfigRepositoryProvider, Provider<CancelListRepository> cancelListRepositoryProvider,
            Provider<UserRepository> userRepositoryProvider, Provider<DeviceSecurityChecker> securityServiceProvider,
            Provider<LockLogRepository> lockLogRepositoryProvider, Provider<NtpTimeProvider> lockTimeRepositoryProvider) {
        return new MainViewModel_Factory(applicationProvider, lockInfoRepositoryProvider, lockConfigRepositoryProvider,
                cancelListRepositoryProvider, userRepositoryProvider, securityServiceProvider, lockLogRepositoryProvider,
                lockTimeRepositoryProvider);
    }

    /**
     * Lets callers that already hold the values build the view model without providers. The
     * arguments go straight to the constructor in the same order.
     */
    public static MainViewModel newInstance(Application application, LockInfoRepository lockInfoRepository,
            LockConfigRepository lockConfigRepository, CancelListRepository cancelListRepository, UserRepository userRepository,
            DeviceSecurityChecker securityService, LockLogRepository lockLogRepository, NtpTimeProvider lockTimeRepository) {
        return new MainViewModel(application, lockInfoRepository, lockConfigRepository, cancelListRepository, userRepository,
                securityService, lockLogRepository, lockTimeRepository);
    }
}
