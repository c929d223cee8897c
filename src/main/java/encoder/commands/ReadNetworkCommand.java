/*
 * Command with code 20 that requests network settings with a GetNetworkSettingsDto and returns the
 * reply typed as EncoderNetworkSettingsResponseDto, using the same parse path as ReadInfoCommand
 * but a different command code.
 */
package encoder.commands;

import android.content.Context;

import app.R;

import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderNetworkSettingsResponseDto;
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderRequest;
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderResponse;
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.GetNetworkSettingsDto;
import com.gardador.servicetool.common_android.CorrelationId;
import com.gardador.servicetool.common_android.VostioException;

import app.frame.CommandFrame;

import java.io.IOException;

public class ReadNetworkCommand extends EncoderCommand<EncoderNetworkSettingsResponseDto> {

    public ReadNetworkCommand(CorrelationId correlationId) {
        super(correlationId);
    }

    @Override
    public EncoderRequest createRequest(CorrelationId correlationId) {
        return new GetNetworkSettingsDto.Builder().setCorrelationId(correlationId).build();
    }

    public String getDisplayName(Context context) {
        return context.getString(R.string.read_network_settings);
    }

    @Override
    public byte getCommandCode() {
        return 20;
    }

    @Override
    public EncoderNetworkSettingsResponseDto parseResponse(CommandFrame responseFrame) throws VostioException {
        try {
            // The declared target is EncoderResponse, so the result's runtime type comes from the
            // mapper. A reply that maps to any other subtype fails the cast with a
            // ClassCastException, which the IOException handler below does not catch.
            return (EncoderNetworkSettingsResponseDto) getObjectMapper().readValue(responseFrame.getPayload(), EncoderResponse.class);
        } catch (IOException e) {
            throw new VostioException(-33, e);
        }
    }

    @Override
    public String toString() {
        return "CommandGetEncoderNetworkSettings";
    }
}
