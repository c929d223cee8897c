/*
 * Models firmware update progress as four subclasses of one abstract base: downloading with a
 * progress fraction, installing, completed, and failed with a reason. Each subclass carries its
 * own Immutable implementation for Jackson and its own apply. The base declares nothing beyond
 * EncoderResponse, so code that wants the state must go through a Mapper or a type check.
 */
package com.assaabloy.hospitality.vostio.encoder.operation.commands.dto;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.immutables.value.Value;

/**
 * The firmware update's progress reports; each state is its own class.
 */
public abstract class FwUpdateResponseDto implements EncoderResponse {

    @Value.Immutable
    @JsonSerialize(as = ImmutableDownloadingUpdate.class)
    @JsonDeserialize(as = ImmutableDownloadingUpdate.class)
    public abstract static class DownloadingUpdate extends FwUpdateResponseDto {
        /** Fraction done, 0..1. */
        public abstract float progress();

        /**
         * Overridden in each subclass rather than once in the base so that this has the subclass
         * type and the right accept overload is chosen at compile time.
         */
        @Override
        public <T> T apply(Mapper<T> mapper) {
            return mapper.accept(this);
        }
    }

    @Value.Immutable
    @JsonSerialize(as = ImmutableInstallingUpdate.class)
    @JsonDeserialize(as = ImmutableInstallingUpdate.class)
    public abstract static class InstallingUpdate extends FwUpdateResponseDto {
        @Override
        public <T> T apply(Mapper<T> mapper) {
            return mapper.accept(this);
        }
    }

    @Value.Immutable
    @JsonSerialize(as = ImmutableUpdateCompleted.class)
    @JsonDeserialize(as = ImmutableUpdateCompleted.class)
    public abstract static class UpdateCompleted extends FwUpdateResponseDto {
        @Override
        public <T> T apply(Mapper<T> mapper) {
            return mapper.accept(this);
        }
    }

    @Value.Immutable
    @JsonSerialize(as = ImmutableUpdateFailed.class)
    @JsonDeserialize(as = ImmutableUpdateFailed.class)
    public abstract static class UpdateFailed extends FwUpdateResponseDto {
        public abstract String reason();

        /** The encoder names a network fault as the reason when it could not fetch the update. */
        public boolean isNetworkError() {
            // Exact, case-sensitive match on a fixed string; any other reason text gives false.
            return "NetworkError".equals(reason());
        }

        @Override
        public <T> T apply(Mapper<T> mapper) {
            return mapper.accept(this);
        }
    }
}
