/*
 * Drives an FTDI USB serial device through the D2xx library. open() opens device index 0 for a
 * fixed vendor/product id, sets the line parameters and records whether the chip is an
 * Ft2232Device; every later method relies on that stored device. Reads are spaced at least 8 ms
 * apart, and writes are capped at 256 bytes. Control lines are set by writing a bit mask rebuilt
 * from the dtrOn and usbPowered flags. On the Ft2232Device chip, the power and detect calls return
 * true without touching the lines.
 */
package app.usb.connection;

import android.content.Context;
import android.os.SystemClock;

import app.usb.ftdi.Ft2232Device;
import app.util.ThreadUtil;

import com.gardador.servicetool.common_android.VostioException;
import com.ftdi.j2xx.D2xxManager;
import com.ftdi.j2xx.FT_Device;

import logging.Logger;

/**
 * Class managing the actual communication.
 */
public class SerialPort implements UsbConnection {

    private final Context context;
    private final D2xxManager deviceManager;
    private FT_Device device;

    private boolean usbPowered;
    private boolean dtrOn;
    private boolean chip232r;

    private long lastReadTime;

    public SerialPort(Context context, D2xxManager deviceManager) {
        this.context = context.getApplicationContext();
        this.deviceManager = deviceManager;
    }

    /**
     * Rebuilds the mask from both flags, so set them before calling. dtrOn selects 0x32 or 0x33,
     * and usbPowered clears bit 1. For example, dtrOn false with power on gives 0x33 & 0xfd =
     * 0x31, and dtrOn true with power on gives 0x30.
     */
    private boolean applyControlBits() {
        int dtrandcts = 0x00;
        if (dtrOn)
            dtrandcts |= 0x32;
        else
            dtrandcts |= 0x33;

        if (usbPowered)
            dtrandcts &= 0xfd;

        return device.setBitMode((byte) dtrandcts, (byte) 32);
    }

    @Override
    public boolean canDisable() {
        Logger.verbose("disableCable");
        resetReceivingBuffer();
        return reset();
    }

    @Override
    public boolean canEnable() {
        Logger.d("enableCable");
        setPowerToUsb(true);
        // Power is applied first. If clearing event notification fails, reset() is called and
        // false is returned; the purge happens either way.
        boolean modemSuccess = unregisterEvents();
        if (!modemSuccess) {
            Logger.warn("failed to unregisterBroadcastEvents");
        }
        resetReceivingBuffer();
        Logger.verbose("enableCable: %s", modemSuccess);
        if (!modemSuccess) {
            reset();
        }
        return modemSuccess;
    }

    @Override
    public boolean applyDetected(boolean detected) {
        // On the Ft2232Device chip, dtrOn is left as it is. Otherwise the flag is stored, the mask
        // is reapplied and a 50 ms pause follows.
        if (chip232r)
            return true;
        dtrOn = detected;
        boolean res = applyControlBits();
        ThreadUtil.sleep(50L);
        return res;
    }

    @Override
    public int getQueuedBytes() {
        if (device == null)
            return -3;

        return device.getQueueStatus();
    }

    @Override
    public boolean isCableConnected() {
        return device != null && device.isOpen();
    }

    @Override
    public boolean isUsbConnected() {
        int modemStatus = device.getModemStatus();

        // The connected bit depends on the chip: 128 on the Ft2232Device, 16 otherwise. device
        // must be non-null when this is called.
        if (chip232r) {
            modemStatus &= 128;
            return modemStatus == 128;
        } else {
            modemStatus &= 16;
            return modemStatus == 16;
        }
    }

    @Override
    public void close() {
        Logger.verbose("disconnect");
        if (device == null) {
            return;
        }

        if (!unregisterEvents()) {
            Logger.warn("Failed to unregisterBroadcastEvents");
        }

        device.close();
    }

    @Override
    public void open() throws VostioException {
        Logger.i("FTDI - connect()");
        boolean ret = deviceManager.setVIDPID(1027, 30650);
        // The device list is rebuilt only when no device is open yet. A failed setVIDPID or an
        // empty list skips opening and ends in the exception below.
        if (ret && !isCableConnected()) {
            ret = deviceManager.createDeviceInfoList(this.context) > 0;
        }
        if (ret) {
            device = deviceManager.openByIndex(this.context, 0);
            ret = device != null;
        }

        if (ret && device.isOpen()) {
            // Mask 51 (0x33) is the same value applyControlBits() builds with dtrOn and usbPowered
            // both false.
            device.setBitMode((byte) 51, (byte) 32);
            device.setBaudRate(115200);
            device.setDataCharacteristics((byte) 8, (byte) 0, (byte) 0);
            device.setFlowControl((short) 0, (byte) 0, (byte) 0);
            device.setLatencyTimer((byte) 0x8);
            reset();
        } else {
            throw new VostioException(-2, "Failed open FT_Device");
        }

        if (device.d() instanceof Ft2232Device) {
            chip232r = true;
            Logger.d("FT_EEPROM_232R chip used");
        }
        ThreadUtil.sleep(100L);
    }

    /**
     * Reads the modem status bits of the device and returns them as a new PowerStatus.
     */
    public PowerStatus readModemStatus() {
        int modemStatus = device.f() & 0xFF;
        // Each flag is true when its bit is clear. A low byte of 0x04 gives dcdActive false, so
        // PowerStatus reports unpowered, while 0x00 reports powered.
        return new PowerStatus(0x00000001 != (modemStatus & 1),
                0x00000002 != (modemStatus & 2),
                0x00000004 != (modemStatus & 4));
    }

    public boolean isChip232r() {
        return chip232r;
    }

    public boolean reset() {
        return device.setEventNotification(2L);
    }

    public void resetReceivingBuffer() {
        if (device != null) {
            Logger.d("resetReceivingBuffer");
            // The count is only logged; the purge and the 50 ms pause run regardless of its value.
            int available = getQueuedBytes();
            if (available > 0) {
                Logger.d("Purging " + available + " number of bytes from receiving buffer");
            }
            device.purge((byte) 1);
            ThreadUtil.sleep(50L);
        }
    }

    public boolean setBaudRate(int brate) {
        Logger.d("Setting baud rate to: %s", brate);
        return device.setBaudRate(brate);
    }

    public boolean setPowerToUsb(boolean powered) {
        Logger.d("setPowerToUsb: %b", powered);
        if (chip232r)
            return true;

        PowerStatus status = readModemStatus();
        // usbPowered is stored before the mask is rebuilt. Only an off-to-on change, judged from
        // the modem status read just before, triggers the 3 s wait and a purge of whatever arrived
        // meanwhile.
        boolean justPowered = powered && !status.getPowered();
        usbPowered = powered;
        boolean applyControlBits = applyControlBits();

        if (justPowered) {
            Logger.d("Power in usb was too low, waiting to power up");
            ThreadUtil.sleep(3000L);
            resetReceivingBuffer();
        } else
            Logger.d("Skipping power up sleep");

        return applyControlBits;
    }

    public boolean setRts(boolean rts) {
        Logger.verbose("setRts: %b", rts);
        if (rts) {
            return device.setRts();
        } else {
            return device.clrRts();
        }
    }

    public boolean unregisterEvents() {
        return device.setEventNotification(8L);
    }

    @Override
    public int read(byte[] buffer, int offset, int max) throws VostioException {
        try {
            // The timestamp is taken before sleeping. For example, a read 3 ms after the previous
            // one sleeps 5 ms and records the earlier time.
            long currTimeMillis = SystemClock.elapsedRealtime();
            long readDelta = currTimeMillis - lastReadTime;
            // Keeps at least 8 ms between consecutive reads.
            long timeToSleep = 8L - readDelta;
            if (timeToSleep > 0) {
                ThreadUtil.sleep(timeToSleep);
            }
            lastReadTime = currTimeMillis;

            int ret;
            // A max of -1 selects the device read that takes no length argument.
            if (max == -1) {
                ret = device.read(buffer, offset);
            } else {
                ret = device.read(buffer, offset, max);
            }
            Logger.verbose("nbrBytesRead: %d - buffer: %s", ret, org.bouncycastle.util.encoders.Hex.toHexString(buffer));
            return ret;
        } catch (NullPointerException e) {
            throw new VostioException(-2, e);
        }
    }

    @Override
    public int write(byte[] buffer) throws VostioException {
        int nBytes = buffer.length;
        // Oversized buffers are refused with code -34 before anything is sent, and a short write
        // is reported as code -1 rather than returned.
        if (nBytes > 256) {
            throw new VostioException(
                    -34, "buffer must not exceed 256, but was: " + nBytes);
        }
        int nBytesWritten = device.write(buffer, nBytes);
        if (nBytesWritten != nBytes) {
            throw new VostioException(-1);
        }
        Logger.verbose("nBytesWritten: %d - buffer: %s", nBytesWritten, org.bouncycastle.util.encoders.Hex.toHexString(buffer));
        return nBytesWritten;
    }

    /** Re-reads the line's state; gives whether the USB side answers. */
    public boolean refreshConnection(boolean notify) {
        Logger.verbose("refreshConnection: %b", notify);
        // isCableConnected() runs first, so isUsbConnected() is only reached with an open device.
        return isCableConnected() && isUsbConnected();
    }

    /** RTS/CTS flow control on, or none (as open() sets it). */
    public boolean setFlowControl(boolean on) {
        return device.setFlowControl(on ? (short) 0x0100 : (short) 0, (byte) 0x11, (byte) 0x13);
    }

    /** Shortest latency timer for fast transfers, or the 8 ms that open() sets. */
    public boolean setHighSpeed(boolean on) {
        return device.setLatencyTimer(on ? (byte) 0x1 : (byte) 0x8);
    }

    /** Applies the line format that open() sets (8N1) again after a baud rate change. */
    public boolean applySettings() {
        return device.setDataCharacteristics((byte) 8, (byte) 0, (byte) 0);
    }
}
