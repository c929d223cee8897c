/*
 * Converts a list of CancelledKey entities to and from JSON with the shared mapper in
 * ObjectMapperHolder. Errors are logged and never thrown: writing yields an empty string and
 * reading yields an empty list.
 */
package app.convert

import com.gardador.servicetool.common_android.db.entity.CancelledKey
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference
import logging.Logger
import java.io.IOException

class CancelledKeyJsonConverter {

    fun toJson(listWithBytes: ArrayList<CancelledKey>): String {

        val s = try {
            ObjectMapperHolder.mapper.writeValueAsString(listWithBytes)
        } catch (e: JsonProcessingException) {
            Logger.logException(e)
            ""
        }

        return s.toString()
    }

    fun fromJson(s: String?): ArrayList<CancelledKey> {
        // A null stored value reads back as an empty list, so callers never receive null.
        if(s == null) {
            return ArrayList()
        }
        return try {
            ObjectMapperHolder.mapper.readValue<java.util.ArrayList<CancelledKey>>(s, CancelledKeyListTypeReference())
        } catch (e: IOException) {
            Logger.logException(e)
            ArrayList()
        }
    }

    /**
     * The subclass keeps the generic element type at runtime, so Jackson builds CancelledKey
     * objects rather than maps.
     */
    class CancelledKeyListTypeReference : TypeReference<ArrayList<CancelledKey>>()

}
