/*
 * Feeds hand-built cancel-list replies to CancelListGet and checks the keys it returns. Each entry
 * is six bytes: a big-endian registration number in four bytes, then two bytes the asserts read as
 * expiration epoch seconds. An entry of FF FF FF FF 00 00 is dropped wherever it appears. A reply
 * whose block count is not one fails with code -30.
 */
package app.lock.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.frame.CommandFrame;
import app.lock.command.CancelListGet;
import com.gardador.servicetool.common_android.VostioException;
import com.gardador.servicetool.common_android.db.entity.CancelledKey;
import java.util.List;
import org.junit.Test;

/** The cancel-list reply as the lock sends it, read through CancelListGet. */
public class CancelledKeysParserTest {

    @Test
    public void readsEntriesAndSkipsEmptyOnes() throws Exception {
        // unused byte, 1 block; block length 14 = group 0x81 + parameter 0x04 + two 6-byte entries
        CommandFrame reply = new CommandFrame(new byte[]{
                0x00, 0x01, 0x00, 0x0E, (byte) 0x81, 0x04,
                0x01, 0x02, 0x03, 0x04, 0x00, 0x05,
                (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0x00, 0x00});

        // The block length 0x0E is 14: two bytes of group and parameter plus two six-byte entries;
        // the second argument here equals the entry count (2, and 3 in the next test).
        List<CancelledKey> keys = new CancelListGet(0, 2).parseResponse(reply);

        // Only the first entry survives; the empty second one is dropped.
        assertEquals(1, keys.size());
        assertEquals(0x01020304, keys.get(0).getRegistrationNumber());
        assertEquals(5L, keys.get(0).getExpirationTime().toEpochSecond());
    }

    @Test
    public void readsTheEntriesAfterAnEmptyOne() throws Exception {
        // block length 20: an empty entry first, then two entries
        CommandFrame reply = new CommandFrame(new byte[]{
                0x00, 0x01, 0x00, 0x14, (byte) 0x81, 0x04,
                (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0x00, 0x00,
                0x01, 0x02, 0x03, 0x04, 0x00, 0x05,
                0x0A, 0x0B, 0x0C, 0x0D, 0x00, 0x06});

        // An empty first entry does not end the read: both entries after it come back, in order.
        List<CancelledKey> keys = new CancelListGet(0, 3).parseResponse(reply);

        assertEquals(2, keys.size());
        assertEquals(0x01020304, keys.get(0).getRegistrationNumber());
        assertEquals(0x0A0B0C0D, keys.get(1).getRegistrationNumber());
        assertEquals(6L, keys.get(1).getExpirationTime().toEpochSecond());
    }

    @Test
    public void rejectsReplyWithMoreThanOneBlock() {
        // The count byte says 2 while only one block header follows; the parse must fail with code
        // -30.
        CommandFrame reply = new CommandFrame(new byte[]{0x00, 0x02, 0x00, 0x02, (byte) 0x81, 0x04});
        VostioException e = assertThrows(VostioException.class, () -> new CancelListGet(0, 2).parseResponse(reply));
        assertEquals(-30, e.getCode());
    }
}
