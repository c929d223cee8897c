/*
 * Immutable record of one lock log readout that is sent out as JSON. Immutables generates
 * ImmutableLockLogDto and ImmutableEntryDto, and Jackson serializes through those generated
 * classes. Both UUIDs are written with UUIDSerializer, the readout time goes through
 * JacksonJsonDateSerializer, and unknown properties are ignored when reading.
 */
package com.gardador.servicetool.common_android.api.dto;

import com.gardador.servicetool.common_android.api.dto.deserializers.JacksonJsonDateSerializer;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.UUIDSerializer;

import java.util.ArrayList;
import java.util.UUID;

import org.immutables.value.Value;
import org.threeten.bp.ZonedDateTime;

@Value.Immutable
@JsonSerialize(as = ImmutableLockLogDto.class)
@JsonIgnoreProperties(ignoreUnknown = true)
public interface LockLogDto {
    @JsonSerialize(using = UUIDSerializer.class)
    UUID readoutId();

    @JsonSerialize(using = UUIDSerializer.class)
    UUID doorId();

    @JsonSerialize(using = JacksonJsonDateSerializer.class)
    ZonedDateTime readoutTime();

    String firmwareVersion();

    java.util.ArrayList<EntryDto> entries();

    @Value.Immutable
    @JsonSerialize(as = ImmutableEntryDto.class)
    @JsonIgnoreProperties(ignoreUnknown = true)
    interface EntryDto {
        /**
         * No custom serializer is set here, so Jackson writes this array with its default byte[]
         * handling, which is Base64 text.
         */
        byte[] data();
    }
}
