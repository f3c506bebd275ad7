/*
 * Turns a JSON string holding a date-time with a zone or offset into a LocalDateTime. It drops the
 * zone and keeps the date and time as written. Input that cannot be read becomes null rather than
 * an error.
 */
package com.teltelin.swagiq.android.api;

import java.time.LocalDateTime;
import java.time.ZonedDateTime;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public final class LocalDateTimeDeserializer implements JsonDeserializer<LocalDateTime> {

    @Override
    public LocalDateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            JsonPrimitive primitive = json != null ? json.getAsJsonPrimitive() : null;
            String text = primitive != null ? primitive.getAsString() : null;
            // A missing element, a non-primitive element, or text that will not parse all throw
            // here, so each of them ends in the catch and returns null.
            return ZonedDateTime.parse(text).toLocalDateTime();
        } catch (Exception e) {
            return null;
        }
    }
}
