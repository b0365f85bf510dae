package com.brivabex.gymrats.app.typeadapter

import com.brivabex.gymrats.app.api.model.AccountNotificationData
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Gson cannot build a sealed interface, so the data of an account notification is read into the
 * case its fields belong to. A new member request is the only case; data of any other shape gives
 * null.
 */
class AccountNotificationDataTypeAdapter :
    JsonSerializer<AccountNotificationData?>,
    JsonDeserializer<AccountNotificationData> {

    override fun serialize(
        src: AccountNotificationData?,
        srcType: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return if (src == null || context == null) {
            JsonNull.INSTANCE
        } else {
            context.serialize(src, src::class.java)
        }
    }

    override fun deserialize(
        json: JsonElement,
        type: Type?,
        context: JsonDeserializationContext?
    ): AccountNotificationData? {
        if (!json.isJsonObject || context == null) return null
        val data = json.asJsonObject
        return if (data.has("member_id") || data.has("challenge_id")) {
            context.deserialize<AccountNotificationData.NewMemberRequest>(
                data, AccountNotificationData.NewMemberRequest::class.java
            )
        } else {
            null
        }
    }
}
