/*
 * Command with code 17 that asks for a restart of the named applications: createRequest puts the
 * names under "appNames" in a RestartAppsDto, the wait is 10 000 ms, and the reply frame is
 * ignored.
 */
package encoder.commands;

import android.content.Context;

import app.R;

import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderRequest;
import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.RestartAppsDto;
import com.gardador.servicetool.common_android.CorrelationId;

import app.frame.CommandFrame;

public class ApplyConfigCommand extends EncoderCommand<Void> {
    private final String[] appNames;

    /**
     * The varargs array is stored without copying; calling with no names stores an empty array,
     * not null.
     */
    public ApplyConfigCommand(CorrelationId correlationId, String... appNames) {
        super(correlationId);
        this.appNames = appNames;
    }

    @Override
    public EncoderRequest createRequest(CorrelationId correlationId) {
        return new RestartAppsDto.Builder()
                .setCorrelationId(correlationId)
                .putParams("appNames", appNames)
                .build();
    }

    public String getDisplayName(Context context) {
        return context.getString(R.string.restart_applications);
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
        return "CommandRestartApps";
    }

    @Override
    public int getTimeoutMillis() {
        // Ten seconds, ten times the 1000 ms that SystemKeyCommand asks for.
        return 10_000;
    }
}
