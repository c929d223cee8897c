/*
 * Describes the encoder request that resets the admin login. Its Builder fixes the type at
 * construction, and setCorrelationId can add one params entry before building.
 */
package com.assaabloy.hospitality.vostio.encoder.operation.commands.dto;

import com.gardador.servicetool.common_android.CorrelationId;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.immutables.value.Value;

@JsonSerialize(as = ImmutableResetAdminUserPasswordDto.class)
@Value.Immutable
@Value.Style(
        overshadowImplementation = true,
        visibility = Value.Style.ImplementationVisibility.PACKAGE
)
public interface ResetAdminUserPasswordDto extends EncoderRequest {

    class Builder extends ImmutableResetAdminUserPasswordDto.Builder {
        public Builder() {
            // Presetting the type means callers never spell the request name themselves.
            type("ResetAdminLogin");
        }

        public Builder setCorrelationId(CorrelationId correlationId) {
            // A null correlationId throws NullPointerException before any entry is put.
            putParams("Hospitality-Correlation-Id", correlationId.getCorrelationIdString());
            return this;
        }
    }
}
