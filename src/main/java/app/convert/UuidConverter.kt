/*
 * Converts UUIDs to and from text for Room, and to and from a fixed 16-byte form. Null passes
 * through the text conversions unchanged.
 */
package app.convert

import androidx.room.TypeConverter
import java.nio.ByteBuffer
import java.util.UUID

/**
 * Stores a UUID as its text form, and gives the 16 bytes (most significant half first) that the
 * lock commands send.
 */
object UuidConverter {
    @TypeConverter
    @JvmStatic
    fun fromUuid(uuid: UUID?): String? = uuid?.toString()

    @TypeConverter
    @JvmStatic
    fun toUuid(s: String?): UUID? = s?.let { UUID.fromString(it) }

    @JvmStatic
    fun toText(uuid: UUID?): String? = fromUuid(uuid)

    @JvmStatic
    fun fromText(s: String?): UUID? = toUuid(s)

    @JvmStatic
    fun toBytes(uuid: UUID): ByteArray =
        ByteBuffer.allocate(16).putLong(uuid.mostSignificantBits).putLong(uuid.leastSignificantBits).array()

    @JvmStatic
    fun fromBytes(bytes: ByteArray): UUID {
        val buffer = ByteBuffer.wrap(bytes)
        // Reads the first eight bytes as the high half and the next eight as the low half. Fewer
        // than 16 bytes throws, and extra bytes are ignored.
        return UUID(buffer.long, buffer.long)
    }
}
