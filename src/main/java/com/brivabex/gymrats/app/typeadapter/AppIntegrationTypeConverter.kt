/*
 * Converts AppIntegration values to and from bare JSON strings for Gson. serialize writes the
 * value's rawValue, or JSON null for a null value. deserialize matches the string against four
 * fixed literals, and any string it does not recognise becomes UNKNOWN instead of failing.
 */
package com.brivabex.gymrats.app.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.brivabex.gymrats.app.api.model.AppIntegration
import java.lang.reflect.Type

class AppIntegrationTypeConverter :
    JsonSerializer<AppIntegration?>,
    JsonDeserializer<AppIntegration> {

    override fun serialize(
        src: AppIntegration?,
        srcType: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return if (src == null) {
            JsonNull.INSTANCE
        } else {
            JsonPrimitive(src.rawValue)
        }
    }

    override fun deserialize(
        json: JsonElement,
        type: Type?,
        context: JsonDeserializationContext?
    ): AppIntegration {
        // Matching is exact and case-sensitive, so "Fitbit" or "apple-health" yields UNKNOWN, as
        // does a number such as 3 that Gson reads as "3".
        return when (json.asString) {
            "fitbit" -> AppIntegration.FITBIT
            "garmin" -> AppIntegration.GARMIN
            "apple_health" -> AppIntegration.APPLE_HEALTH
            "health_connect" -> AppIntegration.HEALTH_CONNECT
            else -> AppIntegration.UNKNOWN
        }
    }
}
