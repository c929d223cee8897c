/*
 * Sends a firmware image as an update request whose params hold the correlation id and the raw
 * bytes, and reads every answer as any EncoderResponse; since the base class serializes the
 * request, Jackson writes the byte array under data as a Base64 string.
 */
package encoder.commands;

import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderRequest;
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderResponse;
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.UpdateFwDto;
import com.gardador.servicetool.common_android.CorrelationId;
import com.gardador.servicetool.common_android.VostioException;

import app.frame.CommandFrame;

import java.io.IOException;

/**
 * Sends a firmware package; the encoder answers with its update progress.
 */
public class FirmwareCommand extends EncoderCommand<EncoderResponse> {
    private final byte[] firmware;

    public FirmwareCommand(byte[] firmware, CorrelationId correlationId) {
        super(correlationId);
        this.firmware = firmware;
    }

    @Override
    public EncoderRequest createRequest(CorrelationId correlationId) {
        return new UpdateFwDto.Builder()
                .setCorrelationId(correlationId)
                .putParams("data", firmware)
                .build();
    }

    @Override
    public byte getCommandCode() {
        return 20;
    }

    @Override
    public EncoderResponse parseResponse(CommandFrame responseFrame) throws VostioException {
        try {
            // Reading as the interface lets one command return any reply kind, progress or failure
            // alike.
            return getObjectMapper().readValue(responseFrame.getPayload(), EncoderResponse.class);
        } catch (IOException e) {
            // Any read or mapping failure becomes a VostioException with code -33, keeping the
            // cause.
            throw new VostioException(-33, e);
        }
    }

    @Override
    public String toString() {
        return "CommandUpdateFw";
    }

    @Override
    public int getTimeoutMillis() {
        return 10_000;
    }
}
