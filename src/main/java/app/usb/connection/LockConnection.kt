package app.usb.connection

/** The lock's connection as LockOperation names it: the USB connection that CableMonitor holds. */
typealias LockConnection = UsbConnection
