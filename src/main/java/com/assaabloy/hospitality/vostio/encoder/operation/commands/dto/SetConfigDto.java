/*
 * Describes the encoder request that sets configuration. Its Builder presets the type and one
 * params entry, and later calls add more params.
 */
package com.assaabloy.hospitality.vostio.encoder.operation.commands.dto;

import com.gardador.servicetool.common_android.CorrelationId;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.immutables.value.Value;

@JsonSerialize(as = ImmutableSetConfigDto.class)
@Value.Immutable
@Value.Style(
        overshadowImplementation = true,
        visibility = Value.Style.ImplementationVisibility.PACKAGE
)
public interface SetConfigDto extends EncoderRequest {
    class Builder extends ImmutableSetConfigDto.Builder {
        public Builder() {
            type("SetConfig");
            // Every built request already carries this entry alongside anything put later.
            putParams("appName", "vostio");
        }

        public Builder setCorrelationId(CorrelationId correlationId) {
            // The correlation id joins appName in params. A null argument throws
            // NullPointerException.
            putParams("Hospitality-Correlation-Id", correlationId.getCorrelationIdString());
            return this;
        }
    }
}
