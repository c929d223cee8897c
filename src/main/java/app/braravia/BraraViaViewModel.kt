/*
 * Turns cable connection events into the ButtonState that BraraViaFragment observes.
 * BraraViaFragment also writes to this same state, so the most recent write from either side wins.
 */
package app.braravia

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.core2.ConsumableEvent
import app.usb.connection.CableMonitor
import app.usb.connection.CableMonitor.ConnectionEvent.ON_CABLE_CONNECTED
import app.usb.connection.CableMonitor.ConnectionEvent.ON_USB_CONNECTED
import app.usb.connection.CableMonitor.ConnectionEvent.ON_USB_DISCONNECTED

class BraraViaViewModel(
    usbConnection: CableMonitor
) : ViewModel() {

    val state = MediatorLiveData<ButtonState>()

    enum class ButtonState {
        CONNECT,
        CLICK,
        PROGRESS
    }

    init {
        // A MediatorLiveData only receives source values while it has an active observer. Each
        // value received is passed to onUsbEvent.
        state.addSource(usbConnection.getConnectionEventsLive()) {
            onUsbEvent(it)
        }
    }

    private fun onUsbEvent(event: ConsumableEvent<CableMonitor.ConnectionEvent>) {
        // A connected cable without USB, and a USB disconnect, both show the connect prompt. A USB
        // connection makes the button ready, and any other event leaves the state unchanged.
        when (event.content) {
            ON_CABLE_CONNECTED,
            ON_USB_DISCONNECTED -> {
                state.value = ButtonState.CONNECT
            }
            ON_USB_CONNECTED -> {
                state.value = ButtonState.CLICK
            }
            else -> {
            }
        }
    }

}
