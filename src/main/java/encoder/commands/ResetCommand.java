/*
 * Command with code 20 whose request is a SetDHCPDto with only the correlation id; it shows the
 * force_control_center_reset label, waits 10 000 ms, and discards the reply.
 */
package encoder.commands;

import android.content.Context;

import app.R;

import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderRequest;
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.SetDHCPDto;
import com.gardador.servicetool.common_android.CorrelationId;

import app.frame.CommandFrame;

public class ResetCommand extends EncoderCommand<Void> {

    public ResetCommand(CorrelationId correlationId) {
        super(correlationId);
    }

    @Override
    public EncoderRequest createRequest(CorrelationId correlationId) {
        return new SetDHCPDto.Builder()
                .setCorrelationId(correlationId)
                .build();
    }

    public String getDisplayName(Context context) {
        return context.getString(R.string.force_control_center_reset);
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
        return "CommandSetDHCP";
    }

    @Override
    public int getTimeoutMillis() {
        // Ten seconds, as for ApplyConfigCommand and StaticNetworkCommand; commands without this
        // override keep EncoderCommand's timeout.
        return 10_000;
    }
}
