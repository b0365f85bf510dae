/*
 * Gson adapter for Challenge.GroupType. serialize emits the rawValue or JSON null. deserialize
 * finds the constant by its upper-cased name instead of checking a table of literals.
 */
package com.brivabex.gymrats.app.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.brivabex.gymrats.app.api.model.Challenge
import java.lang.reflect.Type

class GroupTypeTypeAdapter :
    JsonSerializer<Challenge.GroupType?>,
    JsonDeserializer<Challenge.GroupType> {

    override fun serialize(
        src: Challenge.GroupType?,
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
    ): Challenge.GroupType? {
        // Any failure is caught and yields null rather than an exception. Examples are a JSON
        // object, whose asString throws, or a name with no matching constant, which makes valueOf
        // throw.
        return try {
            val stringValue: String? = json.asString
            Challenge.GroupType.valueOf(stringValue!!.uppercase())
        } catch (t: Throwable) {
            null
        }
    }
}
