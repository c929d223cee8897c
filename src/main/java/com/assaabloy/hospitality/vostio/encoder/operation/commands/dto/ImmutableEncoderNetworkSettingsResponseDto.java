package com.assaabloy.hospitality.vostio.encoder.operation.commands.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.List;

import org.immutables.value.Generated;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

@Generated(from = "EncoderNetworkSettingsResponseDto", generator = "Immutables")
@JsonIgnoreProperties(ignoreUnknown = true)
public final class ImmutableEncoderNetworkSettingsResponseDto extends EncoderNetworkSettingsResponseDto {
  private final EncoderNetworkSettingsResponseDto.Mode mode;
  private final EncoderNetworkSettingsResponseDto.Settings settings;

  private ImmutableEncoderNetworkSettingsResponseDto(
      EncoderNetworkSettingsResponseDto.Mode mode,
      EncoderNetworkSettingsResponseDto.Settings settings) {
    this.mode = mode;
    this.settings = settings;
  }

  /**
   * @return The value of the {@code mode} attribute
   */
  @JsonProperty("mode")
  @Override
  public EncoderNetworkSettingsResponseDto.Mode mode() {
    return mode;
  }

  /**
   * @return The value of the {@code settings} attribute
   */
  @JsonProperty("settings")
  @Override
  public EncoderNetworkSettingsResponseDto.Settings settings() {
    return settings;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EncoderNetworkSettingsResponseDto#mode() mode} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for mode
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEncoderNetworkSettingsResponseDto withMode(EncoderNetworkSettingsResponseDto.Mode value) {
    if (this.mode == value) {
      return this;
    }
    EncoderNetworkSettingsResponseDto.Mode newValue = Preconditions.checkNotNull(value, "mode");
    if (this.mode.equals(newValue)) {
      return this;
    }
    return new ImmutableEncoderNetworkSettingsResponseDto(newValue, this.settings);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EncoderNetworkSettingsResponseDto#settings() settings} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for settings
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEncoderNetworkSettingsResponseDto withSettings(EncoderNetworkSettingsResponseDto.Settings value) {
    if (this.settings == value) {
      return this;
    }
    return new ImmutableEncoderNetworkSettingsResponseDto(this.mode, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableEncoderNetworkSettingsResponseDto} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableEncoderNetworkSettingsResponseDto
        && equalTo((ImmutableEncoderNetworkSettingsResponseDto) another);
  }

  private boolean equalTo(ImmutableEncoderNetworkSettingsResponseDto another) {
    return mode.equals(another.mode)
        && Objects.equal(settings, another.settings);
  }

  /**
   * Computes a hash code from attributes: {@code mode}, {@code settings}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + mode.hashCode();
    h += (h << 5) + Objects.hashCode(settings);
    return h;
  }

  /**
   * Prints the immutable value {@code EncoderNetworkSettingsResponseDto} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("EncoderNetworkSettingsResponseDto")
        .omitNullValues()
        .add("mode", mode)
        .add("settings", settings)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link EncoderNetworkSettingsResponseDto} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable EncoderNetworkSettingsResponseDto instance
   */
  public static ImmutableEncoderNetworkSettingsResponseDto copyOf(EncoderNetworkSettingsResponseDto instance) {
    if (instance instanceof ImmutableEncoderNetworkSettingsResponseDto) {
      return (ImmutableEncoderNetworkSettingsResponseDto) instance;
    }
    return ImmutableEncoderNetworkSettingsResponseDto.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableEncoderNetworkSettingsResponseDto ImmutableEncoderNetworkSettingsResponseDto}.
   * <pre>
   * ImmutableEncoderNetworkSettingsResponseDto.builder()
   *    .mode(com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderNetworkSettingsResponseDto.Mode) // required {@link EncoderNetworkSettingsResponseDto#mode() mode}
   *    .settings(com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderNetworkSettingsResponseDto.Settings) // optional {@link EncoderNetworkSettingsResponseDto#settings() settings}
   *    .build();
   * </pre>
   * @return A new ImmutableEncoderNetworkSettingsResponseDto builder
   */
  public static ImmutableEncoderNetworkSettingsResponseDto.Builder builder() {
    return new ImmutableEncoderNetworkSettingsResponseDto.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableEncoderNetworkSettingsResponseDto ImmutableEncoderNetworkSettingsResponseDto}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "EncoderNetworkSettingsResponseDto", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_MODE = 0x1L;
    private long initBits = 0x1L;

    private EncoderNetworkSettingsResponseDto.Mode mode;
    private EncoderNetworkSettingsResponseDto.Settings settings;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code EncoderNetworkSettingsResponseDto} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEncoderNetworkSettingsResponseDto.Builder from(EncoderNetworkSettingsResponseDto instance) {
      Preconditions.checkNotNull(instance, "instance");
      mode(instance.mode());
      EncoderNetworkSettingsResponseDto.Settings settingsValue = instance.settings();
      if (settingsValue != null) {
        settings(settingsValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link EncoderNetworkSettingsResponseDto#mode() mode} attribute.
     * @param mode The value for mode 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("mode")
    public final ImmutableEncoderNetworkSettingsResponseDto.Builder mode(EncoderNetworkSettingsResponseDto.Mode mode) {
      this.mode = Preconditions.checkNotNull(mode, "mode");
      initBits &= ~INIT_BIT_MODE;
      return this;
    }

    /**
     * Initializes the value for the {@link EncoderNetworkSettingsResponseDto#settings() settings} attribute.
     * @param settings The value for settings 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("settings")
    public final ImmutableEncoderNetworkSettingsResponseDto.Builder settings(EncoderNetworkSettingsResponseDto.Settings settings) {
      this.settings = settings;
      return this;
    }

    /**
     * Builds a new {@link ImmutableEncoderNetworkSettingsResponseDto ImmutableEncoderNetworkSettingsResponseDto}.
     * @return An immutable instance of EncoderNetworkSettingsResponseDto
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableEncoderNetworkSettingsResponseDto build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableEncoderNetworkSettingsResponseDto(mode, settings);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_MODE) != 0) attributes.add("mode");
      return "Cannot build EncoderNetworkSettingsResponseDto, some of required attributes are not set " + attributes;
    }
  }

  /**
   * @deprecated Do not use this constructor, for Jackson use only
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableEncoderNetworkSettingsResponseDto fromJson(ImmutableEncoderNetworkSettingsResponseDto.Json json) {
    ImmutableEncoderNetworkSettingsResponseDto.Builder builder = ImmutableEncoderNetworkSettingsResponseDto.builder();
    if (json.mode != null) {
      builder.mode(json.mode);
    }
    if (json.settings != null) {
      builder.settings(json.settings);
    }
    return builder.build();
  }

  /**
   * Simple JSON representation for {@link EncoderNetworkSettingsResponseDto}
   */
  @Deprecated
  @Generated(from = "EncoderNetworkSettingsResponseDto", generator = "Immutables")
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonDeserialize
  static final class Json extends EncoderNetworkSettingsResponseDto {
    EncoderNetworkSettingsResponseDto.Mode mode;
    EncoderNetworkSettingsResponseDto.Settings settings;

    Json() {
    }

    @JsonProperty("mode")
    public void setMode(EncoderNetworkSettingsResponseDto.Mode mode) {
      this.mode = mode;
    }

    @JsonProperty("settings")
    public void setSettings(EncoderNetworkSettingsResponseDto.Settings settings) {
      this.settings = settings;
    }

    @Override
    public EncoderNetworkSettingsResponseDto.Mode mode() { throw new UnsupportedOperationException(); }

    @Override
    public EncoderNetworkSettingsResponseDto.Settings settings() { throw new UnsupportedOperationException(); }
  }
}
