package com.assaabloy.hospitality.vostio.encoder.operation.commands.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.immutables.value.Generated;

import java.util.Objects;
import com.google.common.base.MoreObjects;

@Generated(from = "EncoderNetworkSettingsResponseDto.Settings", generator = "Immutables")
@JsonIgnoreProperties(ignoreUnknown=true)
public final class ImmutableSettings
    extends EncoderNetworkSettingsResponseDto.Settings
{
  private final String ipAddress;
  private final String subnet;
  private final String gateway;
  private final String[] dns;

  private ImmutableSettings(
      String ipAddress,
      String subnet,
      String gateway,
      String[] dns) {
    this.ipAddress = ipAddress;
    this.subnet = subnet;
    this.gateway = gateway;
    this.dns = dns;
  }

  /**
   * @return The value of the {@code ipAddress} attribute
   */
  @JsonProperty("ipAddress")
  @Override
  public String ipAddress() {
    return ipAddress;
  }

  /**
   * @return The value of the {@code subnet} attribute
   */
  @JsonProperty("subnet")
  @Override
  public String subnet() {
    return subnet;
  }

  /**
   * @return The value of the {@code gateway} attribute
   */
  @JsonProperty("gateway")
  @Override
  public String gateway() {
    return gateway;
  }

  /**
   * @return The value of the {@code dns} attribute
   */
  @JsonProperty("dns")
  @Override
  public String[] dns() {
    return dns;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Settings#ipAddress() ipAddress} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for ipAddress
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSettings withIpAddress(String value) {
    String newValue = Objects.requireNonNull(value, "ipAddress");
    if (this.ipAddress.equals(newValue)) return this;
    return new ImmutableSettings(newValue, this.subnet, this.gateway, this.dns);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Settings#subnet() subnet} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for subnet
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSettings withSubnet(String value) {
    String newValue = Objects.requireNonNull(value, "subnet");
    if (this.subnet.equals(newValue)) return this;
    return new ImmutableSettings(this.ipAddress, newValue, this.gateway, this.dns);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Settings#gateway() gateway} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for gateway
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSettings withGateway(String value) {
    String newValue = Objects.requireNonNull(value, "gateway");
    if (this.gateway.equals(newValue)) return this;
    return new ImmutableSettings(this.ipAddress, this.subnet, newValue, this.dns);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link Settings#dns() dns}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSettings withDns(String... elements) {
    String[] newValue = elements == null ? null : elements.clone();
    return new ImmutableSettings(this.ipAddress, this.subnet, this.gateway, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSettings} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSettings
        && equalTo((ImmutableSettings) another);
  }

  private boolean equalTo(ImmutableSettings another) {
    return ipAddress.equals(another.ipAddress)
        && subnet.equals(another.subnet)
        && gateway.equals(another.gateway)
        && Arrays.equals(dns, another.dns);
  }

  /**
   * Computes a hash code from attributes: {@code ipAddress}, {@code subnet}, {@code gateway}, {@code dns}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + ipAddress.hashCode();
    h += (h << 5) + subnet.hashCode();
    h += (h << 5) + gateway.hashCode();
    h += (h << 5) + Arrays.hashCode(dns);
    return h;
  }

  /**
   * Prints the immutable value {@code Settings} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Settings")
        .omitNullValues()
        .add("ipAddress", ipAddress)
        .add("subnet", subnet)
        .add("gateway", gateway)
        .add("dns", Arrays.toString(dns))
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link Settings} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Settings instance
   */
  public static ImmutableSettings copyOf(EncoderNetworkSettingsResponseDto.Settings instance) {
    if (instance instanceof ImmutableSettings) {
      return (ImmutableSettings) instance;
    }
    return ImmutableSettings.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSettings ImmutableSettings}.
   * <pre>
   * ImmutableSettings.builder()
   *    .ipAddress(String) // required {@link Settings#ipAddress() ipAddress}
   *    .subnet(String) // required {@link Settings#subnet() subnet}
   *    .gateway(String) // required {@link Settings#gateway() gateway}
   *    .dns(String[]) // nullable {@link Settings#dns() dns}
   *    .build();
   * </pre>
   * @return A new ImmutableSettings builder
   */
  public static ImmutableSettings.Builder builder() {
    return new ImmutableSettings.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSettings ImmutableSettings}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "EncoderNetworkSettingsResponseDto.Settings", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_IP_ADDRESS = 0x1L;
    private static final long INIT_BIT_SUBNET = 0x2L;
    private static final long INIT_BIT_GATEWAY = 0x4L;
    private long initBits = 0x7L;

    private String ipAddress;
    private String subnet;
    private String gateway;
    private String[] dns;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Settings} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(EncoderNetworkSettingsResponseDto.Settings instance) {
      Objects.requireNonNull(instance, "instance");
      ipAddress(instance.ipAddress());
      subnet(instance.subnet());
      gateway(instance.gateway());
      String[] dnsValue = instance.dns();
      if (dnsValue != null) {
        dns(dnsValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link Settings#ipAddress() ipAddress} attribute.
     * @param ipAddress The value for ipAddress 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("ipAddress")
    public final Builder ipAddress(String ipAddress) {
      this.ipAddress = Objects.requireNonNull(ipAddress, "ipAddress");
      initBits &= ~INIT_BIT_IP_ADDRESS;
      return this;
    }

    /**
     * Initializes the value for the {@link Settings#subnet() subnet} attribute.
     * @param subnet The value for subnet 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("subnet")
    public final Builder subnet(String subnet) {
      this.subnet = Objects.requireNonNull(subnet, "subnet");
      initBits &= ~INIT_BIT_SUBNET;
      return this;
    }

    /**
     * Initializes the value for the {@link Settings#gateway() gateway} attribute.
     * @param gateway The value for gateway 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("gateway")
    public final Builder gateway(String gateway) {
      this.gateway = Objects.requireNonNull(gateway, "gateway");
      initBits &= ~INIT_BIT_GATEWAY;
      return this;
    }

    /**
     * Initializes the value for the {@link Settings#dns() dns} attribute.
     * @param dns The value for dns (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dns")
    public final Builder dns(String... dns) {
      this.dns = dns;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSettings ImmutableSettings}.
     * @return An immutable instance of Settings
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableSettings build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSettings(ipAddress, subnet, gateway, dns);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_IP_ADDRESS) != 0) attributes.add("ipAddress");
      if ((initBits & INIT_BIT_SUBNET) != 0) attributes.add("subnet");
      if ((initBits & INIT_BIT_GATEWAY) != 0) attributes.add("gateway");
      return "Cannot build Settings, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonDeserialize
  @Generated(from = "EncoderNetworkSettingsResponseDto.Settings", generator = "Immutables")
  static final class Json
      extends EncoderNetworkSettingsResponseDto.Settings {
    String ipAddress;
    String subnet;
    String gateway;
    String[] dns;

    @JsonProperty("ipAddress")
    public void setIpAddress(String ipAddress) {
      this.ipAddress = ipAddress;
    }

    @JsonProperty("subnet")
    public void setSubnet(String subnet) {
      this.subnet = subnet;
    }

    @JsonProperty("gateway")
    public void setGateway(String gateway) {
      this.gateway = gateway;
    }

    @JsonProperty("dns")
    public void setDns(String[] dns) {
      this.dns = dns;
    }

    @Override
    public String ipAddress() { throw new UnsupportedOperationException(); }

    @Override
    public String subnet() { throw new UnsupportedOperationException(); }

    @Override
    public String gateway() { throw new UnsupportedOperationException(); }

    @Override
    public String[] dns() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bind instance
   * @return A normalized value
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableSettings fromJson(Json json) {
    ImmutableSettings.Builder builder = ImmutableSettings.builder();
    if (json.ipAddress != null) {
      builder.ipAddress(json.ipAddress);
    }
    if (json.subnet != null) {
      builder.subnet(json.subnet);
    }
    if (json.gateway != null) {
      builder.gateway(json.gateway);
    }
    if (json.dns != null) {
      builder.dns(json.dns);
    }
    return builder.build();
  }
}
