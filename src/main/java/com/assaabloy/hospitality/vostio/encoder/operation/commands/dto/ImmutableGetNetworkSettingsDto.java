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

@Generated(from="GetNetworkSettingsDto", generator="Immutables")
public final class ImmutableGetNetworkSettingsDto implements GetNetworkSettingsDto {
  private final String type;
  private final ImmutableMap<String, Object> params;

  private ImmutableGetNetworkSettingsDto(String type, ImmutableMap<String, Object> params) {
    this.type = type;
    this.params = params;
  }

  @JsonProperty("type")
  @Override
  public String type() {
    return type;
  }

  @JsonProperty("params")
  @Override
  public ImmutableMap<String, Object> params() {
    return params;
  }

  public final ImmutableGetNetworkSettingsDto withType(String value) {
    String newValue = Objects.requireNonNull(value, "type");
    if (this.type.equals(newValue)) return this;
    return new ImmutableGetNetworkSettingsDto(newValue, this.params);
  }

  public final ImmutableGetNetworkSettingsDto withParams(Map<String, ? extends Object> entries) {
    if (this.params == entries) return this;
    ImmutableMap<String, Object> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableGetNetworkSettingsDto(this.type, newValue);
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableGetNetworkSettingsDto
        && equalTo((ImmutableGetNetworkSettingsDto) another);
  }

  private boolean equalTo(ImmutableGetNetworkSettingsDto another) {
    return type.equals(another.type)
        && params.equals(another.params);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + type.hashCode();
    h += (h << 5) + params.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("GetNetworkSettingsDto")
        .omitNullValues()
        .add("type", type)
        .add("params", params)
        .toString();
  }

  @Deprecated
  @JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE)
  @Generated(from="GetNetworkSettingsDto", generator="Immutables")
  static final class Json implements GetNetworkSettingsDto {
    String type;
    Map<String, Object> params = ImmutableMap.of();
    @Override
    public String type() { throw new UnsupportedOperationException(); } // silence compiler
    @Override
    public Map<String, Object> params() { throw new UnsupportedOperationException(); } // silence compiler
    @JsonProperty("type")
    public void setType(String type) {
      this.type = type;
    }
    @JsonProperty("params")
    public void setParams(Map<String, Object> params) {
      this.params = params;
    }
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableGetNetworkSettingsDto fromJson(Json json) {
    GetNetworkSettingsDto.Builder builder = new GetNetworkSettingsDto.Builder();
    if (json.type != null) {
      builder.type(json.type);
    }
    if (json.params != null) {
      builder.putAllParams(json.params);
    }
    return (ImmutableGetNetworkSettingsDto) builder.build();
  }

  /**
   * Creates an immutable copy of a {@link GetNetworkSettingsDto} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable GetNetworkSettingsDto instance
   */
  public static GetNetworkSettingsDto copyOf(GetNetworkSettingsDto instance) {
    if (instance instanceof ImmutableGetNetworkSettingsDto) {
      return (ImmutableGetNetworkSettingsDto) instance;
    }
    return new GetNetworkSettingsDto.Builder()
        .from(instance)
        .build();
  }

  /**
   * Builds instances of type {@link GetNetworkSettingsDto GetNetworkSettingsDto}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from="GetNetworkSettingsDto", generator="Immutables")
  public static class Builder {
    private static final long INIT_BIT_TYPE = 0x1L;
    private long initBits = 0x1L;

    private String type;
    private ImmutableMap.Builder<String, Object> params = ImmutableMap.builder();

    public Builder() {
      if (!(this instanceof GetNetworkSettingsDto.Builder)) {
        throw new UnsupportedOperationException("Use: new GetNetworkSettingsDto.Builder()");
      }
    }

    public final GetNetworkSettingsDto.Builder from(EncoderRequest instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return (GetNetworkSettingsDto.Builder) this;
    }

    public final GetNetworkSettingsDto.Builder from(GetNetworkSettingsDto instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return (GetNetworkSettingsDto.Builder) this;
    }

    private void from(Object object) {
      if (object instanceof EncoderRequest) {
        EncoderRequest instance = (EncoderRequest) object;
        type(instance.type());
        putAllParams(instance.params());
      }
    }

    public final GetNetworkSettingsDto.Builder type(String type) {
      this.type = Objects.requireNonNull(type, "type");
      initBits &= ~INIT_BIT_TYPE;
      return (GetNetworkSettingsDto.Builder) this;
    }

    public final GetNetworkSettingsDto.Builder params(Map<String, ? extends Object> entries) {
      this.params = ImmutableMap.builder();
      return putAllParams(entries);
    }

    public final GetNetworkSettingsDto.Builder putParams(String key, Object value) {
      this.params.put(key, value);
      return (GetNetworkSettingsDto.Builder) this;
    }

    public final GetNetworkSettingsDto.Builder putParams(Map.Entry<String, ? extends Object> entry) {
      this.params.put(entry);
      return (GetNetworkSettingsDto.Builder) this;
    }

    public final GetNetworkSettingsDto.Builder putAllParams(Map<String, ? extends Object> entries) {
      this.params.putAll(entries);
      return (GetNetworkSettingsDto.Builder) this;
    }

    /**
     * Builds a new {@link GetNetworkSettingsDto GetNetworkSettingsDto}.
     * @return An immutable instance of GetNetworkSettingsDto
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public GetNetworkSettingsDto build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableGetNetworkSettingsDto(
          type,
          params.build());
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
      return "Cannot build GetNetworkSettingsDto, some of required attributes are not set " + attributes;
    }
  }
}
