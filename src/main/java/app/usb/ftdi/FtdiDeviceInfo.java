package app.usb.ftdi;

/**
 * Plain mutable holder; the vendor and product names start with defaults that callers may
 * overwrite.
 */
public class FtdiDeviceInfo {  // Отв. за хранение инф. об устр.
    public String vendorName = "FTDI";
    public String productName = "USB <-> Serial Converter";
    public boolean enabled;
    public short deviceType;
    public boolean supported;
}
