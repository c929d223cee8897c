/*
 * Looks up the DevicePolicyManager system service from the Application through SecurityModule each
 * time get() is called, without caching. Its output is the DevicePolicyManager type that
 * DeviceAdminConfigFactory needs.
 */
package app.di.factories;

import android.app.Application;
import android.app.admin.DevicePolicyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DevicePolicyManagerFactory implements Factory<DevicePolicyManager> {
  private final SecurityModule module;

  private final Provider<Application> applicationProvider;

  public DevicePolicyManagerFactory(SecurityModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static DevicePolicyManagerFactory create(SecurityModule module,
      Provider<Application> applicationProvider) {
    return new DevicePolicyManagerFactory(module, applicationProvider);
  }

  public static DevicePolicyManager provideDevicePolicyManager(SecurityModule module,
      Application application) {
    // The module casts the result of getSystemService(DEVICE_POLICY_SERVICE); if that is null,
    // Dagger's check throws here instead of passing null on.
    return Preconditions.checkNotNullFromProvides(module.provideDevicePolicyManager(application));
  }

  @Override
  public DevicePolicyManager get() {
    return provideDevicePolicyManager(module, applicationProvider.get());
  }
}
