/*
 * Decodes the access-point configuration from the first block of a response into a
 * GetAccessPointConfigResult. The block must carry group 0x8E with parameter 0x00, otherwise check
 * throws IllegalStateException. It must also hold at least 15 payload bytes, otherwise
 * VostioException -30 is thrown. Bytes past the fifteenth are ignored.
 */
package app.lock.response

import app.lock.command.GetAccessPointConfigResult
import com.gardador.servicetool.common_android.VostioException
import app.frame.CommandFrame

class LockConfigParser : ResponseParser<GetAccessPointConfigResult>() {

    @Throws(VostioException::class)
    fun parseConfig(response: CommandFrame): GetAccessPointConfigResult {
        super.parse(response)

        val (cmdGrp, param, payload) = readBlock()

        check(cmdGrp == CMD_GROUP_LIST_MANAGEMENT) { "expected parameter $CMD_GROUP_LIST_MANAGEMENT but was $cmdGrp" }
        check(param == PARAM_GENERAL_INFO) { "expected parameter $PARAM_GENERAL_INFO but was $param" }

        if (payload.size < 15) {
            throw VostioException(-30, "Expected at least 15 bytes - was: ${payload.size}")
        }

        // 0..0            - (1 byte)  access point state
        // 1..3            - (3 bytes) access point ID
        // 4..6            - (3 bytes) RX channel
        // 7..9            - (3 bytes) TX channel
        // 10              - (1 byte)  length of domain/network key storage
        // 11              - (1 byte)  access point level
        // 12              - (1 byte)  minimum firmware version
        // 13              - (1 byte)  firmware version major
        // 14              - (1 byte)  firmware version minor

        val accessPointState = payload[0]
        // The ID and both channels are 24-bit big-endian unsigned values, so bytes 01 02 03 give
        // 0x010203, which is 66051.
        val accessPointId = readUInt24(payload, 1)
        val rxChannel = readUInt24(payload, 4)
        val txChannel = readUInt24(payload, 7)
        val keyStorageLength = payload[10]
        val level = payload[11]
        val minimumFirmwareVersion = payload[12]
        val firmwareVersionMajor = payload[13]
        val firmwareVersionMinor = payload[14]

        // The single-byte fields go through Byte.toInt, which keeps the sign, so a byte 0xFF
        // arrives as -1 rather than 255.
        return GetAccessPointConfigResult(
            accessPointState.toInt(),
            accessPointId,
            rxChannel,
            txChannel,
            keyStorageLength.toInt(),
            level.toInt(),
            minimumFirmwareVersion.toInt(),
            firmwareVersionMajor.toInt(),
            firmwareVersionMinor.toInt()
        )
    }

    companion object {
        private const val CMD_GROUP_LIST_MANAGEMENT = 0x8E.toByte()
        private const val PARAM_GENERAL_INFO = 0x00.toByte()
    }
}
