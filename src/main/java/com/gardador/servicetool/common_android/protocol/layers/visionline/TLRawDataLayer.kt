/*
 * The bottom transport over a DataConnection. Writes pass the frame's bytes straight to the
 * connection. Reads poll the connection until bytes are available or the timeout passes, then
 * return whatever arrived as one frame. The timeout given to read is stored in timeoutMs, which
 * both the timeout check and the connection read use.
 */
package com.gardador.servicetool.common_android.protocol.layers.visionline

import androidx.annotation.Keep
import com.gardador.servicetool.common_android.VostioException
import app.frame.CommandFrame
import app.io.DataConnection
import app.transport.Transport
import app.util.ThreadUtil

class TLRawDataLayer @Keep constructor(private val mConnection: DataConnection) : Transport() {

    companion object {
        private const val DEFAULT_TIMEOUT_MS = 4_000
    }

    /**
     * Starts at 4000 ms and is overwritten by every read call.
     */
    private var timeoutMs = DEFAULT_TIMEOUT_MS

    @Throws(VostioException::class)
    override fun read(timeout: Int): CommandFrame {
        // The timeout argument is the wait in milliseconds, for the poll and for the read itself.
        timeoutMs = timeout
        val startTime = System.currentTimeMillis()

        // Polls about every 100 ms. Example: with a timeout of 4000 and nothing arriving, roughly
        // 40 sleeps pass before code -9 is thrown. With a timeout of 0, one sleep still happens
        // first, because the check comes after the sleep.
        while (true) {
            val available = available()
            if (available != 0) {
                if (available < 0) {
                    throw VostioException(
                        -6,
                        "Could not get a positive number of available bytes"
                    )
                }
                // No byte count is given, so all the bytes available are taken.
                val bytes = ByteArray(available)
                // The frame is cut to the count the connection reports as read, so a short read
                // leaves no trailing zero bytes.
                val read = mConnection.read(bytes, bytes.size, timeoutMs)
                return CommandFrame(bytes.copyOf(read))
            }

            ThreadUtil.sleep(100)

            if (isTimedOut(startTime)) {
                throw VostioException(-9)
            }
        }
    }

    @Throws(VostioException::class)
    override fun write(data: CommandFrame): Int {
        return mConnection.write(data.bytes())
    }

    /**
     * Returns the connection's value as is. read treats 0 as no data yet and a negative value as
     * an error.
     */
    fun available(): Int {
        return mConnection.available()
    }

    private fun isTimedOut(startTime: Long): Boolean {
        return System.currentTimeMillis() - startTime >= timeoutMs
    }
}
