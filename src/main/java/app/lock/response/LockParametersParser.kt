/*
 * Builds LockParameters from a response with any number of blocks. Each block is routed by command
 * group and parameter to a reader that checks the payload length and decodes big-endian fields.
 * The results go into LockParameters.Builder or, for bootloader data,
 * ProductionParameters.Builder. Unknown groups and parameters are logged and skipped. The
 * production parameters are always built and attached, even when no bootloader block came. An
 * IllegalStateException from the final build becomes a VostioException with code -30.
 */
package app.lock.response

import app.security.keys.Crc16
import app.util.EpochTimeConverter
import app.convert.UuidConverter
import bytes.ByteUtils
import com.gardador.servicetool.common_android.VostioException
import com.gardador.servicetool.common_android.db.entity.BatteryState
import com.gardador.servicetool.common_android.db.entity.LockParameters
import com.gardador.servicetool.common_android.db.entity.LockTime
import com.gardador.servicetool.common_android.db.entity.ProductionParameters
import app.frame.CommandFrame
import logging.Logger
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.UUID
import org.threeten.bp.ZonedDateTime

class LockParametersParser : ResponseParser<LockParameters>() {

    @Throws(VostioException::class)
    private fun requireLength(payload: ByteArray, length: Int) {
        if (payload.size < length) {
            throw VostioException(-30, "Expected at least $length bytes - was: ${payload.size}")
        }
    }

    private fun readAccessPointId(payload: ByteArray): Int {
        requireLength(payload, 3)
        return readUInt24(payload, 0)
    }

    private fun readBatteryState(payload: ByteArray): BatteryState {
        requireLength(payload, 6)
        // ms and mv are big-endian unsigned 16-bit values, followed by an alarm byte and a
        // percentage byte. For example, 00 64 0E 10 01 50 gives ms 100, mv 3600, WARNING and 80.
        // Any alarm byte above 2 maps to NOT_SUPPORTED.
        val ms = (ByteUtils.toUnsigned(payload[0], 0xFF) shl 8) or ByteUtils.toUnsigned(payload[1], 0xFF)
        val mv = (ByteUtils.toUnsigned(payload[2], 0xFF) shl 8) or ByteUtils.toUnsigned(payload[3], 0xFF)
        val alarmState = when (payload[4].toInt() and 0xff) {
            0 -> BatteryState.AlarmState.OK
            1 -> BatteryState.AlarmState.WARNING
            2 -> BatteryState.AlarmState.CRITICAL
            else -> BatteryState.AlarmState.NOT_SUPPORTED
        }
        val percent = payload[5].toInt() and 0xff
        return BatteryState(ms, mv, alarmState, percent)
    }

    private fun readBootloaderVersion(payload: ByteArray): String {
        // There is no length check here: the whole payload is decoded as UTF-8, so an empty
        // payload gives an empty string.
        return String(payload, StandardCharsets.UTF_8)
    }

    private fun readCmType(payload: ByteArray): Byte {
        // The cm type sits at byte 7 and the subtype at byte 8 of the same block that holds the
        // production date in bytes 0 to 3, so that block needs 9 bytes. Bytes 4 to 6 are not read.
        requireLength(payload, 8)
        return payload[7]
    }

    private fun readCmSubType(payload: ByteArray): Byte {
        requireLength(payload, 9)
        return payload[8]
    }

    private fun readProductionDate(payload: ByteArray): ZonedDateTime {
        requireLength(payload, 4)
        // Reads bytes 0 to 3 as a big-endian signed int, since ByteBuffer is big-endian by
        // default.
        val epochSeconds = ByteBuffer.wrap(payload, 0, 4).int
        return EpochTimeConverter.fromEpochValue(epochSeconds)
    }

    private fun readRangeFrom(payload: ByteArray): Int {
        // The access-point block packs three 24-bit big-endian values: the ID at 0, the range
        // start at 3 and the range end at 6, so it needs 9 bytes. Length is checked per field, so
        // a 6-byte payload throws only after the ID and range start have been set.
        requireLength(payload, 6)
        return readUInt24(payload, 3)
    }

    private fun readRangeTo(payload: ByteArray): Int {
        requireLength(payload, 9)
        return readUInt24(payload, 6)
    }

    private fun readLockTime(payload: ByteArray): LockTime {
        requireLength(payload, 4)
        val epochSeconds = ByteBuffer.wrap(payload).int
        return LockTime(
            true,
            EpochTimeConverter.fromEpochValue(epochSeconds)
        )
    }

    @Throws(VostioException::class)
    fun parseLockParameters(response: CommandFrame): LockParameters {
        super.parse(response)

        val builder = LockParameters.Builder()
        val productionBuilder = ProductionParameters.Builder()

        try {
            // The loop runs for the blockCount read from the frame header. readBlock turns a
            // stream that ends too soon into VostioException -30.
            for (i in 0 until blockCount) {
                val (cmdGrp, param, payload) = readBlock()
                when (cmdGrp) {

                    // Function group
                    CMD_GROUP_GET_FUNCTIONS -> when (param) {
                        PARAM_ACCESS_POINT -> {
                            builder.setAccessPointId(readAccessPointId(payload))
                            builder.setRangeFrom(readRangeFrom(payload))
                            builder.setRangeTo(readRangeTo(payload))
                        }
                        PARAM_RTC -> builder.setTime(readLockTime(payload))
                        PARAM_POWER_SUPPLY -> builder.setBatteryState(readBatteryState(payload))
                        else -> Logger.warn("CMD_GROUP_GET_FUNCTIONS - Unknown parameter: $param")
                    }

                    // Bootloader group
                    CMD_GROUP_BOOTLOADER -> when (param) {
                        PARAM_BOOTLOADER_VERSION -> productionBuilder.setBootloaderVersion(readBootloaderVersion(payload))
                        PARAM_PRODUCTION_DATE -> {
                            productionBuilder.setCmType(readCmType(payload))
                            productionBuilder.setCmSubType(readCmSubType(payload))
                            productionBuilder.setProductionDate(readProductionDate(payload))
                        }
                        else -> Logger.warn("CMD_GROUP_BOOTLOADER - Unknown parameter: $param")
                    }

                    // Lock ID group
                    CMD_GROUP_LOCK_ID -> when (param) {
                        PARAM_LOCK_UUID -> builder.setLockUuid(readLockUuid(payload))
                        else -> Logger.warn("CMD_GROUP_LOCK_ID - Unknown parameter: $param")
                    }

                    // Event management group
                    CMD_GROUP_EVENT_MANAGEMENT -> when (param) {
                        PARAM_NUMBER_OF_EVENTS_STORED -> {
                            requireLength(payload, 2)
                            // The capacity is a big-endian unsigned 16-bit value read as a char,
                            // so FF FF gives 65535.
                            builder.setLogCapacity(ByteBuffer.wrap(payload).char.code)
                        }
                        else -> Logger.warn("CMD_GROUP_EVENT_MANAGEMENT - Unknown parameter: $param")
                    }
                    else -> {
                        Logger.warn("Unknown command group: $cmdGrp")
                    }
                }
            }
        } catch (e: IOException) {
            // The exception is only logged, and the builders are still built from the blocks read
            // before it.
            Logger.error(e, "Problem parsing parameters")
        }

        builder.setProductionParameters(productionBuilder.build())

        return try {
            builder.build()
        } catch (e: IllegalStateException) {
            throw VostioException(-30).also {
                Logger.error(it, "Failed parsing lock parameters")
            }
        }
    }

    /**
     * Expects 16 UUID bytes followed by a big-endian CRC-16 of them in bytes 16 and 17. A shorter
     * payload or a checksum mismatch gives null, which parseLockParameters passes to setLockUuid
     * unchanged. Bytes after the eighteenth are ignored.
     */
    fun readLockUuid(payload: ByteArray): UUID? {
        val uuidBytes = ByteArray(Long.SIZE_BYTES * 2)
        if (payload.size < uuidBytes.size + 2) {
            return null
        }
        System.arraycopy(payload, 0, uuidBytes, 0, uuidBytes.size)
        val expectedChecksum = Crc16.compute(uuidBytes, 0, uuidBytes.size)
        val checksum = ByteUtils.toUnsigned(payload[16], 0xFF).shl(8) or ByteUtils.toUnsigned(payload[17], 0xFF)
        return when (checksum) {
            expectedChecksum -> UuidConverter.fromBytes(uuidBytes)
            else -> null
        }
    }

    companion object {
        private const val CMD_GROUP_EVENT_MANAGEMENT = 0x82.toByte()
        private const val PARAM_NUMBER_OF_EVENTS_STORED = 0x01.toByte()

        private const val CMD_GROUP_BOOTLOADER = 0xF0.toByte()
        private const val PARAM_BOOTLOADER_VERSION = 0x01.toByte()
        private const val PARAM_PRODUCTION_DATE = 0x02.toByte()

        private const val CMD_GROUP_LOCK_ID = 0x8F.toByte()
        private const val PARAM_LOCK_UUID = 0x00.toByte()

        private const val CMD_GROUP_GET_FUNCTIONS = 0x86.toByte()
        private const val PARAM_ACCESS_POINT = 0x09.toByte()
        private const val PARAM_RTC = 0x05.toByte()
        private const val PARAM_POWER_SUPPLY = 0x01.toByte()
    }
}
