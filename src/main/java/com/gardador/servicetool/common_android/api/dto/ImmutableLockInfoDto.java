package com.gardador.servicetool.common_android.api.dto;

import com.gardador.servicetool.common_android.api.dto.deserializers.JacksonJsonDateSerializer;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.UUIDSerializer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.immutables.value.Generated;
import org.threeten.bp.ZonedDateTime;

import com.google.common.base.MoreObjects;
import java.util.Objects;

import com.google.common.primitives.Bytes;

@Generated(from = "LockInfoDto", generator = "Immutables")
public final class ImmutableLockInfoDto implements LockInfoDto {
  private final int accessPointId;
  private final int batteryMilliVoltageIdle;
  private final int batteryMilliVoltageLoad;
  private final String batteryStatus;
  private final String bleFirmwareVersion;
  private final String bootloaderVersion;
  private final byte cmSubTypeValue;
  private final String cmType;
  private final String cmTypeValue;
  private final String lcuFirmwareVersion;
  private final UUID lockId;
  private final int logCapacity;
  private final ZonedDateTime productionTimestamp;
  private final int rangeFrom;
  private final int rangeTo;
  private final ZonedDateTime readTimestamp;

  private ImmutableLockInfoDto(
      ZonedDateTime readTimestamp,
      String bootloaderVersion,
      String lcuFirmwareVersion,
      String bleFirmwareVersion,
      String cmType,
      String cmTypeValue,
      byte cmSubTypeValue,
      int batteryMilliVoltageIdle,
      int batteryMilliVoltageLoad,
      String batteryStatus,
      int accessPointId,
      int rangeFrom,
      int rangeTo,
      ZonedDateTime productionTimestamp,
      UUID lockId,
      int logCapacity) {
    this.readTimestamp = readTimestamp;
    this.bootloaderVersion = bootloaderVersion;
    this.lcuFirmwareVersion = lcuFirmwareVersion;
    this.bleFirmwareVersion = bleFirmwareVersion;
    this.cmType = cmType;
    this.cmTypeValue = cmTypeValue;
    this.cmSubTypeValue = cmSubTypeValue;
    this.batteryMilliVoltageIdle = batteryMilliVoltageIdle;
    this.batteryMilliVoltageLoad = batteryMilliVoltageLoad;
    this.batteryStatus = batteryStatus;
    this.accessPointId = accessPointId;
    this.rangeFrom = rangeFrom;
    this.rangeTo = rangeTo;
    this.productionTimestamp = productionTimestamp;
    this.lockId = lockId;
    this.logCapacity = logCapacity;
  }

  /**
   * @return The value of the {@code accessPointId} attribute
   */
  @JsonProperty("accessPointId")
  @Override
  public int accessPointId() {
    return accessPointId;
  }

  /**
   * @return The value of the {@code batteryMilliVoltageIdle} attribute
   */
  @JsonProperty("batteryMilliVoltageIdle")
  @Override
  public int batteryMilliVoltageIdle() {
    return batteryMilliVoltageIdle;
  }

  /**
   * @return The value of the {@code batteryMilliVoltageLoad} attribute
   */
  @JsonProperty("batteryMilliVoltageLoad")
  @Override
  public int batteryMilliVoltageLoad() {
    return batteryMilliVoltageLoad;
  }

  /**
   * @return The value of the {@code batteryStatus} attribute
   */
  @JsonProperty("batteryStatus")
  @Override
  public String batteryStatus() {
    return batteryStatus;
  }

  /**
   * @return The value of the {@code bleFirmwareVersion} attribute
   */
  @JsonProperty("bleFirmwareVersion")
  @Override
  public String bleFirmwareVersion() {
    return bleFirmwareVersion;
  }

  /**
   * @return The value of the {@code bootloaderVersion} attribute
   */
  @JsonProperty("bootloaderVersion")
  @Override
  public String bootloaderVersion() {
    return bootloaderVersion;
  }

  /**
   * @return The value of the {@code cmSubTypeValue} attribute
   */
  @JsonProperty("cmSubTypeValue")
  @Override
  public byte cmSubTypeValue() {
    return cmSubTypeValue;
  }

  /**
   * @return The value of the {@code cmType} attribute
   */
  @JsonProperty("cmType")
  @Override
  public String cmType() {
    return cmType;
  }

  /**
   * @return The value of the {@code cmTypeValue} attribute
   */
  @JsonProperty("cmTypeValue")
  @Override
  public String cmTypeValue() {
    return cmTypeValue;
  }

  /**
   * @return The value of the {@code lcuFirmwareVersion} attribute
   */
  @JsonProperty("lcuFirmwareVersion")
  @Override
  public String lcuFirmwareVersion() {
    return lcuFirmwareVersion;
  }

  /**
   * @return The value of the {@code lockId} attribute
   */
  @JsonProperty("lockId")
  @JsonSerialize(using = UUIDSerializer.class)
  @Override
  public UUID lockId() {
    return lockId;
  }

  /**
   * @return The value of the {@code logCapacity} attribute
   */
  @JsonProperty("logCapacity")
  @Override
  public int logCapacity() {
    return logCapacity;
  }

  /**
   * @return The value of the {@code productionTimestamp} attribute
   */
  @JsonProperty("productionTimestamp")
  @JsonSerialize(using = JacksonJsonDateSerializer.class)
  @Override
  public ZonedDateTime productionTimestamp() {
    return productionTimestamp;
  }

  /**
   * @return The value of the {@code rangeFrom} attribute
   */
  @JsonProperty("rangeFrom")
  @Override
  public int rangeFrom() {
    return rangeFrom;
  }

  /**
   * @return The value of the {@code rangeTo} attribute
   */
  @JsonProperty("rangeTo")
  @Override
  public int rangeTo() {
    return rangeTo;
  }

  /**
   * @return The value of the {@code readTimestamp} attribute
   */
  @JsonProperty("readTimestamp")
  @JsonSerialize(using = JacksonJsonDateSerializer.class)
  @Override
  public ZonedDateTime readTimestamp() {
    return readTimestamp;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LockInfoDto#accessPointId() accessPointId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for accessPointId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLockInfoDto withAccessPointId(int value) {
    if (this.accessPointId == value) return this;
    return new ImmutableLockInfoDto(
        readTimestamp,
        bootloaderVersion,
        lcuFirmwareVersion,
        bleFirmwareVersion,
        cmType,
        cmTypeValue,
        cmSubTypeValue,
        batteryMilliVoltageIdle,
        batteryMilliVoltageLoad,
        batteryStatus,
        value,
        rangeFrom,
        rangeTo,
        productionTimestamp,
        lockId,
        logCapacity);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LockInfoDto#batteryMilliVoltageIdle() batteryMilliVoltageIdle} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for batteryMilliVoltageIdle
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLockInfoDto withBatteryMilliVoltageIdle(int value) {
    if (this.batteryMilliVoltageIdle == value) return this;
    return new ImmutableLockInfoDto(
        readTimestamp,
        bootloaderVersion,
        lcuFirmwareVersion,
        bleFirmwareVersion,
        cmType,
        cmTypeValue,
        cmSubTypeValue,
        value,
        batteryMilliVoltageLoad,
        batteryStatus,
        accessPointId,
        rangeFrom,
        rangeTo,
        productionTimestamp,
        lockId,
        logCapacity);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LockInfoDto#batteryMilliVoltageLoad() batteryMilliVoltageLoad} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for batteryMilliVoltageLoad
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLockInfoDto withBatteryMilliVoltageLoad(int value) {
    if (this.batteryMilliVoltageLoad == value) return this;
    return new ImmutableLockInfoDto(
        readTimestamp,
        bootloaderVersion,
        lcuFirmwareVersion,
        bleFirmwareVersion,
        cmType,
        cmTypeValue,
        cmSubTypeValue,
        batteryMilliVoltageIdle,
        value,
        batteryStatus,
        accessPointId,
        rangeFrom,
        rangeTo,
        productionTimestamp,
        lockId,
        logCapacity);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LockInfoDto#batteryStatus() batteryStatus} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for batteryStatus
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLockInfoDto withBatteryStatus(String value) {
    String newValue = Objects.requireNonNull(value, "batteryStatus");
    if (this.batteryStatus.equals(newValue)) return this;
    return new ImmutableLockInfoDto(
        readTimestamp,
        bootloaderVersion,
        lcuFirmwareVersion,
        bleFirmwareVersion,
        cmType,
        cmTypeValue,
        cmSubTypeValue,
        batteryMilliVoltageIdle,
        batteryMilliVoltageLoad,
        newValue,
        accessPointId,
        rangeFrom,
        rangeTo,
        productionTimestamp,
        lockId,
        logCapacity);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LockInfoDto#bleFirmwareVersion() bleFirmwareVersion} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for bleFirmwareVersion
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLockInfoDto withBleFirmwareVersion(String value) {
    if (Objects.equals(this.bleFirmwareVersion, value)) return this;
    return new ImmutableLockInfoDto(
        readTimestamp,
        bootloaderVersion,
        lcuFirmwareVersion,
        value,
        cmType,
        cmTypeValue,
        cmSubTypeValue,
        batteryMilliVoltageIdle,
        batteryMilliVoltageLoad,
        batteryStatus,
        accessPointId,
        rangeFrom,
        rangeTo,
        productionTimestamp,
        lockId,
        logCapacity);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LockInfoDto#bootloaderVersion() bootloaderVersion} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for bootloaderVersion
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLockInfoDto withBootloaderVersion(String value) {
    String newValue = Objects.requireNonNull(value, "bootloaderVersion");
    if (this.bootloaderVersion.equals(newValue)) return this;
    return new ImmutableLockInfoDto(
        readTimestamp,
        newValue,
        lcuFirmwareVersion,
        bleFirmwareVersion,
        cmType,
        cmTypeValue,
        cmSubTypeValue,
        batteryMilliVoltageIdle,
        batteryMilliVoltageLoad,
        batteryStatus,
        accessPointId,
        rangeFrom,
        rangeTo,
        productionTimestamp,
        lockId,
        logCapacity);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LockInfoDto#cmSubTypeValue() cmSubTypeValue} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cmSubTypeValue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLockInfoDto withCmSubTypeValue(byte value) {
    if (this.cmSubTypeValue == value) return this;
    return new ImmutableLockInfoDto(
        readTimestamp,
        bootloaderVersion,
        lcuFirmwareVersion,
        bleFirmwareVersion,
        cmType,
        cmTypeValue,
        value,
        batteryMilliVoltageIdle,
        batteryMilliVoltageLoad,
        batteryStatus,
        accessPointId,
        rangeFrom,
        rangeTo,
        productionTimestamp,
        lockId,
        logCapacity);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LockInfoDto#cmType() cmType} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cmType
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLockInfoDto withCmType(String value) {
    String newValue = Objects.requireNonNull(value, "cmType");
    if (this.cmType.equals(newValue)) return this;
    return new ImmutableLockInfoDto(
        readTimestamp,
        bootloaderVersion,
        lcuFirmwareVersion,
        bleFirmwareVersion,
        newValue,
        cmTypeValue,
        cmSubTypeValue,
        batteryMilliVoltageIdle,
        batteryMilliVoltageLoad,
        batteryStatus,
        accessPointId,
        rangeFrom,
        rangeTo,
        productionTimestamp,
        lockId,
        logCapacity);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LockInfoDto#cmTypeValue() cmTypeValue} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cmTypeValue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLockInfoDto withCmTypeValue(String value) {
    String newValue = Objects.requireNonNull(value, "cmTypeValue");
    if (this.cmTypeValue.equals(newValue)) return this;
    return new ImmutableLockInfoDto(
        readTimestamp,
        bootloaderVersion,
        lcuFirmwareVersion,
        bleFirmwareVersion,
        cmType,
        newValue,
        cmSubTypeValue,
        batteryMilliVoltageIdle,
        batteryMilliVoltageLoad,
        batteryStatus,
        accessPointId,
        rangeFrom,
        rangeTo,
        productionTimestamp,
        lockId,
        logCapacity);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LockInfoDto#lcuFirmwareVersion() lcuFirmwareVersion} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for lcuFirmwareVersion
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLockInfoDto withLcuFirmwareVersion(String value) {
    String newValue = Objects.requireNonNull(value, "lcuFirmwareVersion");
    if (this.lcuFirmwareVersion.equals(newValue)) return this;
    return new ImmutableLockInfoDto(
        readTimestamp,
        bootloaderVersion,
        newValue,
        bleFirmwareVersion,
        cmType,
        cmTypeValue,
        cmSubTypeValue,
        batteryMilliVoltageIdle,
        batteryMilliVoltageLoad,
        batteryStatus,
        accessPointId,
        rangeFrom,
        rangeTo,
        productionTimestamp,
        lockId,
        logCapacity);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LockInfoDto#lockId() lockId} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for lockId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLockInfoDto withLockId(UUID value) {
    if (this.lockId == value) return this;
    return new ImmutableLockInfoDto(
        readTimestamp,
        bootloaderVersion,
        lcuFirmwareVersion,
        bleFirmwareVersion,
        cmType,
        cmTypeValue,
        cmSubTypeValue,
        batteryMilliVoltageIdle,
        batteryMilliVoltageLoad,
        batteryStatus,
        accessPointId,
        rangeFrom,
        rangeTo,
        productionTimestamp,
        value,
        logCapacity);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LockInfoDto#logCapacity() logCapacity} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for logCapacity
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLockInfoDto withLogCapacity(int value) {
    if (this.logCapacity == value) return this;
    return new ImmutableLockInfoDto(
        readTimestamp,
        bootloaderVersion,
        lcuFirmwareVersion,
        bleFirmwareVersion,
        cmType,
        cmTypeValue,
        cmSubTypeValue,
        batteryMilliVoltageIdle,
        batteryMilliVoltageLoad,
        batteryStatus,
        accessPointId,
        rangeFrom,
        rangeTo,
        productionTimestamp,
        lockId,
        value);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LockInfoDto#productionTimestamp() productionTimestamp} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for productionTimestamp
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLockInfoDto withProductionTimestamp(ZonedDateTime value) {
    if (this.productionTimestamp == value) return this;
    return new ImmutableLockInfoDto(
        readTimestamp,
        bootloaderVersion,
        lcuFirmwareVersion,
        bleFirmwareVersion,
        cmType,
        cmTypeValue,
        cmSubTypeValue,
        batteryMilliVoltageIdle,
        batteryMilliVoltageLoad,
        batteryStatus,
        accessPointId,
        rangeFrom,
        rangeTo,
        value,
        lockId,
        logCapacity);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LockInfoDto#rangeFrom() rangeFrom} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for rangeFrom
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLockInfoDto withRangeFrom(int value) {
    if (this.rangeFrom == value) return this;
    return new ImmutableLockInfoDto(
        readTimestamp,
        bootloaderVersion,
        lcuFirmwareVersion,
        bleFirmwareVersion,
        cmType,
        cmTypeValue,
        cmSubTypeValue,
        batteryMilliVoltageIdle,
        batteryMilliVoltageLoad,
        batteryStatus,
        accessPointId,
        value,
        rangeTo,
        productionTimestamp,
        lockId,
        logCapacity);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LockInfoDto#rangeTo() rangeTo} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for rangeTo
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLockInfoDto withRangeTo(int value) {
    if (this.rangeTo == value) return this;
    return new ImmutableLockInfoDto(
        readTimestamp,
        bootloaderVersion,
        lcuFirmwareVersion,
        bleFirmwareVersion,
        cmType,
        cmTypeValue,
        cmSubTypeValue,
        batteryMilliVoltageIdle,
        batteryMilliVoltageLoad,
        batteryStatus,
        accessPointId,
        rangeFrom,
        value,
        productionTimestamp,
        lockId,
        logCapacity);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LockInfoDto#readTimestamp() readTimestamp} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for readTimestamp
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLockInfoDto withReadTimestamp(ZonedDateTime value) {
    if (this.readTimestamp == value) return this;
    ZonedDateTime newValue = Objects.requireNonNull(value, "readTimestamp");
    return new ImmutableLockInfoDto(
        newValue,
        bootloaderVersion,
        lcuFirmwareVersion,
        bleFirmwareVersion,
        cmType,
        cmTypeValue,
        cmSubTypeValue,
        batteryMilliVoltageIdle,
        batteryMilliVoltageLoad,
        batteryStatus,
        accessPointId,
        rangeFrom,
        rangeTo,
        productionTimestamp,
        lockId,
        logCapacity);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableLockInfoDto} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLockInfoDto
        && equalTo((ImmutableLockInfoDto) another);
  }

  private boolean equalTo(ImmutableLockInfoDto another) {
    return readTimestamp.equals(another.readTimestamp)
        && bootloaderVersion.equals(another.bootloaderVersion)
        && lcuFirmwareVersion.equals(another.lcuFirmwareVersion)
        && Objects.equals(bleFirmwareVersion, another.bleFirmwareVersion)
        && cmType.equals(another.cmType)
        && cmTypeValue.equals(another.cmTypeValue)
        && cmSubTypeValue == another.cmSubTypeValue
        && batteryMilliVoltageIdle == another.batteryMilliVoltageIdle
        && batteryMilliVoltageLoad == another.batteryMilliVoltageLoad
        && batteryStatus.equals(another.batteryStatus)
        && accessPointId == another.accessPointId
        && rangeFrom == another.rangeFrom
        && rangeTo == another.rangeTo
        && Objects.equals(productionTimestamp, another.productionTimestamp)
        && Objects.equals(lockId, another.lockId)
        && logCapacity == another.logCapacity;
  }

  /**
   * Computes a hash code from attributes: {@code readTimestamp}, {@code bootloaderVersion}, {@code lcuFirmwareVersion}, {@code bleFirmwareVersion}, {@code cmType}, {@code cmTypeValue}, {@code cmSubTypeValue}, {@code batteryMilliVoltageIdle}, {@code batteryMilliVoltageLoad}, {@code batteryStatus}, {@code accessPointId}, {@code rangeFrom}, {@code rangeTo}, {@code productionTimestamp}, {@code lockId}, {@code logCapacity}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + readTimestamp.hashCode();
    h += (h << 5) + bootloaderVersion.hashCode();
    h += (h << 5) + lcuFirmwareVersion.hashCode();
    h += (h << 5) + Objects.hashCode(bleFirmwareVersion);
    h += (h << 5) + cmType.hashCode();
    h += (h << 5) + cmTypeValue.hashCode();
    h += (h << 5) + Bytes.hashCode(cmSubTypeValue);
    h += (h << 5) + batteryMilliVoltageIdle;
    h += (h << 5) + batteryMilliVoltageLoad;
    h += (h << 5) + batteryStatus.hashCode();
    h += (h << 5) + accessPointId;
    h += (h << 5) + rangeFrom;
    h += (h << 5) + rangeTo;
    h += (h << 5) + Objects.hashCode(productionTimestamp);
    h += (h << 5) + Objects.hashCode(lockId);
    h += (h << 5) + logCapacity;
    return h;
  }

  /**
   * Prints the immutable value {@code LockInfoDto} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("LockInfoDto")
        .omitNullValues()
        .add("readTimestamp", readTimestamp)
        .add("bootloaderVersion", bootloaderVersion)
        .add("lcuFirmwareVersion", lcuFirmwareVersion)
        .add("bleFirmwareVersion", bleFirmwareVersion)
        .add("cmType", cmType)
        .add("cmTypeValue", cmTypeValue)
        .add("cmSubTypeValue", cmSubTypeValue)
        .add("batteryMilliVoltageIdle", batteryMilliVoltageIdle)
        .add("batteryMilliVoltageLoad", batteryMilliVoltageLoad)
        .add("batteryStatus", batteryStatus)
        .add("accessPointId", accessPointId)
        .add("rangeFrom", rangeFrom)
        .add("rangeTo", rangeTo)
        .add("productionTimestamp", productionTimestamp)
        .add("lockId", lockId)
        .add("logCapacity", logCapacity)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link LockInfoDto} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable LockInfoDto instance
   */
  public static ImmutableLockInfoDto copyOf(LockInfoDto instance) {
    if (instance instanceof ImmutableLockInfoDto) {
      return (ImmutableLockInfoDto) instance;
    }
    return ImmutableLockInfoDto.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableLockInfoDto ImmutableLockInfoDto}.
   * @return A new ImmutableLockInfoDto builder
   */
  public static ImmutableLockInfoDto.Builder builder() {
    return new ImmutableLockInfoDto.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableLockInfoDto ImmutableLockInfoDto}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "LockInfoDto", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_READ_TIMESTAMP = 0x1L;
    private static final long INIT_BIT_BOOTLOADER_VERSION = 0x2L;
    private static final long INIT_BIT_LCU_FIRMWARE_VERSION = 0x4L;
    private static final long INIT_BIT_CM_TYPE = 0x8L;
    private static final long INIT_BIT_CM_TYPE_VALUE = 0x10L;
    private static final long INIT_BIT_CM_SUB_TYPE_VALUE = 0x20L;
    private static final long INIT_BIT_BATTERY_MILLI_VOLTAGE_IDLE = 0x40L;
    private static final long INIT_BIT_BATTERY_MILLI_VOLTAGE_LOAD = 0x80L;
    private static final long INIT_BIT_BATTERY_STATUS = 0x100L;
    private static final long INIT_BIT_ACCESS_POINT_ID = 0x200L;
    private static final long INIT_BIT_RANGE_FROM = 0x400L;
    private static final long INIT_BIT_RANGE_TO = 0x800L;
    private static final long INIT_BIT_LOG_CAPACITY = 0x1000L;
    private long initBits = 0x1fffL;

    private ZonedDateTime readTimestamp;
    private String bootloaderVersion;
    private String lcuFirmwareVersion;
    private String bleFirmwareVersion;
    private String cmType;
    private String cmTypeValue;
    private byte cmSubTypeValue;
    private int batteryMilliVoltageIdle;
    private int batteryMilliVoltageLoad;
    private String batteryStatus;
    private int accessPointId;
    private int rangeFrom;
    private int rangeTo;
    private ZonedDateTime productionTimestamp;
    private UUID lockId;
    private int logCapacity;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code LockInfoDto} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(LockInfoDto instance) {
      Objects.requireNonNull(instance, "instance");
      readTimestamp(instance.readTimestamp());
      bootloaderVersion(instance.bootloaderVersion());
      lcuFirmwareVersion(instance.lcuFirmwareVersion());
      String bleFirmwareVersionValue = instance.bleFirmwareVersion();
      if (bleFirmwareVersionValue != null) {
        bleFirmwareVersion(bleFirmwareVersionValue);
      }
      cmType(instance.cmType());
      cmTypeValue(instance.cmTypeValue());
      cmSubTypeValue(instance.cmSubTypeValue());
      batteryMilliVoltageIdle(instance.batteryMilliVoltageIdle());
      batteryMilliVoltageLoad(instance.batteryMilliVoltageLoad());
      batteryStatus(instance.batteryStatus());
      accessPointId(instance.accessPointId());
      rangeFrom(instance.rangeFrom());
      rangeTo(instance.rangeTo());
      ZonedDateTime productionTimestampValue = instance.productionTimestamp();
      if (productionTimestampValue != null) {
        productionTimestamp(productionTimestampValue);
      }
      UUID lockIdValue = instance.lockId();
      if (lockIdValue != null) {
        lockId(lockIdValue);
      }
      logCapacity(instance.logCapacity());
      return this;
    }

    /**
     * Initializes the value for the {@link LockInfoDto#readTimestamp() readTimestamp} attribute.
     * @param readTimestamp The value for readTimestamp 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder readTimestamp(ZonedDateTime readTimestamp) {
      this.readTimestamp = Objects.requireNonNull(readTimestamp, "readTimestamp");
      initBits &= ~INIT_BIT_READ_TIMESTAMP;
      return this;
    }

    /**
     * Initializes the value for the {@link LockInfoDto#bootloaderVersion() bootloaderVersion} attribute.
     * @param bootloaderVersion The value for bootloaderVersion 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder bootloaderVersion(String bootloaderVersion) {
      this.bootloaderVersion = Objects.requireNonNull(bootloaderVersion, "bootloaderVersion");
      initBits &= ~INIT_BIT_BOOTLOADER_VERSION;
      return this;
    }

    /**
     * Initializes the value for the {@link LockInfoDto#lcuFirmwareVersion() lcuFirmwareVersion} attribute.
     * @param lcuFirmwareVersion The value for lcuFirmwareVersion 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder lcuFirmwareVersion(String lcuFirmwareVersion) {
      this.lcuFirmwareVersion = Objects.requireNonNull(lcuFirmwareVersion, "lcuFirmwareVersion");
      initBits &= ~INIT_BIT_LCU_FIRMWARE_VERSION;
      return this;
    }

    /**
     * Initializes the value for the {@link LockInfoDto#bleFirmwareVersion() bleFirmwareVersion} attribute.
     * @param bleFirmwareVersion The value for bleFirmwareVersion (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder bleFirmwareVersion(String bleFirmwareVersion) {
      this.bleFirmwareVersion = bleFirmwareVersion;
      return this;
    }

    /**
     * Initializes the value for the {@link LockInfoDto#cmType() cmType} attribute.
     * @param cmType The value for cmType 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder cmType(String cmType) {
      this.cmType = Objects.requireNonNull(cmType, "cmType");
      initBits &= ~INIT_BIT_CM_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link LockInfoDto#cmTypeValue() cmTypeValue} attribute.
     * @param cmTypeValue The value for cmTypeValue 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder cmTypeValue(String cmTypeValue) {
      this.cmTypeValue = Objects.requireNonNull(cmTypeValue, "cmTypeValue");
      initBits &= ~INIT_BIT_CM_TYPE_VALUE;
      return this;
    }

    /**
     * Initializes the value for the {@link LockInfoDto#cmSubTypeValue() cmSubTypeValue} attribute.
     * @param cmSubTypeValue The value for cmSubTypeValue 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder cmSubTypeValue(byte cmSubTypeValue) {
      this.cmSubTypeValue = cmSubTypeValue;
      initBits &= ~INIT_BIT_CM_SUB_TYPE_VALUE;
      return this;
    }

    /**
     * Initializes the value for the {@link LockInfoDto#batteryMilliVoltageIdle() batteryMilliVoltageIdle} attribute.
     * @param batteryMilliVoltageIdle The value for batteryMilliVoltageIdle 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder batteryMilliVoltageIdle(int batteryMilliVoltageIdle) {
      this.batteryMilliVoltageIdle = batteryMilliVoltageIdle;
      initBits &= ~INIT_BIT_BATTERY_MILLI_VOLTAGE_IDLE;
      return this;
    }

    /**
     * Initializes the value for the {@link LockInfoDto#batteryMilliVoltageLoad() batteryMilliVoltageLoad} attribute.
     * @param batteryMilliVoltageLoad The value for batteryMilliVoltageLoad 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder batteryMilliVoltageLoad(int batteryMilliVoltageLoad) {
      this.batteryMilliVoltageLoad = batteryMilliVoltageLoad;
      initBits &= ~INIT_BIT_BATTERY_MILLI_VOLTAGE_LOAD;
      return this;
    }

    /**
     * Initializes the value for the {@link LockInfoDto#batteryStatus() batteryStatus} attribute.
     * @param batteryStatus The value for batteryStatus 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder batteryStatus(String batteryStatus) {
      this.batteryStatus = Objects.requireNonNull(batteryStatus, "batteryStatus");
      initBits &= ~INIT_BIT_BATTERY_STATUS;
      return this;
    }

    /**
     * Initializes the value for the {@link LockInfoDto#accessPointId() accessPointId} attribute.
     * @param accessPointId The value for accessPointId 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder accessPointId(int accessPointId) {
      this.accessPointId = accessPointId;
      initBits &= ~INIT_BIT_ACCESS_POINT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link LockInfoDto#rangeFrom() rangeFrom} attribute.
     * @param rangeFrom The value for rangeFrom 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder rangeFrom(int rangeFrom) {
      this.rangeFrom = rangeFrom;
      initBits &= ~INIT_BIT_RANGE_FROM;
      return this;
    }

    /**
     * Initializes the value for the {@link LockInfoDto#rangeTo() rangeTo} attribute.
     * @param rangeTo The value for rangeTo 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder rangeTo(int rangeTo) {
      this.rangeTo = rangeTo;
      initBits &= ~INIT_BIT_RANGE_TO;
      return this;
    }

    /**
     * Initializes the value for the {@link LockInfoDto#productionTimestamp() productionTimestamp} attribute.
     * @param productionTimestamp The value for productionTimestamp (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder productionTimestamp(ZonedDateTime productionTimestamp) {
      this.productionTimestamp = productionTimestamp;
      return this;
    }

    /**
     * Initializes the value for the {@link LockInfoDto#lockId() lockId} attribute.
     * @param lockId The value for lockId (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder lockId(UUID lockId) {
      this.lockId = lockId;
      return this;
    }

    /**
     * Initializes the value for the {@link LockInfoDto#logCapacity() logCapacity} attribute.
     * @param logCapacity The value for logCapacity 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder logCapacity(int logCapacity) {
      this.logCapacity = logCapacity;
      initBits &= ~INIT_BIT_LOG_CAPACITY;
      return this;
    }

    /**
     * Builds a new {@link ImmutableLockInfoDto ImmutableLockInfoDto}.
     * @return An immutable instance of LockInfoDto
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableLockInfoDto build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableLockInfoDto(
          readTimestamp,
          bootloaderVersion,
          lcuFirmwareVersion,
          bleFirmwareVersion,
          cmType,
          cmTypeValue,
          cmSubTypeValue,
          batteryMilliVoltageIdle,
          batteryMilliVoltageLoad,
          batteryStatus,
          accessPointId,
          rangeFrom,
          rangeTo,
          productionTimestamp,
          lockId,
          logCapacity);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_READ_TIMESTAMP) != 0) attributes.add("readTimestamp");
      if ((initBits & INIT_BIT_BOOTLOADER_VERSION) != 0) attributes.add("bootloaderVersion");
      if ((initBits & INIT_BIT_LCU_FIRMWARE_VERSION) != 0) attributes.add("lcuFirmwareVersion");
      if ((initBits & INIT_BIT_CM_TYPE) != 0) attributes.add("cmType");
      if ((initBits & INIT_BIT_CM_TYPE_VALUE) != 0) attributes.add("cmTypeValue");
      if ((initBits & INIT_BIT_CM_SUB_TYPE_VALUE) != 0) attributes.add("cmSubTypeValue");
      if ((initBits & INIT_BIT_BATTERY_MILLI_VOLTAGE_IDLE) != 0) attributes.add("batteryMilliVoltageIdle");
      if ((initBits & INIT_BIT_BATTERY_MILLI_VOLTAGE_LOAD) != 0) attributes.add("batteryMilliVoltageLoad");
      if ((initBits & INIT_BIT_BATTERY_STATUS) != 0) attributes.add("batteryStatus");
      if ((initBits & INIT_BIT_ACCESS_POINT_ID) != 0) attributes.add("accessPointId");
      if ((initBits & INIT_BIT_RANGE_FROM) != 0) attributes.add("rangeFrom");
      if ((initBits & INIT_BIT_RANGE_TO) != 0) attributes.add("rangeTo");
      if ((initBits & INIT_BIT_LOG_CAPACITY) != 0) attributes.add("logCapacity");
      return "Cannot build LockInfoDto, some of required attributes are not set " + attributes;
    }
  }

  /**
   * JSON prototype
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Deprecated
  @Generated(from = "LockInfoDto", generator = "Immutables")
  static final class Json implements LockInfoDto {
    ZonedDateTime readTimestamp;
    String bootloaderVersion;
    String lcuFirmwareVersion;
    String bleFirmwareVersion;
    String cmType;
    String cmTypeValue;
    byte cmSubTypeValue;
    int batteryMilliVoltageIdle;
    int batteryMilliVoltageLoad;
    String batteryStatus;
    int accessPointId;
    int rangeFrom;
    int rangeTo;
    ZonedDateTime productionTimestamp;
    UUID lockId;
    int logCapacity;
    boolean cmSubTypeValueIsSet;
    boolean batteryMilliVoltageIdleIsSet;
    boolean batteryMilliVoltageLoadIsSet;
    boolean accessPointIdIsSet;
    boolean rangeFromIsSet;
    boolean rangeToIsSet;
    boolean logCapacityIsSet;
    @JsonProperty("readTimestamp")
    @JsonSerialize(using = JacksonJsonDateSerializer.class)
    public void setReadTimestamp(ZonedDateTime readTimestamp) {
      this.readTimestamp = readTimestamp;
    }
    @JsonProperty("bootloaderVersion")
    public void setBootloaderVersion(String bootloaderVersion) {
      this.bootloaderVersion = bootloaderVersion;
    }
    @JsonProperty("lcuFirmwareVersion")
    public void setLcuFirmwareVersion(String lcuFirmwareVersion) {
      this.lcuFirmwareVersion = lcuFirmwareVersion;
    }
    @JsonProperty("bleFirmwareVersion")
    public void setBleFirmwareVersion(String bleFirmwareVersion) {
      this.bleFirmwareVersion = bleFirmwareVersion;
    }
    @JsonProperty("cmType")
    public void setCmType(String cmType) {
      this.cmType = cmType;
    }
    @JsonProperty("cmTypeValue")
    public void setCmTypeValue(String cmTypeValue) {
      this.cmTypeValue = cmTypeValue;
    }
    @JsonProperty("cmSubTypeValue")
    public void setCmSubTypeValue(byte cmSubTypeValue) {
      this.cmSubTypeValue = cmSubTypeValue;
      this.cmSubTypeValueIsSet = true;
    }
    @JsonProperty("batteryMilliVoltageIdle")
    public void setBatteryMilliVoltageIdle(int batteryMilliVoltageIdle) {
      this.batteryMilliVoltageIdle = batteryMilliVoltageIdle;
      this.batteryMilliVoltageIdleIsSet = true;
    }
    @JsonProperty("batteryMilliVoltageLoad")
    public void setBatteryMilliVoltageLoad(int batteryMilliVoltageLoad) {
      this.batteryMilliVoltageLoad = batteryMilliVoltageLoad;
      this.batteryMilliVoltageLoadIsSet = true;
    }
    @JsonProperty("batteryStatus")
    public void setBatteryStatus(String batteryStatus) {
      this.batteryStatus = batteryStatus;
    }
    @JsonProperty("accessPointId")
    public void setAccessPointId(int accessPointId) {
      this.accessPointId = accessPointId;
      this.accessPointIdIsSet = true;
    }
    @JsonProperty("rangeFrom")
    public void setRangeFrom(int rangeFrom) {
      this.rangeFrom = rangeFrom;
      this.rangeFromIsSet = true;
    }
    @JsonProperty("rangeTo")
    public void setRangeTo(int rangeTo) {
      this.rangeTo = rangeTo;
      this.rangeToIsSet = true;
    }
    @JsonProperty("productionTimestamp")
    @JsonSerialize(using = JacksonJsonDateSerializer.class)
    public void setProductionTimestamp(ZonedDateTime productionTimestamp) {
      this.productionTimestamp = productionTimestamp;
    }
    @JsonProperty("lockId")
    @JsonSerialize(using = UUIDSerializer.class)
    public void setLockId(UUID lockId) {
      this.lockId = lockId;
    }
    @JsonProperty("logCapacity")
    public void setLogCapacity(int logCapacity) {
      this.logCapacity = logCapacity;
      this.logCapacityIsSet = true;
    }
    @Override
    public ZonedDateTime readTimestamp() { throw new UnsupportedOperationException(); }
    @Override
    public String bootloaderVersion() { throw new UnsupportedOperationException(); }
    @Override
    public String lcuFirmwareVersion() { throw new UnsupportedOperationException(); }
    @Override
    public String bleFirmwareVersion() { throw new UnsupportedOperationException(); }
    @Override
    public String cmType() { throw new UnsupportedOperationException(); }
    @Override
    public String cmTypeValue() { throw new UnsupportedOperationException(); }
    @Override
    public byte cmSubTypeValue() { throw new UnsupportedOperationException(); }
    @Override
    public int batteryMilliVoltageIdle() { throw new UnsupportedOperationException(); }
    @Override
    public int batteryMilliVoltageLoad() { throw new UnsupportedOperationException(); }
    @Override
    public String batteryStatus() { throw new UnsupportedOperationException(); }
    @Override
    public int accessPointId() { throw new UnsupportedOperationException(); }
    @Override
    public int rangeFrom() { throw new UnsupportedOperationException(); }
    @Override
    public int rangeTo() { throw new UnsupportedOperationException(); }
    @Override
    public ZonedDateTime productionTimestamp() { throw new UnsupportedOperationException(); }
    @Override
    public UUID lockId() { throw new UnsupportedOperationException(); }
    @Override
    public int logCapacity() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableLockInfoDto fromJson(Json json) {
    ImmutableLockInfoDto.Builder builder = ImmutableLockInfoDto.builder();
    if (json.readTimestamp != null) {
      builder.readTimestamp(json.readTimestamp);
    }
    if (json.bootloaderVersion != null) {
      builder.bootloaderVersion(json.bootloaderVersion);
    }
    if (json.lcuFirmwareVersion != null) {
      builder.lcuFirmwareVersion(json.lcuFirmwareVersion);
    }
    if (json.bleFirmwareVersion != null) {
      builder.bleFirmwareVersion(json.bleFirmwareVersion);
    }
    if (json.cmType != null) {
      builder.cmType(json.cmType);
    }
    if (json.cmTypeValue != null) {
      builder.cmTypeValue(json.cmTypeValue);
    }
    if (json.cmSubTypeValueIsSet) {
      builder.cmSubTypeValue(json.cmSubTypeValue);
    }
    if (json.batteryMilliVoltageIdleIsSet) {
      builder.batteryMilliVoltageIdle(json.batteryMilliVoltageIdle);
    }
    if (json.batteryMilliVoltageLoadIsSet) {
      builder.batteryMilliVoltageLoad(json.batteryMilliVoltageLoad);
    }
    if (json.batteryStatus != null) {
      builder.batteryStatus(json.batteryStatus);
    }
    if (json.accessPointIdIsSet) {
      builder.accessPointId(json.accessPointId);
    }
    if (json.rangeFromIsSet) {
      builder.rangeFrom(json.rangeFrom);
    }
    if (json.rangeToIsSet) {
      builder.rangeTo(json.rangeTo);
    }
    if (json.productionTimestamp != null) {
      builder.productionTimestamp(json.productionTimestamp);
    }
    if (json.lockId != null) {
      builder.lockId(json.lockId);
    }
    if (json.logCapacityIsSet) {
      builder.logCapacity(json.logCapacity);
    }
    return builder.build();
  }
}
