/*
 * Tracks a cable and USB link through four CableStatus states and holds the current UsbConnection.
 * It publishes the status and one-shot ConnectionEvents through LiveData. setConnection must
 * supply a connection before tryConnect or enable, because both fall back to CABLE_DISCONNECTED or
 * throw when it is null. tryConnect opens the link and derives the status; enable and disable
 * switch between running and idle. setStatus is the single place that posts events, drops the
 * connection on disconnection and registers the light sensor, whose readings reach the connection
 * through applyDetected.
 */
package app.usb.connection

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core2.ConsumableEvent
import app.res.ids.ResourceIds
import com.gardador.servicetool.common_android.VostioException
import logging.Logger

/**
 * sensorManager may be null; then no sensor is loaded, no listener is registered and detection
 * never runs.
 */
class CableMonitor(private val sensorManager : SensorManager?): SensorEventListener {

    enum class CableStatus(){
        CABLE_DISCONNECTED, // This means the cable is unplugged, and no connection object exists
        CABLE_CONNECTED, // The cable is connected, but no usb connection is established
        USB_CONNECTED_IDLE, // A connection has been established, but nobody is actually using it
        USB_CONNECTED_RUNNING // The connection has been established and the machine is being talked to
    }

    enum class ConnectionEvent {
        ON_CABLE_CONNECTED, // Happens when the status becomes CABLE_CONNECTED, unless coming from USB_CONNECTED_IDLE
        ON_USB_CONNECTED, // Happens when the status becomes USB_CONNECTED_IDLE, unless coming from USB_CONNECTED_RUNNING
        ON_USB_DISCONNECTED // Happens when the cable disconnects, or when going from USB_CONNECTED_IDLE to CABLE_CONNECTED
    }

    enum class ConnectionType(val displayTypeResId : Int) {
        UNKNOWN(ResourceIds.displayTypeUnknown),
        FTDI(ResourceIds.displayTypeFtdi),
        ENCODER(ResourceIds.displayTypeEncoder)
    }

    /**
     * Holds the default light sensor. It stays null without a manager or when the device has no
     * light sensor.
     */
    private var sensor : Sensor? = null

    /**
     * Holds the last presence value the connection accepted through applyDetected. A rejected
     * change leaves it unchanged, so the next reading outside the dead band tries again.
     */
    private var detected = false

    /**
     * The getter is synchronized and the setter is private, so the connection is replaced only
     * through setConnection.
     */
    var connection: UsbConnection? = null
        private set
    @Synchronized get

    var connectionType : ConnectionType = ConnectionType.UNKNOWN
        private set

    /**
     * Called to enable the connection again
     */
    @Synchronized
    @Throws(VostioException::class)
    fun enable() : UsbConnection {
        // Reads the property once, so every check and the returned value refer to the same
        // instance.
        val cConnection = connection
        if(cConnection == null) {
            throw VostioException(-2, "No connection set upon call to enable")
        }

        if(!cConnection.isCableConnected()) {
            throw VostioException(-2,
                "Unable to enable, since cable is disconnected"
            )
        }

        if(!cConnection.isUsbConnected()) {
            throw VostioException(-2,
                "Unable to enable, since usb is disconnected"
            )
        }

        if(!cConnection.canEnable()) {
            throw VostioException(-27,
                "Unable to enable"
            )
        }

        // Every failed check above throws before this line, so the status changes only on success.
        // Moving to RUNNING posts no event and updates only statusLive.
        setStatus(CableStatus.USB_CONNECTED_RUNNING)

        return cConnection
    }


    /**
     * Called to detach the connection (if applicable)
     */
    @Synchronized
    @Throws(VostioException::class)
    fun disable(){
        val cConnection = this.connection
        // A missing or unplugged connection is not an error here: CABLE_DISCONNECTED also closes
        // and clears the connection in setStatus.
        if(cConnection == null || !cConnection.isCableConnected()) {
            Logger.debug("Cable was not connected when disabling")
            setStatus(CableStatus.CABLE_DISCONNECTED)
            return
        }

        if(!cConnection.canDisable()) {
            throw VostioException(-2,
                "Not able to disable cable"
            )
        }

        // Steps back to idle while USB is still up, else to CABLE_CONNECTED. RUNNING to IDLE posts
        // no event because of the check in setStatus.
        val newStatus : CableStatus = if(cConnection.isUsbConnected()) {
            CableStatus.USB_CONNECTED_IDLE
        }
        else {
            CableStatus.CABLE_CONNECTED
        }

        setStatus(newStatus)
    }

     /**
      * Not synchronized. It closes the previous connection before storing the new one, even when
      * the same instance is passed again.
      */
     fun setConnection(connectionType : ConnectionType, cableConnection: UsbConnection?) {
         Logger.info("setConnection: $connectionType - $cableConnection")
        val oldConnection = connection
        oldConnection?.close()
        this.connectionType = connectionType
        connection = cableConnection
    }

    /**
     * Set first in init. Afterwards it is written only by setStatus, and reads are synchronized.
     */
    var status: CableStatus
        @Synchronized get
        private set

    /**
     * Receives the new status at the end of every setStatus call, including calls that do not
     * change it.
     */
    val statusLive: MutableLiveData<CableStatus> = MutableLiveData()

    /**
     * Each event is wrapped in a ConsumableEvent; init sets ON_USB_DISCONNECTED as the first
     * value.
     */
    val connectionEvents: MutableLiveData<ConsumableEvent<ConnectionEvent>> = MutableLiveData()

    fun getConnectionEventsLive() : LiveData<ConsumableEvent<ConnectionEvent>> { return connectionEvents }

    /**
     * Registers only in CABLE_CONNECTED and never unregisters; onSensorChanged instead ignores
     * readings in other states.
     */
    private fun registerSensorListener() {
        val cSensor = this.sensor ?: return
        val cSensorManager = this.sensorManager ?: return
        when(this.status){
            CableStatus.CABLE_CONNECTED -> {
                cSensorManager.registerListener(this, cSensor, SensorManager.SENSOR_DELAY_NORMAL)
            }
            else -> { }
        }
    }



    @Synchronized
    fun setStatus(newStatus: CableStatus) {
        val oldStatus = status
        Logger.debug("setStatus oldStatus :$oldStatus, newStatus: $newStatus")
        // Assigned before the branches, so registerSensorListener sees the new status; called from
        // the CABLE_DISCONNECTED branch it therefore does nothing.
        status = newStatus
        when(newStatus){
            CableStatus.CABLE_DISCONNECTED -> {
                // Events are posted only on a real change. Setting the same status again posts no
                // event but still updates statusLive.
                if (oldStatus != newStatus) {
                    connectionEvents.postValue(
                        ConsumableEvent(
                            ConnectionEvent.ON_USB_DISCONNECTED
                        )
                    )
                    registerSensorListener()
                }
                // Runs even when the status is unchanged, so every disconnect closes and drops the
                // connection and resets the type to UNKNOWN.
                setConnection(ConnectionType.UNKNOWN, null)
            }
            CableStatus.CABLE_CONNECTED -> {
                if (oldStatus != newStatus) {
                    registerSensorListener()
                    // For example, IDLE to CABLE_CONNECTED posts ON_USB_DISCONNECTED, while
                    // DISCONNECTED or RUNNING to CABLE_CONNECTED posts ON_CABLE_CONNECTED.
                    if(oldStatus == CableStatus.USB_CONNECTED_IDLE) {
                        connectionEvents.postValue(ConsumableEvent(
                            ConnectionEvent.ON_USB_DISCONNECTED
                        ))
                    }
                    else {
                        connectionEvents.postValue(
                            ConsumableEvent(
                                ConnectionEvent.ON_CABLE_CONNECTED
                            )
                        )
                    }
                }
            }
            CableStatus.USB_CONNECTED_IDLE -> {
                if (oldStatus != newStatus) {
                    registerSensorListener()
                    // RUNNING to IDLE is silent, while DISCONNECTED or CABLE_CONNECTED to IDLE
                    // posts ON_USB_CONNECTED.
                    if(oldStatus != CableStatus.USB_CONNECTED_RUNNING) {
                        connectionEvents.postValue(
                            ConsumableEvent(
                                ConnectionEvent.ON_USB_CONNECTED
                            )
                        )
                    }
                }
            }
            CableStatus.USB_CONNECTED_RUNNING -> {
            }
        }
        // postValue hands the value to the main thread; if several are posted before it runs, only
        // the last is delivered.
        statusLive.postValue(status)
    }

    fun getLive() : LiveData<CableStatus> { return statusLive }

    private fun loadDefaultSensor(){
        if (sensorManager != null) {
            // getDefaultSensor returns null when the device has no sensor of this type.
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT)
        }
    }

    /**
     * For example, with an unopened accessory connection, open makes both checks true, so the
     * status becomes USB_CONNECTED_IDLE and ON_USB_CONNECTED is posted.
     */
    @Synchronized
    fun tryConnect() {
        Logger.info("tryConnect")
        val cConnection = connection
        if (cConnection != null) {
            if (!cConnection.isCableConnected()) {
                 try {
                    cConnection.open()
                } catch (vE: VostioException) {
                     Logger.warn(vE, "unable to connect")
                     // The failed open leads to CABLE_DISCONNECTED, which also closes and discards
                     // this connection, so a later tryConnect finds it null.
                     setStatus(CableStatus.CABLE_DISCONNECTED)
                     return
                }
            }

            if (cConnection.isCableConnected()) {
                Logger.debug("cable connected")
                val newStatus: CableStatus = if(cConnection.isUsbConnected()) {
                    CableStatus.USB_CONNECTED_IDLE
                }
                else {
                    CableStatus.CABLE_CONNECTED
                }
                setStatus(newStatus)
            }
            else {
                Logger.debug("Failed open a connection, disabling")
                try {
                    // With the cable still down, disable sets CABLE_DISCONNECTED; the catch covers
                    // a connection that refuses to disable.
                    disable()
                } catch (vostioException: VostioException) {
                    setStatus(CableStatus.CABLE_DISCONNECTED)
                }
            }
            return
        }
        Logger.debug("connection was null")

        setStatus(CableStatus.CABLE_DISCONNECTED)
    }

    init {
        this.status = CableStatus.CABLE_DISCONNECTED
        this.connectionType = ConnectionType.UNKNOWN

        loadDefaultSensor()

        // setValue rather than postValue, so the first values exist at once; LiveData requires
        // this call on the main thread, so construction must happen there.
        connectionEvents.value = ConsumableEvent(
            ConnectionEvent.ON_USB_DISCONNECTED
        )

        statusLive.value = status
    }

    /**
     * Hysteresis on the light reading, in lux: 50 or below counts as detected, 80 or above as not
     * detected. A reading such as 65 is ignored and keeps the previous state.
     */
    override fun onSensorChanged(event: SensorEvent) {
        if(this.status != CableStatus.CABLE_CONNECTED) {
            return
        }
        val nowDetected : Boolean
        if(event.values[0] <= 50.0f) {
            nowDetected = true
        }
        else if(event.values[0] >= 80.0f) {
            nowDetected = false
        }
        else {
            return
        }

        if(detected == nowDetected) {
            return
        }
        val cConnection = connection
        if(cConnection != null) {
            // detected changes only when the connection accepts the new value.
            if(cConnection.applyDetected(nowDetected)) {
                detected = nowDetected
            }
        }
    }

    /**
     * Accuracy changes do not affect detection.
     */
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    @SuppressWarnings("unused")
    companion object {

    }



}
