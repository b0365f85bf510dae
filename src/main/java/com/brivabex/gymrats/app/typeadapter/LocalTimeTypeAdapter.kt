package com.brivabex.gymrats.app.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.time.LocalTime

/**
 * Converts LocalTime to and from ISO-8601 text such as "09:30" or "09:30:15".
 */
class LocalTimeTypeAdapter :
    JsonSerializer<LocalTime?>,
    JsonDeserializer<LocalTime> {

    override fun serialize(
        src: LocalTime?,
        srcType: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return if (src == null) {
            JsonNull.INSTANCE
        } else {
            JsonPrimitive(src.toString())
        }
    }

    /**
     * Unreadable text gives null.
     */
    override fun deserialize(
        json: JsonElement,
        type: Type?,
        context: JsonDeserializationContext?
    ): LocalTime? = runCatching { LocalTime.parse(json.asString) }.getOrNull()
}
