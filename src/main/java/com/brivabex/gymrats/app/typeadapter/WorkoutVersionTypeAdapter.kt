/*
 * Gson adapter that serializes a WorkoutVersion as its rawValue string, or JSON null for null, and
 * deserializes by matching the literals "v1" and "v2".
 */
package com.brivabex.gymrats.app.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.brivabex.gymrats.app.api.model.WorkoutVersion
import java.lang.reflect.Type

class WorkoutVersionTypeAdapter :
    JsonSerializer<WorkoutVersion?>,
    JsonDeserializer<WorkoutVersion> {

    override fun serialize(
        src: WorkoutVersion?,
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
    ): WorkoutVersion {
        // Anything else, including "V1" in another case or a number such as 2 read as "2", becomes
        // UNKNOWN rather than failing, so unexpected values still parse.
        return when (json.asString) {
            "v1" -> WorkoutVersion.V1
            "v2" -> WorkoutVersion.V2
            else -> WorkoutVersion.UNKNOWN
        }
    }
}
