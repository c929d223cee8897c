package app.lock

import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.assaabloy.hospitality.vostio.ui.BehindGate
import com.assaabloy.hospitality.vostio.ui.MainActivity
import com.gardador.servicetool.common_android.db.entity.User
import com.gardador.servicetool.common_android.util.VostioEncryptor
import com.gardador.servicetool.usb.UsbService
import org.bouncycastle.util.encoders.Hex
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import standin.lock.LockState
import standin.lock.StandInLock
import java.time.Duration

/**
 * A stand-in lock on the cable of the app behind the gate: Android's attach intent goes to
 * MainActivity (a UsbActivity), which relays it to UsbService; the graph injects the service, which
 * opens the FTDI port through CableMonitor and announces ACTION_LOCK_CONNECTED.
 */
class GateCable(private val gate: BehindGate, private val main: MainActivity) {
    private var devices = 0

    /** The lock view model the screens share (activityViewModels of MainActivity). */
    val lockViewModel: LockViewModel get() = ViewModelProvider(main, main.viewModelFactory)[LockViewModel::class.java]

    val user: User get() = lockViewModel.userRepository.userLiveData.value!!

    val systemKey: String get() = Hex.toHexString(user.getSystemKey(VostioEncryptor(gate.app)))

    /** Plugs a lock of [stateResource] (keyed with the user's system key unless [key] says otherwise) and attaches it. */
    fun plug(stateResource: String, key: String? = systemKey): StandInLock {
        val device = Shadow.newInstanceOf(UsbDevice::class.java)
        ReflectionHelpers.setField(device, "mName", "/dev/bus/usb/002/00" + (++devices))
        ReflectionHelpers.setField(device, "mVendorId", 0x0403)
        ReflectionHelpers.setField(device, "mProductId", 0x77BA)
        val state = LockState.load(GateCable::class.java.getResourceAsStream("/standin/$stateResource.properties"))
        key?.let { state.set("key.system", it) }
        val lock = StandInLock.plug(device.deviceName, state)
        shadowOf(gate.app.getSystemService(Context.USB_SERVICE) as UsbManager).addOrUpdateUsbDevice(device, true)
        val app = shadowOf(gate.app)
        while (app.nextStartedService != null) Unit
        while (app.nextStartedActivity != null) Unit
        gate.open(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device))
        val relayed = app.nextStartedService
        Robolectric.buildService(UsbService::class.java, relayed).create().startCommand(0, 1)
        BehindGate.until({ "cable " + main.usbConnection.status }) {
            generateSequence { app.nextStartedActivity }.any { it.action == UsbService.ACTION_LOCK_CONNECTED }
        }
        return lock
    }

    companion object {
        /** Waits as BehindGate.until does, letting the main looper's clock run (the view models' delays). */
        fun await(state: () -> String = { "" }, done: () -> Boolean) =
            BehindGate.until(state) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }

        /** The TextViews shown in [view]'s tree (dialogs and snackbars included when given their root). */
        fun texts(view: View): List<String> = when (view) {
            is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
