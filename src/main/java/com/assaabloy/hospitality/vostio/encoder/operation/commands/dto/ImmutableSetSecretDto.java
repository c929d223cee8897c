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

@Generated(from = "SetSecretDto", generator = "Immutables")
@SuppressWarnings({"all"})
public final class ImmutableSetSecretDto 
    implements SetSecretDto
{
  private final String type;
  private final ImmutableMap<String, Object> params;

  private ImmutableSetSecretDto(String type, ImmutableMap<String, Object> params) {
    this.type = type;
    this.params = params;
  }

  @JsonProperty("type")
  @Override
  public String type() {
    return this.type;
  }

  @JsonProperty("params")
  @Override
  public ImmutableMap<String, Object> params() {
    return this.params;
  }

  public final ImmutableSetSecretDto withType(String value) {
    String newValue = Objects.requireNonNull(value, "type");
    if (this.type.equals(newValue)) return this;
    return new ImmutableSetSecretDto(newValue, this.params);
  }

  public final ImmutableSetSecretDto withParams(Map<String, ? extends Object> entries) {
    if (this.params == entries) return this;
    ImmutableMap<String, Object> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableSetSecretDto(this.type, newValue);
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSetSecretDto
        && equalTo((ImmutableSetSecretDto) another);
  }

  private boolean equalTo(ImmutableSetSecretDto another) {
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
    return MoreObjects.toStringHelper("SetSecretDto")
        .omitNullValues()
        .add("type", type)
        .add("params", params)
        .toString();
  }

  @Generated(from = "SetSecretDto", generator = "Immutables")
  public static class Builder {
    private static final long INIT_BIT_TYPE = 0x1L;
    private long initBits = 0x1L;

    private String type;
    private ImmutableMap.Builder<String, Object> params = ImmutableMap.builder();

    public Builder() {
      if (!(this instanceof SetSecretDto.Builder)) throw new UnsupportedOperationException("Use: new SetSecretDto.Builder()");
    }

    public final SetSecretDto.Builder from(EncoderRequest instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return (SetSecretDto.Builder) this;
    }

    public final SetSecretDto.Builder type(String type) {
      this.type = Objects.requireNonNull(type, "type");
      initBits &= ~INIT_BIT_TYPE;
      return (SetSecretDto.Builder) this;
    }

    public final SetSecretDto.Builder params(Map<String, ? extends Object> entries) {
      this.params = ImmutableMap.builder();
      return putAllParams(entries);
    }

    public final SetSecretDto.Builder putParams(String key, Object value) {
      this.params.put(key, value);
      return (SetSecretDto.Builder) this;
    }

    public final SetSecretDto.Builder putParams(Map.Entry<String, ? extends Object> entry) {
      this.params.put(entry);
      return (SetSecretDto.Builder) this;
    }

    public final SetSecretDto.Builder putAllParams(Map<String, ? extends Object> entries) {
      this.params.putAll(entries);
      return (SetSecretDto.Builder) this;
    }

    public final SetSecretDto.Builder from(SetSecretDto instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return (SetSecretDto.Builder) this;
    }

    private void from(Object object) {
      if (object instanceof EncoderRequest) {
        EncoderRequest instance = (EncoderRequest) object;
        type(instance.type());
        putAllParams(instance.params());
      }
    }

    public SetSecretDto build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSetSecretDto(type, params.build());
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
      return "Cannot build SetSecretDto, some of required attributes are not set " + attributes;
    }
  }


  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "SetSecretDto", generator = "Immutables")
  static final class Json implements SetSecretDto {
    String type;
    Map<String, Object> params = ImmutableMap.of();

    @Override
    public String type() { throw new UnsupportedOperationException(); }

    @Override
    public Map<String, Object> params() { throw new UnsupportedOperationException(); }

    @JsonProperty("type")
    public void setType(String type) {
      this.type = type;
    }

    @JsonProperty("params")
    public void setParams(Map<String, Object> params) {
      this.params = params;
    }
  }


  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableSetSecretDto fromJson(Json json) {
    SetSecretDto.Builder builder = new SetSecretDto.Builder();
    String typeValue = json.type;
    if (typeValue != null) builder.type(typeValue);
    Map<String, Object> paramsValue = json.params;
    if (paramsValue != null) builder.putAllParams(paramsValue);
    return (ImmutableSetSecretDto) builder.build();
  }

  public static SetSecretDto copyOf(SetSecretDto instance) {
    if (instance instanceof ImmutableSetSecretDto) {
      return (ImmutableSetSecretDto) instance;
    }
    return new SetSecretDto.Builder()
        .from(instance)
        .build();
  }
}
