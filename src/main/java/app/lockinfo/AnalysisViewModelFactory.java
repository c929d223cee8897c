/*
 * Builds AnalysisViewModel instances from four Providers: create() wraps them in a factory, and
 * each get() pulls a value from every provider and hands them to newInstance, which calls the
 * view-model constructor. The providers are matched to constructor arguments by position, in the
 * order CableMonitor, UserRepository, LockConfigRepository, LockLogRepository, so go by the types
 * rather than the field names.
 */
package app.lockinfo;

import dagger.internal.Factory;

import com.assaabloy.hospitality.vostio.login.UserRepository;
import com.assaabloy.hospitality.vostio.ui.analysis.AnalysisViewModel;

import javax.inject.Provider;

import app.usb.connection.CableMonitor;

import app.lockLog.LockLogRepository;

import app.core.LockConfigRepository;

public final class AnalysisViewModelFactory implements Factory<AnalysisViewModel> {
    /**
     * The four providers are set once in the constructor and never reassigned.
     */
    private final Provider<CableMonitor> navigatorProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<LockConfigRepository> repositoryProvider;
    private final Provider<LockLogRepository> clockProvider;

    public AnalysisViewModelFactory(Provider<CableMonitor> navigatorProvider, Provider<UserRepository> userRepositoryProvider, Provider<LockConfigRepository> repositoryProvider, Provider<LockLogRepository> clockProvider) {
        this.navigatorProvider = navigatorProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.repositoryProvider = repositoryProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public AnalysisViewModel get() {
        // Nothing is cached here: each call asks every provider again, so whether dependencies are
        // shared between view models depends on how each provider scopes its values.
        return newInstance(navigatorProvider.get(), userRepositoryProvider.get(), repositoryProvider.get(), clockProvider.get());
    }

    public static AnalysisViewModelFactory create(Provider<CableMonitor> navigatorProvider, Provider<UserRepository> userRepositoryProvider, Provider<LockConfigRepository> repositoryProvider, Provider<LockLogRepository> clockProvider) {
        return new AnalysisViewModelFactory(navigatorProvider, userRepositoryProvider, repositoryProvider, clockProvider);
    }

    /**
     * Takes ready dependencies instead of providers; get() goes through this method, so a change
     * to the constructor call only has to be made here.
     */
    public static AnalysisViewModel newInstance(CableMonitor navigator, UserRepository userRepository, LockConfigRepository repository, LockLogRepository clock) {
        return new AnalysisViewModel(navigator, userRepository, repository, clock);
    }
}
