package com.brivabex.gymrats.app.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * LocalDateTime values are the device's wall time; the server deals in instants. Reading converts
 * the server's time (UTC when it has no offset) to the device's zone, and writing converts back to
 * an ISO-8601 instant, so a value survives a round trip.
 */
class LocalDateTimeTypeAdapter :
    JsonSerializer<LocalDateTime?>,
    JsonDeserializer<LocalDateTime> {

    override fun serialize(
        src: LocalDateTime?,
        srcType: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return if (src == null) {
            JsonNull.INSTANCE
        } else {
            JsonPrimitive(src.atZone(ZoneId.systemDefault()).toInstant().toString())
        }
    }

    /**
     * Unreadable text gives null.
     */
    override fun deserialize(
        json: JsonElement,
        type: Type?,
        context: JsonDeserializationContext?
    ): LocalDateTime? = InstantTypeAdapter.parseInstant(json.asString)
        ?.atZone(ZoneId.systemDefault())
        ?.toLocalDateTime()
}
