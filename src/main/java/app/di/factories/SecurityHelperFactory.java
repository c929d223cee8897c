/*
 * Builds a SignatureChecker from the Application via SecurityModule on each get(), resolving the
 * Application lazily from its Provider. It is the SignatureChecker type that
 * SecurityControllerFactory takes as its third input.
 */
package app.di.factories;

import android.app.Application;

import com.assaabloy.hospitality.vostio.security.SignatureChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecurityHelperFactory implements Factory<SignatureChecker> {
  private final SecurityModule module;

  private final Provider<Application> applicationProvider;

  public SecurityHelperFactory(SecurityModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static SecurityHelperFactory create(SecurityModule module,
      Provider<Application> applicationProvider) {
    return new SecurityHelperFactory(module, applicationProvider);
  }

  public static SignatureChecker provideSecurityHelper(SecurityModule module,
      Application application) {
    // Each call constructs a new SignatureChecker; a null from the module would throw here.
    return Preconditions.checkNotNullFromProvides(module.provideSecurityHelper(application));
  }

  @Override
  public SignatureChecker get() {
    return provideSecurityHelper(module, applicationProvider.get());
  }
}
