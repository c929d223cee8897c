/*
 * Offers the device info request only through this Builder, as the Immutable class is
 * package-private, and the Builder's constructor fixes the type so callers only add params.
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
@JsonSerialize(as = ImmutableGetDeviceInfoDto.class)
public interface GetDeviceInfoDto extends EncoderRequest {
    class Builder extends ImmutableGetDeviceInfoDto.Builder {

        public Builder() {
            type("GetDeviceInfo");
        }

        public Builder setCorrelationId(CorrelationId correlationId) {
            // Stores the id's string form under a fixed params key; a null correlationId throws
            // here.
            this.putParams("Hospitality-Correlation-Id", correlationId.getCorrelationIdString());
            return this;
        }
    }
}
