/*
 * Dagger factory for UsbModule's UsbServiceObserver: get delegates to the static
 * provideUsbServiceObserver, which calls the module and rejects a null result with an exception.
 */
package usbdi;

import com.gardador.servicetool.usb.UsbServiceObserver;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UsbModule_ProvideUsbServiceObserverFactory implements Factory<UsbServiceObserver> {
    private final UsbModule module;

    public UsbModule_ProvideUsbServiceObserverFactory(UsbModule module) {
        this.module = module;
    }

    @Override
    public UsbServiceObserver get() {
        // Nothing is cached here, so each get asks the module again; whether callers share one
        // observer depends on UsbModule.
        return provideUsbServiceObserver(module);
    }

    public static UsbModule_ProvideUsbServiceObserverFactory create(UsbModule module) {
        return new UsbModule_ProvideUsbServiceObserverFactory(module);
    }

    public static UsbServiceObserver provideUsbServiceObserver(UsbModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideUsbServiceObserver());
    }
}
