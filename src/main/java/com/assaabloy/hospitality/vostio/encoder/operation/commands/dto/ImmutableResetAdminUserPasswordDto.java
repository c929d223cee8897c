package com.assaabloy.hospitality.vostio.encoder.operation.commands.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.immutables.value.Generated;

import com.google.common.base.MoreObjects;
import java.util.Objects;

@Generated(from = "ResetAdminUserPasswordDto", generator = "Immutables")
public final class ImmutableResetAdminUserPasswordDto
    implements ResetAdminUserPasswordDto {
  private final String type;
  private final ImmutableMap<String, Object> params;

  /**
   * Creates an immutable copy of a {@link ResetAdminUserPasswordDto} value.
   * @param instance The instance to copy
   * @return A copied immutable ResetAdminUserPasswordDto instance
   */
  public static ResetAdminUserPasswordDto copyOf(ResetAdminUserPasswordDto instance) {
    if (instance instanceof ImmutableResetAdminUserPasswordDto) {
      return (ImmutableResetAdminUserPasswordDto) instance;
    }
    return new ResetAdminUserPasswordDto.Builder()
        .from(instance)
        .build();
  }

  private ImmutableResetAdminUserPasswordDto(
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
   * Copy the current immutable object by setting a value for the {@link EncoderRequest#type() type} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for type
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableResetAdminUserPasswordDto withType(String value) {
    String newValue = Objects.requireNonNull(value, "type");
    if (this.type.equals(newValue)) return this;
    return new ImmutableResetAdminUserPasswordDto(newValue, this.params);
  }

  /**
   * Copy the current immutable object by replacing the {@link EncoderRequest#params() params} map with the specified map.
   * Nulls are not permitted as keys or values.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the params map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableResetAdminUserPasswordDto withParams(Map<String, ? extends Object> entries) {
    if (this.params == entries) return this;
    ImmutableMap<String, Object> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableResetAdminUserPasswordDto(this.type, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableResetAdminUserPasswordDto} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableResetAdminUserPasswordDto
        && equalTo((ImmutableResetAdminUserPasswordDto) another);
  }

  private boolean equalTo(ImmutableResetAdminUserPasswordDto another) {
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
   * Prints the immutable value {@code ResetAdminUserPasswordDto} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ResetAdminUserPasswordDto")
        .omitNullValues()
        .add("type", type)
        .add("params", params)
        .toString();
  }

  /** @deprecated Do not use this method, for use by JSON serialization only */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableResetAdminUserPasswordDto fromJson(Json json) {
    ImmutableResetAdminUserPasswordDto.Builder builder = new ResetAdminUserPasswordDto.Builder();
    if (json.type != null) {
      builder.type(json.type);
    }
    if (json.params != null) {
      builder.putAllParams(json.params);
    }
    return (ImmutableResetAdminUserPasswordDto) builder.build();
  }

  /**
   * Builds instances of type {@link ImmutableResetAdminUserPasswordDto ImmutableResetAdminUserPasswordDto}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ResetAdminUserPasswordDto", generator = "Immutables")
  public static class Builder {
    private static final long INIT_BIT_TYPE = 0x1L;
    private long initBits = 0x1L;

    private String type;
    private ImmutableMap.Builder<String, Object> params = ImmutableMap.builder();

    // Only the builder declared on the value type may be created
    public Builder() {
      if (!(this instanceof ResetAdminUserPasswordDto.Builder)) {
        throw new UnsupportedOperationException("Use: new ResetAdminUserPasswordDto.Builder()");
      }
    }

    /**
     * Fill a builder with attribute values from the provided {@code EncoderRequest} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ResetAdminUserPasswordDto.Builder from(EncoderRequest instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return (ResetAdminUserPasswordDto.Builder) this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code ResetAdminUserPasswordDto} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ResetAdminUserPasswordDto.Builder from(ResetAdminUserPasswordDto instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return (ResetAdminUserPasswordDto.Builder) this;
    }

    private void from(Object object) {
      if (object instanceof EncoderRequest) {
        EncoderRequest instance = (EncoderRequest) object;
        type(instance.type());
        putAllParams(instance.params());
      }
    }

    /**
     * Initializes the value for the {@link EncoderRequest#type() type} attribute.
     * @param type The value for type 
     * @return {@code this} builder for use in a chained invocation
     */
    public final ResetAdminUserPasswordDto.Builder type(String type) {
      this.type = Objects.requireNonNull(type, "type");
      initBits &= ~INIT_BIT_TYPE;
      return (ResetAdminUserPasswordDto.Builder) this;
    }

    /**
     * Put one entry to the {@link EncoderRequest#params() params} map.
     * @param key The key in the params map
     * @param value The associated value in the params map
     * @return {@code this} builder for use in a chained invocation
     */
    public final ResetAdminUserPasswordDto.Builder putParams(String key, Object value) {
      this.params.put(key, value);
      return (ResetAdminUserPasswordDto.Builder) this;
    }

    /**
     * Put one entry to the {@link EncoderRequest#params() params} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final ResetAdminUserPasswordDto.Builder putParams(Map.Entry<String, ? extends Object> entry) {
      this.params.put(entry);
      return (ResetAdminUserPasswordDto.Builder) this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link EncoderRequest#params() params} map. Nulls are not permitted
     * @param entries The entries that will be added to the params map
     * @return {@code this} builder for use in a chained invocation
     */
    public final ResetAdminUserPasswordDto.Builder params(Map<String, ? extends Object> entries) {
      this.params = ImmutableMap.builder();
      return putAllParams(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link EncoderRequest#params() params} map. Nulls are not permitted
     * @param entries The entries that will be added to the params map
     * @return {@code this} builder for use in a chained invocation
     */
    public final ResetAdminUserPasswordDto.Builder putAllParams(Map<String, ? extends Object> entries) {
      this.params.putAll(entries);
      return (ResetAdminUserPasswordDto.Builder) this;
    }

    /**
     * Builds a new {@link ImmutableResetAdminUserPasswordDto ImmutableResetAdminUserPasswordDto}.
     * @return An immutable instance of ResetAdminUserPasswordDto
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ResetAdminUserPasswordDto build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableResetAdminUserPasswordDto(type, params.build());
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
      return "Cannot build ResetAdminUserPasswordDto, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Internal, for generator use only.
   */
  @Generated(from = "ResetAdminUserPasswordDto", generator = "Immutables")
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json
      implements ResetAdminUserPasswordDto {
    String type;
    Map<String, Object> params = ImmutableMap.of();

    Json() {
    }

    @Override
    public String type() { throw new UnsupportedOperationException(); }
    @JsonProperty("type")
    public void setType(String value) {
      this.type = value;
    }

    @Override
    public Map<String, Object> params() { throw new UnsupportedOperationException(); }
    @JsonProperty("params")
    public void setParams(Map<String, Object> value) {
      this.params = value;
    }
  }
}
