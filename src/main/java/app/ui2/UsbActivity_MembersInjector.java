/*
 * Writes the USB activity's three dependencies into its fields. The method names differ from the
 * fields: injectUsbConnectionManager sets usbConnection, and injectUsbServiceController sets
 * usbServiceStarter.
 */
package app.ui2;

import app.res.ids.UsbIntents;
import app.usb.connection.CableMonitor;
import com.gardador.servicetool.usb.UsbServiceObserver;

/**
 * Field setters for the USB base activity.
 */
public final class UsbActivity_MembersInjector {
    public static void injectUsbConnectionManager(UsbActivity instance, CableMonitor usbConnection) {
        instance.usbConnection = usbConnection;
    }

    public static void injectUsbServiceObserver(UsbActivity instance, UsbServiceObserver usbServiceObserver) {
        instance.usbServiceObserver = usbServiceObserver;
    }

    public static void injectUsbServiceController(UsbActivity instance, UsbIntents usbServiceStarter) {
        instance.usbServiceStarter = usbServiceStarter;
    }
}
