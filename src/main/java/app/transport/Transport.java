package app.transport;

import app.frame.CommandFrame;

import com.gardador.servicetool.common_android.VostioException;

/**
 * Base for stacked layers; each one wraps its inner transport and adds or removes its own framing.
 */
public abstract class Transport {

    // Transports can be connected to transports in a multi-layer fashion (app, security, packet,
    // datalink, streaming/BLE...)
    // It would be nice if this connection could 1) be checked for validity, 2) not allowed to
    // change during the lifetime of the Transport instance
    // Hence the restricted access to inner and no public setter
    protected Transport inner;

    protected Transport() {}

    protected Transport(Transport inner) {
        this.inner = inner;
    }

    // Marker for "no byte count given": read whatever is available
    public static int noLimit = Integer.MAX_VALUE;

    /**
     * Reads with no byte limit; subclasses that support reading override the two-argument form.
     */
    public CommandFrame read(int timeoutMillis) throws VostioException {
        return read(noLimit, timeoutMillis);
    }

    public CommandFrame read(int maxBytesToRead, int timeoutMillis) throws VostioException {
        throw new RuntimeException("Subclass need to implement read(int length)");
    }

    /**
     * Passes data through unchanged unless a layer overrides it.
     */
    public CommandFrame decode(CommandFrame buffer) throws VostioException { return buffer; }

    public abstract int write(CommandFrame bytes) throws VostioException;
}
