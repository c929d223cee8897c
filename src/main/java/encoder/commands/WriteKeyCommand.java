/*
 * Command with code 20 that stores one caller-named secret: createRequest adds the key and its
 * bytes to a SetSecretDto through putKeyValueInParams, and any reply yields null.
 */
package encoder.commands;

import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderRequest;
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.SetSecretDto;
import com.gardador.servicetool.common_android.CorrelationId;

import app.frame.CommandFrame;

/**
 * Unlike the other commands, it defines no getDisplayName. It shares SetSecretDto with
 * WriteMetadataCommand, which fixes the key instead of taking it from the caller.
 */
public class WriteKeyCommand extends EncoderCommand<Void> {
    private final String key;
    private final byte[] value;

    public WriteKeyCommand(String key, byte[] value, CorrelationId correlationId) {
        super(correlationId);
        this.key = key;
        this.value = value;
    }

    @Override
    public EncoderRequest createRequest(CorrelationId correlationId) {
        return new SetSecretDto.Builder()
                .setCorrelationId(correlationId)
                .putKeyValueInParams(key, value)
                .build();
    }

    @Override
    public byte getCommandCode() {
        return 20;
    }

    @Override
    public Void parseResponse(CommandFrame responseFrame) {
        return null;
    }

    @Override
    public String toString() {
        return "CommandSetSecret";
    }
}
