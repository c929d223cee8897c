package com.gardador.servicetool.common_android.api.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.List;

import org.immutables.value.Generated;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import com.google.common.primitives.Longs;

@SuppressWarnings("all")
@Generated(from = "RegistrationNumberDto", generator = "Immutables")
@JsonIgnoreProperties(ignoreUnknown = true)
public final class ImmutableRegistrationNumberDto implements RegistrationNumberDto {
  private final long registrationNumber;

  private ImmutableRegistrationNumberDto(long registrationNumber) {
    this.registrationNumber = registrationNumber;
  }

  /**
   * @return The value of the {@code registrationNumber} attribute
   */
  @JsonProperty("registrationNumber")
  @Override
  public long registrationNumber() {
    return registrationNumber;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RegistrationNumberDto#registrationNumber() registrationNumber} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for registrationNumber
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRegistrationNumberDto withRegistrationNumber(long value) {
    if (this.registrationNumber == value) return this;
    long newValue = value;
    return new ImmutableRegistrationNumberDto(newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableRegistrationNumberDto} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableRegistrationNumberDto
        && equalTo((ImmutableRegistrationNumberDto) another);
  }

  private boolean equalTo(ImmutableRegistrationNumberDto another) {
    return registrationNumber == another.registrationNumber;
  }

  /**
   * Computes a hash code from attributes: {@code registrationNumber}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Longs.hashCode(registrationNumber);
    return h;
  }

  /**
   * Prints the immutable value {@code RegistrationNumberDto} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("RegistrationNumberDto")
        .omitNullValues()
        .add("registrationNumber", registrationNumber)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link RegistrationNumberDto} value.
   * Uses {@code instanceof} to reuse the instance if possible.
   * @param instance The instance to copy
   * @return A copied immutable RegistrationNumberDto instance
   */
  public static ImmutableRegistrationNumberDto copyOf(RegistrationNumberDto instance) {
    if (instance instanceof ImmutableRegistrationNumberDto) {
      return (ImmutableRegistrationNumberDto) instance;
    }
    return ImmutableRegistrationNumberDto.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableRegistrationNumberDto ImmutableRegistrationNumberDto}.
   * <pre>
   * ImmutableRegistrationNumberDto.builder()
   *    .registrationNumber(long) // required {@link RegistrationNumberDto#registrationNumber() registrationNumber}
   *    .build();
   * </pre>
   * @return A new ImmutableRegistrationNumberDto builder
   */
  public static ImmutableRegistrationNumberDto.Builder builder() {
    return new ImmutableRegistrationNumberDto.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableRegistrationNumberDto ImmutableRegistrationNumberDto}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "RegistrationNumberDto", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_REGISTRATION_NUMBER = 0x1L;
    private long initBits = 0x1L;

    private long registrationNumber;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code RegistrationNumberDto} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for chained invocation
     */
    public final Builder from(RegistrationNumberDto instance) {
      Preconditions.checkNotNull(instance, "instance");
      registrationNumber(instance.registrationNumber());
      return this;
    }

    /**
     * Initializes the value for the {@link RegistrationNumberDto#registrationNumber() registrationNumber} attribute.
     * @param registrationNumber The value for registrationNumber 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("registrationNumber")
    public final Builder registrationNumber(long registrationNumber) {
      this.registrationNumber = registrationNumber;
      initBits &= ~INIT_BIT_REGISTRATION_NUMBER;
      return this;
    }

    /**
     * Builds a new {@link ImmutableRegistrationNumberDto ImmutableRegistrationNumberDto}.
     * @return An immutable instance of RegistrationNumberDto
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableRegistrationNumberDto build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableRegistrationNumberDto(registrationNumber);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_REGISTRATION_NUMBER) != 0) attributes.add("registrationNumber");
      return "Cannot build RegistrationNumberDto, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Mutable JSON-bindable form of {@link RegistrationNumberDto}, used only for deserialization.
   */
  @Generated(from = "RegistrationNumberDto", generator = "Immutables")
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonDeserialize
  @Deprecated
  @SuppressWarnings("Immutable")
  static final class Json implements RegistrationNumberDto {
    Json() {
    }

    long registrationNumber;

    // Tracks whether the primitive value was present in the JSON input
    boolean registrationNumberIsSet;

    @JsonProperty("registrationNumber")
    public void setRegistrationNumber(long registrationNumber) {
      this.registrationNumber = registrationNumber;
      this.registrationNumberIsSet = true;
    }

    @Override
    public long registrationNumber() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method, for use by JSON framework only!
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableRegistrationNumberDto fromJson(Json json) {
    ImmutableRegistrationNumberDto.Builder builder = ImmutableRegistrationNumberDto.builder();
    if (json.registrationNumberIsSet) {
      builder.registrationNumber(json.registrationNumber);
    }
    return builder.build();
  }
}
