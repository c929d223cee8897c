/*
 * Immutables-generated encoder request whose builder presets the type SetSystemEncryptionKey.
 * Jackson writes it through ImmutableSetSystemEncryptionKeyDto, so the generated class decides the
 * JSON shape.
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
@JsonSerialize(as = ImmutableSetSystemEncryptionKeyDto.class)
public interface SetSystemEncryptionKeyDto extends EncoderRequest {
    class Builder extends ImmutableSetSystemEncryptionKeyDto.Builder {
        public Builder() {
            type("SetSystemEncryptionKey");
        }

        /**
         * Puts the correlation id string into params under Hospitality-Correlation-Id. Passing
         * null throws NullPointerException before the builder changes.
         */
        public Builder setCorrelationId(CorrelationId correlationId) {
            this.putParams("Hospitality-Correlation-Id", correlationId.getCorrelationIdString());
            return this;
        }
    }
}
