/*
 * Describes the encoder as it reports itself, with an id, a certificate string, its installed apps
 * and an optional network block, which Jackson maps to and from the Immutable classes named in the
 * annotations while apply routes it to the matching Mapper overload.
 */
package com.assaabloy.hospitality.vostio.encoder.operation.commands.dto;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.immutables.value.Value;

import java.util.ArrayList;

import androidx.annotation.Nullable;

@Value.Immutable
@JsonSerialize(as = ImmutableEncoderInfoResponseDto.class)
@JsonDeserialize(as = ImmutableEncoderInfoResponseDto.class)
public abstract class EncoderInfoResponseDto implements EncoderResponse {

    public abstract String id();

    public abstract String cert();

    public abstract ArrayList<App> apps();

    /**
     * Marked nullable, so a reply without a network block still parses; check it before reading.
     */
    @Nullable
    public abstract Network network();

    /**
     * The package version of the named app, or null when the encoder has no such app.
     */
    public String getAppVersion(String appName) {
        // Scans in list order and returns at the first name match, so a duplicate name later on is
        // never seen; appName must not be null since equals is called on it.
        for (App app : apps()) {
            if (appName.equals(app.name())) {
                return app.packageVersion();
            }
        }
        return null;
    }

    @Override
    public <T> T apply(Mapper<T> mapper) {
        return mapper.accept(this);
    }

    @Value.Immutable
    @JsonSerialize(as = ImmutableApp.class)
    @JsonDeserialize(as = ImmutableApp.class)
    public abstract static class App {
        public abstract String name();

        public abstract String packageVersion();
    }

    @Value.Immutable
    @JsonSerialize(as = ImmutableNetwork.class)
    @JsonDeserialize(as = ImmutableNetwork.class)
    public abstract static class Network {
        public abstract String ipAddress();

        public abstract String subnet();

        public abstract String gateway();

        public abstract String[] dns();
    }
}
