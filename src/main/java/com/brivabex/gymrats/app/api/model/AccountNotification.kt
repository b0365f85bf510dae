/*
 * One entry of the account's notification list, decoded by Gson from snake_case fields.
 */
package com.brivabex.gymrats.app.api.model

import java.time.Instant

data class AccountNotification(
    val read: Boolean,
    val data: AccountNotificationData?,
    val notification_type: String?,
    val time: Instant?,
    val message_plain_english: String?,
    val image_url: String?,
)
