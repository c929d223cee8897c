package com.assaabloy.hospitality.vostio.encoder.operation.commands.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import org.immutables.value.Generated;

import java.util.Objects;

@Generated(from = "FwUpdateResponseDto.UpdateCompleted", generator = "Immutables")
@JsonIgnoreProperties(ignoreUnknown=true)
public final class ImmutableUpdateCompleted
    extends FwUpdateResponseDto.UpdateCompleted
{

  private ImmutableUpdateCompleted(Builder builder) {
  }

  /**
   * This instance is equal to all instances of {@code ImmutableUpdateCompleted} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableUpdateCompleted
        && equalTo((ImmutableUpdateCompleted) another);
  }

  private boolean equalTo(ImmutableUpdateCompleted another) {
    return true;
  }

  /**
   * Returns a constant hash code value.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Prints the immutable value {@code UpdateCompleted}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "UpdateCompleted{"
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link UpdateCompleted} value.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable UpdateCompleted instance
   */
  public static ImmutableUpdateCompleted copyOf(FwUpdateResponseDto.UpdateCompleted instance) {
    if (instance instanceof ImmutableUpdateCompleted) {
      return (ImmutableUpdateCompleted) instance;
    }
    return ImmutableUpdateCompleted.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableUpdateCompleted ImmutableUpdateCompleted}.
   * <pre>
   * ImmutableUpdateCompleted.builder()
   *    .build();
   * </pre>
   * @return A new ImmutableUpdateCompleted builder
   */
  public static ImmutableUpdateCompleted.Builder builder() {
    return new ImmutableUpdateCompleted.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableUpdateCompleted ImmutableUpdateCompleted}.
   * Invoke the {@link #build()} method to create an immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "FwUpdateResponseDto.UpdateCompleted", generator = "Immutables")
  public static final class Builder {

    /**
     * Checks that the provided {@code UpdateCompleted} instance is not null; there are no attribute values to copy.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(FwUpdateResponseDto.UpdateCompleted instance) {
      Objects.requireNonNull(instance, "instance");
      return this;
    }

    /**
     * Builds a new {@link ImmutableUpdateCompleted ImmutableUpdateCompleted}.
     * @return An immutable instance of UpdateCompleted
     */
    public ImmutableUpdateCompleted build() {
      return new ImmutableUpdateCompleted(this);
    }

    private Builder() {
    }
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonDeserialize
  @Generated(from = "FwUpdateResponseDto.UpdateCompleted", generator = "Immutables")
  static final class Json
      extends FwUpdateResponseDto.UpdateCompleted {
    Json() {
    }
  }

  /**
   * @param json A JSON-bind instance
   * @return A normalized value
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableUpdateCompleted fromJson(Json json) {
    ImmutableUpdateCompleted.Builder builder = ImmutableUpdateCompleted.builder();
    return builder.build();
  }
}
