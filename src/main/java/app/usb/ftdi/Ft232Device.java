/*
 * Empty subclass of FtdiDeviceInfo; type alone distinguishes its instances.
 */
package app.usb.ftdi;

public class Ft232Device extends FtdiDeviceInfo {
}
