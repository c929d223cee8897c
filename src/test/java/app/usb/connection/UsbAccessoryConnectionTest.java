/*
 * Tests the accessory connection against StandInEncoder, opened with the same UsbManager and
 * accessory calls the app uses. A framed write gets a one-byte acknowledgement back. A read after
 * the encoder is unplugged fails instead of returning. Opening without USB permission is refused.
 * Both failures carry the same exception code.
 */
package app.usb.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;

import androidx.test.core.app.ApplicationProvider;

import com.gardador.servicetool.common_android.VostioException;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.encoder.EncoderState;
import standin.encoder.StandInEncoder;

/** The accessory link to the stand-in encoder, opened as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class UsbAccessoryConnectionTest {
    private final UsbManager usbManager = ApplicationProvider.getApplicationContext().getSystemService(UsbManager.class);
    /**
     * The accessory fields match those used by AppStart and EncoderActivityTest for the same
     * encoder.
     */
    private final UsbAccessory accessory = new UsbAccessory("maker", "encoder", "card encoder", "1", "uri", "serial");
    private StandInEncoder encoder;

    @After
    public void unplug() {
        // Null when a test never plugged an encoder in, as in the permission test.
        if (encoder != null) {
            encoder.unplug();
        }
    }

    @Test
    public void bytesReachTheEncoderAndAPulledCableFailsTheRead() throws Exception {
        // The encoder is plugged into a file in Robolectric's temp directory. The same path is
        // used wherever these tests attach the encoder.
        encoder = new StandInEncoder(EncoderState.load(getClass().getResourceAsStream("/standin/encoder.properties")))
                .plug(new File(RuntimeEnvironment.getTempDirectory().createIfNotExists("usb-accessory").toFile(), "usb-accessory-file"));
        // Permission must be granted before open(). The second test shows open() failing without
        // it.
        shadowOf(usbManager).grantPermission(accessory);
        UsbAccessoryConnection connection = new UsbAccessoryConnection(usbManager, accessory);
        connection.open();

        // a data-link frame (STX, length 1, one byte, LRC) is acknowledged
        connection.write(new byte[]{0x02, 0, 0, 0, 1, 0x42, 0x43});
        byte[] ack = new byte[1];
        // read(buffer, 1, 2000) returns the number of bytes read, one here.
        assertEquals(1, connection.read(ack, 1, 2000));
        // 0x06 is the ASCII ACK control character.
        assertEquals(0x06, ack[0]);

        encoder.unplug();
        // Once unplugged, the read throws rather than returning a count.
        VostioException e = assertThrows(VostioException.class, () -> connection.read(new byte[1], 1, 2000));
        assertEquals(-2, e.getCode());
        connection.close();
    }

    @Test
    public void openingWithoutPermissionIsRefused() {
        // No grantPermission call here, so open() is refused with the same code -2 as a pulled
        // cable.
        VostioException e = assertThrows(VostioException.class, () -> new UsbAccessoryConnection(usbManager, accessory).open());
        assertEquals(-2, e.getCode());
    }
}
