/*
 * Immutable value read from JSON into the generated ImmutableRegistrationNumberDto; it holds a
 * single long registration number and ignores any other properties.
 */
package com.gardador.servicetool.common_android.api.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import org.immutables.value.Value;

@Value.Immutable
@JsonDeserialize(as = ImmutableRegistrationNumberDto.class)
@JsonIgnoreProperties(ignoreUnknown = true)
public interface RegistrationNumberDto {
    long registrationNumber();
}
