package com.brivabex.gymrats.app.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.time.LocalDate

/**
 * Converts LocalDate to and from "yyyy-MM-dd", the form LocalDate.serverFormat() writes.
 */
class LocalDateTypeAdapter :
    JsonSerializer<LocalDate?>,
    JsonDeserializer<LocalDate> {

    override fun serialize(
        src: LocalDate?,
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
     * Only the first ten characters are read, so a full date-time gives its date. Unreadable text
     * gives null.
     */
    override fun deserialize(
        json: JsonElement,
        type: Type?,
        context: JsonDeserializationContext?
    ): LocalDate? = runCatching { LocalDate.parse(json.asString.take(10)) }.getOrNull()
}
