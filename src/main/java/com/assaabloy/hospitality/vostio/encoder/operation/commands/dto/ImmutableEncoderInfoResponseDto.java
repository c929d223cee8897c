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

@Generated(from = "EncoderInfoResponseDto", generator = "Immutables")
@JsonIgnoreProperties(ignoreUnknown = true)
public final class ImmutableEncoderInfoResponseDto extends EncoderInfoResponseDto {
  private final String id;
  private final String cert;
  private final ArrayList<EncoderInfoResponseDto.App> apps;
  private final EncoderInfoResponseDto.Network network;

  private ImmutableEncoderInfoResponseDto(
      String id,
      String cert,
      ArrayList<EncoderInfoResponseDto.App> apps,
      EncoderInfoResponseDto.Network network) {
    this.id = id;
    this.cert = cert;
    this.apps = apps;
    this.network = network;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @JsonProperty("id")
  @Override
  public String id() {
    return id;
  }

  /**
   * @return The value of the {@code cert} attribute
   */
  @JsonProperty("cert")
  @Override
  public String cert() {
    return cert;
  }

  /**
   * @return The value of the {@code apps} attribute
   */
  @JsonProperty("apps")
  @Override
  public ArrayList<EncoderInfoResponseDto.App> apps() {
    return apps;
  }

  /**
   * @return The value of the {@code network} attribute
   */
  @JsonProperty("network")
  @Override
  public EncoderInfoResponseDto.Network network() {
    return network;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EncoderInfoResponseDto#id() id} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEncoderInfoResponseDto withId(String value) {
    String newValue = Preconditions.checkNotNull(value, "id");
    if (this.id.equals(newValue)) {
      return this;
    }
    return new ImmutableEncoderInfoResponseDto(newValue, this.cert, this.apps, this.network);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EncoderInfoResponseDto#cert() cert} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cert
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEncoderInfoResponseDto withCert(String value) {
    String newValue = Preconditions.checkNotNull(value, "cert");
    if (this.cert.equals(newValue)) {
      return this;
    }
    return new ImmutableEncoderInfoResponseDto(this.id, newValue, this.apps, this.network);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link EncoderInfoResponseDto#apps() apps}.
   * A null list is rejected.
   * @param value The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEncoderInfoResponseDto withApps(ArrayList<EncoderInfoResponseDto.App> value) {
    if (this.apps == value) {
      return this;
    }
    ArrayList<EncoderInfoResponseDto.App> newValue = Preconditions.checkNotNull(value, "apps");
    return new ImmutableEncoderInfoResponseDto(this.id, this.cert, newValue, this.network);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EncoderInfoResponseDto#network() network} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for network
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableEncoderInfoResponseDto withNetwork(EncoderInfoResponseDto.Network value) {
    if (this.network == value) {
      return this;
    }
    return new ImmutableEncoderInfoResponseDto(this.id, this.cert, this.apps, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableEncoderInfoResponseDto} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableEncoderInfoResponseDto
        && equalTo((ImmutableEncoderInfoResponseDto) another);
  }

  private boolean equalTo(ImmutableEncoderInfoResponseDto another) {
    return id.equals(another.id)
        && cert.equals(another.cert)
        && apps.equals(another.apps)
        && Objects.equal(network, another.network);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code cert}, {@code apps}, {@code network}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + cert.hashCode();
    h += (h << 5) + apps.hashCode();
    h += (h << 5) + Objects.hashCode(network);
    return h;
  }

  /**
   * Prints the immutable value {@code EncoderInfoResponseDto} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("EncoderInfoResponseDto")
        .omitNullValues()
        .add("id", id)
        .add("cert", cert)
        .add("apps", apps)
        .add("network", network)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link EncoderInfoResponseDto} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable EncoderInfoResponseDto instance
   */
  public static ImmutableEncoderInfoResponseDto copyOf(EncoderInfoResponseDto instance) {
    if (instance instanceof ImmutableEncoderInfoResponseDto) {
      return (ImmutableEncoderInfoResponseDto) instance;
    }
    return ImmutableEncoderInfoResponseDto.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableEncoderInfoResponseDto ImmutableEncoderInfoResponseDto}.
   * <pre>
   * ImmutableEncoderInfoResponseDto.builder()
   *    .id(String) // required {@link EncoderInfoResponseDto#id() id}
   *    .cert(String) // required {@link EncoderInfoResponseDto#cert() cert}
   *    .apps(ArrayList&amp;lt;com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderInfoResponseDto.App&amp;gt;) // required {@link EncoderInfoResponseDto#apps() apps}
   *    .network(com.assaabloy.hospitality.vostio.encoder.operation.commands.dto.EncoderInfoResponseDto.Network) // optional {@link EncoderInfoResponseDto#network() network}
   *    .build();
   * </pre>
   * @return A new ImmutableEncoderInfoResponseDto builder
   */
  public static ImmutableEncoderInfoResponseDto.Builder builder() {
    return new ImmutableEncoderInfoResponseDto.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableEncoderInfoResponseDto ImmutableEncoderInfoResponseDto}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "EncoderInfoResponseDto", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_CERT = 0x2L;
    private static final long INIT_BIT_APPS = 0x4L;
    private long initBits = 0x7L;

    private String id;
    private String cert;
    private ArrayList<EncoderInfoResponseDto.App> apps;
    private EncoderInfoResponseDto.Network network;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code EncoderInfoResponseDto} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEncoderInfoResponseDto.Builder from(EncoderInfoResponseDto instance) {
      Preconditions.checkNotNull(instance, "instance");
      id(instance.id());
      cert(instance.cert());
      apps(instance.apps());
      EncoderInfoResponseDto.Network networkValue = instance.network();
      if (networkValue != null) {
        network(networkValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link EncoderInfoResponseDto#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("id")
    public final ImmutableEncoderInfoResponseDto.Builder id(String id) {
      this.id = Preconditions.checkNotNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link EncoderInfoResponseDto#cert() cert} attribute.
     * @param cert The value for cert 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cert")
    public final ImmutableEncoderInfoResponseDto.Builder cert(String cert) {
      this.cert = Preconditions.checkNotNull(cert, "cert");
      initBits &= ~INIT_BIT_CERT;
      return this;
    }

    /**
     * Initializes the value for the {@link EncoderInfoResponseDto#apps() apps} attribute.
     * @param apps The value for apps 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("apps")
    public final ImmutableEncoderInfoResponseDto.Builder apps(ArrayList<EncoderInfoResponseDto.App> apps) {
      this.apps = Preconditions.checkNotNull(apps, "apps");
      initBits &= ~INIT_BIT_APPS;
      return this;
    }

    /**
     * Initializes the value for the {@link EncoderInfoResponseDto#network() network} attribute.
     * @param network The value for network 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("network")
    public final ImmutableEncoderInfoResponseDto.Builder network(EncoderInfoResponseDto.Network network) {
      this.network = network;
      return this;
    }

    /**
     * Builds a new {@link ImmutableEncoderInfoResponseDto ImmutableEncoderInfoResponseDto}.
     * @return An immutable instance of EncoderInfoResponseDto
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableEncoderInfoResponseDto build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableEncoderInfoResponseDto(id, cert, apps, network);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_CERT) != 0) attributes.add("cert");
      if ((initBits & INIT_BIT_APPS) != 0) attributes.add("apps");
      return "Cannot build EncoderInfoResponseDto, some of required attributes are not set " + attributes;
    }
  }

  /**
   * @deprecated Do not use this constructor, for Jackson use only
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableEncoderInfoResponseDto fromJson(ImmutableEncoderInfoResponseDto.Json json) {
    ImmutableEncoderInfoResponseDto.Builder builder = ImmutableEncoderInfoResponseDto.builder();
    if (json.id != null) {
      builder.id(json.id);
    }
    if (json.cert != null) {
      builder.cert(json.cert);
    }
    if (json.apps != null) {
      builder.apps(json.apps);
    }
    if (json.network != null) {
      builder.network(json.network);
    }
    return builder.build();
  }

  /**
   * Simple JSON representation for {@link EncoderInfoResponseDto}
   */
  @Deprecated
  @Generated(from = "EncoderInfoResponseDto", generator = "Immutables")
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonDeserialize
  static final class Json extends EncoderInfoResponseDto {
    String id;
    String cert;
    ArrayList<EncoderInfoResponseDto.App> apps;
    EncoderInfoResponseDto.Network network;

    Json() {
    }

    @JsonProperty("id")
    public void setId(String id) {
      this.id = id;
    }

    @JsonProperty("cert")
    public void setCert(String cert) {
      this.cert = cert;
    }

    @JsonProperty("apps")
    public void setApps(ArrayList<EncoderInfoResponseDto.App> apps) {
      this.apps = apps;
    }

    @JsonProperty("network")
    public void setNetwork(EncoderInfoResponseDto.Network network) {
      this.network = network;
    }

    @Override
    public String id() { throw new UnsupportedOperationException(); }

    @Override
    public String cert() { throw new UnsupportedOperationException(); }

    @Override
    public ArrayList<EncoderInfoResponseDto.App> apps() { throw new UnsupportedOperationException(); }

    @Override
    public EncoderInfoResponseDto.Network network() { throw new UnsupportedOperationException(); }
  }
}
