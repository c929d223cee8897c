/*
 * Immutables-generated encoder request whose builder begins with the type UpdateFw. Jackson
 * serializes it through the generated ImmutableUpdateFwDto class.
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
@JsonSerialize(as = ImmutableUpdateFwDto.class)
public interface UpdateFwDto extends EncoderRequest {
    class Builder extends ImmutableUpdateFwDto.Builder{

        public Builder() {
            type("UpdateFw");
        }

        /**
         * Records the correlation id's string in params under the Hospitality-Correlation-Id key.
         * A null argument throws NullPointerException.
         */
        public Builder setCorrelationId(CorrelationId correlationId) {
            this.putParams("Hospitality-Correlation-Id", correlationId.getCorrelationIdString());
            return this;
        }
    }
}
