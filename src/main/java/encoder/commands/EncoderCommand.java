/*
 * Turns a subclass's EncoderRequest into a frame: createRequest() writes
 * createRequest(correlationId) as JSON bytes with the shared ObjectMapper, and getMethod returns
 * the subclass's command code; the correlation id is fixed at construction and reused for every
 * frame built.
 */
package encoder.commands;

import android.content.Context;

import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderRequest;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.gardador.servicetool.common_android.CorrelationId;

import app.frame.CommandFrame;
import app.parse.ApiRequest;

/**
 * An encoder request: the body is the JSON of the command's EncoderRequest, sent with the
 * command's frame type.
 */
public abstract class EncoderCommand<T> extends ApiRequest<T> {
    /**
     * Shared by all commands and exposed through getObjectMapper; a Jackson ObjectMapper can serve
     * many threads once set up.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();

    private final CorrelationId correlationId;

    protected EncoderCommand(CorrelationId correlationId) {
        this.correlationId = correlationId;
    }

    public abstract EncoderRequest createRequest(CorrelationId correlationId);

    public abstract byte getCommandCode();

    @Override
    public CommandFrame createRequest() {
        try {
            return new CommandFrame(getObjectMapper().writeValueAsBytes(createRequest(correlationId)));
        } catch (JsonProcessingException e) {
            // The checked Jackson error is wrapped unchecked because createRequest() declares
            // none.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public byte getMethod() {
        return getCommandCode();
    }

    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    public String getDisplayName(Context context) {
        return toString();
    }

    /** The text shown while the command runs. */
    public String describe(Context context) {
        return getDisplayName(context);
    }
}
