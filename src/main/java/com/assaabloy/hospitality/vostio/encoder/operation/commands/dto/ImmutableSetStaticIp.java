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

@Generated(from = "SetStaticIp", generator = "Immutables")
@SuppressWarnings({"all"})
public final class ImmutableSetStaticIp 
    implements SetStaticIp
{
  private final String type;
  private final ImmutableMap<String, Object> params;

  private ImmutableSetStaticIp(String type, ImmutableMap<String, Object> params) {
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

  public final ImmutableSetStaticIp withType(String value) {
    String newValue = Objects.requireNonNull(value, "type");
    if (this.type.equals(newValue)) return this;
    return new ImmutableSetStaticIp(newValue, this.params);
  }

  public final ImmutableSetStaticIp withParams(Map<String, ? extends Object> entries) {
    if (this.params == entries) return this;
    ImmutableMap<String, Object> newValue = ImmutableMap.copyOf(entries);
    return new ImmutableSetStaticIp(this.type, newValue);
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSetStaticIp
        && equalTo((ImmutableSetStaticIp) another);
  }

  private boolean equalTo(ImmutableSetStaticIp another) {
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
    return MoreObjects.toStringHelper("SetStaticIp")
        .omitNullValues()
        .add("type", type)
        .add("params", params)
        .toString();
  }

  @Generated(from = "SetStaticIp", generator = "Immutables")
  public static class Builder {
    private static final long INIT_BIT_TYPE = 0x1L;
    private long initBits = 0x1L;

    private String type;
    private ImmutableMap.Builder<String, Object> params = ImmutableMap.builder();

    public Builder() {
      if (!(this instanceof SetStaticIp.Builder)) throw new UnsupportedOperationException("Use: new SetStaticIp.Builder()");
    }

    public final SetStaticIp.Builder from(EncoderRequest instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return (SetStaticIp.Builder) this;
    }

    public final SetStaticIp.Builder type(String type) {
      this.type = Objects.requireNonNull(type, "type");
      initBits &= ~INIT_BIT_TYPE;
      return (SetStaticIp.Builder) this;
    }

    public final SetStaticIp.Builder params(Map<String, ? extends Object> entries) {
      this.params = ImmutableMap.builder();
      return putAllParams(entries);
    }

    public final SetStaticIp.Builder putParams(String key, Object value) {
      this.params.put(key, value);
      return (SetStaticIp.Builder) this;
    }

    public final SetStaticIp.Builder putParams(Map.Entry<String, ? extends Object> entry) {
      this.params.put(entry);
      return (SetStaticIp.Builder) this;
    }

    public final SetStaticIp.Builder putAllParams(Map<String, ? extends Object> entries) {
      this.params.putAll(entries);
      return (SetStaticIp.Builder) this;
    }

    public final SetStaticIp.Builder from(SetStaticIp instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return (SetStaticIp.Builder) this;
    }

    private void from(Object object) {
      if (object instanceof EncoderRequest) {
        EncoderRequest instance = (EncoderRequest) object;
        type(instance.type());
        putAllParams(instance.params());
      }
    }

    public SetStaticIp build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSetStaticIp(type, params.build());
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
      return "Cannot build SetStaticIp, some of required attributes are not set " + attributes;
    }
  }


  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "SetStaticIp", generator = "Immutables")
  static final class Json implements SetStaticIp {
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
  static ImmutableSetStaticIp fromJson(Json json) {
    SetStaticIp.Builder builder = new SetStaticIp.Builder();
    String typeValue = json.type;
    if (typeValue != null) builder.type(typeValue);
    Map<String, Object> paramsValue = json.params;
    if (paramsValue != null) builder.putAllParams(paramsValue);
    return (ImmutableSetStaticIp) builder.build();
  }

  public static SetStaticIp copyOf(SetStaticIp instance) {
    if (instance instanceof ImmutableSetStaticIp) {
      return (ImmutableSetStaticIp) instance;
    }
    return new SetStaticIp.Builder()
        .from(instance)
        .build();
  }
}
