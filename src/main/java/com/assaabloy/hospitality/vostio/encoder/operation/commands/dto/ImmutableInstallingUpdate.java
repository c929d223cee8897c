package com.assaabloy.hospitality.vostio.encoder.operation.commands.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import org.immutables.value.Generated;

import java.util.Objects;

@Generated(from="FwUpdateResponseDto.InstallingUpdate", generator="Immutables")
@JsonIgnoreProperties(ignoreUnknown = true)
public final class ImmutableInstallingUpdate extends FwUpdateResponseDto.InstallingUpdate {

  private ImmutableInstallingUpdate(Builder builder) {
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableInstallingUpdate
        && equalTo((ImmutableInstallingUpdate) another);
  }

  private boolean equalTo(ImmutableInstallingUpdate another) {
    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public String toString() {
    return "InstallingUpdate{}";
  }

  @Deprecated
  @JsonAutoDetect(fieldVisibility=JsonAutoDetect.Visibility.NONE)
  @JsonDeserialize
  @Generated(from="FwUpdateResponseDto.InstallingUpdate", generator="Immutables")
  static final class Json extends FwUpdateResponseDto.InstallingUpdate {
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableInstallingUpdate fromJson(Json json) {
    return ImmutableInstallingUpdate.builder()
        .build();
  }

  /**
   * Creates an immutable copy of a {@link FwUpdateResponseDto.InstallingUpdate} value.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable InstallingUpdate instance
   */
  public static ImmutableInstallingUpdate copyOf(FwUpdateResponseDto.InstallingUpdate instance) {
    if (instance instanceof ImmutableInstallingUpdate) {
      return (ImmutableInstallingUpdate) instance;
    }
    return ImmutableInstallingUpdate.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableInstallingUpdate ImmutableInstallingUpdate}.
   * <pre>
   * ImmutableInstallingUpdate.builder()
   *    .build();
   * </pre>
   * @return A new ImmutableInstallingUpdate builder
   */
  public static ImmutableInstallingUpdate.Builder builder() {
    return new ImmutableInstallingUpdate.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableInstallingUpdate ImmutableInstallingUpdate}.
   * Invoke the {@link #build()} method to create an immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from="FwUpdateResponseDto.InstallingUpdate", generator="Immutables")
  public static final class Builder {

    private Builder() {
    }

    /**
     * Checks the provided {@code InstallingUpdate} instance; there are no attribute values to copy.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(FwUpdateResponseDto.InstallingUpdate instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }

    /**
     * Builds a new {@link ImmutableInstallingUpdate ImmutableInstallingUpdate}.
     * @return An immutable instance of InstallingUpdate
     */
    public ImmutableInstallingUpdate build() {
      return new ImmutableInstallingUpdate(this);
    }
  }
}
