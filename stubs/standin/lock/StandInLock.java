// Stand-in for a lock at the far end of the FTDI USB serial cable. It speaks the app's wire
// protocol from the lock's side and answers from the LockState the run hands it:
//   data link  STX 02, length u32, payload, LRC (XOR of length and payload); each frame is
//              answered with ACK 06 or, when the LRC is wrong, NAK 15;
//   packet     version 1, sequence, destination (the lock hears destination "packet.destination",
//              default 1; it answers to destination 2);
//   secure     a type byte: D0 handshake (16-byte challenge, AES with "key.system") answered by D1
//              (lock random and the challenge rotated by one byte, 32 bytes, AES with the system
//              key; the session key is reply[0..3] challenge[0..3] reply[12..15] challenge[12..15]);
//              01 plain request answered by F0; 02 AES-session request answered by F3; a request
//              it cannot take is answered by F1 with two bytes (group, parameter or FF, reason);
//   request    registration number u32, FF, commands closed by 7F, zero padding (type 02: to whole
//              16-byte blocks with the CRC), CRC-16 (CCITT, start FFFF) over all before it;
//   reply      status 00, block count, blocks (LockCommands.Reply), padding as above, CRC-16.
// The lock hears a line set to the speed and format of "line.settings" (default "115200 8N1
// flow 0"; flow control does not change the bytes); other settings give it noise. A rising RTS
// restarts the lock: its firmware then announces itself with ENQ 05. A run plugs a lock into a USB device name (plug), or names a state file in the
// system property standin.lock.state for any device. Line faults for runs: corruptIncoming,
// corruptOutgoing (one bit flipped in the next frames), pullCableOnNextRequest; the state key
// "refuses" lists commands (group and parameter in hex, e.g. "8007") the lock refuses.
// Bootloader (state "mode" = bootloader, entered by command F0 00): raw bytes at 9600 baud; two
// SYN 16 are answered by ACK and the version (cm type, "bootloader.number" as 4 ASCII digits,
// cm type, cm sub type, 0, 0); STX 02 and a record (length, address u16, type, data, checksum:
// all record bytes sum to 0) are answered by ACK, or NAK when the checksum is wrong or the type
// unknown: type F9 sets the line speed (data 14: 57600, 15: 115200), 00 writes image data, 01
// ends the image (kept as "firmware.image", hex). A rising RTS after the end starts the new firmware:
// its version is the image's first four bytes, its system key the factory key (16 zero bytes);
// before the end it stays. corruptIncoming flips a bit of the next image records too (answered by NAK).
// An image of version 3.0.x.x is the factory-reset firmware (as the app types versions): started,
// it gives the lock the factory key, empties its configuration, reports "Automatic restart" as
// text and restarts into its bootloader for the next image.
// Power: a lock whose batteries are out (state "battery.removed" = 1) runs on the cable's power line
// (FT_Device bit mode, bit 1 clear = on). Rapid RTS pulses (five rising edges, each within 50 ms of
// the last) drain it: it then reads as unpowered and hears nothing, until the power line is
// switched on again, which boots it; its firmware announces itself with ENQ after "boot.millis"
// (default 3500).
package standin.lock;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.ftdi.j2xx.FT_Device;

/**
 * fromHost drops host bytes unless the cable is present, the lock is powered and the line's speed
 * and format match "line.settings". It keeps partial input in received and either feeds it to the
 * bootloader parser or cuts out whole STX frames for onFrame. onFrame checks the LRC and sends
 * ACK, then onSecureFrame and reply run the commands through LockCommands. Every outgoing byte
 * goes through send into queued, and notifyAll wakes toHost, which waits until enough bytes are
 * queued, the time runs out or the cable is pulled (then -1). The public methods and the boot
 * timer synchronize on the lock object.
 */
public final class StandInLock {

    private static final Map<String, StandInLock> PLUGGED = new HashMap<>();

    private static final byte STX = 0x02, ENQ = 0x05, ACK = 0x06, NAK = 0x15, SYN = 0x16;

    public static synchronized StandInLock plug(String usbDeviceName, LockState state) {
        StandInLock lock = new StandInLock(state);
        PLUGGED.put(usbDeviceName, lock);
        return lock;
    }

    /** The lock plugged into the device, else one with the state file named by standin.lock.state. */
    public static synchronized StandInLock find(String usbDeviceName) {
        StandInLock lock = PLUGGED.get(usbDeviceName);
        String file = System.getProperty("standin.lock.state");
        if (lock == null && file != null) {
            try {
                lock = plug(usbDeviceName, LockState.load(new File(file)));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read lock state " + file, e);
            }
        }
        return lock;
    }

    public static synchronized void unplugAll() {
        PLUGGED.clear();
    }

    private final LockState state;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private final ArrayDeque<Byte> queued = new ArrayDeque<>();
    private final SecureRandom random = new SecureRandom();

    private boolean cablePresent = true;
    private boolean pullOnNextRequest;
    private int corruptIncoming;
    private int corruptOutgoing;
    private byte[] sessionKey;
    private FT_Device line;
    private int naksSent;
    private int naksReceived;
    private boolean rts;
    private int syns;
    private final ByteArrayOutputStream image = new ByteArrayOutputStream();
    private boolean imageComplete;
    private boolean powerLine = true;
    private boolean drained;
    private int pulses;
    private long lastPulse;

    private StandInLock(LockState state) {
        this.state = state;
    }

    public LockState state() {
        return state;
    }

    // ---- the cable ----

    public synchronized void lineOpened(FT_Device device) {
        line = device;
        received.reset();
        queued.clear();
        sessionKey = null;
    }

    public synchronized boolean isCablePresent() {
        return cablePresent;
    }

    public synchronized boolean isPowered() {
        return cablePresent && !drained;
    }

    /** The cable's power line (FT_Device bit mode); switched on, it boots a drained lock. */
    public synchronized void powerLine(boolean on) {
        if (on && !powerLine && drained) {
            drained = false;
            sessionKey = null;
            new java.util.Timer(true).schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                    synchronized (StandInLock.this) {
                        send(new byte[]{ENQ});
                    }
                }
            }, state.number("boot.millis", 3500));
        }
        powerLine = on;
    }

    public synchronized void pullCable() {
        cablePresent = false;
        queued.clear();
        notifyAll();
    }

    public synchronized void pullCableOnNextRequest() {
        pullOnNextRequest = true;
    }

    public synchronized void corruptIncoming(int frames) {
        corruptIncoming = frames;
    }

    public synchronized void corruptOutgoing(int frames) {
        corruptOutgoing = frames;
    }

    /** Settings of the line last opened to the lock, e.g. "115200 8N1 flow 0". */
    public synchronized String lineSettings() {
        return line == null ? null : line.lineSettings();
    }

    /** RTS from the host: a rising edge restarts the lock, which drops its session and sends ENQ. */
    public synchronized void rts(boolean on) {
        if (on && !rts && state.number("battery.removed", 0) == 1 && !drained) {
            long now = System.currentTimeMillis();
            pulses = now - lastPulse < 50 ? pulses + 1 : 1;
            lastPulse = now;
            if (pulses >= 5) {
                drained = true;
                queued.clear();
            }
        }
        if (on && !rts && cablePresent && !drained && !(inBootloader() && !imageComplete)) {
            if (inBootloader()) {
                byte[] firmware = image.toByteArray();
                state.set("firmware.lock", (firmware[0] & 0xFF) + "." + (firmware[1] & 0xFF) + "."
                        + (firmware[2] & 0xFF) + "." + (firmware[3] & 0xFF));
                state.set("key.system", "00000000000000000000000000000000");
                if (firmware[1] == 0) {
                    state.setList("config", new java.util.ArrayList<>());
                    state.set("line.settings", "9600 8N1 flow 0");
                    image.reset();
                    imageComplete = false;
                    send("Automatic restart\r\n".getBytes(java.nio.charset.StandardCharsets.US_ASCII));
                    rts = on;
                    return;
                }
                state.set("mode", "firmware");
            }
            sessionKey = null;
            if (state.has("line.settings.normal")) {
                state.set("line.settings", state.text("line.settings.normal"));
            }
            send(new byte[]{ENQ});
        }
        rts = on;
    }

    public synchronized int naksSent() {
        return naksSent;
    }

    public synchronized int naksReceived() {
        return naksReceived;
    }

    public synchronized int queued() {
        return queued.size();
    }

    public synchronized void dropQueued() {
        queued.clear();
    }

    public synchronized int toHost(byte[] buffer, int length, long waitMillis) {
        long end = System.currentTimeMillis() + waitMillis;
        long left = waitMillis;
        while (cablePresent && queued.size() < length && left > 0) {
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            left = end - System.currentTimeMillis();
        }
        if (!cablePresent) {
            return -1;
        }
        int n = Math.min(length, queued.size());
        for (int i = 0; i < n; i++) {
            buffer[i] = queued.poll();
        }
        return n;
    }

    public synchronized void fromHost(byte[] data, int length, String lineSettings) {
        if (!cablePresent || drained || !speedAndFormat(lineSettings).equals(speedAndFormat(state.text("line.settings", "115200 8N1 flow 0")))) {
            return;
        }
        received.write(data, 0, length);
        byte[] in = received.toByteArray();
        if (inBootloader()) {
            int used = bootloaderBytes(in);
            received.reset();
            received.write(in, used, in.length - used);
            return;
        }
        int used = 0;
        while (used < in.length) {
            if (in[used] == ACK) {
                used++;
            } else if (in[used] == NAK) {
                naksReceived++;
                used++;
            } else if (in[used] != STX) {
                used++;
            } else {
                if (in.length - used < 5) {
                    break;
                }
                int payloadLength = ByteBuffer.wrap(in, used + 1, 4).getInt();
                if (in.length - used < 6 + payloadLength) {
                    break;
                }
                byte[] frame = Arrays.copyOfRange(in, used, used + 6 + payloadLength);
                used += frame.length;
                onFrame(frame);
            }
        }
        received.reset();
        received.write(in, used, in.length - used);
    }

    // ---- bootloader ----

    private boolean inBootloader() {
        return state.text("mode", "firmware").equals("bootloader");
    }

    /** Takes SYNs and records from the bytes; gives the count used. */
    private int bootloaderBytes(byte[] in) {
        int used = 0;
        while (used < in.length) {
            if (in[used] == SYN) {
                used++;
                if (++syns % 2 == 0) {
                    image.reset();
                    imageComplete = false;
                    send(bootloaderVersion());
                }
            } else if (in[used] == STX) {
                if (in.length - used < 2 || in.length - used < 1 + (in[used + 1] & 0xFF) + 5) {
                    break;
                }
                byte[] record = Arrays.copyOfRange(in, used + 1, used + 1 + (in[used + 1] & 0xFF) + 5);
                used += 1 + record.length;
                if (corruptIncoming > 0 && record.length > 4 && record[3] == 0x00) {
                    corruptIncoming--;
                    record[record.length / 2] ^= 0x01;
                }
                boolean taken = record(record);
                naksSent += taken ? 0 : 1;
                send(new byte[]{taken ? ACK : NAK});
            } else {
                used++;
            }
        }
        return used;
    }

    private byte[] bootloaderVersion() {
        byte[] number = state.text("bootloader.number", "4301").getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        byte cmType = (byte) state.number("production.cmType");
        return new byte[]{ACK, cmType, number[0], number[1], number[2], number[3], cmType,
                (byte) state.number("production.cmSubType"), 0, 0};
    }

    private boolean record(byte[] record) {
        int sum = 0;
        for (byte b : record) {
            sum += b;
        }
        if ((sum & 0xFF) != 0) {
            return false;
        }
        byte[] payload = Arrays.copyOfRange(record, 4, record.length - 1);
        switch (record[3] & 0xFF) {
            case 0xF9:
                state.set("line.settings", (payload[0] == 14 ? "57600" : "115200") + " 8N1 flow 0");
                return true;
            case 0x00:
                image.write(payload, 0, payload.length);
                return true;
            case 0x01:
                imageComplete = image.size() >= 4;
                state.set("firmware.image", hex(image.toByteArray()));
                return imageComplete;
            default:
                return false;
        }
    }

    // ---- data link and packet layers ----

    private void onFrame(byte[] frame) {
        if (corruptIncoming > 0) {
            corruptIncoming--;
            frame[frame.length / 2] ^= 0x01;
        }
        if (lrc(frame, 1, frame.length - 2) != frame[frame.length - 1]) {
            naksSent++;
            send(new byte[]{NAK});
            return;
        }
        send(new byte[]{ACK});
        if (pullOnNextRequest) {
            pullOnNextRequest = false;
            pullCable();
            return;
        }
        byte[] packet = Arrays.copyOfRange(frame, 5, frame.length - 1);
        if (packet.length < 4 || (packet[0] & 0x0F) != 1
                || packet[2] != (byte) state.number("packet.destination", 1)) {
            return;
        }
        byte[] answer = onSecureFrame(Arrays.copyOfRange(packet, 3, packet.length));
        ByteBuffer out = ByteBuffer.allocate(3 + answer.length).put((byte) 1).put((byte) 2).put((byte) 2).put(answer);
        sendFrame(out.array());
    }

    private void sendFrame(byte[] payload) {
        ByteBuffer frame = ByteBuffer.allocate(6 + payload.length);
        frame.put(STX).putInt(payload.length).put(payload);
        byte[] bytes = frame.array();
        bytes[bytes.length - 1] = lrc(bytes, 1, bytes.length - 2);
        if (corruptOutgoing > 0) {
            corruptOutgoing--;
            bytes[bytes.length / 2] ^= 0x01;
        }
        send(bytes);
    }

    private void send(byte[] bytes) {
        for (byte b : bytes) {
            queued.add(b);
        }
        notifyAll();
    }

    // ---- secure layer ----

    private byte[] onSecureFrame(byte[] frame) {
        int type = frame[0] & 0xFF;
        byte[] body = Arrays.copyOfRange(frame, 1, frame.length);
        try {
            switch (type) {
                case 0xD0:
                    return handshake(body);
                case 0x01:
                    return typed(0xF0, reply(body, false));
                case 0x02:
                    if (sessionKey == null || body.length % 16 != 0) {
                        throw new Rejected(0xFF, 0x02);
                    }
                    byte[] answer = reply(aes(Cipher.DECRYPT_MODE, sessionKey, body), true);
                    return typed(0xF3, aes(Cipher.ENCRYPT_MODE, sessionKey, answer));
                default:
                    throw new Rejected(0xFF, 0x01);
            }
        } catch (GeneralSecurityException e) {
            return typed(0xF1, new byte[]{(byte) 0xFF, 0x03});
        } catch (Rejected e) {
            return typed(0xF1, new byte[]{(byte) e.group, (byte) e.parameter});
        }
    }

    /** A request the lock does not take: answered by F1 with the group and parameter (or FF, reason). */
    private static final class Rejected extends Exception {
        final int group;
        final int parameter;

        Rejected(int group, int parameter) {
            this.group = group;
            this.parameter = parameter;
        }
    }

    private byte[] handshake(byte[] encryptedChallenge) throws GeneralSecurityException, Rejected {
        byte[] systemKey = state.hex("key.system");
        if (encryptedChallenge.length != 16) {
            throw new Rejected(0xFF, 0x02);
        }
        byte[] challenge = aes(Cipher.DECRYPT_MODE, systemKey, encryptedChallenge);
        byte[] reply = new byte[32];
        random.nextBytes(reply);
        for (int i = 0; i < 16; i++) {
            reply[16 + i] = challenge[(i + 1) % 16];
        }
        sessionKey = ByteBuffer.allocate(16).put(reply, 0, 4).put(challenge, 0, 4)
                .put(reply, 12, 4).put(challenge, 12, 4).array();
        return typed(0xD1, aes(Cipher.ENCRYPT_MODE, systemKey, reply));
    }

    /** Runs the request's commands; gives the reply body with its CRC (padded to blocks if asked). */
    private byte[] reply(byte[] request, boolean wholeBlocks) throws Rejected {
        int length = request.length - 2;
        if (length < 5 || crc16(request, length) != (ByteBuffer.wrap(request, length, 2).getShort() & 0xFFFF)) {
            throw new Rejected(0xFF, 0x04);
        }
        ByteBuffer args = ByteBuffer.wrap(request, 5, length - 5);
        LockCommands.Reply reply = new LockCommands.Reply();
        while (args.hasRemaining()) {
            int group = args.get() & 0xFF;
            if (group == 0x7F) {
                break;
            }
            int parameter = args.hasRemaining() ? args.get() & 0xFF : -1;
            LockCommands.Handler handler = LockCommands.find(group, parameter);
            if (handler == null || state.text("refuses", "").contains(String.format("%02x%02x", group, parameter))) {
                throw new Rejected(group, parameter);
            }
            try {
                handler.run(state, args, reply);
            } catch (RuntimeException e) {
                throw new Rejected(group, parameter);
            }
        }
        int blocks = reply.blocks.position();
        int size = 2 + blocks + 2;
        int padded = wholeBlocks ? (size + 15) / 16 * 16 : size;
        ByteBuffer body = ByteBuffer.allocate(padded);
        body.put((byte) 0).put((byte) reply.count).put(reply.blocks.array(), 0, blocks);
        byte[] bytes = body.array();
        body.position(padded - 2);
        body.putShort((short) crc16(bytes, padded - 2));
        return bytes;
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    private static byte[] typed(int type, byte[] body) {
        return ByteBuffer.allocate(1 + body.length).put((byte) type).put(body).array();
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    private static String speedAndFormat(String lineSettings) {
        int flow = lineSettings.indexOf(" flow");
        return flow < 0 ? lineSettings : lineSettings.substring(0, flow);
    }

    private static byte lrc(byte[] bytes, int offset, int length) {
        byte lrc = 0;
        for (int i = offset; i < offset + length; i++) {
            lrc ^= bytes[i];
        }
        return lrc;
    }

    static int crc16(byte[] bytes, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= (bytes[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return crc;
    }
}
