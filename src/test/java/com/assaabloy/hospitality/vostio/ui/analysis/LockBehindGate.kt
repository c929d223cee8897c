/*
 * Wraps a signed-in MainActivity and its USB path so that UI tests can put a StandInLock on the
 * cable and take it off again. plug registers a fake UsbDevice with the shadow UsbManager and
 * sends the attach intent through the gate. It then drains the service starts into a single
 * UsbService controller until CableMonitor reports the cable idle; pull undoes this and waits for
 * the disconnected status. The device and lock fields hold the last plugged cable, so pull needs a
 * plug before it. close takes down the locks, then the service, then the gate.
 */
package com.assaabloy.hospitality.vostio.ui.analysis

import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.data.BackendFixture
import app.lock.LockViewModel
import app.usb.connection.CableMonitor
import com.assaabloy.hospitality.vostio.R
import com.assaabloy.hospitality.vostio.ui.BehindGate
import com.assaabloy.hospitality.vostio.ui.MainActivity
import com.gardador.servicetool.common_android.db.entity.User
import com.gardador.servicetool.common_android.util.VostioEncryptor
import com.gardador.servicetool.usb.UsbService
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.bouncycastle.util.encoders.Hex
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import standin.lock.LockState
import standin.lock.StandInLock
import java.time.Duration

/**
 * A technician signed in behind the security gate ([gate], by default on the plain backend seed),
 * with the stand-in lock put on the cable the way Android reports it: the device in the USB manager,
 * the attach intent to MainActivity, which relays it to the graph's UsbService (one service, as
 * Android keeps it), which opens the FTDI port through CableMonitor. The encoder screens' test
 * takes its signed-in app and UsbService ([runStartedServices]) for the accessory.
 */
class LockBehindGate(val gate: BehindGate = BehindGate()) {
    /**
     * Signing in happens as the object is built, before the init block drains the service starts
     * that sign-in queued.
     */
    val main: MainActivity = gate.signIn()
    /**
     * Created on the first UsbService start and reused for every later command, so all starts
     * reach one service instance.
     */
    private var service: ServiceController<UsbService>? = null
    /**
     * Set by plug and read by pull; pull throws if nothing was plugged.
     */
    private var device: UsbDevice? = null
    private var lock: StandInLock? = null

    init {
        runStartedServices() // MainActivity's own attach request at its start, with no device yet
    }

    /** The activity's LockViewModel, as the screens share it. */
    val lockViewModel: LockViewModel get() = ViewModelProvider(main, main.viewModelFactory)[LockViewModel::class.java]

    /**
     * Throws while the repository holds no user yet.
     */
    val user: User get() = lockViewModel.userRepository.userLiveData.value!!

    /**
     * The hex string of the bytes getSystemKey returns with an encryptor built on main; plug
     * writes it into the lock state's key.system.
     */
    val systemKey: String get() = Hex.toHexString(user.getSystemKey(VostioEncryptor(main)))

    fun select(itemId: Int) {
        main.findViewById<BottomNavigationView>(R.id.main_navigation_bar).selectedItemId = itemId
        // executePendingTransactions runs inside the wait and the condition returns true, so the
        // fragment switch is applied at once rather than polled for.
        BackendFixture.until { main.supportFragmentManager.executePendingTransactions(); true }
    }

    /** On the analyze screen: a tap on the shown lock info tab reads the lock again (as its swipe-down does). */
    fun readLock() = screen()!!.requireView().findViewById<View>(R.id.analyze_tab_lock_info).performClick()

    fun screen(): Fragment? = main.supportFragmentManager.findFragmentById(R.id.container_main)

    /** The text of the snackbar shown last, null while none is shown. */
    fun snackbar(): String? = main.window.decorView.findViewById<TextView>(R.id.snackbar_text)?.text?.toString()

    /** Plugs a stand-in lock of the state resource, keyed with the signed-in user's system key unless [userKey] is false. */
    fun plug(stateResource: String, userKey: Boolean = true, edit: (LockState) -> Unit = {}): StandInLock {
        val usb = main.getSystemService(Context.USB_SERVICE) as UsbManager
        val usbDevice = Shadow.newInstanceOf(UsbDevice::class.java)
        // The companion's counter makes every device name unique across plugs and tests in the
        // same JVM. The first is /dev/bus/usb/001/001, and the tenth ends in 0010, since the
        // number is only appended.
        ReflectionHelpers.setField(usbDevice, "mName", "/dev/bus/usb/001/00" + (++devices))
        ReflectionHelpers.setField(usbDevice, "mVendorId", 0x0403)
        ReflectionHelpers.setField(usbDevice, "mProductId", 0x77BA)
        // The true grants the app permission for this device.
        shadowOf(usb).addOrUpdateUsbDevice(usbDevice, true)
        val state = LockState.load(javaClass.getResourceAsStream("/standin/$stateResource.properties"))
        if (userKey) state.set("key.system", systemKey)
        // edit runs after the key is set, so a test can still override key.system or any other
        // entry.
        edit(state)
        lock = StandInLock.plug(usbDevice.deviceName, state)
        device = usbDevice
        // The attach intent is opened through the gate, addressed to MainActivity, which relays it
        // as a start command; runStartedServices then delivers that command.
        gate.open(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).setClass(main, MainActivity::class.java)
            .putExtra(UsbManager.EXTRA_DEVICE, usbDevice))
        runStartedServices()
        // plug returns only after the cable monitor reaches USB_CONNECTED_IDLE.
        BackendFixture.until({ "cable ${main.usbConnection.status}" }) {
            main.usbConnection.status == CableMonitor.CableStatus.USB_CONNECTED_IDLE
        }
        return lock!!
    }

    /** Pulls the cable: the device leaves the USB manager, which broadcasts the detach UsbService listens to. */
    fun pull() {
        // The lock is pulled first; then the device is removed and the detach broadcast is sent.
        lock!!.pullCable()
        shadowOf(main.getSystemService(Context.USB_SERVICE) as UsbManager).removeUsbDevice(device!!)
        main.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_DETACHED))
        BackendFixture.until({ "cable ${main.usbConnection.status}" }) {
            // Service starts are drained on every check, since the detach may lead to further
            // start commands.
            runStartedServices()
            main.usbConnection.status == CableMonitor.CableStatus.CABLE_DISCONNECTED
        }
    }

    /** Runs the start commands sent to UsbService. */
    fun runStartedServices() {
        while (true) {
            // nextStartedService pops the shadow's queue, so each intent is handled once and the
            // loop ends when the queue is empty; intents for other services are dropped.
            val intent = shadowOf(gate.app).nextStartedService ?: return
            if (intent.component?.className != UsbService::class.java.name) continue
            val controller = service ?: Robolectric.buildService(UsbService::class.java, intent).create().also { service = it }
            // Every command is delivered with flags 0 and start id 1.
            controller.withIntent(intent).startCommand(0, 1)
        }
    }

    fun close() {
        StandInLock.unplugAll()
        // Destroying is wrapped so that a failure there does not stop gate.close from running.
        runCatching { service?.destroy() }
        gate.close()
    }

    companion object {
        /**
         * Shared by all instances, so device names keep counting up from one test to the next.
         */
        private var devices = 0

        /** Waits as BackendFixture.until does, letting the main looper's clock run (the view models' delays). */
        fun await(state: () -> String = { "" }, done: () -> Boolean) =
            BackendFixture.until(state) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }

        /** The TextViews shown in [view]'s tree (dialogs and snackbars included when given their root). */
        fun texts(view: View): List<String> = when (view) {
            is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
