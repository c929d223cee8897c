/*
 * Command with code 20 that stores fallback login credentials as a secret: createRequest puts the
 * output of hashPassword under the fixed key "fallback-htpasswd" in a SetSecretDto, and any reply
 * yields null.
 */
package encoder.commands;

import android.content.Context;
import android.util.Base64;

import app.R;

import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderRequest;
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.SetSecretDto;
import com.gardador.servicetool.common_android.CorrelationId;

import app.frame.CommandFrame;

public class WriteMetadataCommand extends EncoderCommand<Void> {
    private final String username;
    private final String password;

    public WriteMetadataCommand(String username, String password, CorrelationId correlationId) {
        super(correlationId);
        this.username = username;
        this.password = password;
    }

    /**
     * hashPassword runs on every call, and bcrypt draws a new random salt each time, so two
     * requests from one instance carry different values. At cost 10, each call does 2^10
     * key-expansion rounds, which takes noticeable time.
     */
    @Override
    public EncoderRequest createRequest(CorrelationId correlationId) {
        return new SetSecretDto.Builder()
                .setCorrelationId(correlationId)
                .putKeyValueInParams(
                        "fallback-htpasswd",
                        hashPassword(username, password))
                .build();
    }

    // Builds a Base64 "user:bcrypt-hash" htpasswd line (bcrypt cost 10)
    String hashPassword(String username, String password) {
        // A null password throws NullPointerException here.
        char[] plainPassword = password.toCharArray();
        String tempBcryptHash = at.favre.lib.crypto.bcrypt.BCrypt.withDefaults().hashToString(
                10,
                plainPassword
        );
        // A bcrypt string is 60 characters, so for username "admin" the joined text is 66 bytes
        // and encodes to 88 characters. getBytes uses the platform default charset, which is UTF-8
        // on Android.
        return Base64.encodeToString((username + ":" + tempBcryptHash).getBytes(), Base64.NO_WRAP);
    }

    public String getDisplayName(Context context) {
        return context.getString(R.string.write_metadata);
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
        return "CommandSetFallbackCredentials";
    }
}
