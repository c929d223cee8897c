/*
 * Hands Dagger the BatteryManager that UsbModule fetches from the Application's system services.
 * get() resolves the Application provider on each call and passes it to the static
 * provideBatteryManager, which a component can call directly.
 */
package usbdi;

import android.app.Application;
import android.os.BatteryManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UsbModule_ProvideBatteryManagerFactory implements Factory<BatteryManager> {
    private final UsbModule module;
    private final Provider<Application> applicationProvider;

    public UsbModule_ProvideBatteryManagerFactory(UsbModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public BatteryManager get() {
        return provideBatteryManager(module, applicationProvider.get());
    }

    public static UsbModule_ProvideBatteryManagerFactory create(UsbModule module, Provider<Application> applicationProvider) {
        return new UsbModule_ProvideBatteryManagerFactory(module, applicationProvider);
    }

    public static BatteryManager provideBatteryManager(UsbModule instance, Application app) {
        // If the device returns no battery service, checkNotNullFromProvides throws
        // NullPointerException instead of passing null on.
        return Preconditions.checkNotNullFromProvides(instance.provideBatteryManager(app));
    }
}
