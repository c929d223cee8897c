/*
 * Immutables-generated encoder request of type SetSecret. The secret travels as two plain entries
 * in the params map rather than as its own attributes, and Jackson serializes the generated
 * implementation class.
 */
package com.assaabloy.hospitality.vostio.encoder.operation.commands.dto;

import com.gardador.servicetool.common_android.CorrelationId;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.immutables.value.Value;

@Value.Immutable
@Value.Style(
        overshadowImplementation = true,
        visibility = Value.Style.ImplementationVisibility.PACKAGE
)
@JsonSerialize(as = ImmutableSetSecretDto.class)
public interface SetSecretDto extends EncoderRequest {
    class Builder extends ImmutableSetSecretDto.Builder{

        public Builder() {
            type("SetSecret");
        }

        /**
         * Writes the pair under the fixed names key and value, which share the params map with the
         * correlation id entry. Those two names are therefore taken for this purpose in every
         * SetSecret request.
         */
        public Builder putKeyValueInParams(String key, Object value) {
            this.putParams("key", key);
            this.putParams("value", value);
            return this;
        }

        /**
         * Stores the correlation id string under Hospitality-Correlation-Id. A null argument
         * throws NullPointerException.
         */
        public Builder setCorrelationId(CorrelationId correlationId) {
            this.putParams("Hospitality-Correlation-Id", correlationId.getCorrelationIdString());
            return this;
        }
    }
}
