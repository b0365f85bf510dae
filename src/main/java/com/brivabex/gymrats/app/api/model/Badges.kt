/*
 * Three required counters from the server, for account notifications, chats and check-in reviews.
 */
package com.brivabex.gymrats.app.api.model

data class Badges(
    val account_notification_count: Int,
    val chat_count: Int,
    val check_in_reviews_count: Int
)
