/*
 * Buffers bytes from an InputStream on its own thread so callers can read them with a timeout.
 * run() pulls one byte at a time, and put() appends it to a fixed-size array, blocking while the
 * array is full. read() and readFully() take bytes from the front. All shared state is guarded by
 * the object's monitor, and every change calls notifyAll() so the waiting side wakes. End of
 * stream or a stream failure is kept as an error, which read() throws once the buffered bytes are
 * gone.
 */
package app.usb.connection;

import com.gardador.servicetool.common_android.VostioException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import logging.Logger;

class DataReader extends Thread {

    private byte[] buffer;
    private int count;
    private boolean stopped;
    private VostioException error;
    private final InputStream stream;

    DataReader(InputStream stream) {
        this(stream, 256 * 128);
    }

    DataReader(InputStream stream, int bufferCapacity) {
        count = 0;
        stopped = false;
        this.stream = stream;
        buffer = new byte[bufferCapacity];
    }

    /**
     * Waits while the buffer is full. If requestStop() happens during the wait, this byte is
     * dropped and nothing is stored.
     */
    private synchronized void put(int nbr) throws InterruptedException {
        for (; ; ) {
            if (count != buffer.length)
                break;
            wait();
            if (stopped)
                return;
        }
        buffer[count++] = (byte) nbr;
        notifyAll();
    }

    private synchronized void discard(int nbrToDiscard) {
        // Shifts the remaining bytes to the front and keeps the array length. For example, with
        // count 10, discarding 4 moves bytes 4..9 to 0..5, zero-fills the tail and leaves count 6.
        buffer = Arrays.copyOfRange(buffer, nbrToDiscard, buffer.length + nbrToDiscard);
        count -= nbrToDiscard;
        notifyAll();
    }

    private synchronized void setError(VostioException error) {
        this.error = error;
        notifyAll();
    }

    synchronized void requestStop() {
        stopped = true;
        notifyAll();
    }

    /**
     * Returns number of bytes available on the buffer.
     */
    public synchronized int available() {
        return count;
    }

    public synchronized int read(byte[] buffer, int offset, int max, long timeoutMS) throws VostioException {
        long start = System.currentTimeMillis();
        int n;

        while (count == 0 && error == null) {
            try {
                wait(timeoutMS);
            } catch (InterruptedException ex) {
                throw new VostioException(-2, ex);
            }
            // Ensures the timeout is respected.
            if ((System.currentTimeMillis() - start) >= timeoutMS) {
                throw new VostioException(-3, "read timed out");
            }
        }
        // Buffered bytes are handed out before a stored error is thrown, so data that arrived
        // before end of stream is still delivered.
        if (count > 0) {
            n = Math.min(max, count);
            System.arraycopy(this.buffer, 0, buffer, offset, n);
            discard(n);
            return n;
        } else if (error != null) {
            throw error;
        } else {
            return 0;
        }
    }

    synchronized int readFully(byte[] buffer, int timeoutMS) throws VostioException {
        int n = 0;
        long start = System.currentTimeMillis();

        while (n < buffer.length) {
            // Each partial read may wait up to timeoutMS on its own, and the check below caps the
            // total. For example, a 10-byte buffer filled as 4 then 6 bytes must finish within one
            // timeoutMS overall.
            int count = read(buffer, n, buffer.length - n, timeoutMS);
            n += count;
            if (System.currentTimeMillis() - start >= timeoutMS) {
                throw new VostioException(-3, "read timed out");
            }
        }
        return n;
    }

    @Override
    public void run() {
        int elem;

        try {
            while (!stopped) {
                elem = stream.read();
                if (elem == -1) {
                    setError(new VostioException(-2, "end of file"));
                    break;
                }
                put(elem);
            }
        } catch (IOException | InterruptedException ex) {
            setError(new VostioException(-2, ex));
        }
        Logger.d("Data reader closing down...");
    }
}
