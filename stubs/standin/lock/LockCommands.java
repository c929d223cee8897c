// Part of the stand-in lock (see StandInLock): what the lock answers to each command, computed
// from its LockState. A request body is a row of commands closed by 0x7F; each command is a
// group byte and a parameter byte, followed by the arguments its handler reads. A handler adds
// reply blocks (group, parameter, payload) and may change the state (set). A handler that
// throws (bad arguments, a key the state lacks) makes the lock refuse the request (F1), which the
// app reports as -13. To answer a new command, add one entry in the static block:
// on(group, parameter, (state, args, reply) -> ...).
package standin.lock;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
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
        // Lock id: UUID (16 bytes) and its CRC-16
        on(0x8F, 0x00, (s, args, r) -> {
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
    }

    private static byte[] u24(long value) {
        return new byte[]{(byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    private LockCommands() {}
}
