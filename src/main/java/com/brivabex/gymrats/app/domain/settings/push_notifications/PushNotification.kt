/*
 * Each kind maps to exactly one notification flag of the account update call.
 */
package com.brivabex.gymrats.app.domain.settings.push_notifications

/**
 * The kinds of push notification an account can turn on or off.
 */
enum class PushNotification {
    ACTIVITY, COMMENT, CHAT_MESSAGE
}
