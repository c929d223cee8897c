/*
 * Reads USB device and accessory extras from intents and forwards USB attach actions to
 * UsbService's static send methods.
 */
package app.res.ids

import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbAccessory
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import com.gardador.servicetool.usb.UsbService

class UsbIntents {

    fun getDeviceExtra(intent: Intent): UsbDevice? {
        return intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
    }

    fun getAccessoryExtra(intent: Intent): UsbAccessory? {
        return intent.getParcelableExtra(UsbManager.EXTRA_ACCESSORY)
    }


    /**
     * The device-attached action goes through sendAccessoryAction with a null accessory, while
     * sendDeviceAttachedWithDevice uses sendDeviceAction and passes the device.
     */
    fun sendDeviceAttached(context: Context) {
        UsbService.sendAccessoryAction(context, UsbManager.ACTION_USB_DEVICE_ATTACHED, null);
    }

    fun sendAccessoryAttached(context: Context, accessory : UsbAccessory?) {
        UsbService.sendAccessoryAction(context, UsbManager.ACTION_USB_ACCESSORY_ATTACHED, accessory);
    }

    fun sendDeviceAttachedWithDevice(context: Context, device : UsbDevice?) {
        UsbService.sendDeviceAction(context, UsbManager.ACTION_USB_DEVICE_ATTACHED, device);
    }

}
