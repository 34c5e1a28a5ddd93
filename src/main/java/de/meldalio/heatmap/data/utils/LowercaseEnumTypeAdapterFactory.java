/*
 * Gson calls create for each type it needs. For enum types, create builds one table from
 * lowercased names to constants, and the returned adapter uses that table to read. Writing and
 * reading both go through toLowercase, so a written value reads back to the same constant.
 */
package de.meldalio.heatmap.data.utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Writes every enum as its constant's name in lower case (e.g. "router") and reads it back from
 * that form. Other types are left to Gson.
 */
public class LowercaseEnumTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        // Returning null passes the type on to Gson's other adapter factories.
        if (!rawType.isEnum()) {
            return null;
        }

        // Two constant names that differ only in case share one key, and the constant declared
        // later wins.
        final Map<String, T> lowercaseToConstant = new HashMap<>();
        for (Object constant : rawType.getEnumConstants()) {
            lowercaseToConstant.put(toLowercase(constant), (T) constant);
        }

        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                if (value == null) {
                    out.nullValue();
                } else {
                    out.value(toLowercase(value));
                }
            }

            // Input is not lowercased before lookup, so "Router" does not match.
            @Override
            public T read(JsonReader reader) throws IOException {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return null;
                }
                // A name that no constant has reads as null.
                return lowercaseToConstant.get(reader.nextString());
            }
        };
    }

    private static String toLowercase(Object constant) {
        // Locale.US makes the result the same on any device locale.
        return ((Enum<?>) constant).name().toLowerCase(Locale.US);
    }
}
