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

import com.google.common.primitives.Floats;

@Generated(from = "FwUpdateResponseDto.DownloadingUpdate", generator = "Immutables")
@JsonIgnoreProperties(ignoreUnknown = true)
public final class ImmutableDownloadingUpdate extends FwUpdateResponseDto.DownloadingUpdate {
  private final float progress;

  private ImmutableDownloadingUpdate(float progress) {
    this.progress = progress;
  }

  /**
   * @return The value of the {@code progress} attribute
   */
  @JsonProperty("progress")
  @Override
  public float progress() {
    return progress;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link FwUpdateResponseDto.DownloadingUpdate#progress() progress} attribute.
   * A bitwise value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for progress
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableDownloadingUpdate withProgress(float value) {
    if (Float.floatToIntBits(this.progress) == Float.floatToIntBits(value)) return this;
    return new ImmutableDownloadingUpdate(value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableDownloadingUpdate} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableDownloadingUpdate
        && equalTo((ImmutableDownloadingUpdate) another);
  }

  private boolean equalTo(ImmutableDownloadingUpdate another) {
    return Float.floatToIntBits(progress) == Float.floatToIntBits(another.progress);
  }

  /**
   * Computes a hash code from attributes: {@code progress}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Floats.hashCode(progress);
    return h;
  }

  /**
   * Prints the immutable value {@code DownloadingUpdate} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("DownloadingUpdate")
        .omitNullValues()
        .add("progress", progress)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link FwUpdateResponseDto.DownloadingUpdate} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable DownloadingUpdate instance
   */
  public static ImmutableDownloadingUpdate copyOf(FwUpdateResponseDto.DownloadingUpdate instance) {
    if (instance instanceof ImmutableDownloadingUpdate) {
      return (ImmutableDownloadingUpdate) instance;
    }
    return ImmutableDownloadingUpdate.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableDownloadingUpdate ImmutableDownloadingUpdate}.
   * <pre>
   * ImmutableDownloadingUpdate.builder()
   *    .progress(float) // required {@link FwUpdateResponseDto.DownloadingUpdate#progress() progress}
   *    .build();
   * </pre>
   * @return A new ImmutableDownloadingUpdate builder
   */
  public static ImmutableDownloadingUpdate.Builder builder() {
    return new ImmutableDownloadingUpdate.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableDownloadingUpdate ImmutableDownloadingUpdate}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "FwUpdateResponseDto.DownloadingUpdate", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_PROGRESS = 0x1L;
    private long initBits = 0x1L;

    private float progress;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code DownloadingUpdate} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableDownloadingUpdate.Builder from(FwUpdateResponseDto.DownloadingUpdate instance) {
      Preconditions.checkNotNull(instance, "instance");
      progress(instance.progress());
      return this;
    }

    /**
     * Initializes the value for the {@link FwUpdateResponseDto.DownloadingUpdate#progress() progress} attribute.
     * @param progress The value for progress 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("progress")
    public final ImmutableDownloadingUpdate.Builder progress(float progress) {
      this.progress = progress;
      initBits &= ~INIT_BIT_PROGRESS;
      return this;
    }

    /**
     * Builds a new {@link ImmutableDownloadingUpdate ImmutableDownloadingUpdate}.
     * @return An immutable instance of DownloadingUpdate
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableDownloadingUpdate build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableDownloadingUpdate(progress);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PROGRESS) != 0) attributes.add("progress");
      return "Cannot build DownloadingUpdate, some of required attributes are not set " + attributes;
    }
  }

  /**
   * @deprecated Do not use this constructor, for Jackson use only
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableDownloadingUpdate fromJson(ImmutableDownloadingUpdate.Json json) {
    ImmutableDownloadingUpdate.Builder builder = ImmutableDownloadingUpdate.builder();
    if (json.progressIsSet) {
      builder.progress(json.progress);
    }
    return builder.build();
  }

  /**
   * Simple JSON representation for {@link FwUpdateResponseDto.DownloadingUpdate}
   */
  @Deprecated
  @Generated(from = "FwUpdateResponseDto.DownloadingUpdate", generator = "Immutables")
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonDeserialize
  static final class Json extends FwUpdateResponseDto.DownloadingUpdate {
    float progress;
    boolean progressIsSet;

    Json() {
    }

    @JsonProperty("progress")
    public void setProgress(float progress) {
      this.progress = progress;
      this.progressIsSet = true;
    }

    @Override
    public float progress() { throw new UnsupportedOperationException(); }
  }
}
