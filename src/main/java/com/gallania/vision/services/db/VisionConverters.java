/*
 * Room type converters that store Instant values as epoch-millisecond Long columns and UUID values
 * as their string form, reading them back the same way; null passes through unchanged in both
 * directions.
 */
package com.gallania.vision.services.db;

import androidx.room.TypeConverter;

import java.time.Instant;
import java.util.UUID;

public class VisionConverters {

    @TypeConverter
    public static Long fromInstant(Instant value) {
        return value == null ? null : value.toEpochMilli();
    }

    @TypeConverter
    public static Instant toInstant(Long value) {
        return value == null ? null : Instant.ofEpochMilli(value);
    }

    @TypeConverter
    public static String fromUUID(UUID id) {
        return id == null ? null : id.toString();
    }

    @TypeConverter
    public static UUID toUUID(String id) {
        // UUID.fromString throws IllegalArgumentException for a string that is not in UUID form.
        return id == null ? null : UUID.fromString(id);
    }
}
