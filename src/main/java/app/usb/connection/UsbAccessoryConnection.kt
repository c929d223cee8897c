/*
 * Opens an Android USB accessory through UsbManager and implements UsbConnection on its file
 * descriptor. open wraps the descriptor in a buffered input stream, handed to a DataReader thread,
 * and a raw output stream. Reads go through the reader and writes go straight to the output
 * stream. Both connection checks test only the descriptor, so a successful open puts CableMonitor
 * directly into USB_CONNECTED_IDLE.
 */
package app.usb.connection

import android.hardware.usb.UsbAccessory
import android.hardware.usb.UsbManager
import android.os.ParcelFileDescriptor
import com.gardador.servicetool.common_android.VostioException
import logging.Logger
import java.io.BufferedInputStream
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class UsbAccessoryConnection(private val usbManager : UsbManager, private val usbAccessory : UsbAccessory) :
    UsbConnection {

    /**
     * Non-null from a successful open until close; both connection checks rely on it.
     */
    private var fileDescriptor: ParcelFileDescriptor? = null
    private var inputStream: InputStream? = null
    private var outputStream: OutputStream? = null
    private var encoder: DataReader? = null

    /**
     * Returns -1 before open. close does not clear the reader, so afterwards this still asks the
     * stopped reader.
     */
    override fun available(): Int {
        val cEncoder = encoder
        return if (cEncoder != null) {
            cEncoder.available()
        } else {
            -1
        }
    }

    override fun isCableConnected(): Boolean {
        return fileDescriptor != null
    }

    /**
     * Same test as isCableConnected, since an open accessory has no separate USB stage.
     */
    override fun isUsbConnected(): Boolean {
        return this.fileDescriptor != null
    }

    /**
     * If closing the descriptor throws IOException, the remaining lines are skipped: the
     * descriptor stays set and the reader is not stopped.
     */
    override fun close() {
        try {
            fileDescriptor?.close()
            fileDescriptor = null
            encoder?.requestStop()
            encoder?.interrupt()
        } catch (e: IOException) {
            Logger.error(e, "Error while closing file descriptor")
        }
    }

    @Throws(VostioException::class)
    override fun open() {
        // Without permission it throws code -2 before touching the descriptor.
        if(!usbManager.hasPermission(usbAccessory)) {
            throw VostioException(
                -2,
                "doesn't have permission to open accessory"
            )
        }
        // openAccessory returns null on failure; the field then stays null and both connection
        // checks report false.
        this.fileDescriptor = usbManager.openAccessory(usbAccessory)
        if (this.fileDescriptor == null) {
            throw VostioException(-2, "Could not open file descriptor")
        }
        // The input buffer is 16 * 1024 = 16384 bytes.
        inputStream = BufferedInputStream(
            FileInputStream(this.fileDescriptor!!.fileDescriptor),
            16 * 1024
        )
        outputStream = FileOutputStream(this.fileDescriptor!!.fileDescriptor)
        encoder = DataReader(inputStream)
        encoder?.start()
    }

    /**
     * Discards the bytes the reader reports as available, returning early when there are none; a
     * VostioException is only logged.
     */
    fun discardEncoderBuffer() {
        if (encoder != null) {
            val len = available()
            val buffer = ByteArray(len)
            if (len == 0) {
                return
            }
            try {
                val read = encoder?.readFully(buffer, 1000)
                Logger.verbose("Encoder connection discarded $read bytes")
            } catch (e: VostioException) {
                Logger.error(e)
            }
        }
    }

    @Throws(VostioException::class)
    override fun read(buffer: ByteArray, index: Int, length: Int): Int {
        // Throws NullPointerException if called before open, because encoder is still null.
        return encoder!!.read(buffer, 0, index, length.toLong())
    }

    @Throws(VostioException::class)
    override fun write(buffer: ByteArray): Int {
        try {
            // Before open, outputStream is null, so nothing is written, yet the full buffer size
            // is returned. An IOException becomes VostioException code -2.
            if (outputStream != null) outputStream!!.write(buffer)
            if (outputStream != null) outputStream!!.flush()
        } catch (e: IOException) {
            throw VostioException(-2, "write failed")
        }
        return buffer.size
    }

    /**
     * Always true, so CableMonitor's canEnable and canDisable checks never throw for this
     * connection.
     */
    override fun canDisable(): Boolean {
        return true
    }

    override fun canEnable(): Boolean {
        return true
    }

    /**
     * Always accepts, so CableMonitor stores every light-detection change.
     */
    override fun applyDetected(detected : Boolean): Boolean {
        return true;
    }

    companion object {
    }



}
