/*
 * Drives UsbService under Robolectric with a StandInLock on the cable. One test delivers the
 * attach of a plugged device, then checks the broadcast action, the CableMonitor state, the serial
 * settings the lock received and the status notification. The other opens a session on each of two
 * locks and reads its parameters with GetParamsCommand through RequestQueue, comparing every field
 * with the lock's own state. Both tests leave locks plugged, so the @After step idles the main
 * looper and then unplugs them all.
 */
package com.gardador.servicetool.usb

import android.app.NotificationManager
import android.os.Looper
import app.lock.command.GetParamsCommand
import app.parse.PendingRequest
import app.parse.RequestQueue
import app.security.keys.KeyBytes
import app.usb.connection.CableMonitor.CableStatus
import app.usb.connection.CableMonitor.ConnectionType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import session.SessionChannel
import standin.lock.StandInLock
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@Config(application = UsbTestApp::class)
class UsbServiceTest {

    @After
    fun unplug() {
        // Runs pending main-thread work first, so callbacks the service posted finish before the
        // locks they use are unplugged.
        shadowOf(Looper.getMainLooper()).idle()
        StandInLock.unplugAll()
    }

    /** Attach intent, UsbService opens the FTDI port, CableMonitor reports the lock, ACTION_LOCK_CONNECTED. */
    @Test
    fun attachedLockIsOpenedAndAnnounced() {
        val (device, lock) = LockOnCable.plug("lock-a")

        val started = LockOnCable.attach(device)

        assertEquals(UsbService.ACTION_LOCK_CONNECTED, started.action)
        val monitor = LockOnCable.context().cableMonitor
        assertEquals(CableStatus.USB_CONNECTED_IDLE, monitor.status)
        assertEquals(ConnectionType.FTDI, monitor.connectionType)
        // These are the settings the lock saw when the port was opened: 115200 baud, 8 data bits,
        // no parity and 1 stop bit.
        assertEquals("115200 8N1 flow 0", lock.lineSettings())
        // The notification is posted through the main looper, so the looper is idled before the
        // notification is read.
        shadowOf(Looper.getMainLooper()).idle()
        val notifications = LockOnCable.context().getSystemService(NotificationManager::class.java)
        assertEquals("Connected: Display type ftdi", shadowOf(shadowOf(notifications).getNotification(2)).contentText)
    }

    /** The first read: GetParamsCommand through RequestQueue, parsed into the lock's parameters; then another lock. */
    @Test
    fun getParamsReadsTheParametersOfEachLock() {
        // Two locks are used so that the values must be read from each lock rather than being
        // fixed. Pulling the cable at the end of each pass makes the next connect a fresh one.
        for (name in listOf("lock-a", "lock-b")) {
            val cable = LockOnCable.connect(name)
            val state = cable.lock.state()
            val session = SessionChannel(cable.connection, 1, KeyBytes.defaultKey)

            val params = RequestQueue().executeWithRetry(
                PendingRequest(session, GetParamsCommand(), 1234L), RequestQueue.RetryPolicy.NO_RETRY)!!

            assertEquals(state.number("accessPoint.id").toInt(), params.accessPointId)
            assertEquals(state.number("accessPoint.rangeFrom").toInt(), params.rangeFrom)
            assertEquals(state.number("accessPoint.rangeTo").toInt(), params.rangeTo)
            assertEquals(state.number("clock.epochSeconds"), params.lockTime.lockTime.toEpochSecond())
            assertEquals(state.number("battery.milliVoltIdle").toInt(), params.batteryState.milliVoltIdle)
            assertEquals(state.number("battery.milliVoltUnderLoad").toInt(), params.batteryState.milliVoltUnderLoad)
            val production = params.productionParameters
            assertEquals(state.text("bootloader.version"), production.bootloaderVersion)
            // The parsed cmType is a byte, so the stored number is narrowed before it is compared.
            assertEquals(state.number("production.cmType").toByte(), production.cmType)
            assertEquals(state.number("production.epochSeconds"), production.productionTimestamp.toEpochSecond())
            assertEquals(UUID.fromString(state.text("lock.uuid")), params.lockUuid)
            assertEquals(state.list("log").size, params.logCapacity)
            LockOnCable.pull(cable)
        }
    }
}
