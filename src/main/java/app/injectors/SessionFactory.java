/*
 * Dagger factory creating a new LockConfigViewModel on every get(), built from a freshly resolved
 * LockConfigRepository and UserRepository.
 */
package app.injectors;

import com.assaabloy.hospitality.vostio.login.UserRepository;

import app.core.LockConfigRepository;
import app.home.LockConfigViewModel;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SessionFactory implements Factory<LockConfigViewModel> {
  private final Provider<LockConfigRepository> sessionProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public SessionFactory(Provider<LockConfigRepository> sessionProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.sessionProvider = sessionProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public LockConfigViewModel get() {
    // Both providers are resolved on every call, so any sharing of instances comes from the
    // providers, not from this factory.
    return newSession(sessionProvider.get(), userRepositoryProvider.get());
  }

  public static SessionFactory create(
      Provider<LockConfigRepository> sessionProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new SessionFactory(sessionProvider, userRepositoryProvider);
  }

  /**
   * Unlike the module-backed factories, this constructs the view model directly with new, so no
   * null check is needed.
   */
  public static LockConfigViewModel newSession(
      LockConfigRepository lockConfigRepository, UserRepository userRepository) {
    return new LockConfigViewModel(lockConfigRepository, userRepository);
  }
}
