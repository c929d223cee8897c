/*
 * Dagger factory producing UserPreferences: each get() fetches the Application from its provider
 * and passes it to the module's provideAppConfig method.
 */
package app.di3;

import android.app.Application;

import app.core2.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApplicationServiceFactory implements Factory<UserPreferences> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public ApplicationServiceFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UserPreferences get() {
    return provideApplicationService(module, applicationProvider.get());
  }

  /**
   * create and the constructor are equivalent; the static provide method serves callers that
   * already hold the Application.
   */
  public static ApplicationServiceFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new ApplicationServiceFactory(module, applicationProvider);
  }

  public static UserPreferences provideApplicationService(AppModule instance,
      Application application) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(
        instance.provideAppConfig(application));
  }
}
