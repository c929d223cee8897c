/*
 * Static helpers that write dependencies straight into UsbService fields, one setter per field,
 * with no null checks and no required order; calling one again overwrites the field.
 */
package app.res.ids;

import android.app.NotificationManager;
import android.os.BatteryManager;

import com.gardador.servicetool.usb.UsbService;

import app.usb.connection.CableMonitor;
import app.core2.AppExecutors;
import app.core2.ToastHelper;

/**
 * Injects the required dependencies into the UsbService
 */
public final class UsbServiceInjector {
    /**
     * Despite its name this sets the target's appExecutors field.
     */
    public static void injectConfig(UsbService target, AppExecutors executors) {
        target.appExecutors = executors;
    }

    public static void injectBatteryManager(UsbService target, BatteryManager manager) {
        target.batteryManager = manager;
    }

    public static void injectNotificationManager(UsbService target, NotificationManager manager) {
        target.notificationManager = manager;
    }

    /**
     * The ToastHelper argument lands in the toastManager field.
     */
    public static void injectEventSink(UsbService target, ToastHelper eventSink) {
        target.toastManager = eventSink;
    }

    /**
     * The CableMonitor is stored in usbConnection.
     */
    public static void injectUsbHandler(UsbService target, CableMonitor cableMonitor) {
        target.usbConnection = cableMonitor;
    }
}
