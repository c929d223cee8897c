package com.assaabloy.hospitality.vostio.encoder.operation.commands.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.immutables.value.Generated;

import java.util.Objects;
import com.google.common.base.MoreObjects;

@Generated(from = "UpdateFwDto", generator = "Immutables")
public final class ImmutableUpdateFwDto implements UpdateFwDto {
  private final String type;
  private final ImmutableMap<String, Object> params;

  private ImmutableUpdateFwDto(
      String type,
      ImmutableMap<String, Object> params) {
    this.type = type;
    this.params = params;
  }

  /**
   * @return The value of the {@code type} attribute
   */
  @JsonProperty("type")
  @Override
  public String type() {
    return type;
  }

  /**
   * @return The value of the {@code params} attribute
   */
  @JsonProperty("params")
  @Override
  public ImmutableMap<String, Object> params() {
    return params;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link UpdateFwDto#type() type} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for type
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableUpdateFwDto withType(String value) {
    String newValue = Objects.requireNonNull(value, "type");
    if (this.type.equals(newValue)) return this;
    return new ImmutableUpdateFwDto(newValue, this.params);
  }

  /**
   * Copy the current immutable object by replacing the {@link UpdateFwDto#params() params} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the params map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableUpdateFwDto withParams(Map<String, ? extends Object> entries) {
    if (this.params == entries) return this;
    ImmutableMap<String, Object> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableUpdateFwDto(this.type, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableUpdateFwDto} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableUpdateFwDto
        && equalTo((ImmutableUpdateFwDto) another);
  }

  private boolean equalTo(ImmutableUpdateFwDto another) {
    return type.equals(another.type)
        && params.equals(another.params);
  }

  /**
   * Computes a hash code from attributes: {@code type}, {@code params}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + type.hashCode();
    h += (h << 5) + params.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code UpdateFwDto} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("UpdateFwDto")
        .omitNullValues()
        .add("type", type)
        .add("params", params)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link UpdateFwDto} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable UpdateFwDto instance
   */
  public static UpdateFwDto copyOf(UpdateFwDto instance) {
    if (instance instanceof ImmutableUpdateFwDto) {
      return (ImmutableUpdateFwDto) instance;
    }
    return new UpdateFwDto.Builder()
        .from(instance)
        .build();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "UpdateFwDto", generator = "Immutables")
  static final class Json implements UpdateFwDto {
    String type;
    Map<String, Object> params = ImmutableMap.of();

    @JsonProperty("type")
    public void setType(String type) {
      this.type = type;
    }

    @JsonProperty("params")
    public void setParams(Map<String, Object> params) {
      this.params = params;
    }

    @Override
    public String type() { throw new UnsupportedOperationException(); }

    @Override
    public Map<String, Object> params() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bind instance
   * @return A normalized value
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableUpdateFwDto fromJson(Json json) {
    UpdateFwDto.Builder builder = new UpdateFwDto.Builder();
    if (json.type != null) {
      builder.type(json.type);
    }
    if (json.params != null) {
      builder.putAllParams(json.params);
    }
    return (ImmutableUpdateFwDto) builder.build();
  }

  /**
   * Builds instances of type {@link UpdateFwDto UpdateFwDto}.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "UpdateFwDto", generator = "Immutables")
  public static class Builder {
    private static final long INIT_BIT_TYPE = 0x1L;
    private long initBits = 0x1L;

    private String type;
    private ImmutableMap.Builder<String, Object> params = ImmutableMap.builder();

    /**
     * Only the subclass {@link UpdateFwDto.Builder} may be instantiated.
     */
    public Builder() {
      if (!(this instanceof UpdateFwDto.Builder)) {
        throw new UnsupportedOperationException("Use: new UpdateFwDto.Builder()");
      }
    }

    /**
     * Fill a builder with attribute values from the provided {@code EncoderRequest} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final UpdateFwDto.Builder from(EncoderRequest instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return (UpdateFwDto.Builder) this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code UpdateFwDto} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final UpdateFwDto.Builder from(UpdateFwDto instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return (UpdateFwDto.Builder) this;
    }

    private void from(Object object) {
      if (object instanceof EncoderRequest) {
        EncoderRequest instance = (EncoderRequest) object;
        type(instance.type());
        putAllParams(instance.params());
      }
    }

    /**
     * Initializes the value for the {@link UpdateFwDto#type() type} attribute.
     * @param type The value for {@link UpdateFwDto#type() type} 
     * @return {@code this} builder for chained invocation
     */
    public final UpdateFwDto.Builder type(String type) {
      this.type = Objects.requireNonNull(type, "type");
      initBits &= ~INIT_BIT_TYPE;
      return (UpdateFwDto.Builder) this;
    }

    /**
     * Put one entry to the {@link UpdateFwDto#params() params} map.
     * @param key The key in the params map
     * @param value The associated value in the params map
     * @return {@code this} builder for use in a chained invocation
     */
    public final UpdateFwDto.Builder putParams(String key, Object value) {
      this.params.put(key, value);
      return (UpdateFwDto.Builder) this;
    }

    /**
     * Put one entry to the {@link UpdateFwDto#params() params} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final UpdateFwDto.Builder putParams(Map.Entry<String, ? extends Object> entry) {
      this.params.put(entry);
      return (UpdateFwDto.Builder) this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link UpdateFwDto#params() params} map. Nulls are not permitted
     * @param entries The entries that will be added to the params map
     * @return {@code this} builder for use in a chained invocation
     */
    public final UpdateFwDto.Builder params(Map<String, ? extends Object> entries) {
      this.params = ImmutableMap.builder();
      return putAllParams(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link UpdateFwDto#params() params} map. Nulls are not permitted
     * @param entries The entries that will be added to the params map
     * @return {@code this} builder for use in a chained invocation
     */
    public final UpdateFwDto.Builder putAllParams(Map<String, ? extends Object> entries) {
      this.params.putAll(entries);
      return (UpdateFwDto.Builder) this;
    }

    /**
     * Builds a new {@link UpdateFwDto UpdateFwDto}.
     * @return An immutable instance of UpdateFwDto
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public UpdateFwDto build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableUpdateFwDto(type, params.build());
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
      return "Cannot build UpdateFwDto, some of required attributes are not set " + attributes;
    }
  }
}
