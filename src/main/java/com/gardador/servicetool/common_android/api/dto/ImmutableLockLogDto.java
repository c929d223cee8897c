package com.gardador.servicetool.common_android.api.dto;

import com.gardador.servicetool.common_android.api.dto.deserializers.JacksonJsonDateSerializer;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.UUIDSerializer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.immutables.value.Generated;
import org.threeten.bp.ZonedDateTime;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

@SuppressWarnings("all")
@Generated(from = "LockLogDto", generator = "Immutables")
@JsonIgnoreProperties(ignoreUnknown = true)
public final class ImmutableLockLogDto implements LockLogDto {
  private final UUID readoutId;
  private final ZonedDateTime readoutTime;
  private final UUID doorId;
  private final String firmwareVersion;
  private final ArrayList<LockLogDto.EntryDto> entries;

  private ImmutableLockLogDto(
      UUID readoutId,
      ZonedDateTime readoutTime,
      UUID doorId,
      String firmwareVersion,
      ArrayList<LockLogDto.EntryDto> entries) {
    this.readoutId = readoutId;
    this.readoutTime = readoutTime;
    this.doorId = doorId;
    this.firmwareVersion = firmwareVersion;
    this.entries = entries;
  }

  /**
   * @return The value of the {@code readoutId} attribute
   */
  @JsonProperty("readoutId")
  @JsonSerialize(using = UUIDSerializer.class)
  @Override
  public UUID readoutId() {
    return readoutId;
  }

  /**
   * @return The value of the {@code readoutTime} attribute
   */
  @JsonProperty("readoutTime")
  @JsonSerialize(using = JacksonJsonDateSerializer.class)
  @Override
  public ZonedDateTime readoutTime() {
    return readoutTime;
  }

  /**
   * @return The value of the {@code doorId} attribute
   */
  @JsonProperty("doorId")
  @JsonSerialize(using = UUIDSerializer.class)
  @Override
  public UUID doorId() {
    return doorId;
  }

  /**
   * @return The value of the {@code firmwareVersion} attribute
   */
  @JsonProperty("firmwareVersion")
  @Override
  public String firmwareVersion() {
    return firmwareVersion;
  }

  /**
   * @return The value of the {@code entries} attribute
   */
  @JsonProperty("entries")
  @Override
  public ArrayList<LockLogDto.EntryDto> entries() {
    return entries;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LockLogDto#readoutId() readoutId} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for readoutId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLockLogDto withReadoutId(UUID value) {
    if (this.readoutId == value) return this;
    UUID newValue = Preconditions.checkNotNull(value, "readoutId");
    return new ImmutableLockLogDto(newValue, this.readoutTime, this.doorId, this.firmwareVersion, this.entries);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LockLogDto#readoutTime() readoutTime} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for readoutTime
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLockLogDto withReadoutTime(ZonedDateTime value) {
    if (this.readoutTime == value) return this;
    ZonedDateTime newValue = Preconditions.checkNotNull(value, "readoutTime");
    return new ImmutableLockLogDto(this.readoutId, newValue, this.doorId, this.firmwareVersion, this.entries);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LockLogDto#doorId() doorId} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for doorId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLockLogDto withDoorId(UUID value) {
    if (this.doorId == value) return this;
    UUID newValue = Preconditions.checkNotNull(value, "doorId");
    return new ImmutableLockLogDto(this.readoutId, this.readoutTime, newValue, this.firmwareVersion, this.entries);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LockLogDto#firmwareVersion() firmwareVersion} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for firmwareVersion
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLockLogDto withFirmwareVersion(String value) {
    String newValue = Preconditions.checkNotNull(value, "firmwareVersion");
    if (this.firmwareVersion.equals(newValue)) return this;
    return new ImmutableLockLogDto(this.readoutId, this.readoutTime, this.doorId, newValue, this.entries);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LockLogDto#entries() entries} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for entries
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLockLogDto withEntries(ArrayList<LockLogDto.EntryDto> value) {
    if (this.entries == value) return this;
    ArrayList<LockLogDto.EntryDto> newValue = Preconditions.checkNotNull(value, "entries");
    return new ImmutableLockLogDto(this.readoutId, this.readoutTime, this.doorId, this.firmwareVersion, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableLockLogDto} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLockLogDto
        && equalTo((ImmutableLockLogDto) another);
  }

  private boolean equalTo(ImmutableLockLogDto another) {
    return readoutId.equals(another.readoutId)
        && readoutTime.equals(another.readoutTime)
        && doorId.equals(another.doorId)
        && firmwareVersion.equals(another.firmwareVersion)
        && entries.equals(another.entries);
  }

  /**
   * Computes a hash code from attributes: {@code readoutId}, {@code readoutTime}, {@code doorId}, {@code firmwareVersion}, {@code entries}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + readoutId.hashCode();
    h += (h << 5) + readoutTime.hashCode();
    h += (h << 5) + doorId.hashCode();
    h += (h << 5) + firmwareVersion.hashCode();
    h += (h << 5) + entries.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code LockLogDto} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("LockLogDto")
        .omitNullValues()
        .add("readoutId", readoutId)
        .add("readoutTime", readoutTime)
        .add("doorId", doorId)
        .add("firmwareVersion", firmwareVersion)
        .add("entries", entries)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link LockLogDto} value.
   * Uses {@code instanceof} to reuse the instance if possible.
   * @param instance The instance to copy
   * @return A copied immutable LockLogDto instance
   */
  public static ImmutableLockLogDto copyOf(LockLogDto instance) {
    if (instance instanceof ImmutableLockLogDto) {
      return (ImmutableLockLogDto) instance;
    }
    return ImmutableLockLogDto.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableLockLogDto ImmutableLockLogDto}.
   * <pre>
   * ImmutableLockLogDto.builder()
   *    .readoutId(UUID) // required {@link LockLogDto#readoutId() readoutId}
   *    .readoutTime(org.threeten.bp.ZonedDateTime) // required {@link LockLogDto#readoutTime() readoutTime}
   *    .doorId(UUID) // required {@link LockLogDto#doorId() doorId}
   *    .firmwareVersion(String) // required {@link LockLogDto#firmwareVersion() firmwareVersion}
   *    .entries(ArrayList) // required {@link LockLogDto#entries() entries}
   *    .build();
   * </pre>
   * @return A new ImmutableLockLogDto builder
   */
  public static ImmutableLockLogDto.Builder builder() {
    return new ImmutableLockLogDto.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableLockLogDto ImmutableLockLogDto}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "LockLogDto", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_READOUT_ID = 0x1L;
    private static final long INIT_BIT_READOUT_TIME = 0x2L;
    private static final long INIT_BIT_DOOR_ID = 0x4L;
    private static final long INIT_BIT_FIRMWARE_VERSION = 0x8L;
    private static final long INIT_BIT_ENTRIES = 0x10L;
    private long initBits = 0x1fL;

    private UUID readoutId;
    private ZonedDateTime readoutTime;
    private UUID doorId;
    private String firmwareVersion;
    private ArrayList<LockLogDto.EntryDto> entries;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code LockLogDto} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for chained invocation
     */
    public final Builder from(LockLogDto instance) {
      Preconditions.checkNotNull(instance, "instance");
      readoutId(instance.readoutId());
      readoutTime(instance.readoutTime());
      doorId(instance.doorId());
      firmwareVersion(instance.firmwareVersion());
      entries(instance.entries());
      return this;
    }

    /**
     * Initializes the value for the {@link LockLogDto#readoutId() readoutId} attribute.
     * @param readoutId The value for readoutId 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder readoutId(UUID readoutId) {
      this.readoutId = Preconditions.checkNotNull(readoutId, "readoutId");
      initBits &= ~INIT_BIT_READOUT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link LockLogDto#readoutTime() readoutTime} attribute.
     * @param readoutTime The value for readoutTime 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder readoutTime(ZonedDateTime readoutTime) {
      this.readoutTime = Preconditions.checkNotNull(readoutTime, "readoutTime");
      initBits &= ~INIT_BIT_READOUT_TIME;
      return this;
    }

    /**
     * Initializes the value for the {@link LockLogDto#doorId() doorId} attribute.
     * @param doorId The value for doorId 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder doorId(UUID doorId) {
      this.doorId = Preconditions.checkNotNull(doorId, "doorId");
      initBits &= ~INIT_BIT_DOOR_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link LockLogDto#firmwareVersion() firmwareVersion} attribute.
     * @param firmwareVersion The value for firmwareVersion 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder firmwareVersion(String firmwareVersion) {
      this.firmwareVersion = Preconditions.checkNotNull(firmwareVersion, "firmwareVersion");
      initBits &= ~INIT_BIT_FIRMWARE_VERSION;
      return this;
    }

    /**
     * Initializes the value for the {@link LockLogDto#entries() entries} attribute.
     * @param entries The value for entries 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder entries(ArrayList<LockLogDto.EntryDto> entries) {
      this.entries = Preconditions.checkNotNull(entries, "entries");
      initBits &= ~INIT_BIT_ENTRIES;
      return this;
    }

    /**
     * Builds a new {@link ImmutableLockLogDto ImmutableLockLogDto}.
     * @return An immutable instance of LockLogDto
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableLockLogDto build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableLockLogDto(readoutId, readoutTime, doorId, firmwareVersion, entries);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_READOUT_ID) != 0) attributes.add("readoutId");
      if ((initBits & INIT_BIT_READOUT_TIME) != 0) attributes.add("readoutTime");
      if ((initBits & INIT_BIT_DOOR_ID) != 0) attributes.add("doorId");
      if ((initBits & INIT_BIT_FIRMWARE_VERSION) != 0) attributes.add("firmwareVersion");
      if ((initBits & INIT_BIT_ENTRIES) != 0) attributes.add("entries");
      return "Cannot build LockLogDto, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Mutable JSON-bindable form of {@link LockLogDto}, used only for deserialization.
   */
  @Generated(from = "LockLogDto", generator = "Immutables")
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Deprecated
  @SuppressWarnings("Immutable")
  static final class Json implements LockLogDto {
    Json() {
    }

    UUID readoutId;

    ZonedDateTime readoutTime;

    UUID doorId;

    String firmwareVersion;

    ArrayList<LockLogDto.EntryDto> entries;

    @JsonProperty("readoutId")
    @JsonSerialize(using = UUIDSerializer.class)
    public void setReadoutId(UUID readoutId) {
      this.readoutId = readoutId;
    }

    @JsonProperty("readoutTime")
    @JsonSerialize(using = JacksonJsonDateSerializer.class)
    public void setReadoutTime(ZonedDateTime readoutTime) {
      this.readoutTime = readoutTime;
    }

    @JsonProperty("doorId")
    @JsonSerialize(using = UUIDSerializer.class)
    public void setDoorId(UUID doorId) {
      this.doorId = doorId;
    }

    @JsonProperty("firmwareVersion")
    public void setFirmwareVersion(String firmwareVersion) {
      this.firmwareVersion = firmwareVersion;
    }

    @JsonProperty("entries")
    public void setEntries(ArrayList<LockLogDto.EntryDto> entries) {
      this.entries = entries;
    }

    @Override
    public UUID readoutId() { throw new UnsupportedOperationException(); }

    @Override
    public ZonedDateTime readoutTime() { throw new UnsupportedOperationException(); }

    @Override
    public UUID doorId() { throw new UnsupportedOperationException(); }

    @Override
    public String firmwareVersion() { throw new UnsupportedOperationException(); }

    @Override
    public ArrayList<LockLogDto.EntryDto> entries() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method, for use by JSON framework only!
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableLockLogDto fromJson(Json json) {
    ImmutableLockLogDto.Builder builder = ImmutableLockLogDto.builder();
    if (json.readoutId != null) {
      builder.readoutId(json.readoutId);
    }
    if (json.readoutTime != null) {
      builder.readoutTime(json.readoutTime);
    }
    if (json.doorId != null) {
      builder.doorId(json.doorId);
    }
    if (json.firmwareVersion != null) {
      builder.firmwareVersion(json.firmwareVersion);
    }
    if (json.entries != null) {
      builder.entries(json.entries);
    }
    return builder.build();
  }
}
