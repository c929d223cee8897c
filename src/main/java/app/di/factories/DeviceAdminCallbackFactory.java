/*
 * Creates a DeviceAdminStatusChecker from a DeviceAdmin and AppExecutors, both pulled from
 * Providers when get() runs. It sits above DeviceAdminFactory in the chain: the DeviceAdmin it
 * needs is the type that factory produces, which in turn needs the DevicePolicyHelper from
 * DeviceAdminConfigFactory.
 */
package app.di.factories;

import com.assaabloy.hospitality.vostio.security.device_admin.DeviceAdmin;
import com.assaabloy.hospitality.vostio.security.device_admin.DeviceAdminStatusChecker;

import app.core2.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceAdminCallbackFactory implements Factory<DeviceAdminStatusChecker> {
  private final SecurityModule module;

  private final Provider<DeviceAdmin> deviceAdminProvider;

  /**
   * Despite its name this provider yields AppExecutors, which is passed to the checker as its
   * second argument.
   */
  private final Provider<AppExecutors> configProvider;

  public DeviceAdminCallbackFactory(SecurityModule module,
      Provider<DeviceAdmin> deviceAdminProvider, Provider<AppExecutors> configProvider) {
    this.module = module;
    this.deviceAdminProvider = deviceAdminProvider;
    this.configProvider = configProvider;
  }

  public static DeviceAdminCallbackFactory create(SecurityModule module,
      Provider<DeviceAdmin> deviceAdminProvider,
      Provider<AppExecutors> configProvider) {
    return new DeviceAdminCallbackFactory(module, deviceAdminProvider, configProvider);
  }

  public static DeviceAdminStatusChecker provideDeviceAdminCallback(SecurityModule module,
      DeviceAdmin deviceAdmin, AppExecutors appExecutors) {
    return Preconditions.checkNotNullFromProvides(module.provideDeviceAdminCallback(deviceAdmin, appExecutors));
  }

  @Override
  public DeviceAdminStatusChecker get() {
    // Both providers are resolved in argument order, DeviceAdmin first, on every call.
    return provideDeviceAdminCallback(module, deviceAdminProvider.get(), configProvider.get());
  }
}
