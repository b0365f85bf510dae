package com.brivabex.gymrats.app.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset

/**
 * Converts Instant to and from ISO-8601 text ("2024-05-01T12:00:00Z"). Text with an offset is read
 * at that offset; text without one is read as UTC, the way LocalDateTime.serverFormat() writes it.
 */
class InstantTypeAdapter :
    JsonSerializer<Instant?>,
    JsonDeserializer<Instant> {

    override fun serialize(
        src: Instant?,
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
     * Unreadable text gives null, so a bad date leaves the field empty instead of failing the
     * whole response.
     */
    override fun deserialize(
        json: JsonElement,
        type: Type?,
        context: JsonDeserializationContext?
    ): Instant? = parseInstant(json.asString)

    companion object {
        fun parseInstant(text: String): Instant? = runCatching { OffsetDateTime.parse(text).toInstant() }
            .recoverCatching { LocalDateTime.parse(text).toInstant(ZoneOffset.UTC) }
            .getOrNull()
    }
}
