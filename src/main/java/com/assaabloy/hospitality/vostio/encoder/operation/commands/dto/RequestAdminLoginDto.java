/*
 * Describes the encoder request for a temporary admin login. Its Builder presets the request type
 * in the constructor, so a caller only adds an optional correlation id and then builds.
 */
package com.assaabloy.hospitality.vostio.encoder.operation.commands.dto;

import com.gardador.servicetool.common_android.CorrelationId;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.immutables.value.Value;

/**
 * Jackson serializes any instance using the generated immutable class's property mappings.
 */
@JsonSerialize(as = ImmutableRequestAdminLoginDto.class)
@Value.Immutable
@Value.Style(
        overshadowImplementation = true,
        visibility = Value.Style.ImplementationVisibility.PACKAGE
)
public interface RequestAdminLoginDto extends EncoderRequest {
    class Builder extends ImmutableRequestAdminLoginDto.Builder {

        public Builder() {
            type("RequestTemporaryAdminLogin");
        }

        public Builder setCorrelationId(CorrelationId correlationId) {
            // The correlation id is sent as a params entry. A null correlationId throws
            // NullPointerException here.
            putParams("Hospitality-Correlation-Id", correlationId.getCorrelationIdString());
            return this;
        }
    }
}
