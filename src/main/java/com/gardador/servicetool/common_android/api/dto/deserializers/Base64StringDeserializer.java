/*
 * Jackson deserializer that turns a JSON value holding Base64 text into raw bytes, using Guava's
 * standard Base64 alphabet.
 */
package com.gardador.servicetool.common_android.api.dto.deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.io.BaseEncoding;

import java.io.IOException;

public class Base64StringDeserializer extends JsonDeserializer<byte[]> {
    @Override
    public byte[] deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // The value is read as a tree so that asText() can supply its text. Invalid Base64 makes
        // decode throw IllegalArgumentException rather than an IOException.
        JsonNode node = p.getCodec().readTree(p);
        return BaseEncoding.base64().decode(node.asText());
    }
}
