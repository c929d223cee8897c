/*
 * Produces a DeviceAdmin from the Application and a DevicePolicyHelper by delegating to
 * SecurityModule each time get() is called. The DevicePolicyHelper it takes is what
 * DeviceAdminConfigFactory builds, and the DeviceAdmin it returns is the input of
 * DeviceAdminCallbackFactory, so this is the middle link of the device-admin chain.
 */
package app.di.factories;

import android.app.Application;

import com.assaabloy.hospitality.vostio.security.device_admin.DeviceAdmin;
import com.assaabloy.hospitality.vostio.security.device_admin.DevicePolicyHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceAdminFactory implements Factory<DeviceAdmin> {
  private final SecurityModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Named for a config object but supplies the DevicePolicyHelper handed to the DeviceAdmin
   * constructor.
   */
  private final Provider<DevicePolicyHelper> deviceAdminConfigProvider;

  public DeviceAdminFactory(SecurityModule module, Provider<Application> applicationProvider,
      Provider<DevicePolicyHelper> deviceAdminConfigProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.deviceAdminConfigProvider = deviceAdminConfigProvider;
  }

  public static DeviceAdminFactory create(SecurityModule module,
      Provider<Application> applicationProvider,
      Provider<DevicePolicyHelper> deviceAdminConfigProvider) {
    return new DeviceAdminFactory(module, applicationProvider, deviceAdminConfigProvider);
  }

  public static DeviceAdmin provideDeviceAdmin(SecurityModule module, Application application,
      DevicePolicyHelper deviceAdminConfig) {
    return Preconditions.checkNotNullFromProvides(module.provideDeviceAdmin(application, deviceAdminConfig));
  }

  @Override
  public DeviceAdmin get() {
    // No caching: each call constructs a fresh DeviceAdmin.
    return provideDeviceAdmin(module, applicationProvider.get(), deviceAdminConfigProvider.get());
  }
}
