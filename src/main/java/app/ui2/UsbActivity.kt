/*
 * Base activity that forwards USB attach intents and reports its lifecycle to the USB service
 * observer. On create, a device or accessory attach intent is relayed through UsbIntents, and the
 * activity finishes at once. On a first launch with an unknown cable state, a plain
 * device-attached message is sent instead. Resuming stops the observer's sub-activity for this
 * class, and destroying starts it, keyed by getActivityClass.
 */
package app.ui2

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.res.ids.UsbIntents
import app.usb.connection.CableMonitor
import com.gardador.servicetool.usb.UsbService
import com.gardador.servicetool.usb.UsbServiceObserver
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

abstract class UsbActivity(layoutResID: Int) : DaggerAppCompatActivity(layoutResID) {

    @Inject
    lateinit var usbServiceObserver: UsbServiceObserver

    @Inject
    lateinit var usbServiceStarter: UsbIntents

    @Inject
    lateinit var usbConnection: CableMonitor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (UsbService.isDeviceAttachedIntent(intent)) {
            val deviceExtra = usbServiceStarter.getDeviceExtra(intent)
            usbServiceStarter.sendDeviceAttachedWithDevice(this, deviceExtra)
            finish()
        } else if (UsbService.isAccessoryAttachedIntent(intent)) {
            val accessoryExtra = usbServiceStarter.getAccessoryExtra(intent)
            usbServiceStarter.sendAccessoryAttached(this, accessoryExtra)
            finish()
        } else if (savedInstanceState == null && usbConnection.connectionType == CableMonitor.ConnectionType.UNKNOWN) {
            usbServiceStarter.sendDeviceAttached(this)
        }
    }

    override fun onDestroy() {
        usbServiceObserver.startSubActivity(getActivityClass())
        super.onDestroy()
    }


    override fun onResume() {
        super.onResume()
        usbServiceObserver.stopSubActivity(getActivityClass())

        invalidateOptionsMenu()
    }

    protected abstract fun getActivityClass(): Class<out AppCompatActivity>
}
