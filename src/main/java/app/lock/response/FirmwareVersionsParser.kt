/*
 * Builds the lock's firmware versions from the first block of a response, whatever its group or
 * parameter. The first four payload bytes give the lock version. The rest of the payload, minus
 * its final byte, is searched for a 0x02 marker that starts a ZigBee version and a 0x04 marker
 * that starts a BLE version. Each version is four ASCII characters ending at a zero byte or at the
 * end of the data. A module whose marker is absent stays null.
 */
package app.lock.response

import com.gardador.servicetool.common_android.VostioException
import com.gardador.servicetool.common_android.db.entity.FirmwareVersions
import com.gardador.servicetool.common_android.domain.VersionBle
import com.gardador.servicetool.common_android.domain.VersionLock
import com.gardador.servicetool.common_android.domain.VersionZigBee
import app.frame.CommandFrame
import logging.Logger
import java.nio.charset.StandardCharsets

class FirmwareVersionsParser : ResponseParser<FirmwareVersions>() {

    /**
     * Byte.toInt keeps the sign, so a byte 0xFF becomes -1 in the lock version.
     */
    private fun readLockVersion(payload: ByteArray): VersionLock {
        return VersionLock(
            payload[0].toInt(),
            payload[1].toInt(),
            payload[2].toInt(),
            try {
                payload[3].toInt()
            } catch (e: IllegalArgumentException) {
                0
            }
        )
    }

    private fun parseVersions(payload: ByteArray, lock: VersionLock): FirmwareVersions {
        // Skip the first 4 bytes and drop the last byte
        val data = payload.copyOfRange(4, payload.size - 1)

        // Only the first 0x02 and the first 0x04 in the range are used. With the caller's 5-byte
        // minimum, a 5-byte payload leaves the range empty, so neither module is found.
        val isZigbeeAvailable = data.indexOf(0x02) != -1
        val isBLEAvailable = data.indexOf(0x04) != -1
        var ble: VersionBle? = null
        var zigBee: VersionZigBee? = null
        if (isZigbeeAvailable) {
            val zigBeeRangeStart = data.indexOf(0x02) + 1
            val zigBeeData = data.copyOfRange(zigBeeRangeStart, data.size)
            val zigBeeBytes: List<Byte> = zigBeeData
                .takeWhile { it.toInt() != 0 }

            // Each character must be a decimal digit, otherwise toInt throws
            // NumberFormatException, which is not caught here. The characters '1', '2', '0', '5'
            // give ZigBee version 1, 2, 0, 5.
            val items = zigBeeBytes.map { byteArrayOf(it) }
                .map { String(it, StandardCharsets.US_ASCII) }
                .map { it.toInt() }

            if (items.size == 4) {
                zigBee = VersionZigBee(items[0], items[1], items[2], items[3])
            } else {
                Logger.warn("Could not parse Zigbee version, invalid number of bytes")
            }
        }

        if (isBLEAvailable) {
            val bleRangeStart = data.indexOf(0x04) + 1
            val bleData = data.copyOfRange(bleRangeStart, data.size)
            val bleBytes: List<Byte> = bleData
                .takeWhile { it.toInt() != 0 }

            val items: List<String> = bleBytes.map { byteArrayOf(it) }
                .map { String(it, StandardCharsets.US_ASCII) }

            if (items.size == 4) {
                // The four characters are joined in pairs, so '0', '1', '2', '3' give
                // VersionBle("01", "23").
                ble = VersionBle(items[0] + items[1], items[2] + items[3])
            } else {
                Logger.warn("Could not parse BLE version, invalid number of bytes")
            }
        }

        val versions = FirmwareVersions(lock, ble, zigBee)
        Logger.debug("parseModuleVersionResponse $versions")
        return versions
    }

    @Throws(VostioException::class)
    fun parseFirmwareVersions(response: CommandFrame): FirmwareVersions {
        super.parse(response)

        val payload = readBlock().payload
        if (payload.size < 5) {
            throw VostioException(-30, "Expected at least 5 bytes - was: ${payload.size}")
        }

        val lock = readLockVersion(payload)
        return parseVersions(payload, lock)
    }

    companion object
}
