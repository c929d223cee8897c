/*
 * read fills at most length bytes within the timeout and reports the count. Both calls can throw
 * VostioException.
 */
package app.io;

import com.gardador.servicetool.common_android.VostioException;

/**
 * A byte link to a device: the stream transports read and write through it. Implementations give
 * the count of bytes waiting under one of two names (available or getQueuedBytes); each name
 * answers with the other.
 */
public interface DataConnection {

    /**
     * Reads up to length bytes into buffer, waiting at most timeoutMillis; returns the count read.
     */
    int read(byte[] buffer, int length, int timeoutMillis) throws VostioException;

    int write(byte[] buffer) throws VostioException;

    /**
     * An implementation must override available or getQueuedBytes; with neither overridden, each
     * default calls the other until the stack overflows.
     */
    default int available() {
        return getQueuedBytes();
    }

    default int getQueuedBytes() {
        return available();
    }
}
