/*
 * Immutables-generated encoder request. Its builder presets the request type to SetNetworkDhcp,
 * and Jackson serializes it through the generated ImmutableSetDHCPDto class.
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
@JsonSerialize(as = ImmutableSetDHCPDto.class)
public interface SetDHCPDto extends EncoderRequest {
    class Builder extends ImmutableSetDHCPDto.Builder{

        public Builder() {
            type("SetNetworkDhcp");
        }

        /**
         * Copies the correlation id's string form into the params map under the
         * Hospitality-Correlation-Id key. A null correlationId throws NullPointerException before
         * anything is stored.
         */
        public Builder setCorrelationId(CorrelationId correlationId) {
            this.putParams("Hospitality-Correlation-Id", correlationId.getCorrelationIdString());
            return this;
        }
    }
}
