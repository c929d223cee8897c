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
import com.google.common.base.Preconditions;

@Generated(from = "EncoderInfoResponseDto.App", generator = "Immutables")
@JsonIgnoreProperties(ignoreUnknown = true)
public final class ImmutableApp extends EncoderInfoResponseDto.App {
  private final String name;
  private final String packageVersion;

  private ImmutableApp(String name, String packageVersion) {
    this.name = name;
    this.packageVersion = packageVersion;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  /**
   * @return The value of the {@code packageVersion} attribute
   */
  @JsonProperty("packageVersion")
  @Override
  public String packageVersion() {
    return packageVersion;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EncoderInfoResponseDto.App#name() name} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableApp withName(String value) {
    String newValue = Preconditions.checkNotNull(value, "name");
    if (this.name.equals(newValue)) {
      return this;
    }
    return new ImmutableApp(newValue, this.packageVersion);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EncoderInfoResponseDto.App#packageVersion() packageVersion} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for packageVersion
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableApp withPackageVersion(String value) {
    String newValue = Preconditions.checkNotNull(value, "packageVersion");
    if (this.packageVersion.equals(newValue)) {
      return this;
    }
    return new ImmutableApp(this.name, newValue);
  }

  /**
   * Prints the immutable value {@code App} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("App")
        .omitNullValues()
        .add("name", name)
        .add("packageVersion", packageVersion)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link EncoderInfoResponseDto.App} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable App instance
   */
  public static ImmutableApp copyOf(EncoderInfoResponseDto.App instance) {
    if (instance instanceof ImmutableApp) {
      return (ImmutableApp) instance;
    }
    return ImmutableApp.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableApp ImmutableApp}.
   * <pre>
   * ImmutableApp.builder()
   *    .name(String) // required {@link EncoderInfoResponseDto.App#name() name}
   *    .packageVersion(String) // required {@link EncoderInfoResponseDto.App#packageVersion() packageVersion}
   *    .build();
   * </pre>
   * @return A new ImmutableApp builder
   */
  public static ImmutableApp.Builder builder() {
    return new ImmutableApp.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableApp ImmutableApp}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "EncoderInfoResponseDto.App", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_NAME = 0x1L;
    private static final long INIT_BIT_PACKAGE_VERSION = 0x2L;
    private long initBits = 0x3L;

    private String name;
    private String packageVersion;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code App} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableApp.Builder from(EncoderInfoResponseDto.App instance) {
      Preconditions.checkNotNull(instance, "instance");
      name(instance.name());
      packageVersion(instance.packageVersion());
      return this;
    }

    /**
     * Initializes the value for the {@link EncoderInfoResponseDto.App#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("name")
    public final ImmutableApp.Builder name(String name) {
      this.name = Preconditions.checkNotNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link EncoderInfoResponseDto.App#packageVersion() packageVersion} attribute.
     * @param packageVersion The value for packageVersion 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("packageVersion")
    public final ImmutableApp.Builder packageVersion(String packageVersion) {
      this.packageVersion = Preconditions.checkNotNull(packageVersion, "packageVersion");
      initBits &= ~INIT_BIT_PACKAGE_VERSION;
      return this;
    }

    /**
     * Builds a new {@link ImmutableApp ImmutableApp}.
     * @return An immutable instance of App
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableApp build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableApp(name, packageVersion);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_PACKAGE_VERSION) != 0) attributes.add("packageVersion");
      return "Cannot build App, some of required attributes are not set " + attributes;
    }
  }

  /**
   * @deprecated Do not use this constructor, for Jackson use only
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableApp fromJson(ImmutableApp.Json json) {
    ImmutableApp.Builder builder = ImmutableApp.builder();
    if (json.name != null) {
      builder.name(json.name);
    }
    if (json.packageVersion != null) {
      builder.packageVersion(json.packageVersion);
    }
    return builder.build();
  }

  /**
   * Simple JSON representation for {@link EncoderInfoResponseDto.App}
   */
  @Deprecated
  @Generated(from = "EncoderInfoResponseDto.App", generator = "Immutables")
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonDeserialize
  static final class Json extends EncoderInfoResponseDto.App {
    String name;
    String packageVersion;

    Json() {
    }

    @JsonProperty("name")
    public void setName(String name) {
      this.name = name;
    }

    @JsonProperty("packageVersion")
    public void setPackageVersion(String packageVersion) {
      this.packageVersion = packageVersion;
    }

    @Override
    public String name() { throw new UnsupportedOperationException(); }

    @Override
    public String packageVersion() { throw new UnsupportedOperationException(); }
  }
}
