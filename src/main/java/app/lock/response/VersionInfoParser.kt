/*
 * Collects debug values from every block of a response. Each block must carry group 0xFE, which is
 * byte -2, or check throws IllegalStateException. Blocks are picked by parameter, and unknown
 * parameters are dropped without a log. A value whose block never arrives keeps its default: a
 * single zero byte for cardTypes and -1 for the others.
 */
package app.lock.response

import app.lock.command.GetDebugStuffResult
import app.util.toInt
import com.gardador.servicetool.common_android.VostioException
import app.frame.CommandFrame

class VersionInfoParser : ResponseParser<GetDebugStuffResult>() {

    @Throws(VostioException::class)
    fun parseVersionInfo(response: CommandFrame): GetDebugStuffResult {
        super.parse(response)

        var cardTypes = byteArrayOf(0x00)
        var serviceCard: Byte = -1
        var configurationCard: Byte = -1
        var eventLogSize = -1
        var fejoa = -1

        for (i in 0 until blockCount) {
            val (cmdGrp, param, payload) = readBlock()

            check(cmdGrp == 0xFE.toByte()) { "expected group -2 but was $cmdGrp" }
            when (param) {
                0x05.toByte() -> {
                    requireLength(payload, 2)
                    eventLogSize = copyRange(payload, 0, 2).toInt()
                }
                PARAM_CARD_TYPES -> {
                    requireLength(payload, 2)
                    // cardTypes is replaced by a two-byte copy, so it holds one byte when the
                    // block is missing and two when it is present.
                    cardTypes = copyRange(payload, 0, 2)
                }
                PARAM_SERVICE_CARD -> {
                    requireLength(payload, 1)
                    // Byte.toInt at the end keeps the sign, so a received 0xFF also yields -1 and
                    // cannot be told apart from a missing block.
                    serviceCard = payload[0]
                }
                PARAM_CONFIGURATION_CARD -> {
                    requireLength(payload, 1)
                    configurationCard = payload[0]
                }
                PARAM_FEJOA -> {
                    requireLength(payload, 2)
                    fejoa = copyRange(payload, 0, 2).toInt()
                }
            }
        }

        return GetDebugStuffResult(eventLogSize, cardTypes, serviceCard.toInt(), configurationCard.toInt(), fejoa)
    }

    @Throws(VostioException::class)
    private fun requireLength(payload: ByteArray, length: Int) {
        if (payload.size < length) {
            throw VostioException(-30, "Expected at least $length bytes - was: ${payload.size}")
        }
    }

    companion object {
        private const val PARAM_CARD_TYPES: Byte = 0x01.toByte()
        private const val PARAM_SERVICE_CARD: Byte = 0x02.toByte()
        private const val PARAM_CONFIGURATION_CARD: Byte = 0x03.toByte()
        private const val PARAM_FEJOA: Byte = 0x04.toByte()
    }
}
