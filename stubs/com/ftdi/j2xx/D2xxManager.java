// Stand-in for FTDI's D2xx library class D2xxManager (the library is not served by any registry).
// Only the members that SerialPort and UsbService call. It lists the USB devices Android's
// UsbManager reports (under Robolectric: the shadow UsbManager) whose vendor/product ids were
// accepted, and opens each as an FT_Device wired to the stand-in lock plugged into that device
// (standin.lock.StandInLock).
package com.ftdi.j2xx;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

import standin.lock.StandInLock;

public class D2xxManager {

    public static class D2xxException extends Exception {
        public D2xxException(String message) {
            super(message);
        }
    }

    private static D2xxManager instance;

    private final List<int[]> acceptedIds = new ArrayList<>();
    private final List<UsbDevice> devices = new ArrayList<>();

    private D2xxManager() {
        // Starts with this one FTDI id pair only, where the library's own list also holds the
        // product ids of FTDI's other chips.
        acceptedIds.add(new int[]{0x0403, 0x6001});
    }

    public static synchronized D2xxManager getInstance(Context context) throws D2xxException {
        if (context == null) {
            throw new D2xxException("no context");
        }
        if (instance == null) {
            instance = new D2xxManager();
        }
        return instance;
    }

    /** Accepts one more vendor/product id pair besides FTDI's default one. */
    public synchronized boolean setVIDPID(int vendorId, int productId) {
        if (vendorId == 0 || productId == 0) {
            return false;
        }
        for (int[] ids : acceptedIds) {
            if (ids[0] == vendorId && ids[1] == productId) {
                return true;
            }
        }
        acceptedIds.add(new int[]{vendorId, productId});
        return true;
    }

    /** Rebuilds the list of attached devices with an accepted id pair; returns its size. */
    public synchronized int createDeviceInfoList(Context context) {
        devices.clear();
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            for (int[] ids : acceptedIds) {
                if (device.getVendorId() == ids[0] && device.getProductId() == ids[1]) {
                    devices.add(device);
                    break;
                }
            }
        }
        return devices.size();
    }

    /** Opens the listed device at index, or gives null when there is none or nothing answers. */
    public synchronized FT_Device openByIndex(Context context, int index) {
        if (index < 0 || index >= devices.size()) {
            return null;
        }
        StandInLock lock = StandInLock.find(devices.get(index).getDeviceName());
        if (lock == null) {
            return null;
        }
        return new FT_Device(lock);
    }
}
