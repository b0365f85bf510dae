/*
 * Two mirrored bubble shapes, rounded 16dp except one 1dp bottom corner, which forms the tail on
 * the start or end side.
 */
@file:JvmName("MessageStateKt")

package com.brivabex.gymrats.app.domain.chat.state

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

val chatBubbleShape =
    RoundedCornerShape(
        topStart = 16.dp,
        topEnd = 16.dp,
        bottomEnd = 16.dp,
        bottomStart = 1.dp,
    )

val reverseChatBubbleShape =
    RoundedCornerShape(
        topStart = 16.dp,
        topEnd = 16.dp,
        bottomEnd = 1.dp,
        bottomStart = 16.dp,
    )
