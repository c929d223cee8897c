/*
 * Supplies the system ActivityManager by handing the Application from an injected Provider to
 * SecurityModule on every get() call; nothing is cached here.
 */
package app.di.factories;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityManagerFactory implements Factory<android.app.ActivityManager> {
  private final SecurityModule module;

  private final Provider<Application> applicationProvider;

  public ActivityManagerFactory(SecurityModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static ActivityManagerFactory create(SecurityModule module,
      Provider<Application> applicationProvider) {
    return new ActivityManagerFactory(module, applicationProvider);
  }

  public static android.app.ActivityManager provideActivityManager(SecurityModule module,
      Application application) {
    // Dagger's check throws if the module returns null, for example when getSystemService yields
    // no service, instead of injecting null.
    return Preconditions.checkNotNullFromProvides(module.provideActivityManager(application));
  }

  @Override
  public android.app.ActivityManager get() {
    // The Application is resolved from its Provider at each request, not at construction.
    return provideActivityManager(module, applicationProvider.get());
  }
}
