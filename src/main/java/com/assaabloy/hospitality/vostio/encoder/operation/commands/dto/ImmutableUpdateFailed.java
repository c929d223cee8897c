package com.assaabloy.hospitality.vostio.encoder.operation.commands.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.List;

import org.immutables.value.Generated;

import java.util.Objects;
import com.google.common.base.MoreObjects;

@Generated(from = "FwUpdateResponseDto.UpdateFailed", generator = "Immutables")
@JsonIgnoreProperties(ignoreUnknown=true)
public final class ImmutableUpdateFailed
    extends FwUpdateResponseDto.UpdateFailed
{
  private final String reason;

  private ImmutableUpdateFailed(String reason) {
    this.reason = reason;
  }

  /**
   * @return The value of the {@code reason} attribute
   */
  @JsonProperty("reason")
  @Override
  public String reason() {
    return reason;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link UpdateFailed#reason() reason} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for reason
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableUpdateFailed withReason(String value) {
    String newValue = Objects.requireNonNull(value, "reason");
    if (this.reason.equals(newValue)) return this;
    return new ImmutableUpdateFailed(newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableUpdateFailed} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableUpdateFailed
        && equalTo((ImmutableUpdateFailed) another);
  }

  private boolean equalTo(ImmutableUpdateFailed another) {
    return reason.equals(another.reason);
  }

  /**
   * Computes a hash code from attributes: {@code reason}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + reason.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code UpdateFailed} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("UpdateFailed")
        .omitNullValues()
        .add("reason", reason)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link UpdateFailed} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable UpdateFailed instance
   */
  public static ImmutableUpdateFailed copyOf(FwUpdateResponseDto.UpdateFailed instance) {
    if (instance instanceof ImmutableUpdateFailed) {
      return (ImmutableUpdateFailed) instance;
    }
    return ImmutableUpdateFailed.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableUpdateFailed ImmutableUpdateFailed}.
   * <pre>
   * ImmutableUpdateFailed.builder()
   *    .reason(String) // required {@link UpdateFailed#reason() reason}
   *    .build();
   * </pre>
   * @return A new ImmutableUpdateFailed builder
   */
  public static ImmutableUpdateFailed.Builder builder() {
    return new ImmutableUpdateFailed.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableUpdateFailed ImmutableUpdateFailed}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "FwUpdateResponseDto.UpdateFailed", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_REASON = 0x1L;
    private long initBits = 0x1L;

    private String reason;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code UpdateFailed} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(FwUpdateResponseDto.UpdateFailed instance) {
      Objects.requireNonNull(instance, "instance");
      reason(instance.reason());
      return this;
    }

    /**
     * Initializes the value for the {@link UpdateFailed#reason() reason} attribute.
     * @param reason The value for reason 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("reason")
    public final Builder reason(String reason) {
      this.reason = Objects.requireNonNull(reason, "reason");
      initBits &= ~INIT_BIT_REASON;
      return this;
    }

    /**
     * Builds a new {@link ImmutableUpdateFailed ImmutableUpdateFailed}.
     * @return An immutable instance of UpdateFailed
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableUpdateFailed build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableUpdateFailed(reason);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_REASON) != 0) attributes.add("reason");
      return "Cannot build UpdateFailed, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonDeserialize
  @Generated(from = "FwUpdateResponseDto.UpdateFailed", generator = "Immutables")
  static final class Json
      extends FwUpdateResponseDto.UpdateFailed {
    String reason;

    @JsonProperty("reason")
    public void setReason(String reason) {
      this.reason = reason;
    }

    @Override
    public String reason() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bind instance
   * @return A normalized value
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableUpdateFailed fromJson(Json json) {
    ImmutableUpdateFailed.Builder builder = ImmutableUpdateFailed.builder();
    if (json.reason != null) {
      builder.reason(json.reason);
    }
    return builder.build();
  }
}
