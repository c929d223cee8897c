// Stand-in for FTDI's D2xx library class FT_Device (the library is not served by any registry).
// Only the members that SerialPort calls. It keeps the serial settings the app makes (checking
// the baud rate with the library's own BaudRateCalculator) and moves bytes to and from the
// stand-in lock at the other end of the cable (standin.lock.StandInLock).
package com.ftdi.j2xx;

import app.usb.ftdi.Ft232Device;
import app.usb.ftdi.FtdiDeviceInfo;
import standin.lock.StandInLock;

public class FT_Device {

    private final StandInLock lock;
    private final FtdiDeviceInfo deviceInfo = new Ft232Device();
    private boolean open = true;

    private int baudRate = 9600;
    private byte dataBits = 8;
    private byte stopBits;
    private byte parity;
    private short flowControl;
    private byte latency = 16;
    private byte bitMask;
    private byte bitMode;
    private long eventMask;
    private boolean rts;

    FT_Device(StandInLock lock) {
        this.lock = lock;
        lock.lineOpened(this);
    }

    public synchronized boolean isOpen() {
        return open && lock.isCablePresent();
    }

    public synchronized void close() {
        open = false;
    }

    /** Device type descriptor of the chip. */
    public FtdiDeviceInfo d() {
        return deviceInfo;
    }

    /** Modem line status byte: bit 2 clear while the far end powers the line. */
    public byte f() {
        return (byte) (lock.isPowered() ? 0x00 : 0x04);
    }

    /** Modem status: CTS (bit 4) is high while the cable is in, the lock powered or not. */
    public int getModemStatus() {
        if (!isOpen()) {
            return -1;
        }
        return lock.isCablePresent() ? 0x10 : 0x00;
    }

    public int getQueueStatus() {
        if (!isOpen()) {
            return -1;
        }
        return lock.queued();
    }

    public boolean setBaudRate(int baudRate) {
        if (!isOpen() || BaudRateCalculator.isWithinTolerance3M(baudRate, new int[2], false) != 1) {
            return false;
        }
        this.baudRate = baudRate;
        return true;
    }

    public boolean setDataCharacteristics(byte dataBits, byte stopBits, byte parity) {
        if (!isOpen()) {
            return false;
        }
        this.dataBits = dataBits;
        this.stopBits = stopBits;
        this.parity = parity;
        return true;
    }

    public boolean setFlowControl(short flowControl, byte xon, byte xoff) {
        if (!isOpen()) {
            return false;
        }
        // xon and xoff are dropped here, where the library writes them to the chip for software
        // flow control.
        this.flowControl = flowControl;
        return true;
    }

    public boolean setLatencyTimer(byte latency) {
        if (!isOpen()) {
            return false;
        }
        this.latency = latency;
        return true;
    }

    public boolean setBitMode(byte mask, byte mode) {
        if (!isOpen()) {
            return false;
        }
        this.bitMask = mask;
        this.bitMode = mode;
        lock.powerLine((mask & 0x02) == 0);
        return true;
    }

    public boolean setEventNotification(long mask) {
        if (!isOpen()) {
            return false;
        }
        this.eventMask = mask;
        return true;
    }

    public boolean setRts() {
        rts = true;
        lock.rts(true);
        return isOpen();
    }

    public boolean clrRts() {
        rts = false;
        lock.rts(false);
        return isOpen();
    }

    /** Drops what the chip holds: mask 1 the receive buffer. */
    public boolean purge(byte mask) {
        if (!isOpen()) {
            return false;
        }
        // Bit 2, the library's transmit purge, does nothing here, as written bytes go straight to
        // the lock.
        if ((mask & 1) != 0) {
            lock.dropQueued();
        }
        return true;
    }

    public int read(byte[] data, int length) {
        // Waits not at all here, where the library waits up to the read timeout set in its driver
        // parameters.
        return read(data, length, 0L);
    }

    /** Waits up to waitMillis for length bytes; gives the count read, or -1 once the line is gone. */
    public int read(byte[] data, int length, long waitMillis) {
        if (!isOpen()) {
            return -1;
        }
        return lock.toHost(data, length, waitMillis);
    }

    public int write(byte[] data, int length) {
        if (!isOpen()) {
            return -1;
        }
        lock.fromHost(data, length, lineSettings());
        return length;
    }

    /** The line as set, e.g. "115200 8N1 flow 0"; the lock hears only a line set as it expects. */
    public String lineSettings() {
        char parityChar = "NOEMS".charAt(Math.max(0, Math.min(4, parity)));
        int stop = stopBits == 0 ? 1 : 2;
        return baudRate + " " + dataBits + parityChar + stop + " flow " + flowControl;
    }
}
