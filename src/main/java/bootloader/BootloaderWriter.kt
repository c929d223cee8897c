package bootloader

import app.frame.CommandFrame
import app.io.DataConnection
import com.gardador.servicetool.common_android.VostioException

/**
 * Writes a frame to the lock's bootloader as raw bytes on the line, with no data-link framing and
 * no wait for an answer.
 */
class BootloaderWriter(private val port: DataConnection) {

    /** Gives the number of bytes written. */
    @Throws(VostioException::class)
    fun write(frame: CommandFrame): Int = port.write(frame.toByteArray())
}
