/*
 * Gson adapter that writes a FillMethod as its rawValue string, or JSON null for null, and reads
 * it back by matching one of four fixed, case-sensitive literals.
 */
package com.brivabex.gymrats.app.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.brivabex.gymrats.app.api.model.FillMethod
import java.lang.reflect.Type

class FillMethodTypeAdapter :
    JsonSerializer<FillMethod?>,
    JsonDeserializer<FillMethod> {

    override fun serialize(src: FillMethod?, srcType: Type?, context: JsonSerializationContext?): JsonElement {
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
    ): FillMethod {
        // Any unrecognised string, such as "AdMob", maps to NONE, the same result as "none", so an
        // unknown value and an explicit none look the same once read.
        return when (json.asString) {
            "none" -> FillMethod.NONE
            "admob" -> FillMethod.ADMOB
            "ditch_ads" -> FillMethod.DITCH_ADS
            "get_rat_pack" -> FillMethod.GET_RAT_PACK
            else -> FillMethod.NONE
        }
    }
}
