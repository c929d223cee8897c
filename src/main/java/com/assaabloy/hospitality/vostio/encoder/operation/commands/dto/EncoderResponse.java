/*
 * Lets callers handle any reply without casts: each concrete apply calls the Mapper overload for
 * its own type, and the T that overload returns is what apply returns.
 */
package com.assaabloy.hospitality.vostio.encoder.operation.commands.dto;

import com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.deserializers.EncoderResponseDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

/**
 * A reply from the encoder; its "type" field picks the concrete class.
 */
@JsonDeserialize(using = EncoderResponseDeserializer.class)
public interface EncoderResponse {

    <T> T apply(Mapper<T> mapper);

    /**
     * Each new reply type needs an overload here, which every Mapper implementation then has to
     * supply.
     */
    interface Mapper<T> {
        T accept(FwUpdateResponseDto.DownloadingUpdate data);

        T accept(FwUpdateResponseDto.UpdateCompleted data);

        T accept(FwUpdateResponseDto.InstallingUpdate data);

        T accept(FwUpdateResponseDto.UpdateFailed data);

        T accept(EncoderNetworkSettingsResponseDto data);

        T accept(EncoderInfoResponseDto data);

        T accept(AdminLoginResponseDto data);
    }
}
