/*
 * A foreground service that turns USB attach and detach events into a live connection held by the
 * injected CableMonitor, and opens a screen when a lock or encoder becomes ready. The static
 * helpers and both receivers reach the service by starting it with an action. onStartCommand
 * refreshes the foreground notification, cancels any earlier queued work and runs
 * processStartCommand on the networkIO executor. That method connects or reconnects according to
 * the action, and it stops the service once the status is CABLE_DISCONNECTED. Status events
 * published by CableMonitor come back through the observer registered in onCreate and update the
 * notification.
 */
package com.gardador.servicetool.usb

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbAccessory
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.BatteryManager
import android.os.Binder
import android.os.IBinder
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.Observer
import annotation.MethodMarker
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcasts
import app.usb.connection.CableMonitor
import app.usb.connection.CableMonitor.CableStatus
import app.usb.connection.CableMonitor.ConnectionEvent
import app.usb.connection.CableMonitor.ConnectionType
import app.usb.connection.SerialPort
import app.usb.connection.UsbAccessoryConnection
import com.gardador.servicetool.common_android.VostioException
import com.ftdi.j2xx.D2xxManager
import app.core2.AppExecutors
import app.core2.ConsumableEvent
import app.core2.ToastHelper
import dagger.android.AndroidInjection as DependencyInjector
import logging.Logger
import res.R
import app.util.TemplateRenderer
import app.util.ThreadUtil
import java.util.concurrent.Future
import javax.inject.Inject

class UsbService : LifecycleService() {

    companion object {
        /**
         * These strings are start actions for this service. The first two are also the actions of
         * the activity intents sent by sendIntent. The last one is only sent as a local broadcast.
         */
        const val ACTION_ENCODER_CONNECTED = "com.assaabloy.hospitality.vostio.ACTION_ENCODER_CONNECTED"
        const val ACTION_LOCK_CONNECTED = "com.assaabloy.hospitality.vostio.ACTION_LOCK_CONNECTED"
        const val ACTION_LOCK_DISCONNECTED = "com.assaabloy.hospitality.vostio.ACTION_LOCK_DISCONNECTED"
        const val ACTION_USB_CABLE_DISCONNECTED = "com.assaabloy.hospitality.vostio.ACTION_USB_CABLE_DISCONNECTED"

        /**
         * These checks return false for a null intent and compare the action exactly.
         * processStartCommand, by contrast, matches actions ignoring case.
         */
        @MethodMarker
        fun isAccessoryAttachedIntent(intent: Intent?): Boolean {
            return (intent != null) && (UsbManager.ACTION_USB_ACCESSORY_ATTACHED == intent.action)
        }

        fun isEncoderConnectedIntent(intent: Intent?): Boolean {
            return (intent != null) && (ACTION_ENCODER_CONNECTED == intent.action)
        }

        fun isLockConnectedIntent(intent: Intent?): Boolean {
            return (intent != null) && (ACTION_LOCK_CONNECTED == intent.action)
        }

        @MethodMarker
        fun isDeviceAttachedIntent(intent: Intent?): Boolean {
            return (intent != null) && (UsbManager.ACTION_USB_DEVICE_ATTACHED == intent.action)
        }

        /**
         * Takes the first attached accessory and throws code -25 when there is none. It is only
         * reached when an accessory-attached intent carries no accessory extra.
         */
        private fun queryAccessory(context: Context): UsbAccessory {
            val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
            val accessories = usbManager.accessoryList
            if (accessories.isEmpty()) {
                throw VostioException(-25)
            }

            return accessories[0]
        }

        /**
         * Returns the first listed device whose product id is 0x6001 or 0x77BA, or null if none
         * matches. These are the same ids resolveDeviceType maps to ConnectionType.FTDI.
         */
        private fun queryDevice(context: Context): UsbDevice? {
            val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
            val list = usbManager.deviceList

            for (device in list.values) {
                val productId = device.productId
                if ((productId == 0x6001) || (productId == 0x77BA)) {
                    return device
                }
            }

            return null
        }

        /**
         * Registers on the given context for both system detach actions. onDestroy unregisters the
         * receiver when receiversRegistered is set.
         */
        private fun registerDetachReceiver(context: Context, receiver: BroadcastReceiver) {
            val filter = IntentFilter()
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
            filter.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED)
            context.registerReceiver(receiver, filter)
        }

        /**
         * The service is started as a foreground service. onCreate and onStartCommand both call
         * startForeground with notification id 2 to meet that requirement.
         */
        fun sendUsbAction(context: Context, action: String) {
            val service = Intent(context, UsbService::class.java)
            service.action = action
            ContextCompat.startForegroundService(context, service)
        }

        /**
         * The extra is added only for a non-null accessory. A missing extra makes
         * processStartCommand fall back to queryAccessory.
         */
        fun sendAccessoryAction(context: Context, action: String, accessory: UsbAccessory?) {
            val service = Intent(context, UsbService::class.java)
            service.action = action
            accessory?.let {
                service.putExtra(UsbManager.EXTRA_ACCESSORY, accessory)
            }

            ContextCompat.startForegroundService(context, service)
        }

        /**
         * The extra is added only for a non-null device. A missing extra makes
         * createConnectionAndConnect fall back to queryDevice.
         */
        fun sendDeviceAction(context: Context, action: String, device: UsbDevice?) {
            val service = Intent(context, UsbService::class.java)
            service.action = action
            device?.let {
                service.putExtra(UsbManager.EXTRA_DEVICE, device)
            }

            ContextCompat.startForegroundService(context, service)
        }

    }

    /**
     * Holds the shared connection state: the current connection and its type, its status, and the
     * connectionEvents stream that every method here reads or drives.
     */
    @Inject
    lateinit var usbConnection: CableMonitor
    @Inject
    lateinit var appExecutors: AppExecutors
    @Inject
    lateinit var notificationManager: NotificationManager
    @Inject
    lateinit var toastManager: ToastHelper
    @Inject
    lateinit var batteryManager: BatteryManager

    /**
     * Prevents double registration, because registerReceivers runs from onCreate and again on
     * every start with an empty action.
     */
    private var receiversRegistered = false
    /**
     * The last submitted processStartCommand task. A newer start cancels it with interruption, so
     * a queued older action does not run after a newer one.
     */
    private var pendingTask: Future<*>? = null
    private val binder = LocalBinder()
    /**
     * When set, activity intents from sendIntent target this class explicitly. When null, they are
     * resolved from the action alone.
     */
    private var subActivity: Class<out AppCompatActivity>? = null

    /**
     * Lets a client bound in the same process reach the service instance, for example to call
     * setSubActivity or clearSubActivity.
     */
    inner class LocalBinder : Binder() {
        val service: UsbService
            get() = this@UsbService
    }

    /**
     * Turns system detach broadcasts into start actions, so detach handling runs on the same
     * executor path as every other action.
     */
    private val usbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            Logger.tree.i("mUsbReceiver: %s", action)
            if (UsbManager.ACTION_USB_DEVICE_DETACHED == action ||
                    UsbManager.ACTION_USB_ACCESSORY_DETACHED == action) {
                sendUsbAction(this@UsbService, action)
            }
        }
    }

    /**
     * Handles the local FT_EVENT_MODEM_STATUS broadcast. After a one-second wait on networkIO, it
     * asks the current connection whether USB is connected. With no connection, or if the query
     * throws, lockConnected stays false and ACTION_LOCK_DISCONNECTED is sent.
     */
    private val ftdiModemReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            Logger.tree.i("mFtdiModemReceiver: %s", action)
            appExecutors.networkIO.submit {
                ThreadUtil.sleep(1000)

                var lockConnected = false
                try {
                    usbConnection.connection?.let {
                        lockConnected = it.isUsbConnected()
                    }
                } catch (e: Exception) {
                    toastManager.showMessage(this@UsbService, R.string.connection_error)
                }

                Logger.tree.i("FtdiModemReceiver got $action, lockConnected: $lockConnected")
                if (lockConnected) {
                    sendUsbAction(context, ACTION_LOCK_CONNECTED)
                } else {
                    sendUsbAction(context, ACTION_LOCK_DISCONNECTED)
                }
            }
        }
    }

    /**
     * Runs on networkIO. The device comes from the intent, or else from queryDevice. A new
     * SerialPort is built only when the resolved type differs from the current one. Example: if
     * the current type is FTDI and an FTDI device attaches again, connection stays null,
     * setConnection is skipped, and tryConnect reuses the existing port.
     */
    private fun createConnectionAndConnect(usbDevice: UsbDevice?) {
        Logger.tree.i("createConnectionAndConnect")
        val device = usbDevice ?: queryDevice(this)
        var connection: SerialPort? = null
        val connectionType = usbConnection.connectionType
        val type = resolveDeviceType(device)
        if (connectionType != type) {
            when (type) {
                ConnectionType.FTDI -> {
                    Logger.tree.i("Injecting FTDI")
                    try {
                        val manager = D2xxManager.getInstance(applicationContext)
                        connection = SerialPort(this, manager)
                    } catch (e: D2xxManager.D2xxException) {
                        Logger.tree.e(e, "Failed to get D2xx instance")
                    }
                }
                else -> Logger.tree.w("Unknown usb device attached")
            }
        }

        connection?.let {
            usbConnection.setConnection(type, connection)
        }

        // An unknown or missing device stops here, before any connect attempt or notification.
        if (type == ConnectionType.UNKNOWN)
            return

        usbConnection.tryConnect()

        // The warning can appear only for a port created in this call, because connection is
        // otherwise null.
        if (connection is SerialPort) {
            if (connection.isChip232r) {
                toastManager.showMessage(this, R.string.ftdi_warning)
            }
        }

        // A screen is opened only when tryConnect leaves the status at USB_CONNECTED_IDLE. ENCODER
        // opens the encoder screen, and every other type, FTDI included, opens the lock screen.
        if (usbConnection.status == CableStatus.USB_CONNECTED_IDLE) {
            when (usbConnection.connectionType) {
                ConnectionType.ENCODER -> notifyEncoderConnected()
                else -> notifyLockConnected()
            }
        }
    }

    /**
     * Maps the product id to a connection type. A null device and any id other than 0x77BA or
     * 0x6001 give UNKNOWN.
     */
    private fun resolveDeviceType(device: UsbDevice?) : ConnectionType {
        if (device == null)
            return ConnectionType.UNKNOWN

        // XXX Add here more types as needed.
        return when (device.productId) {
            0x77BA -> ConnectionType.FTDI
            0x6001 -> ConnectionType.FTDI

            else ->  ConnectionType.UNKNOWN
        }
    }

    /**
     * The local broadcast is always sent. An FTDI connection is re-tried so that its status is
     * re-evaluated. An ENCODER connection is marked CABLE_DISCONNECTED directly, which makes
     * processStartCommand stop the service afterwards. Other types change nothing.
     */
    private fun handleDeviceDisconnected() {
        Logger.tree.i("handleDeviceDisconnected")
        LocalBroadcasts.getInstance(this).sendBroadcast(
                Intent(ACTION_USB_CABLE_DISCONNECTED)
        )

        val connectionType = usbConnection.connectionType
        if (connectionType == ConnectionType.FTDI) {
            usbConnection.tryConnect()
        } else if (connectionType == ConnectionType.ENCODER){
            usbConnection.setStatus(CableStatus.CABLE_DISCONNECTED)
        }
    }

    private fun onConnectionStatusChanged(connectionStatue: ConsumableEvent<ConnectionEvent>?) {
        if (connectionStatue == null) {
            return
        }

        // The event is only peeked at for the log and the notification: the screens observing the
        // same events (lock info, encoder) must still receive it.
        val event = connectionStatue.getContentIfNotHandled(false)
        Logger.tree.i("USBService - connectionStatue: " + event)
        updateNotification(event)
    }


    /**
     * Runs on the networkIO executor, and actions are matched ignoring case. An exception is
     * logged and rethrown, so it ends up in pendingTask's Future. The finally block still stops
     * the service if the status is CABLE_DISCONNECTED, whether the action succeeded or failed.
     */
    private fun processStartCommand(intent: Intent?) {
        try {
            val action = intent?.action
            Logger.tree.i("onStartCommand: %s", action)

            when {
                UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action, true) -> {
                    // The extra may be absent. A null device makes createConnectionAndConnect
                    // query the attached devices instead.
                    val usbDevice = intent?.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                    createConnectionAndConnect(usbDevice)
                }
                UsbManager.ACTION_USB_ACCESSORY_ATTACHED.equals(action, true) -> {
                    val usbManager = getSystemService(Context.USB_SERVICE) as UsbManager
                    val usbAccessory = intent?.getParcelableExtra<UsbAccessory>(UsbManager.EXTRA_ACCESSORY)
                            ?: queryAccessory(this)
                    // An accessory always becomes the ENCODER connection and replaces whatever
                    // connection CableMonitor held before.
                    val connection = UsbAccessoryConnection(usbManager, usbAccessory)
                    usbConnection.setConnection(ConnectionType.ENCODER, connection)
                    usbConnection.tryConnect()
                    if (usbConnection.status == CableStatus.USB_CONNECTED_IDLE) {
                        notifyEncoderConnected()
                    }
                }
                ACTION_LOCK_CONNECTED.equals(action, true) -> {
                    // ftdi lock is connected.
                    val previous = usbConnection.status
                    usbConnection.tryConnect()
                    val status = usbConnection.status
                    // The lock screen opens only on a change into USB_CONNECTED_IDLE that does not
                    // come from USB_CONNECTED_RUNNING. Example: CABLE_DISCONNECTED to IDLE opens
                    // it. IDLE to IDLE and RUNNING to IDLE do not.
                    if (previous != status && previous != CableStatus.USB_CONNECTED_RUNNING && status == CableStatus.USB_CONNECTED_IDLE) {
                        notifyLockConnected()
                    }
                }
                UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action, true) -> {
                    handleDeviceDisconnected()
                }
                UsbManager.ACTION_USB_ACCESSORY_DETACHED.equals(action, true) -> {
                    handleDeviceDisconnected()
                }
                ACTION_LOCK_DISCONNECTED.equals(action, true) -> {
                    handleDeviceDisconnected()
                }
            }
        } catch (e: Exception) {
            Logger.tree.e(e, "Exception in onStartCommand")
            throw e
        } finally {
            if (usbConnection.status == CableStatus.CABLE_DISCONNECTED) {
                stopForeground(true)
                stopSelf()
            }
        }
    }

    /**
     * Registers the system detach receiver on the service and the modem-status receiver on local
     * broadcasts, once per registration cycle.
     */
    private fun registerReceivers() {
        if (!receiversRegistered) {
            registerDetachReceiver(this, usbReceiver)
            LocalBroadcasts.getInstance(this).registerReceiver(ftdiModemReceiver,
                    IntentFilter("FT_EVENT_MODEM_STATUS"))
            receiversRegistered = true
        }
    }

    private fun notifyEncoderConnected() {
        sendIntent(ACTION_ENCODER_CONNECTED)
    }

    /**
     * Both branches set FLAG_ACTIVITY_NEW_TASK, which Android requires when a service starts an
     * activity. The implicit branch depends on some activity declaring the action.
     */
    private fun sendIntent(action: String) {
        Logger.tree.i("sendIntent $1%s to $2%s", action, subActivity)
        if (subActivity == null) {
            Intent(action).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(this)
            }
        } else {
            val intent = Intent(this, subActivity)
            intent.action = action
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    private fun notifyLockConnected() {
        sendIntent(ACTION_LOCK_CONNECTED)
        // Logs the device battery charge in percent, read from BatteryManager.
        Logger.tree.i("battery percentage: " + batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY))
    }

    private fun updateNotification(connectionStatus: ConnectionEvent?) {
        if (connectionStatus == null) {
            return
        }

        val notification = buildNotification(connectionStatus)
        // Id 2 matches the startForeground id, so each update replaces the service's foreground
        // notification.
        notificationManager.notify(2, notification)
    }

    /**
     * Clears the target only when it is the given class, so a screen leaving does not remove
     * another screen's registration.
     */
    fun clearSubActivity(subActivity: Class<out AppCompatActivity>) {
        if (this.subActivity == subActivity) {
            this.subActivity = null
        }
    }

    fun setSubActivity(activity: Class<out AppCompatActivity>?) {
        subActivity = activity
    }

    /**
     * ON_USB_CONNECTED fills the body template with the current connection type's display name and
     * uses the primary icon. Other handled events set only the body text. Any unhandled event
     * keeps an empty body and the secondary icon. The channel id must match the one created in
     * onCreate.
     */
    fun buildNotification(connectionStatus: ConnectionEvent): Notification {
        val title = getString(R.string.usb_service_notification_title)
        var body = ""
        var icon = R.drawable.icon_secondary
        when (connectionStatus) {
            ConnectionEvent.ON_CABLE_CONNECTED -> body = getString(R.string.cable_status_cable_connected)
            ConnectionEvent.ON_USB_DISCONNECTED -> body = getString(R.string.cable_status_cable_disconnected)
            ConnectionEvent.ON_USB_CONNECTED -> {
                val params = hashMapOf(
                        "connectionType" to getString(usbConnection.connectionType.displayTypeResId)
                )

                body = TemplateRenderer.render(getString(R.string.usb_service_notification_body), params)
                icon = R.drawable.icon_primary
            }
            else -> {
            }
        }
        return NotificationCompat.Builder(this, "channel_usb_service")
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(icon)
                .setColor(ContextCompat.getColor(this, R.color.accent))
                .build()
    }

    override fun onBind(intent: Intent): IBinder? {
        Logger.tree.i("USBService - onBind")
        super.onBind(intent)
        return binder
    }

    /**
     * Injection runs first because the notification manager and CableMonitor are used below, and
     * an unset lateinit field throws on access. The channel is created before startForeground
     * posts to it.
     */
    override fun onCreate() {
        Logger.tree.i("USBService - onCreate")
        DependencyInjector.inject(this)
        super.onCreate()

        val name = getString(R.string.usb_service_notification_channel_title)
        val description = getString(R.string.usb_service_notification_channel_description)
        val channel = NotificationChannel("channel_usb_service", name, NotificationManager.IMPORTANCE_LOW)
        channel.description = description
        notificationManager.createNotificationChannel(channel)

        val notification = buildNotification(ConnectionEvent.ON_USB_DISCONNECTED)
        startForeground(2, notification)

        registerReceivers()
        // The observer is bound to the service lifecycle, so it stops delivering at onDestroy.
        usbConnection.connectionEvents.observe(this, Observer {
            onConnectionStatusChanged(it)
        })
    }

    override fun onDestroy() {
        Logger.tree.i("onDestroy receiversRegistered: %s", receiversRegistered)
        // Both receivers are unregistered only if registerReceivers ran, and the flag is reset so
        // a new cycle can register again.
        if (receiversRegistered) {
            LocalBroadcasts.getInstance(this).unregisterReceiver(ftdiModemReceiver)
            unregisterReceiver(usbReceiver)
            receiversRegistered = false
        }
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // The pending event is only peeked at, so the screens still receive it. When there is no
        // pending event, the disconnected text is shown.
        val connectionEvent = usbConnection.connectionEvents.value?.getContentIfNotHandled(false) ?: ConnectionEvent.ON_USB_DISCONNECTED
        val notification = buildNotification(connectionEvent)
        startForeground(2, notification)

        // A start with no action, such as a null intent, only ensures the receivers are registered
        // and queues no work.
        if (TextUtils.isEmpty(intent?.action)) {
            Logger.tree.i("onStartCommand called with null intent or empty action: %s", intent)
            registerReceivers()
            return START_NOT_STICKY
        }

        // Cancellation interrupts a running task and drops a queued one, so only the newest action
        // is guaranteed to run.
        pendingTask?.let {
            val done = it.isDone
            it.cancel(true)
            Logger.tree.d("Cancelling usb runnable, isDone: %s", done)
        }

        pendingTask = appExecutors.networkIO.submit { processStartCommand(intent) }

        return START_NOT_STICKY
    }

}
