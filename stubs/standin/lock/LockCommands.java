// Part of the stand-in lock (see StandInLock): what the lock answers to each command, computed
// from its LockState. A request body is a row of commands closed by 0x7F; each command is a
// group byte and a parameter byte, followed by the arguments its handler reads. A handler adds
// reply blocks (group, parameter, payload) and may change the state (set). A handler that
// throws (bad arguments, a key the state lacks) makes the lock refuse the request (F1), which the
// app reports as -13. To answer a new command, add one entry in the static block:
// on(group, parameter, (state, args, reply) -> ...).
package standin.lock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class LockCommands {

    public interface Handler {
        void run(LockState state, ByteBuffer args, Reply reply);
    }

    /** Blocks of one reply: [length u16][group][parameter][payload], length counting from group. */
    public static final class Reply {
        final ByteBuffer blocks = ByteBuffer.allocate(4096);
        int count;

        public void block(int group, int parameter, byte[] payload) {
            blocks.putShort((short) (payload.length + 2));
            blocks.put((byte) group).put((byte) parameter).put(payload);
            count++;
        }
    }

    private static final Map<Integer, Handler> TABLE = new HashMap<>();

    static void on(int group, int parameter, Handler handler) {
        TABLE.put(((group & 0xFF) << 8) | (parameter & 0xFF), handler);
    }

    static Handler find(int group, int parameter) {
        return TABLE.get(((group & 0xFF) << 8) | (parameter & 0xFF));
    }

    static {
        // Functions: access point id and the id range it serves (3 x u24)
        on(0x86, 0x09, (s, args, r) -> r.block(0x86, 0x09, ByteBuffer.allocate(9)
                .put(u24(s.number("accessPoint.id")))
                .put(u24(s.number("accessPoint.rangeFrom")))
                .put(u24(s.number("accessPoint.rangeTo"))).array()));
        // Functions: real-time clock, epoch seconds (u32)
        on(0x86, 0x05, (s, args, r) -> r.block(0x86, 0x05,
                ByteBuffer.allocate(4).putInt((int) s.number("clock.epochSeconds")).array()));
        // Functions: power supply: mV idle u16, mV under load u16, alarm u8 (0 ok, 1 warning,
        // 2 critical), battery type u8 (0: 9 V, 1: 4.5 V)
        on(0x86, 0x01, (s, args, r) -> r.block(0x86, 0x01, ByteBuffer.allocate(6)
                .putShort((short) s.number("battery.milliVoltIdle"))
                .putShort((short) s.number("battery.milliVoltUnderLoad"))
                .put((byte) s.number("battery.alarm"))
                .put((byte) s.number("battery.type")).array()));
        // Bootloader: version text
        on(0xF0, 0x01, (s, args, r) -> r.block(0xF0, 0x01,
                s.text("bootloader.version").getBytes(StandardCharsets.UTF_8)));
        // Bootloader: production date (u32 epoch seconds), 3 unused bytes, cm type, cm sub type
        on(0xF0, 0x02, (s, args, r) -> r.block(0xF0, 0x02, ByteBuffer.allocate(9)
                .putInt((int) s.number("production.epochSeconds"))
                .put(new byte[3])
                .put((byte) s.number("production.cmType"))
                .put((byte) s.number("production.cmSubType")).array()));
        // Lock id: UUID (16 bytes) and its CRC-16; nothing for a lock without one
        on(0x8F, 0x00, (s, args, r) -> {
            if (!s.has("lock.uuid")) {
                r.block(0x8F, 0x00, new byte[0]);
                return;
            }
            UUID uuid = UUID.fromString(s.text("lock.uuid"));
            byte[] bytes = ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits())
                    .putLong(uuid.getLeastSignificantBits()).array();
            int crc = StandInLock.crc16(bytes, bytes.length);
            r.block(0x8F, 0x00, ByteBuffer.allocate(18).put(bytes).putShort((short) crc).array());
        });
        // Event management: number of events stored (u16), the log entries the state holds
        on(0x82, 0x01, (s, args, r) -> r.block(0x82, 0x01,
                ByteBuffer.allocate(2).putShort((short) s.list("log").size()).array()));
        // Lock id: set the UUID (16 bytes and their CRC-16); a wrong CRC is refused
        on(0x8F, 0x01, (s, args, r) -> {
            long most = args.getLong();
            long least = args.getLong();
            byte[] bytes = ByteBuffer.allocate(16).putLong(most).putLong(least).array();
            if ((args.getShort() & 0xFFFF) != StandInLock.crc16(bytes, bytes.length)) {
                throw new IllegalArgumentException("bad UUID checksum");
            }
            s.set("lock.uuid", new UUID(most, least).toString());
        });
        // List management: number of entries in the cancel list (u16)
        on(0x81, 0x05, (s, args, r) -> r.block(0x81, 0x05,
                ByteBuffer.allocate(2).putShort((short) s.list("cancelList").size()).array()));
        // List management: empty the cancel list; add count u8 entries ("cancelList.rowBytes"
        // bytes each, default 6: registration number u32 and expiry day u16)
        on(0x81, 0x02, (s, args, r) -> s.setList("cancelList", new ArrayList<>()));
        on(0x81, 0x06, (s, args, r) -> {
            List<String> list = s.list("cancelList");
            for (int n = args.get() & 0xFF; n > 0; n--) {
                list.add(hex(take(args, (int) s.number("cancelList.rowBytes", 6))));
            }
            s.setList("cancelList", list);
        });
        // Firmware versions: the lock firmware's four version numbers, then the module list (none)
        on(0x86, 0x00, (s, args, r) -> {
            String[] parts = s.text("firmware.lock").split("\\.");
            byte[] payload = new byte[5];
            for (int i = 0; i < 4; i++) {
                payload[i] = (byte) Integer.parseInt(parts[i]);
            }
            r.block(0x86, 0x00, payload);
        });
        // Event management: event filtering on/off (u8)
        on(0x82, 0x03, (s, args, r) -> s.set("events.filtering", String.valueOf(args.get())));
        // Event management: write an event (code u16) into the log at the lock's time
        on(0x82, 0x00, (s, args, r) -> {
            List<String> log = s.list("log");
            log.add(s.number("clock.epochSeconds") + " " + (args.getShort() & 0xFFFF) + " 0");
            s.setList("log", log);
            s.set("log.newest", String.valueOf(log.size() - 1));
        });
        // Event management: log dump; u8 1 starts from the first slot, the answer then begins with
        // the slot of the newest entry (u16); entries of 16 bytes (time u32, action u8, event
        // u16, registration number u32, 5 reserved; little endian), at most 8 a block
        on(0x82, 0x05, (s, args, r) -> {
            List<String> log = s.list("log");
            int from = args.get() == 1 ? 0 : (int) s.number("log.dumped", 0);
            int to = Math.min(log.size(), from + 8);
            ByteBuffer block = ByteBuffer.allocate(2 + 16 * (to - from));
            if (from == 0) {
                block.putShort((short) s.number("log.newest", log.size() - 1));
            }
            block.order(ByteOrder.LITTLE_ENDIAN);
            for (int i = from; i < to; i++) {
                String[] entry = log.get(i).split("\\s+");
                block.putInt((int) Long.parseLong(entry[0])).put((byte) i)
                        .putShort((short) Long.decode(entry[1]).intValue())
                        .putInt(entry.length > 2 ? (int) (long) Long.decode(entry[2]) : 0).put(new byte[5]);
            }
            s.set("log.dumped", String.valueOf(to));
            r.block(0x82, 0x05, Arrays.copyOf(block.array(), block.position()));
        });
        // Settings: system id (UUID, 16 bytes), clock (u32 epoch seconds, flag u8, 0), keys
        // (system, cascade auth, cascade privacy, media binding: one a request, up to its 7F)
        on(0x85, 0x00, (s, args, r) -> {
            ByteBuffer id = ByteBuffer.wrap(take(args, 16));
            s.set("system.id", new UUID(id.getLong(), id.getLong()).toString());
        });
        on(0x85, 0x01, (s, args, r) -> {
            s.set("clock.epochSeconds", String.valueOf(args.getInt() & 0xFFFFFFFFL));
            s.set("clock.flag", String.valueOf(args.get()));
            args.get();
        });
        on(0x85, 0x0E, (s, args, r) -> s.set("key.system", hex(keyBytes(args))));
        on(0x85, 0x0A, (s, args, r) -> s.set("key.cascadeAuth", hex(keyBytes(args))));
        on(0x85, 0x0B, (s, args, r) -> s.set("key.cascadePrivacy", hex(keyBytes(args))));
        on(0x85, 0x0C, (s, args, r) -> s.set("key.mediaBinding", hex(keyBytes(args))));
        // Bootloader: the lock restarts into its bootloader (see StandInLock), at 9600 baud
        on(0xF0, 0x00, (s, args, r) -> {
            s.set("line.settings.normal", s.text("line.settings", "115200 8N1 flow 0"));
            s.set("line.settings", "9600 8N1 flow 0");
            s.set("mode", "bootloader");
        });
        // Line: the fastest speed, 460800 baud, from the next byte on (until the lock restarts)
        on(0x80, 0x0D, (s, args, r) -> {
            s.set("line.settings.normal", s.text("line.settings", "115200 8N1 flow 0"));
            s.set("line.settings", s.text("line.settings.normal").replaceFirst("^\\d+", "460800"));
        });
        // Door: open on power from the cable (counted in "door.powerOpens")
        on(0x80, 0x07, (s, args, r) -> s.set("door.powerOpens", String.valueOf(s.number("door.powerOpens", 0) + 1)));
        // Configuration: one part of a door configuration (length u8, bytes), kept in order as
        // "config.1", "config.2", ...; part 1 starts a new configuration
        on(0x84, 0x01, (s, args, r) -> {
            int part = args.get() & 0xFF;
            byte[] bytes = take(args, args.get() & 0xFF);
            List<String> config = part == 1 ? new ArrayList<>() : s.list("config");
            config.add(hex(bytes));
            s.setList("config", config);
        });
    }

    private static byte[] take(ByteBuffer args, int length) {
        byte[] bytes = new byte[length];
        args.get(bytes);
        return bytes;
    }

    /** The bytes of a key, the last argument of its request: up to the closing 7F before the padding. */
    private static byte[] keyBytes(ByteBuffer args) {
        byte[] rest = new byte[args.remaining()];
        args.duplicate().get(rest);
        int end = rest.length;
        while (end > 0 && rest[end - 1] == 0) {
            end--;
        }
        return take(args, end - 1);
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    private static byte[] u24(long value) {
        return new byte[]{(byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    private LockCommands() {}
}
