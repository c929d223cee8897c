/*
 * Tests the encoder commands without a device. On the request side, each command's createRequest
 * bytes are read back as JSON and checked for type, params, the correlation id, and the method
 * numbers and timeout the commands declare. On the reply side, JSON text is wrapped in a
 * CommandFrame. parseResponse must return the DTO that matches the reply's type field, and any
 * reply it cannot map must fail with a VostioException of code -33.
 */
package encoder.commands;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.AdminLoginResponseDto;
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderInfoResponseDto;
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderNetworkSettingsResponseDto;
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderResponse;
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.FwUpdateResponseDto;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.gardador.servicetool.common_android.CorrelationId;
import com.gardador.servicetool.common_android.VostioException;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.frame.CommandFrame;

/** Encoder requests as JSON on the wire, and the encoder's replies mapped to their DTOs. */
@RunWith(RobolectricTestRunner.class)
public class EncoderCommandsTest {
    private final CorrelationId correlationId = new CorrelationId();
    private final ObjectMapper json = new ObjectMapper();

    /**
     * Parses the bytes the command would send, so the tests check the JSON on the wire rather than
     * the command's fields.
     */
    private JsonNode body(EncoderCommand<?> command) throws Exception {
        return json.readTree(command.createRequest().toByteArray());
    }

    private static CommandFrame reply(String text) {
        // Single quotes become double quotes, so replies can be written as Java literals without
        // escapes. The text is then sent as UTF-8 bytes.
        return new CommandFrame(text.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void requestsCarryTypeParamsAndFrameType() throws Exception {
        JsonNode staticIp = body(new StaticNetworkCommand(correlationId, "10.0.0.5", "255.255.255.0", "10.0.0.1", new String[]{"1.1.1.1", "8.8.8.8"}));
        assertEquals("SetNetworkStatic", staticIp.get("type").asText());
        JsonNode params = staticIp.get("params");
        assertEquals("10.0.0.5", params.get("IpAddress").asText());
        assertEquals("255.255.255.0", params.get("Subnet").asText());
        assertEquals("10.0.0.1", params.get("Gateway").asText());
        assertEquals("8.8.8.8", params.get("Dns").get(1).asText());
        // The correlation id is carried inside params, next to the command's own fields.
        assertEquals(correlationId.toString(), params.get("Hospitality-Correlation-Id").asText());

        JsonNode key = body(new SystemKeyCommand(new byte[]{1, 2, 3}, correlationId));
        assertEquals("SetSystemEncryptionKey", key.get("type").asText());
        // Byte arrays go out as Base64. The bytes 1, 2, 3 are the bits 000000 010000 001000
        // 000011, which read as AQID.
        assertEquals("AQID", key.get("params").get("encryptionKey").asText());

        JsonNode secret = body(new WriteKeyCommand("kid-1", new byte[]{9, 8}, correlationId));
        assertEquals("kid-1", secret.get("params").get("key").asText());
        // binaryValue decodes the Base64 text again, so the value arrives back as the same two
        // bytes.
        assertArrayEquals(new byte[]{9, 8}, secret.get("params").get("value").binaryValue());

        assertEquals(17, new ReadInfoCommand(correlationId).getMethod());
        assertEquals(20, new ReadNetworkCommand(correlationId).getMethod());
        assertEquals(10_000, new ResetCommand(correlationId).getTimeout());
    }

    @Test
    public void repliesMapToTheirDtos() throws Exception {
        EncoderInfoResponseDto info = new ReadInfoCommand(correlationId).parseResponse(reply(
                "{'type':'DeviceInfo','params':{'id':'ENC-1','cert':'PEM','apps':[{'name':'vostio','packageVersion':'2.1.0'}],"
                        + "'network':{'ipAddress':'10.0.0.5','subnet':'255.0.0.0','gateway':'10.0.0.1','dns':['8.8.8.8']}}}"));
        assertEquals("ENC-1", info.id());
        assertEquals("2.1.0", info.getAppVersion("vostio"));
        // An app that the reply does not list gives null, not an exception.
        assertEquals(null, info.getAppVersion("gryphon-bootstrap"));
        assertEquals("10.0.0.1", info.network().gateway());

        EncoderNetworkSettingsResponseDto network = new ReadNetworkCommand(correlationId).parseResponse(reply(
                "{'type':'NetworkSettings','params':{'mode':'STATIC','settings':{'ipAddress':'10.0.0.5','subnet':'255.0.0.0','gateway':'10.0.0.1','dns':[]}}}"));
        assertEquals(EncoderNetworkSettingsResponseDto.Mode.STATIC, network.mode());

        EncoderResponse login = new LoginCommand("tech", correlationId).parseResponse(reply(
                "{'type':'TemporaryAdminLogin','params':{'username':'admin','password':'s3cret'}}"));
        assertEquals("s3cret", ((AdminLoginResponseDto) login).password());

        // FirmwareCommand maps each update step to its own subtype of FwUpdateResponseDto, chosen
        // by the type field. An empty image is enough here, because only the reply is parsed.
        EncoderResponse progress = new FirmwareCommand(new byte[0], correlationId).parseResponse(reply(
                "{'type':'DownloadingUpdate','params':{'progress':0.5}}"));
        // 0.5 is exact in a float, so a delta of 0 can be used.
        assertEquals(0.5f, ((FwUpdateResponseDto.DownloadingUpdate) progress).progress(), 0f);
        EncoderResponse failed = new FirmwareCommand(new byte[0], correlationId).parseResponse(reply(
                "{'type':'UpdateFailed','params':{'reason':'NetworkError'}}"));
        assertTrue(((FwUpdateResponseDto.UpdateFailed) failed).isNetworkError());
    }

    @Test
    public void unreadableRepliesFailWithParseError() {
        // An unknown type, a reply without params, a reply without type, a DeviceInfo with only an
        // id, and text that is not JSON all count as unreadable.
        for (String bad : new String[]{
                "{'type':'Surprise','params':{}}",
                "{'type':'DeviceInfo'}",
                "{'params':{}}",
                "{'type':'DeviceInfo','params':{'id':'ENC-1'}}",
                "not json"}) {
            VostioException e = assertThrows(VostioException.class, () -> new ReadInfoCommand(correlationId).parseResponse(reply(bad)));
            // The reply text is the assertion message, so a failure names the case that did not
            // give -33.
            assertEquals(bad, -33, e.getCode());
        }
    }
}
