/*
 * Room converter between a list of byte arrays and JSON text, using the shared ObjectMapper.
 * Jackson writes each byte array as a Base64 string, so the list becomes a JSON array of strings.
 * toText and fromText call the same conversion outside Room.
 */
package app.convert

import androidx.room.TypeConverter
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference
import logging.Logger
import java.io.IOException

/**
 * Stores a list of byte arrays (config payloads, lock-log entries) as a JSON array of Base64
 * strings.
 */
class EntriesConverter {

    @TypeConverter
    fun serialize(entries: List<ByteArray>): String = try {
        ObjectMapperHolder.mapper.writeValueAsString(entries)
    } catch (e: JsonProcessingException) {
        // A write failure is logged, and an empty string is stored instead of the row write
        // failing.
        Logger.logException(e)
        ""
    }

    /**
     * Null input and unreadable JSON both yield an empty list.
     */
    @TypeConverter
    fun deserialize(s: String?): List<ByteArray> {
        if (s == null) {
            return ArrayList()
        }
        return try {
            // The type reference keeps the element type ByteArray despite erasure, so Jackson
            // decodes each Base64 string back into bytes.
            ObjectMapperHolder.mapper.readValue(s, EntriesTypeReference())
        } catch (e: IOException) {
            Logger.logException(e)
            // A parse failure is logged and an empty list is returned, so a damaged column never
            // fails the read.
            ArrayList()
        }
    }

    fun toText(entries: List<ByteArray>): String = serialize(entries)

    fun fromText(s: String?): List<ByteArray> = deserialize(s)

    class EntriesTypeReference : TypeReference<ArrayList<ByteArray>>()
}
