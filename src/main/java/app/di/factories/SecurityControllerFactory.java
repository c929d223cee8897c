/*
 * Assembles the top-level DeviceSecurityChecker from three separate checks: a
 * DeviceAdminStatusChecker, a RootDetector and a SignatureChecker. Each comes from its own
 * Provider and is resolved when get() runs, and SecurityModule passes them straight to the
 * DeviceSecurityChecker constructor. The inputs are the types produced by
 * DeviceAdminCallbackFactory, SecurityManagerFactory and SecurityHelperFactory, so this factory
 * sits at the top of the security chain.
 */
package app.di.factories;

import com.assaabloy.hospitality.vostio.security.DeviceSecurityChecker;
import com.assaabloy.hospitality.vostio.security.RootDetector;
import com.assaabloy.hospitality.vostio.security.SignatureChecker;
import com.assaabloy.hospitality.vostio.security.device_admin.DeviceAdminStatusChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecurityControllerFactory implements Factory<DeviceSecurityChecker> {
  private final SecurityModule module;

  private final Provider<DeviceAdminStatusChecker> deviceAdminCallbackProvider;

  /**
   * Though named for a security manager, this provider supplies the RootDetector.
   */
  private final Provider<RootDetector> securityManagerProvider;

  /**
   * Likewise this provider supplies the SignatureChecker, the third constructor argument.
   */
  private final Provider<SignatureChecker> securityHelperProvider;


  public SecurityControllerFactory(SecurityModule module,
      Provider<DeviceAdminStatusChecker> deviceAdminCallbackProvider,
      Provider<RootDetector> securityManagerProvider,
      Provider<SignatureChecker> securityHelperProvider) {
    this.module = module;
    this.deviceAdminCallbackProvider = deviceAdminCallbackProvider;
    this.securityManagerProvider = securityManagerProvider;
    this.securityHelperProvider = securityHelperProvider;
  }

  public static SecurityControllerFactory create(SecurityModule module,
      Provider<DeviceAdminStatusChecker> deviceAdminCallbackProvider,
      Provider<RootDetector> securityManagerProvider,
      Provider<SignatureChecker> securityHelperProvider) {
    return new SecurityControllerFactory(module, deviceAdminCallbackProvider, securityManagerProvider, securityHelperProvider);
  }

  public static DeviceSecurityChecker provideSecurityController(SecurityModule module,
      DeviceAdminStatusChecker deviceAdminCallback, RootDetector securityManager, SignatureChecker securityHelper) {
    return Preconditions.checkNotNullFromProvides(module.provideSecurityController(deviceAdminCallback, securityManager, securityHelper));
  }

  @Override
  public DeviceSecurityChecker get() {
    // Providers are resolved left to right, so the device-admin checker is obtained before the
    // root detector and signature checker.
    return provideSecurityController(module, deviceAdminCallbackProvider.get(),
        securityManagerProvider.get(), securityHelperProvider.get());
  }
}
