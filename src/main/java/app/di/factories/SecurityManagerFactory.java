/*
 * Creates a RootDetector from the Application and AppExecutors through SecurityModule each time
 * get() runs, with both inputs resolved from Providers at that moment. Its output is the
 * RootDetector type SecurityControllerFactory needs.
 */
package app.di.factories;

import android.app.Application;

import com.assaabloy.hospitality.vostio.security.RootDetector;

import app.core2.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecurityManagerFactory implements Factory<RootDetector> {
  private final SecurityModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Named for a config but supplies the AppExecutors given to the RootDetector.
   */
  private final Provider<AppExecutors> configProvider;

  public SecurityManagerFactory(SecurityModule module, Provider<Application> applicationProvider,
      Provider<AppExecutors> configProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
  }

  public static SecurityManagerFactory create(SecurityModule module,
      Provider<Application> applicationProvider,
      Provider<AppExecutors> configProvider) {
    return new SecurityManagerFactory(module, applicationProvider, configProvider);
  }

  public static RootDetector provideSecurityManager(SecurityModule module,
      Application application, AppExecutors appExecutors) {
    return Preconditions.checkNotNullFromProvides(module.provideSecurityManager(application, appExecutors));
  }

  @Override
  public RootDetector get() {
    // The Application is fetched before AppExecutors, matching the module's parameter order; no
    // instance is cached.
    return provideSecurityManager(module, applicationProvider.get(), configProvider.get());
  }
}
