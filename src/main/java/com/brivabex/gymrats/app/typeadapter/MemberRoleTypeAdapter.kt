/*
 * Gson adapter for Challenge.MemberRole that writes the role's rawValue, or JSON null for a null
 * role, and leaves all reading to MemberRole.fromString.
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

class MemberRoleTypeAdapter :
    JsonSerializer<Challenge.MemberRole?>,
    JsonDeserializer<Challenge.MemberRole> {

    override fun serialize(
        src: Challenge.MemberRole?,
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
    ): Challenge.MemberRole {
        // No exception handling here, so a JSON object that asString cannot read throws to the
        // caller; fromString decides what happens to unmatched strings.
        return Challenge.MemberRole.fromString(json.asString)
    }
}
