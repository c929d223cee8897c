/*
 * Polls the connection until bytes arrive and returns the first non-empty read as one frame, while
 * writes go straight through; it has no inner transport.
 */
package app.transport;

import app.util.ThreadUtil;
import app.io.DataConnection;
import app.frame.CommandFrame;

import java.util.Arrays;

import com.gardador.servicetool.common_android.VostioException;

/**
 * Lowest layer, moving raw bytes to and from a DataConnection.
 */
public class StreamTransport extends Transport {

    private final DataConnection stream;

    public StreamTransport(DataConnection stream) {
        super();
        this.stream = stream;
    }

    private boolean hasTimedOut(long startTime, int timeoutMillis) {
        long elapsedTime = System.currentTimeMillis() - startTime;
        return elapsedTime >= timeoutMillis;
    }

    @Override
    public CommandFrame read(int length, int timeoutMills) throws VostioException {
        long start = System.currentTimeMillis();
        CommandFrame response = null;
        do {
            // With noLimit the size is whatever the connection reports as available, but an
            // explicit length replaces it, so a read is attempted even when nothing is available
            // yet.
            int readSize = stream.available();
            if (length != noLimit)
                readSize = length;
            if (readSize > 0) {
                byte[] buf_read = new byte[readSize];
                int res = stream.read(buf_read, readSize, timeoutMills);
                // A read that returns zero or fewer bytes is an error rather than a retry.
                if (res <= 0) {
                    String err_msg = "Could not get a positive number of available bytes, " +
                            "timeout: " + timeoutMills;
                    throw new VostioException(-3, err_msg);
                }
                // A short read is trimmed so the frame holds only the bytes actually received.
                response = new CommandFrame(res < readSize ? Arrays.copyOf(buf_read, res) : buf_read);
            } else {
                // With nothing available the loop sleeps 10 ms between polls, so a 200 ms timeout
                // allows about twenty polls before the exception.
                ThreadUtil.sleep(10L);
            }

            // The timeout is checked only while nothing has been read, so data that arrives late is
            // still returned.
            if (response == null && hasTimedOut(start, timeoutMills)) {
                throw new VostioException(-3);
            }
        } while (response == null);

        return response;
    }

    @Override
    public int write(CommandFrame bytes) throws VostioException {
        return stream.write(bytes.toByteArray());
    }
}
