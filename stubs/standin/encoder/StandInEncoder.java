// Stand-in for a card encoder at the far end of the USB accessory's file descriptor. It speaks the
// app's session and request format from the encoder's side and answers from its EncoderState:
//   data link  STX 02, length u32, payload, LRC (XOR of length and payload); each frame is
//              answered with ACK 06 (NAK 15 when the LRC is wrong), and it sends its next frame
//              only after the app's ACK;
//   packet     version 1, sequence, destination; it hears destination 10, answers to 2;
//   secure     a type byte: D0 handshake (16-byte challenge, AES with key.system) answered by D1
//              (16 random bytes, then the challenge rotated by one byte; AES with key.system; the
//              session key is reply[0..3] challenge[0..3] reply[12..15] challenge[12..15]);
//              11 plain request answered by 11; 14 AES-session request answered by 14; a request
//              it cannot or will not take is answered by F1 with two bytes (FF, reason);
//   request    type 11: the JSON {"type":..,"params":{..}} as is; type 14: length u32, the JSON,
//              zero padding to whole 16-byte blocks with the CRC, CRC-16 (CCITT, start FFFF);
//   reply      the JSON {"type":..,"params":{..}}, padded with spaces to whole 16-byte blocks
//              when encrypted. Requests with no result are answered {"type":"Ack",..}.
// A firmware package (UpdateFw "data") starts with a line "<app>=<version>"; the encoder reports
// DownloadingUpdate (0.5, 1.0), InstallingUpdate, then UpdateCompleted and that app's new version.
// The descriptor: Robolectric's UsbManager opens the file usb-accessory/usb-accessory-file of its
// temp directory; the stand-in puts a pseudo-terminal (raw mode) there, whose other side a small
// python3 relay hands to this class through its stdin/stdout; a fresh one for each open (see plug).
// unplug() drops the link.
package standin.encoder;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class StandInEncoder {

    private static final byte STX = 0x02, ACK = 0x06, NAK = 0x15;
    private static final byte DESTINATION = 10;

    private static final String RELAY =
            "import os, pty, select, sys, tty\n"
            + "m, s = pty.openpty()\n"
            + "tty.setraw(s)\n"
            + "os.write(1, (os.ttyname(s) + '\\n').encode())\n"
            + "def put(fd, data):\n"
            + "    while data:\n"
            + "        data = data[os.write(fd, data):]\n"
            + "while True:\n"
            + "    ready = select.select([m, 0], [], [])[0]\n"
            + "    if m in ready:\n"
            + "        put(1, os.read(m, 4096))\n"
            + "    if 0 in ready:\n"
            + "        data = os.read(0, 4096)\n"
            + "        if not data:\n"
            + "            break\n"
            + "        put(m, data)\n";

    private final EncoderState state;
    private final ObjectMapper json = new ObjectMapper();
    private final SecureRandom random = new SecureRandom();
    private final List<Link> opened = new ArrayList<>();

    private File accessoryFile;
    private Link armed;
    private Link spare;
    private volatile boolean plugged;

    public StandInEncoder(EncoderState state) {
        this.state = state;
    }

    public EncoderState state() {
        return state;
    }

    /**
     * Plugs the encoder in at the file the accessory is opened from. Each time the app opens it,
     * the file is pointed at a fresh pseudo-terminal for the next open, and a link the app has
     * closed is hung up, which ends a read still waiting on it (as Android's close does).
     */
    public StandInEncoder plug(File accessoryFile) throws IOException {
        this.accessoryFile = accessoryFile;
        accessoryFile.getParentFile().mkdirs();
        armed = new Link();
        spare = new Link();
        point(armed);
        plugged = true;
        Thread watcher = new Thread(this::watch, "stand-in encoder cable");
        watcher.setDaemon(true);
        watcher.start();
        return this;
    }

    /** Pulls the cable: the app's reads and writes fail from now on. */
    public synchronized void unplug() {
        plugged = false;
        for (Link link : opened) {
            link.relay.destroy();
        }
        if (armed != null) {
            armed.relay.destroy();
            spare.relay.destroy();
        }
    }

    private void point(Link link) throws IOException {
        File next = new File(accessoryFile.getParentFile(), accessoryFile.getName() + ".next");
        Files.deleteIfExists(next.toPath());
        Files.createSymbolicLink(next.toPath(), Paths.get(link.slave));
        Files.move(next.toPath(), accessoryFile.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    private void watch() {
        try {
            while (plugged) {
                List<String> open = new ArrayList<>();
                try (DirectoryStream<Path> fds = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
                    for (Path fd : fds) {
                        try {
                            open.add(Files.readSymbolicLink(fd).toString());
                        } catch (IOException e) {
                            // closed meanwhile
                        }
                    }
                }
                synchronized (this) {
                    if (!plugged) {
                        return;
                    }
                    for (Link link : new ArrayList<>(opened)) {
                        if (!open.contains(link.slave)) {
                            link.relay.destroy();
                            opened.remove(link);
                        }
                    }
                    if (open.contains(armed.slave)) {
                        opened.add(armed);
                        armed = spare;
                        point(armed);
                        spare = new Link();
                    }
                }
                Thread.sleep(3);
            }
        } catch (IOException | InterruptedException e) {
            // unplugged
        }
    }

    /** One pseudo-terminal the app opens, served by its own thread. */
    private final class Link {
        final Process relay;
        final InputStream fromApp;
        final OutputStream toApp;
        final String slave;
        byte[] sessionKey;
        boolean acked = true;

        Link() throws IOException {
            relay = new ProcessBuilder("python3", "-c", RELAY).start();
            fromApp = relay.getInputStream();
            toApp = relay.getOutputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int b = fromApp.read(); b != '\n'; b = fromApp.read()) {
                if (b < 0) {
                    throw new IOException("no pseudo-terminal for the stand-in encoder");
                }
                line.write(b);
            }
            slave = line.toString("UTF-8");
            Thread thread = new Thread(this::serve, "stand-in encoder " + slave);
            thread.setDaemon(true);
            thread.start();
        }

        private void serve() {
            try {
                while (true) {
                    int b = fromApp.read();
                    if (b < 0) {
                        return;
                    }
                    if (b == ACK || b == NAK) {
                        acked = true;
                    } else if (b == STX) {
                        byte[] length = readFully(4);
                        byte[] payload = readFully(ByteBuffer.wrap(length).getInt());
                        int lrc = fromApp.read();
                        if ((byte) lrc != lrc(length, payload)) {
                            toApp.write(NAK);
                            toApp.flush();
                            continue;
                        }
                        toApp.write(ACK);
                        toApp.flush();
                        onPacket(this, payload);
                    }
                }
            } catch (IOException | InterruptedException e) {
                // cable pulled
            }
        }

        private byte[] readFully(int length) throws IOException {
            byte[] out = new byte[length];
            int n = 0;
            while (n < length) {
                int r = fromApp.read(out, n, length - n);
                if (r < 0) {
                    throw new IOException("end of stream");
                }
                n += r;
            }
            return out;
        }

        /** One data-link frame to the app, sent once the app has acknowledged the previous one. */
        void send(byte type, byte[] body) throws IOException, InterruptedException {
            long until = System.currentTimeMillis() + 2000;
            while (!acked && System.currentTimeMillis() < until) {
                if (fromApp.available() > 0) {
                    int b = fromApp.read();
                    acked = b == ACK || b == NAK;
                } else {
                    Thread.sleep(5);
                }
            }
            acked = false;
            ByteBuffer packet = ByteBuffer.allocate(4 + body.length);
            packet.put((byte) 1).put((byte) 2).put((byte) 2).put(type).put(body);
            byte[] length = ByteBuffer.allocate(4).putInt(packet.capacity()).array();
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            frame.write(STX);
            frame.write(length);
            frame.write(packet.array());
            frame.write(lrc(length, packet.array()));
            toApp.write(frame.toByteArray());
            toApp.flush();
        }
    }

    private static byte lrc(byte[]... parts) {
        byte lrc = 0;
        for (byte[] part : parts) {
            for (byte b : part) {
                lrc ^= b;
            }
        }
        return lrc;
    }

    private void onPacket(Link link, byte[] packet) throws IOException, InterruptedException {
        if (packet.length < 4 || (packet[0] & 0xf) != 1 || packet[2] != DESTINATION) {
            return;
        }
        byte type = packet[3];
        byte[] body = Arrays.copyOfRange(packet, 4, packet.length);
        try {
            switch (type) {
                case (byte) 0xd0:
                    handshake(link, body);
                    break;
                case 0x11:
                    for (String reply : handle(new String(body, StandardCharsets.UTF_8))) {
                        link.send((byte) 0x11, reply.getBytes(StandardCharsets.UTF_8));
                    }
                    break;
                case 0x14:
                    if (link.sessionKey == null) {
                        reject(link, 1);
                        break;
                    }
                    byte[] plain = aes(Cipher.DECRYPT_MODE, link.sessionKey, body);
                    int length = ByteBuffer.wrap(plain).getInt();
                    int crc = ((plain[plain.length - 2] & 0xff) << 8) | (plain[plain.length - 1] & 0xff);
                    if (length > plain.length - 6 || crc != crc16(plain, plain.length - 2)) {
                        reject(link, 2);
                        break;
                    }
                    for (String reply : handle(new String(plain, 4, length, StandardCharsets.UTF_8))) {
                        link.send((byte) 0x14, aes(Cipher.ENCRYPT_MODE, link.sessionKey, padded(reply)));
                    }
                    break;
                default:
                    reject(link, 3);
            }
        } catch (Refused e) {
            reject(link, 4);
        }
    }

    private void handshake(Link link, byte[] encryptedChallenge) throws IOException, InterruptedException {
        byte[] key = state.bytes("key.system");
        byte[] challenge = aes(Cipher.DECRYPT_MODE, key, encryptedChallenge);
        byte[] reply = new byte[32];
        random.nextBytes(reply);
        System.arraycopy(challenge, 1, reply, 16, 15);
        reply[31] = challenge[0];
        byte[] sessionKey = new byte[16];
        System.arraycopy(reply, 0, sessionKey, 0, 4);
        System.arraycopy(challenge, 0, sessionKey, 4, 4);
        System.arraycopy(reply, 12, sessionKey, 8, 4);
        System.arraycopy(challenge, 12, sessionKey, 12, 4);
        link.sessionKey = sessionKey;
        link.send((byte) 0xd1, aes(Cipher.ENCRYPT_MODE, key, reply));
    }

    private void reject(Link link, int reason) throws IOException, InterruptedException {
        link.send((byte) 0xf1, new byte[]{(byte) 0xff, (byte) reason});
    }

    private static byte[] padded(String text) {
        byte[] raw = text.getBytes(StandardCharsets.UTF_8);
        byte[] out = Arrays.copyOf(raw, (raw.length + 15) / 16 * 16);
        Arrays.fill(out, raw.length, out.length, (byte) ' ');
        return out;
    }

    private static int crc16(byte[] bytes, int length) {
        int crc = 0xffff;
        for (int i = 0; i < length; i++) {
            crc ^= (bytes[i] & 0xff) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xffff;
        }
        return crc;
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new Refused();
        }
    }

    private static final class Refused extends RuntimeException {
    }

    /** The encoder's answers to one request, from and into its state. */
    private List<String> handle(String requestText) throws IOException {
        JsonNode request;
        try {
            request = json.readTree(requestText);
        } catch (IOException e) {
            throw new Refused();
        }
        String type = request.path("type").asText();
        JsonNode params = request.path("params");
        if (state.refuses(type)) {
            throw new Refused();
        }
        List<String> replies = new ArrayList<>();
        switch (type) {
            case "GetDeviceInfo":
                replies.add(reply("DeviceInfo", deviceInfo()));
                break;
            case "GetNetworkSettings":
                replies.add(reply("NetworkSettings", networkSettings()));
                break;
            case "SetNetworkStatic":
                state.set("static.ip", params.path("IpAddress").asText());
                state.set("static.subnet", params.path("Subnet").asText());
                state.set("static.gateway", params.path("Gateway").asText());
                List<String> dns = new ArrayList<>();
                params.path("Dns").forEach(entry -> dns.add(entry.asText()));
                state.setList("static.dns", dns);
                state.set("network.mode", "STATIC");
                replies.add(ack(type));
                break;
            case "SetNetworkDhcp":
                state.set("network.mode", "DHCP");
                replies.add(ack(type));
                break;
            case "SetSystemEncryptionKey":
                state.setBytes("key.system", Base64.getDecoder().decode(params.path("encryptionKey").asText()));
                replies.add(ack(type));
                break;
            case "SetSecret":
                state.set("secret." + params.path("key").asText(), params.path("value").asText());
                replies.add(ack(type));
                break;
            case "SetConfig":
                state.set("bundle." + params.path("appName").asText(), params.path("data").asText());
                replies.add(ack(type));
                break;
            case "RestartApps":
                for (JsonNode app : params.path("appNames")) {
                    String key = "restarts." + app.asText();
                    state.set(key, String.valueOf(Integer.parseInt(state.text(key, "0")) + 1));
                }
                replies.add(ack(type));
                break;
            case "ResetAdminLogin":
                replies.add(ack(type));
                break;
            case "RequestTemporaryAdminLogin":
                ObjectNode login = json.createObjectNode();
                login.put("username", state.text("admin.username"));
                login.put("password", state.text("admin.password"));
                replies.add(reply("TemporaryAdminLogin", login));
                break;
            case "UpdateFw":
                replies.addAll(update(params.path("data").binaryValue()));
                break;
            default:
                throw new Refused();
        }
        return replies;
    }

    private List<String> update(byte[] firmware) throws IOException {
        List<String> replies = new ArrayList<>();
        for (double progress : new double[]{0.5, 1.0}) {
            replies.add(reply("DownloadingUpdate", json.createObjectNode().put("progress", progress)));
        }
        String header = new String(firmware, StandardCharsets.UTF_8).split("\n", 2)[0];
        String fail = state.text("firmware.fail", header.contains("=") ? "" : "InvalidPackage");
        if (!fail.isEmpty()) {
            replies.add(reply("UpdateFailed", json.createObjectNode().put("reason", fail)));
            return replies;
        }
        replies.add(reply("InstallingUpdate", json.createObjectNode()));
        String app = header.substring(0, header.indexOf('=')).trim();
        state.set("app." + app, header.substring(header.indexOf('=') + 1).trim());
        List<String> apps = state.list("apps");
        if (!apps.contains(app)) {
            apps.add(app);
            state.setList("apps", apps);
        }
        replies.add(reply("UpdateCompleted", json.createObjectNode()));
        return replies;
    }

    private ObjectNode deviceInfo() {
        ObjectNode info = json.createObjectNode();
        info.put("id", state.text("serial"));
        info.put("cert", state.text("cert", ""));
        ArrayNode apps = info.putArray("apps");
        for (String app : state.list("apps")) {
            apps.addObject().put("name", app).put("packageVersion", state.text("app." + app));
        }
        String prefix = "STATIC".equals(state.text("network.mode", "DHCP")) ? "static." : "dhcp.";
        if (state.has(prefix + "ip")) {
            info.set("network", address(prefix));
        }
        return info;
    }

    private ObjectNode networkSettings() {
        ObjectNode settings = json.createObjectNode();
        settings.put("mode", state.text("network.mode", "DHCP"));
        if (state.has("static.ip")) {
            settings.set("settings", address("static."));
        }
        return settings;
    }

    private ObjectNode address(String prefix) {
        ObjectNode address = json.createObjectNode();
        address.put("ipAddress", state.text(prefix + "ip"));
        address.put("subnet", state.text(prefix + "subnet"));
        address.put("gateway", state.text(prefix + "gateway"));
        ArrayNode dns = address.putArray("dns");
        state.list(prefix + "dns").forEach(dns::add);
        return address;
    }

    private String ack(String requestType) throws IOException {
        return reply("Ack", json.createObjectNode().put("request", requestType));
    }

    private String reply(String type, ObjectNode params) throws IOException {
        ObjectNode reply = json.createObjectNode();
        reply.put("type", type);
        reply.set("params", params);
        return json.writeValueAsString(reply);
    }
}
