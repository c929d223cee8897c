/*
 * Builds the cable monitor, the USB service observer and the battery manager from the Application.
 * Each call creates or fetches the object anew, with no caching here.
 */
package usbdi;

import android.app.Application;
import android.content.Context;
import android.hardware.SensorManager;
import android.os.BatteryManager;

import com.gardador.servicetool.usb.UsbServiceObserver;

import app.usb.connection.CableMonitor;

/**
 * Provides the USB side of the app: the cable monitor (with the light sensor it reads), the
 * observer that binds activities to UsbService, and the battery manager the service logs from.
 */
public class UsbModule {

    public CableMonitor provideUsbConnectionManager(Application app) {
        return new CableMonitor((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
    }

    public UsbServiceObserver provideUsbServiceObserver() {
        return new UsbServiceObserver();
    }

    public BatteryManager provideBatteryManager(Application app) {
        // A null from getSystemService is returned as it is; the battery factory then throws
        // NullPointerException on it.
        return (BatteryManager) app.getSystemService(Context.BATTERY_SERVICE);
    }
}
