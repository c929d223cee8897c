/*
 * Decodes a lock response that must hold exactly one block into a list of cancelled keys. The base
 * parse opens the frame and reads the block count. The single block is then checked for the
 * list-management group and the cancelled-data parameter. Its payload is cut into 6-byte records:
 * a big-endian 4-byte UID, then a big-endian unsigned 16-bit date that EpochTimeConverter turns
 * into a timestamp. Any other group or parameter is only logged, so the caller gets an empty list.
 */
package app.lock.response

import app.util.EpochTimeConverter
import com.gardador.servicetool.common_android.VostioException
import com.gardador.servicetool.common_android.db.entity.CancelledKey
import app.frame.CommandFrame
import logging.Logger
import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.io.IOException

class CancelledKeysParser : ResponseParser<ArrayList<CancelledKey>>() {

    @Throws(VostioException::class)
    fun parseCancelledKeys(response: CommandFrame): ArrayList<CancelledKey> {
        super.parse(response)

        val cancelledKeys = ArrayList<CancelledKey>()

        try {
            when {
                // Any block count other than one, zero included, is rejected below with error code
                // -30 before any block is read.
                blockCount == 1 -> {
                    for (i in 0 until blockCount) {
                        val (cmdGrp, param, payload) = readBlock()
                        when (cmdGrp) {
                            CMD_GROUP_LIST_MANAGEMENT -> when (param) {
                                PARAM_CANCELLED_DATA_LIST -> {
                                    // The record count is available() divided by 6, rounded down,
                                    // so a 20-byte payload gives 3 records and its last 2 bytes
                                    // are never read.
                                    val inputStream = DataInputStream(ByteArrayInputStream(payload))

                                    // 6 bytes in total for each entry
                                    for (j in 0 until (inputStream.available() / 6)) {
                                        // A UID of -1 (all bits set) marks an empty entry, and its
                                        // 2 date bytes are skipped.
                                        when (val uid = inputStream.readInt()) {
                                            -1 -> {
                                                inputStream.skipBytes(2)
                                                Logger.warn("skipping empty cancel data")
                                            }
                                            else -> {
                                                // An empty entry also consumes 6 bytes, so the
                                                // entries after it stay on the 6-byte
                                                // grid.
                                                val date = inputStream.readUnsignedShort()
                                                val revokedDate = date.let {
                                                    EpochTimeConverter.fromEpochValue(it)
                                                }
                                                cancelledKeys.add(CancelledKey(uid, revokedDate))
                                            }
                                        }
                                    }
                                }
                                else -> Logger.warn("CMD_GROUP_LIST_MANAGEMENT - Unknown parameter: $param")
                            }
                            else -> Logger.warn("Unknown command group: $cmdGrp")
                        }
                    }
                }
                else -> {
                    throw VostioException(-30, "Expected 1 block - was: ${blockCount}")
                }
            }
        } catch (e: IOException) {
            // An IOException while reading records is only logged, and the keys decoded before it
            // are still returned.
            Logger.error(e)
        }

        return cancelledKeys
    }

    companion object {
        /**
         * Both codes are compared with the signed bytes that readBlock returns, which is why 0x81
         * is converted with toByte.
         */
        private const val CMD_GROUP_LIST_MANAGEMENT: Byte = 0x81.toByte()
        private const val PARAM_CANCELLED_DATA_LIST: Byte = 0x04.toByte()
    }
}
