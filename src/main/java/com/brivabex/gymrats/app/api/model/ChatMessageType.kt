/*
 * Chat message kind, matching the wire strings text and image.
 */
package com.brivabex.gymrats.app.api.model

import com.google.gson.annotations.SerializedName

enum class ChatMessageType {
    @SerializedName("text") TEXT,
    @SerializedName("image") IMAGE,
}
