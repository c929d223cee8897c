/*
 * Command with code 20 whose request is a ResetAdminUserPasswordDto holding only the correlation
 * id; it is labelled with the reset_admin_password string and returns null for any reply.
 */
package encoder.commands;

import android.content.Context;

import app.R;

import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderRequest;
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.ResetAdminUserPasswordDto;
import com.gardador.servicetool.common_android.CorrelationId;

import app.frame.CommandFrame;

/**
 * It has no getTimeoutMillis override, so it keeps EncoderCommand's timeout, unlike the restart,
 * DHCP and static-IP commands that ask for 10 000 ms.
 */
public class HandshakeCommand extends EncoderCommand<Void> {

    public HandshakeCommand(CorrelationId correlationId) {
        super(correlationId);
    }

    @Override
    public EncoderRequest createRequest(CorrelationId correlationId) {
        return new ResetAdminUserPasswordDto.Builder().setCorrelationId(correlationId).build();
    }

    public String getDisplayName(Context context) {
        return context.getString(R.string.reset_admin_password);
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
        return "CommandResetAdminUserPassword";
    }
}
