/*
 * Lets USB tests run the cable detection without the app's full dependency graph. UsbTestApp
 * builds the UsbService and UsbActivity dependencies by hand from the generated module factories,
 * keeping each one as a lazy singleton so every injection shares it. LockOnCable registers a fake
 * device, backed by a StandInLock, with the shadow UsbManager. It then sends the attach intent
 * through CableActivity, starts UsbService with the intent the activity relays, and polls until an
 * activity start or the disconnected status shows the outcome.
 */
package com.gardador.servicetool.usb

import android.app.Application
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import app.core2.ToastHelper
import app.di4.NotificationManagerFactory
import app.di4.ServiceRepositoryFactory
import app.di4.ServiceToolModule
import app.res.ids.UsbIntents
import app.res.ids.UsbServiceInjector
import app.ui2.UsbActivity
import app.usb.connection.CableMonitor
import app.usb.connection.UsbConnection
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import standin.lock.LockState
import standin.lock.StandInLock
import usbdi.UsbModule
import usbdi.UsbModule_ProvideBatteryManagerFactory
import usbdi.UsbModule_ProvideUsbConnectionManagerFactory
import usbdi.UsbModule_ProvideUsbServiceObserverFactory

/**
 * Test application holding the USB graph as DaggerAppComponent wires it: singletons from
 * UsbModule and ServiceToolModule, UsbService injected through UsbServiceInjector, activities
 * through their @Inject fields.
 */
class UsbTestApp : Application(), HasAndroidInjector {
    private val usbModule = UsbModule()
    private val serviceToolModule = ServiceToolModule()
    /**
     * Captured so the factory lambdas that provide the Application return this app.
     */
    private val app = this
    /**
     * Created once on first use and given both to UsbService as its USB handler and to each
     * UsbActivity as its connection, so tests read the status of the same monitor the service was
     * given.
     */
    val cableMonitor by lazy { UsbModule_ProvideUsbConnectionManagerFactory.create(usbModule) { app }.get() }
    private val observer by lazy { UsbModule_ProvideUsbServiceObserverFactory.create(usbModule).get() }
    private val battery by lazy { UsbModule_ProvideBatteryManagerFactory.create(usbModule) { app }.get() }
    private val executors by lazy { ServiceRepositoryFactory.create(serviceToolModule).get() }
    private val notifications by lazy { NotificationManagerFactory.create(serviceToolModule) { app }.get() }

    /**
     * Targets other than UsbService and UsbActivity are left uninjected.
     */
    override fun androidInjector() = AndroidInjector<Any> { target ->
        when (target) {
            is UsbService -> {
                UsbServiceInjector.injectUsbHandler(target, cableMonitor)
                UsbServiceInjector.injectConfig(target, executors)
                UsbServiceInjector.injectNotificationManager(target, notifications)
                UsbServiceInjector.injectEventSink(target, ToastHelper())
                UsbServiceInjector.injectBatteryManager(target, battery)
            }
            is UsbActivity -> {
                target.usbServiceObserver = observer
                // A new UsbIntents for each activity, while the other two fields get the app's
                // shared instances.
                target.usbServiceStarter = UsbIntents()
                target.usbConnection = cableMonitor
            }
        }
    }
}

/** The launcher activity's part in detecting the lock cable: UsbActivity with its attach-intent relay. */
class CableActivity : UsbActivity(0) {
    override fun getActivityClass() = CableActivity::class.java
}

/** Plugs a stand-in lock with the given state into an FTDI device and attaches it as Android does. */
object LockOnCable {
    /**
     * Counts up across plugs so that each device gets a new name, such as /dev/bus/usb/001/001 and
     * then 002.
     */
    private var devices = 0

    fun plug(stateResource: String): Pair<UsbDevice, StandInLock> {
        val app = context()
        val device = Shadow.newInstanceOf(UsbDevice::class.java)
        ReflectionHelpers.setField(device, "mName", "/dev/bus/usb/001/00" + (++devices))
        ReflectionHelpers.setField(device, "mVendorId", 0x0403)
        ReflectionHelpers.setField(device, "mProductId", 0x77BA)
        // The true grants the app permission for the device.
        shadowOf(app.getSystemService(Context.USB_SERVICE) as UsbManager).addOrUpdateUsbDevice(device, true)
        val state = LockState.load(LockOnCable::class.java.getResourceAsStream("/standin/$stateResource.properties"))
        // The device is only registered and the lock plugged under its name; nothing reaches the
        // app until attach.
        return device to StandInLock.plug(device.deviceName, state)
    }

    /** The attach intent goes to the activity, which relays it to UsbService; waits for the lock. */
    fun attach(device: UsbDevice): Intent {
        val app = context()
        val attach = Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device)
        // Creating the activity with the attach intent makes it issue the service start that is
        // taken below.
        Robolectric.buildActivity(CableActivity::class.java, attach).create()
        val serviceIntent = shadowOf(app).nextStartedService
        // A new service instance is built for this command and started with start id 1.
        Robolectric.buildService(UsbService::class.java, serviceIntent).create().startCommand(0, 1)
        val deadline = System.currentTimeMillis() + 60_000
        // Polls wall-clock time for up to a minute for the first activity the app starts, taken as
        // the outcome of the detection; if none starts, the failure reports the cable status.
        while (System.currentTimeMillis() < deadline) {
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no activity started; cable status " + app.cableMonitor.status)
    }

    class Cable(val device: UsbDevice, val lock: StandInLock, val connection: UsbConnection)

    /** The cable's detection up to ACTION_LOCK_CONNECTED, then the connection as the lock operation takes it. */
    fun connect(stateResource: String): Cable {
        val (device, lock) = plug(stateResource)
        assertEquals(UsbService.ACTION_LOCK_CONNECTED, attach(device).action)
        /**
         * The connection is what enable on the shared monitor returns, and it is asked for only
         * after the lock-connected start has been seen.
         */
        return Cable(device, lock, context().cableMonitor.enable())
    }

    /** Pulls the cable: the device leaves the USB manager and UsbService gets the detach action. */
    fun pull(cable: Cable) {
        val app = context()
        cable.lock.pullCable()
        shadowOf(app.getSystemService(Context.USB_SERVICE) as UsbManager).removeUsbDevice(cable.device)
        // A fresh service instance takes the detach command, with start id 2 rather than attach's
        // 1.
        Robolectric.buildService(UsbService::class.java, Intent(UsbManager.ACTION_USB_DEVICE_DETACHED))
            .create().startCommand(0, 2)
        val deadline = System.currentTimeMillis() + 5_000
        // Waits up to five seconds of wall time for the monitor to report CABLE_DISCONNECTED,
        // checking every 20 ms.
        while (app.cableMonitor.status != CableMonitor.CableStatus.CABLE_DISCONNECTED) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("cable still " + app.cableMonitor.status)
            Thread.sleep(20)
        }
    }

    /**
     * Throws ClassCastException unless the test runs with UsbTestApp as its application.
     */
    fun context(): UsbTestApp = org.robolectric.RuntimeEnvironment.getApplication() as UsbTestApp
}
