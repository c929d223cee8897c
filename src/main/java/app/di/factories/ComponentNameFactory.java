/*
 * Builds the ComponentName that points at DeviceAdmin.PolicyAdmin inside the Application, via
 * SecurityModule, once per get() call. It is the ComponentName type that DeviceAdminConfigFactory
 * consumes.
 */
package app.di.factories;

import android.app.Application;
import android.content.ComponentName;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ComponentNameFactory implements Factory<ComponentName> {
  private final SecurityModule module;

  private final Provider<Application> applicationProvider;

  public ComponentNameFactory(SecurityModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static ComponentNameFactory create(SecurityModule module,
      Provider<Application> applicationProvider) {
    return new ComponentNameFactory(module, applicationProvider);
  }

  public static ComponentName provideComponentName(SecurityModule module,
      Application application) {
    // Each call returns a new ComponentName from the module; a null would throw here rather than
    // reach callers.
    return Preconditions.checkNotNullFromProvides(module.provideComponentName(application));
  }

  @Override
  public ComponentName get() {
    return provideComponentName(module, applicationProvider.get());
  }
}
