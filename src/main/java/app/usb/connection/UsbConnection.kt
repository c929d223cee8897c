package app.usb.connection

import app.io.DataConnection
import com.gardador.servicetool.common_android.VostioException

/**
 * Maintains the connection to a device
 */
interface UsbConnection: DataConnection {

    /**
     * If connected at all
     */
    fun isCableConnected() : Boolean

    /**
     * If usb connection has been established
     */
    fun isUsbConnected() : Boolean

    /**
     * Is a request to detach allowed
     */
    fun canDisable() : Boolean

    /**
     * Opens the connection to the device
     */
    @Throws(VostioException::class)
    fun open()

    /**
     * Closes the connection to the device
     */
    fun close()

    /**
     * Whether enabling the connection is allowed
     */
    fun canEnable() : Boolean

    /**
     * Called to apply detection now
     */
    fun applyDetected(detected : Boolean) : Boolean

}
