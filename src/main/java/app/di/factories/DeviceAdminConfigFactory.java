/*
 * Combines a DevicePolicyManager and a ComponentName into a DevicePolicyHelper through
 * SecurityModule, resolving both inputs from Providers on each get(). The two inputs are the types
 * DevicePolicyManagerFactory and ComponentNameFactory produce, and the resulting helper is the
 * input DeviceAdminFactory expects.
 */
package app.di.factories;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;

import com.assaabloy.hospitality.vostio.security.device_admin.DevicePolicyHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceAdminConfigFactory implements Factory<DevicePolicyHelper> {
  private final SecurityModule module;

  private final Provider<DevicePolicyManager> policyManagerProvider;

  private final Provider<ComponentName> componentNameProvider;


  public DeviceAdminConfigFactory(SecurityModule module,
      Provider<DevicePolicyManager> policyManagerProvider,
      Provider<ComponentName> componentNameProvider) {
    this.module = module;
    this.policyManagerProvider = policyManagerProvider;
    this.componentNameProvider = componentNameProvider;
  }

  public static DeviceAdminConfigFactory create(SecurityModule module,
      Provider<DevicePolicyManager> policyManagerProvider,
      Provider<ComponentName> componentNameProvider) {
    return new DeviceAdminConfigFactory(module, policyManagerProvider, componentNameProvider);
  }

  public static DevicePolicyHelper provideDeviceAdminConfig(SecurityModule module,
      DevicePolicyManager policyManager, ComponentName componentName) {
    // A new DevicePolicyHelper is built per call; Dagger's check throws if the module ever yields
    // null.
    return Preconditions.checkNotNullFromProvides(module.provideDeviceAdminConfig(policyManager, componentName));
  }

  @Override
  public DevicePolicyHelper get() {
    // The policy manager is fetched before the component name, matching the module's parameter
    // order.
    return provideDeviceAdminConfig(module, policyManagerProvider.get(),
        componentNameProvider.get());
  }
}
