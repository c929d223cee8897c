/*
 * Command with code 17 that sends a key as Base64 text under "encryptionKey" in a
 * SetSystemEncryptionKeyDto, gives the device 1000 ms, and returns null for any reply.
 */
package encoder.commands;

import android.content.Context;
import android.util.Base64;

import app.R;

import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderRequest;
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.SetSystemEncryptionKeyDto;
import com.gardador.servicetool.common_android.CorrelationId;

import app.frame.CommandFrame;

public class SystemKeyCommand extends EncoderCommand<Void> {
    private final byte[] key;

    public SystemKeyCommand(byte[] key, CorrelationId correlationId) {
        super(correlationId);
        this.key = key;
    }

    @Override
    public EncoderRequest createRequest(CorrelationId correlationId) {
        return new SetSystemEncryptionKeyDto.Builder()
                .setCorrelationId(correlationId)
                .putParams("encryptionKey", encodeBase64(key))
                .build();
    }

    /**
     * NO_WRAP keeps the output on one line with no trailing newline. Every 3 input bytes become 4
     * characters, so a 32-byte key encodes to 44 characters ending in one '='.
     */
    String encodeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public String getDisplayName(Context context) {
        return context.getString(R.string.reset_admin_password);
    }

    @Override
    public byte getCommandCode() {
        return 17;
    }

    @Override
    public Void parseResponse(CommandFrame responseFrame) {
        return null;
    }

    @Override
    public String toString() {
        return "CommandSetSystemEncryption";
    }

    @Override
    public int getTimeoutMillis() {
        return 1000;
    }
}
