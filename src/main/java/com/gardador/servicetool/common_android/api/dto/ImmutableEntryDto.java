package com.gardador.servicetool.common_android.api.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.immutables.value.Generated;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

@SuppressWarnings("all")
@Generated(from = "LockLogDto.EntryDto", generator = "Immutables")
@JsonIgnoreProperties(ignoreUnknown = true)
public final class ImmutableEntryDto implements LockLogDto.EntryDto {
  private final byte[] data;

  private ImmutableEntryDto(byte[] data) {
    this.data = data;
  }

  /**
   * @return A copy of the value of the {@code data} attribute
   */
  @JsonProperty("data")
  @Override
  public byte[] data() {
    return data.clone();
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LockLogDto.EntryDto#data() data} attribute.
   * @param value A new value for data
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEntryDto withData(byte... value) {
    byte[] newValue = value.clone();
    return new ImmutableEntryDto(newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableEntryDto} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableEntryDto
        && equalTo((ImmutableEntryDto) another);
  }

  private boolean equalTo(ImmutableEntryDto another) {
    return Arrays.equals(data, another.data);
  }

  /**
   * Computes a hash code from attributes: {@code data}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Arrays.hashCode(data);
    return h;
  }

  /**
   * Prints the immutable value {@code EntryDto} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("EntryDto")
        .omitNullValues()
        .add("data", Arrays.toString(data))
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link LockLogDto.EntryDto} value.
   * Uses {@code instanceof} to reuse the instance if possible.
   * @param instance The instance to copy
   * @return A copied immutable EntryDto instance
   */
  public static ImmutableEntryDto copyOf(LockLogDto.EntryDto instance) {
    if (instance instanceof ImmutableEntryDto) {
      return (ImmutableEntryDto) instance;
    }
    return ImmutableEntryDto.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableEntryDto ImmutableEntryDto}.
   * <pre>
   * ImmutableEntryDto.builder()
   *    .data(byte) // required {@link LockLogDto.EntryDto#data() data}
   *    .build();
   * </pre>
   * @return A new ImmutableEntryDto builder
   */
  public static ImmutableEntryDto.Builder builder() {
    return new ImmutableEntryDto.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableEntryDto ImmutableEntryDto}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "LockLogDto.EntryDto", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_DATA = 0x1L;
    private long initBits = 0x1L;

    private byte[] data;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code LockLogDto.EntryDto} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for chained invocation
     */
    public final Builder from(LockLogDto.EntryDto instance) {
      Preconditions.checkNotNull(instance, "instance");
      data(instance.data());
      return this;
    }

    /**
     * Initializes the value for the {@link LockLogDto.EntryDto#data() data} attribute.
     * @param data The value for data 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder data(byte... data) {
      this.data = data.clone();
      initBits &= ~INIT_BIT_DATA;
      return this;
    }

    /**
     * Builds a new {@link ImmutableEntryDto ImmutableEntryDto}.
     * @return An immutable instance of EntryDto
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableEntryDto build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableEntryDto(data);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DATA) != 0) attributes.add("data");
      return "Cannot build EntryDto, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Mutable JSON-bindable form of {@link LockLogDto.EntryDto}, used only for deserialization.
   */
  @Generated(from = "LockLogDto.EntryDto", generator = "Immutables")
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Deprecated
  @SuppressWarnings("Immutable")
  static final class Json implements LockLogDto.EntryDto {
    Json() {
    }

    byte[] data;

    @JsonProperty("data")
    public void setData(byte[] data) {
      this.data = data;
    }

    @Override
    public byte[] data() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method, for use by JSON framework only!
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableEntryDto fromJson(Json json) {
    ImmutableEntryDto.Builder builder = ImmutableEntryDto.builder();
    if (json.data != null) {
      builder.data(json.data);
    }
    return builder.build();
  }
}
