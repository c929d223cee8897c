/*
 * Adds a port index, zero by default, to the inherited device fields.
 */
package app.usb.ftdi;

public class FtdiDeviceWithPort extends FtdiDeviceInfo {
    public int portIndex = 0;
}
