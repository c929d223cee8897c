/*
 * Runs encoder commands end to end. A StandInEncoder loaded from a properties resource is plugged
 * onto a file under Robolectric's temp directory, and the shadow UsbManager grants the accessory.
 * Each session opens a UsbAccessoryConnection and a SessionChannel with a given system key.
 * Requests go through RequestQueue with no retry. A static network setting is written and then
 * read back to show the encoder keeps it, and a session with a different key is refused.
 */
package encoder.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;

import androidx.test.core.app.ApplicationProvider;

import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderInfoResponseDto;
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderNetworkSettingsResponseDto;
import com.gardador.servicetool.common_android.CorrelationId;
import com.gardador.servicetool.common_android.VostioException;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.parse.PendingRequest;
import app.parse.RequestQueue;
import app.security.keys.KeyBytes;
import app.usb.connection.UsbAccessoryConnection;
import session.SessionChannel;
import standin.encoder.EncoderState;
import standin.encoder.StandInEncoder;

/** Encoder commands over the accessory link to the stand-in encoder, in a session as the encoder service opens it. */
@RunWith(RobolectricTestRunner.class)
public class EncoderRoundTripTest {
    private final UsbManager usbManager = ApplicationProvider.getApplicationContext().getSystemService(UsbManager.class);
    private final UsbAccessory accessory = new UsbAccessory("maker", "encoder", "card encoder", "1", "uri", "serial");
    private final CorrelationId correlationId = new CorrelationId();
    private final RequestQueue queue = new RequestQueue();
    private StandInEncoder encoder;

    @After
    public void unplug() {
        encoder.unplug();
    }

    /**
     * Kept between calls of session, so the link a previous session opened is closed before a new
     * one is opened on the same accessory.
     */
    private UsbAccessoryConnection connection;

    private SessionChannel session(byte[] systemKey) throws Exception {
        if (connection != null) {
            connection.close();
        }
        connection = new UsbAccessoryConnection(usbManager, accessory);
        connection.open();
        return new SessionChannel(connection, (byte) 10, systemKey);
    }

    @Test
    public void readsInfoAndKeepsTheNetworkItIsSent() throws Exception {
        encoder = new StandInEncoder(EncoderState.load(getClass().getResourceAsStream("/standin/encoder.properties")))
                .plug(new File(RuntimeEnvironment.getTempDirectory().createIfNotExists("usb-accessory").toFile(), "usb-accessory-file"));
        // Robolectric's UsbManager reports no permission for an accessory until it is granted, so
        // the grant comes before any connection is opened.
        shadowOf(usbManager).grantPermission(accessory);

        // Every request below goes through this SessionChannel. As the successful read shows, the
        // encoder accepts KeyBytes.TABLE_BYTES as its system key.
        SessionChannel factory = session(KeyBytes.TABLE_BYTES);
        EncoderInfoResponseDto info = queue.executeWithRetry(new PendingRequest<>(factory, new ReadInfoCommand(correlationId), 0L), RequestQueue.RetryPolicy.NO_RETRY);
        assertEquals("00:1B:44:11:3A:B7", info.id());
        assertEquals("3.4.1", info.getAppVersion("vostio"));

        // The reply to this write is not checked; the read that follows shows whether the encoder
        // stored the settings.
        queue.executeWithRetry(new PendingRequest<>(factory, new StaticNetworkCommand(correlationId, "10.0.0.5", "255.255.0.0", "10.0.0.1", new String[]{"10.0.0.2"}), 0L), RequestQueue.RetryPolicy.NO_RETRY);
        EncoderNetworkSettingsResponseDto network = queue.executeWithRetry(new PendingRequest<>(factory, new ReadNetworkCommand(correlationId), 0L), RequestQueue.RetryPolicy.NO_RETRY);
        assertEquals(EncoderNetworkSettingsResponseDto.Mode.STATIC, network.mode());
        assertEquals("10.0.0.5", network.settings().ipAddress());

        // a session with another system's key fails its handshake with -26
        SessionChannel otherSystem = session(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
        VostioException e = assertThrows(VostioException.class, () -> new PendingRequest<>(otherSystem, new ReadNetworkCommand(correlationId), 0L).call());
        assertEquals(-26, e.getCode());
    }
}
