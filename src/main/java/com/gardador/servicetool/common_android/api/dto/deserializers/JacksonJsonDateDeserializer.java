/*
 * Jackson deserializer that reads a date-time string into a ZonedDateTime through
 * DateTimes.parseDateTime, and treats an empty string or a single dash as no date.
 */
package com.gardador.servicetool.common_android.api.dto.deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

import app.core2.DateTimes;

import org.threeten.bp.ZonedDateTime;

import android.text.TextUtils;

public class JacksonJsonDateDeserializer extends JsonDeserializer<ZonedDateTime> {
    @Override
    public ZonedDateTime deserialize(JsonParser jsonparser, DeserializationContext context) throws IOException {
        String text = jsonparser.getText();
        // An empty value or "-" maps to null instead of reaching the parser, so fields filled by
        // this deserializer must accept a null time.
        if (TextUtils.isEmpty(text) || text.equals("-")) {
            return null;
        }
        return DateTimes.parseDateTime(text);
    }
}
