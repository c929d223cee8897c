/*
 * Supplies Retrofit with a string converter for UUID values, used where Retrofit turns a parameter
 * into a string, such as path or query parameters.
 */
package app.data;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.UUID;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class UuidConverterFactory extends Converter.Factory {
    private UuidConverterFactory() {
    }

    public static UuidConverterFactory create() {
        return new UuidConverterFactory();
    }
    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Only the exact UUID class matches; returning null for any other type lets Retrofit try
        // the next registered factory.
        if (type == UUID.class) return UuidToStringConverter.INSTANCE;
        return null;
    }

    /** Converts UUIDs to strings; null becomes an empty string. */
    private static final class UuidToStringConverter implements Converter<UUID, String> {
        static final UuidToStringConverter INSTANCE = new UuidToStringConverter();
        @Override
        public String convert(UUID value) {
            if (value == null)
                return "";
            return value.toString();
        }
    }
}
