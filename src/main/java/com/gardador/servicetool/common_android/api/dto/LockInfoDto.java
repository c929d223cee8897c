/*
 * Declares information read from a lock as an immutable value. The Immutables processor generates
 * ImmutableLockInfoDto from it, and Jackson serializes through that class. UUID and timestamp
 * accessors name their own serializers.
 */
package com.gardador.servicetool.common_android.api.dto;

import com.gardador.servicetool.common_android.api.dto.deserializers.JacksonJsonDateSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.UUIDSerializer;

import java.util.UUID;

import org.immutables.value.Value;
import org.threeten.bp.ZonedDateTime;

@Value.Immutable
@JsonSerialize(as = ImmutableLockInfoDto.class)
public interface LockInfoDto {
    @JsonSerialize(using = UUIDSerializer.class)
    UUID lockId();

    String lcuFirmwareVersion();

    String bleFirmwareVersion();

    @JsonSerialize(using = JacksonJsonDateSerializer.class)
    ZonedDateTime productionTimestamp();

    @JsonSerialize(using = JacksonJsonDateSerializer.class)
    ZonedDateTime readTimestamp();

    /**
     * Both range bounds are plain ints, and nothing here enforces an order between them.
     */
    int rangeFrom();

    int rangeTo();

    int batteryMilliVoltageIdle();

    int batteryMilliVoltageLoad();

    byte cmSubTypeValue();
    String cmTypeValue();
    String bootloaderVersion();
    int accessPointId();
    int logCapacity();
    String batteryStatus();
    String cmType();
}
