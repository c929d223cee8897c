/*
 * Describes the encoder request that restarts apps. Its Builder sets the type up front, and
 * setCorrelationId adds the correlation id to params before building.
 */
package com.assaabloy.hospitality.vostio.encoder.operation.commands.dto;

import com.gardador.servicetool.common_android.CorrelationId;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.immutables.value.Value;

@JsonSerialize(as = ImmutableRestartAppsDto.class)
@Value.Immutable
@Value.Style(
        overshadowImplementation = true,
        visibility = Value.Style.ImplementationVisibility.PACKAGE
)
public interface RestartAppsDto extends EncoderRequest {
    class Builder extends ImmutableRestartAppsDto.Builder {
        public Builder() {
            // The type is fixed here, so a fresh Builder already names the command.
            type("RestartApps");
        }

        public Builder setCorrelationId(CorrelationId correlationId) {
            // This dereferences correlationId, so null throws NullPointerException.
            putParams("Hospitality-Correlation-Id", correlationId.getCorrelationIdString());
            return this;
        }
    }
}
