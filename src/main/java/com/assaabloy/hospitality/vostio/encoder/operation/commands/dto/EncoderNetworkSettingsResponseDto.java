/*
 * Gives the encoder's network mode, DHCP or STATIC, and optional address settings, read by Jackson
 * into the Immutable classes named in the annotations and routed to a Mapper overload by apply.
 */
package com.assaabloy.hospitality.vostio.encoder.operation.commands.dto;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.immutables.value.Value;

import androidx.annotation.Nullable;

@Value.Immutable
@JsonSerialize(as = ImmutableEncoderNetworkSettingsResponseDto.class)
@JsonDeserialize(as = ImmutableEncoderNetworkSettingsResponseDto.class)
public abstract class EncoderNetworkSettingsResponseDto implements EncoderResponse {

    public abstract Mode mode();

    /**
     * Nullable, so a reply may leave it out; check it before use whatever mode says.
     */
    @Nullable
    public abstract Settings settings();

    @Override
    public <T> T apply(Mapper<T> mapper) {
        return mapper.accept(this);
    }

    public enum Mode {
        DHCP,
        STATIC
    }

    @Value.Immutable
    @JsonSerialize(as = ImmutableSettings.class)
    @JsonDeserialize(as = ImmutableSettings.class)
    public abstract static class Settings {
        public abstract String ipAddress();

        public abstract String subnet();

        public abstract String gateway();

        public abstract String[] dns();
    }
}
