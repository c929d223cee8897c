/*
 * Hands Dagger a CableMonitor that UsbModule builds around the SensorManager from the Application,
 * through the method named provideUsbConnectionManager. get() resolves the Application on each
 * call and delegates to the static method of that name.
 */
package usbdi;

import android.app.Application;

import app.usb.connection.CableMonitor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UsbModule_ProvideUsbConnectionManagerFactory implements Factory<CableMonitor> {
    private final UsbModule module;
    private final Provider<Application> applicationProvider;

    public UsbModule_ProvideUsbConnectionManagerFactory(UsbModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public CableMonitor get() {
        return provideUsbConnectionManager(module, applicationProvider.get());
    }

    public static UsbModule_ProvideUsbConnectionManagerFactory create(UsbModule module, Provider<Application> applicationProvider) {
        return new UsbModule_ProvideUsbConnectionManagerFactory(module, applicationProvider);
    }

    public static CableMonitor provideUsbConnectionManager(UsbModule instance, Application app) {
        // Each call returns a new CableMonitor, since neither this factory nor the module keeps
        // one; a null result throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideUsbConnectionManager(app));
    }
}
