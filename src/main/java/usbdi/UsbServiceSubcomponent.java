/*
 * Dagger subcomponent with its factory, from which an AndroidInjector for UsbService is obtained,
 * so each service instance is injected when it is created.
 */
package usbdi;

import com.gardador.servicetool.usb.UsbService;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injects UsbService when it starts (AndroidInjection.inject in its onCreate).
 */
@Subcomponent
public interface UsbServiceSubcomponent extends AndroidInjector<UsbService> {

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UsbService> {
    }
}
