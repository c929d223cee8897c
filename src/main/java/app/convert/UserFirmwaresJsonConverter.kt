/*
 * Stores the three firmware slots of a UserFirmwares value as a JSON object and rebuilds the value
 * from it. Each slot is turned into a string by FirmwareInfoConverter. toJson and fromJson must
 * agree on the keys factoryResetFw, standardFw and rocFw. A write failure returns an empty string,
 * while unreadable JSON throws.
 */
package app.convert

import com.gardador.servicetool.common_android.db.entity.UserFirmwares
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import logging.Logger
import java.io.IOException

class UserFirmwaresJsonConverter {

    private val mapper = jacksonObjectMapper()

    fun toJson(firmwares: UserFirmwares): String {
        val root = mapper.createObjectNode()
        root.put("factoryResetFw", FirmwareInfoConverter.format(firmwares.factoryReset))
        root.put("standardFw", FirmwareInfoConverter.format(firmwares.standard))
        root.put("rocFw", FirmwareInfoConverter.format(firmwares.roc))
        try {
            return mapper.writeValueAsString(root)
        } catch (e: JsonProcessingException) {
            Logger.logException(e)
            return ""
        }

    }


    fun fromJson(value: String): UserFirmwares {
        val n: JsonNode
        try {
            n = mapper.readTree(value)
        } catch (e: IOException) {
            Logger.logException(e)
            // The exception message carries the full input text.
            throw IllegalArgumentException("Unable to deserialize: $value")
        }

        // asText gives the text form of any node type, but a missing key makes get return null and
        // fails here.
        val factoryFw = FirmwareInfoConverter.parse(n.get("factoryResetFw").asText())
        val standardFw = FirmwareInfoConverter.parse(n.get("standardFw").asText())
        val rocFw = FirmwareInfoConverter.parse(n.get("rocFw").asText())

        return UserFirmwares(factoryFw, standardFw, rocFw)
    }
}
