/*
 * Static setters that assign a CableMonitor and a ViewModelProvider.Factory to a
 * LockInfoFragment's fields; each call sets one field and returns nothing.
 */
package app.lockinfo;

import androidx.lifecycle.ViewModelProvider;

import app.usb.connection.CableMonitor;

public final class ServiceInjector {
    public static void injectService(LockInfoFragment instance,
            CableMonitor usbConnection) {
        instance.usbConnection = usbConnection;
    }

    public static void injectViewModelFactory(LockInfoFragment instance,
            ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
