/*
 * Jackson serializer that writes a ZonedDateTime as one JSON string formatted by
 * DateTimes.formatForStorage; LockLogDto uses it for the readout time.
 */
package com.gardador.servicetool.common_android.api.dto.deserializers;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

import app.core2.DateTimes;

import org.threeten.bp.ZonedDateTime;

public class JacksonJsonDateSerializer extends JsonSerializer<ZonedDateTime> {
    @Override
    public void serialize(ZonedDateTime value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        // The text format comes entirely from formatForStorage, so changing that helper changes
        // what is written here.
        String date = DateTimes.formatForStorage(value);
        gen.writeString(date);
    }
}
