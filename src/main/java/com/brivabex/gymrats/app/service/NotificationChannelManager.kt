package com.brivabex.gymrats.app.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.brivabex.gymrats.app.R

/**
 * Registers the notification channels that push notifications are posted to, one per kind of
 * notification the server sends. Registering an existing channel again only updates its name and
 * description, so setupChannels can run at every start.
 */
class NotificationChannelManager(private val context: Context) {

    fun setupChannels() {
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        manager.createNotificationChannels(
            listOf(
                channel(WORKOUTS, R.string.checkIns, R.string.whenSomeoneLogsAnActivity),
                channel(COMMENTS, R.string.comment, R.string.whenSomeoneComments),
                channel(CHAT_MESSAGES, R.string.chatMessage, R.string.whenSomeoneChats),
                channel(GENERAL, R.string.general, null),
            )
        )
    }

    /**
     * The channel a notification of the given type (the payload's notification_type, which
     * NotificationData.notificationType reads) goes to.
     */
    fun channelId(notificationType: String?): String = when (notificationType) {
        "workout" -> WORKOUTS
        "workout_comment" -> COMMENTS
        "chat_message" -> CHAT_MESSAGES
        else -> GENERAL
    }

    private fun channel(id: String, name: Int, description: Int?): NotificationChannel {
        return NotificationChannel(id, context.getString(name), NotificationManager.IMPORTANCE_DEFAULT).apply {
            description?.let { this.description = context.getString(it) }
        }
    }

    companion object {
        const val WORKOUTS = "workouts"
        const val COMMENTS = "comments"
        const val CHAT_MESSAGES = "chat_messages"
        const val GENERAL = "general"
    }
}
