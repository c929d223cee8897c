/*
 * Holds the username and password of a temporary admin login from the encoder, built by Jackson
 * through the annotated constructor and passed to the AdminLoginResponseDto overload of an
 * EncoderResponse.Mapper through apply.
 */
package com.assaabloy.hospitality.vostio.encoder.operation.commands.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

/**
 * The temporary admin login the encoder hands out.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize
public class AdminLoginResponseDto implements EncoderResponse {
    private final String username;
    private final String password;

    /**
     * Each JSON key is matched to its parameter; unknown keys are skipped per the class
     * annotation, and a missing one leaves its field null.
     */
    @JsonCreator
    public AdminLoginResponseDto(@JsonProperty("username") String username, @JsonProperty("password") String password) {
        this.username = username;
        this.password = password;
    }

    @JsonProperty("username")
    public String username() {
        return username;
    }

    @JsonProperty("password")
    public String password() {
        return password;
    }

    @Override
    public <T> T apply(Mapper<T> mapper) {
        return mapper.accept(this);
    }
}
