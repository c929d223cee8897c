/*
 * Command with code 20 that sends the given bytes under "data" in a SetConfigDto; it shows the
 * write_bundle label, keeps EncoderCommand's timeout and returns null for any reply.
 */
package encoder.commands;

import android.content.Context;

import app.R;

import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderRequest;
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.SetConfigDto;
import com.gardador.servicetool.common_android.CorrelationId;

import app.frame.CommandFrame;

public class WriteBundleCommand extends EncoderCommand<Void> {
    private final byte[] data;

    /**
     * The array is stored by reference and passed to putParams as raw bytes, not turned into
     * Base64 here as SystemKeyCommand does with its key.
     */
    public WriteBundleCommand(byte[] data, CorrelationId correlationId) {
        super(correlationId);
        this.data = data;
    }

    @Override
    public EncoderRequest createRequest(CorrelationId correlationId) {
        return new SetConfigDto.Builder()
                .setCorrelationId(correlationId)
                .putParams("data", data)
                .build();
    }

    public String getDisplayName(Context context) {
        return context.getString(R.string.write_bundle);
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
        return "CommandSetConfiguration";
    }
}
