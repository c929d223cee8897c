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

import com.google.common.base.MoreObjects;
import java.util.Objects;

@Generated(from="EncoderInfoResponseDto.Network", generator="Immutables")
@JsonIgnoreProperties(ignoreUnknown = true)
public final class ImmutableNetwork extends EncoderInfoResponseDto.Network {
  private final String ipAddress;
  private final String subnet;
  private final String gateway;
  private final String[] dns;

  private ImmutableNetwork(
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
   * Copy the current immutable object by setting a value for the {@link EncoderInfoResponseDto.Network#ipAddress() ipAddress} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for ipAddress
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNetwork withIpAddress(String value) {
    String newValue = Objects.requireNonNull(value, "ipAddress");
    if (this.ipAddress.equals(newValue)) return this;
    return new ImmutableNetwork(newValue, this.subnet, this.gateway, this.dns);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EncoderInfoResponseDto.Network#subnet() subnet} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for subnet
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNetwork withSubnet(String value) {
    String newValue = Objects.requireNonNull(value, "subnet");
    if (this.subnet.equals(newValue)) return this;
    return new ImmutableNetwork(this.ipAddress, newValue, this.gateway, this.dns);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EncoderInfoResponseDto.Network#gateway() gateway} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for gateway
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableNetwork withGateway(String value) {
    String newValue = Objects.requireNonNull(value, "gateway");
    if (this.gateway.equals(newValue)) return this;
    return new ImmutableNetwork(this.ipAddress, this.subnet, newValue, this.dns);
  }

  /**
   * Copy the current immutable object by replacing the {@link EncoderInfoResponseDto.Network#dns() dns} array with the specified array.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableNetwork withDns(String... elements) {
    String[] newValue = elements == null ? null : elements.clone();
    return new ImmutableNetwork(this.ipAddress, this.subnet, this.gateway, newValue);
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableNetwork
        && equalTo((ImmutableNetwork) another);
  }

  private boolean equalTo(ImmutableNetwork another) {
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
   * Prints the immutable value {@code Network} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("Network")
        .omitNullValues()
        .add("ipAddress", ipAddress)
        .add("subnet", subnet)
        .add("gateway", gateway)
        .add("dns", Arrays.toString(dns))
        .toString();
  }

  @Deprecated
  @JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE)
  @JsonDeserialize
  @Generated(from="EncoderInfoResponseDto.Network", generator="Immutables")
  static final class Json extends EncoderInfoResponseDto.Network {
    String ipAddress;
    String subnet;
    String gateway;
    String[] dns;
    @Override
    public String ipAddress() { throw new UnsupportedOperationException(); } // silence compiler
    @Override
    public String subnet() { throw new UnsupportedOperationException(); } // silence compiler
    @Override
    public String gateway() { throw new UnsupportedOperationException(); } // silence compiler
    @Override
    public String[] dns() { throw new UnsupportedOperationException(); } // silence compiler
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
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableNetwork fromJson(Json json) {
    ImmutableNetwork.Builder builder = ImmutableNetwork.builder();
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

  /**
   * Creates an immutable copy of a {@link EncoderInfoResponseDto.Network} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Network instance
   */
  public static ImmutableNetwork copyOf(EncoderInfoResponseDto.Network instance) {
    if (instance instanceof ImmutableNetwork) {
      return (ImmutableNetwork) instance;
    }
    return ImmutableNetwork.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableNetwork ImmutableNetwork}.
   * <pre>
   * ImmutableNetwork.builder()
   *    .ipAddress(String) // required {@link EncoderInfoResponseDto.Network#ipAddress() ipAddress}
   *    .subnet(String) // required {@link EncoderInfoResponseDto.Network#subnet() subnet}
   *    .gateway(String) // required {@link EncoderInfoResponseDto.Network#gateway() gateway}
   *    .dns(String) // optional {@link EncoderInfoResponseDto.Network#dns() dns}
   *    .build();
   * </pre>
   * @return A new ImmutableNetwork builder
   */
  public static ImmutableNetwork.Builder builder() {
    return new ImmutableNetwork.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableNetwork ImmutableNetwork}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from="EncoderInfoResponseDto.Network", generator="Immutables")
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
     * Fill a builder with attribute values from the provided {@code Network} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(EncoderInfoResponseDto.Network instance) {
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
     * Initializes the value for the {@link EncoderInfoResponseDto.Network#ipAddress() ipAddress} attribute.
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
     * Initializes the value for the {@link EncoderInfoResponseDto.Network#subnet() subnet} attribute.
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
     * Initializes the value for the {@link EncoderInfoResponseDto.Network#gateway() gateway} attribute.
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
     * Sets the {@link EncoderInfoResponseDto.Network#dns() dns} array.
     * @param elements The elements to set
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dns")
    public final Builder dns(String... elements) {
      this.dns = elements;
      return this;
    }

    /**
     * Builds a new {@link ImmutableNetwork ImmutableNetwork}.
     * @return An immutable instance of Network
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableNetwork build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableNetwork(
          ipAddress,
          subnet,
          gateway,
          dns);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_IP_ADDRESS) != 0) attributes.add("ipAddress");
      if ((initBits & INIT_BIT_SUBNET) != 0) attributes.add("subnet");
      if ((initBits & INIT_BIT_GATEWAY) != 0) attributes.add("gateway");
      return "Cannot build Network, some of required attributes are not set " + attributes;
    }
  }
}
