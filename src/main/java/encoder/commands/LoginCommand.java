/*
 * Command with code 20 that sends the username in a RequestAdminLoginDto and returns the device's
 * reply parsed as an EncoderResponse.
 */
package encoder.commands;

import android.content.Context;

import app.R;

import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderRequest;
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderResponse;
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.RequestAdminLoginDto;
import com.gardador.servicetool.common_android.CorrelationId;
import com.gardador.servicetool.common_android.VostioException;

import app.frame.CommandFrame;

import java.io.IOException;

public class LoginCommand extends EncoderCommand<EncoderResponse> {
    private final String username;

    /**
     * The username comes first and the correlation id second, the reverse of the order in
     * ApplyConfigCommand's constructor.
     */
    public LoginCommand(String username, CorrelationId correlationId) {
        super(correlationId);
        this.username = username;
    }

    @Override
    public EncoderRequest createRequest(CorrelationId correlationId) {
        return new RequestAdminLoginDto.Builder()
                .putParams("username", username)
                .setCorrelationId(correlationId)
                .build();
    }

    public String getDisplayName(Context context) {
        return context.getString(R.string.login);
    }

    @Override
    public byte getCommandCode() {
        return 20;
    }

    @Override
    public EncoderResponse parseResponse(CommandFrame responseFrame) throws VostioException {
        try {
            // The payload goes through the mapper from EncoderCommand straight into
            // EncoderResponse. An IOException, such as one from malformed or truncated content, is
            // rethrown as the checked exception with code -33 and the original as its cause.
            // Runtime exceptions from the mapper are not caught here.
            return getObjectMapper().readValue(responseFrame.getPayload(), EncoderResponse.class);
        } catch (IOException e) {
            throw new VostioException(-33, e);
        }
    }

    @Override
    public String toString() {
        return "CommandRequestAdminLogin";
    }
}
