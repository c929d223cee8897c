/*
 * Immutables-generated encoder request whose builder starts with the type SetNetworkStatic.
 * Jackson serializes it as the generated ImmutableSetStaticIp class.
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
@JsonSerialize(as = ImmutableSetStaticIp.class)
public interface SetStaticIp extends EncoderRequest {

    class Builder extends ImmutableSetStaticIp.Builder{

        public Builder() {
            type("SetNetworkStatic");
        }

        /**
         * Adds the correlation id string to params under the Hospitality-Correlation-Id key and
         * returns this builder for chaining. A null argument throws NullPointerException.
         */
        public Builder setCorrelationId(CorrelationId correlationId) {
            this.putParams("Hospitality-Correlation-Id", correlationId.getCorrelationIdString());
            return this;
        }
    }
}
