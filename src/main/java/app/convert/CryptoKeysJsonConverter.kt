/*
 * Turns CryptoKeys into a flat JSON object of four Base64 strings and back, using its own Jackson
 * mapper. Both directions must use the same keys: "system", "cascadeAuth", "cascadePrivate" and
 * "mediaBinding". Unreadable JSON throws IllegalArgumentException, while a write failure is logged
 * and returns an empty string.
 */
package app.convert

import com.gardador.servicetool.common_android.cryptokey.CryptoKeys
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.google.common.io.BaseEncoding
import logging.Logger
import java.io.IOException

class CryptoKeysJsonConverter {

    private val mapper = jacksonObjectMapper()

    fun fromJson(value: String): CryptoKeys {
        val n: JsonNode
        try {
            n = mapper.readTree(value)
        } catch (e: IOException) {
            Logger.logException(e)
            // The message leaves out the input, which here holds key material and would end up
            // wherever the exception is reported.
            throw IllegalArgumentException("Unable to deserialize crypto keys JSON")
        }

        // Guava's standard Base64 alphabet with padding is used for both encoding and decoding, so
        // stored text only decodes with this same encoding.
        val base64 = BaseEncoding.base64()
        // For a missing key, get returns null and the textValue call fails here, so no CryptoKeys
        // is built from a partial set of keys.
        val systemKey = base64.decode(n.get("system").textValue())
        val cascadeAuthKey = base64.decode(n.get("cascadeAuth").textValue())
        val cascadePrivacyKey = base64.decode(n.get("cascadePrivate").textValue())
        val mediaBindingKey = base64.decode(n.get("mediaBinding").textValue())
        return CryptoKeys(systemKey, cascadeAuthKey, cascadePrivacyKey, mediaBindingKey)
    }

    fun toJson(cryptoKeys: CryptoKeys): String {
        val base64 = BaseEncoding.base64()
        val root = mapper.createObjectNode()
        root.put("system", base64.encode(cryptoKeys.encSystemKey))
        root.put("cascadeAuth", base64.encode(cryptoKeys.encCascadeAuthKey))
        root.put("cascadePrivate", base64.encode(cryptoKeys.encCascadePrivacyKey))
        root.put("mediaBinding", base64.encode(cryptoKeys.encMediaBindingKey))

        // The tree is built in memory from strings only, so this catch handles a failure that the
        // node contents above cannot easily cause.
        return try {
            mapper.writeValueAsString(root)
        } catch (e: JsonProcessingException) {
            Logger.logException(e)
            ""
        }

    }
}
