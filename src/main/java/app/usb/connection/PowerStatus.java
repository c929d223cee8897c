package app.usb.connection;

/**
 * Indicates if USB device is powered up.
 */
public class PowerStatus {
    private final boolean powered;

    /**
     * Only the DCD flag decides the power state; the CTS and DSR flags are accepted but not kept.
     */
    public PowerStatus(boolean ctsActive, boolean dsrActive, boolean dcdActive) {
        this.powered = dcdActive;
    }

    /**
     * @return true if usb is powered.
     */
    public boolean getPowered() {
        return powered;
    }
}
