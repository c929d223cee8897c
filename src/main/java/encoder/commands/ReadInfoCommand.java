/*
 * Command with code 17 that sends a GetDeviceInfoDto carrying only the correlation id and hands
 * back the reply as an EncoderInfoResponseDto.
 */
package encoder.commands;

import android.content.Context;

import app.R;

import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderInfoResponseDto;
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderRequest;
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderResponse;
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.GetDeviceInfoDto;
import com.gardador.servicetool.common_android.CorrelationId;
import com.gardador.servicetool.common_android.VostioException;

import app.frame.CommandFrame;

import java.io.IOException;

public class ReadInfoCommand extends EncoderCommand<EncoderInfoResponseDto> {

    public ReadInfoCommand(CorrelationId correlationId) {
        super(correlationId);
    }

    @Override
    public EncoderRequest createRequest(CorrelationId correlationId) {
        return new GetDeviceInfoDto.Builder().setCorrelationId(correlationId).build();
    }

    public String getDisplayName(Context context) {
        return context.getString(R.string.read_info);
    }

    @Override
    public byte getCommandCode() {
        return 17;
    }

    @Override
    public EncoderInfoResponseDto parseResponse(CommandFrame responseFrame) throws VostioException {
        try {
            // Deserializes to the base EncoderResponse and then casts. The cast holds only when
            // the mapper yields an EncoderInfoResponseDto; otherwise a ClassCastException leaves
            // unwrapped, because only IOException is turned into the exception with code -33.
            return (EncoderInfoResponseDto) getObjectMapper().readValue(responseFrame.getPayload(), EncoderResponse.class);
        } catch (IOException e) {
            throw new VostioException(-33, e);
        }
    }

    @Override
    public String toString() {
        return "CommandGetEncoderInfo";
    }
}
