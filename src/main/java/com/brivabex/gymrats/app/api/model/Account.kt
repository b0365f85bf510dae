/*
 * A member account as read from the API, also usable as an avatar and as a cache entry. The
 * Avatarable methods hand out the display name, the id as text and the raw picture URL. key() and
 * cachableId() turn the same id into lookup strings. createSample() builds a fixed account with
 * every optional field empty and all notifications on.
 */
package com.brivabex.gymrats.app.api.model

import com.brivabex.gymrats.app.domain.modify_workout.toLocalDateTime
import com.brivabex.gymrats.app.fetcher.Cachable
import com.brivabex.gymrats.app.foundation.Avatarable
import java.time.Instant
import java.time.LocalDateTime

/**
 * The signed-in account or another member. token is only sent for the signed-in account, and role
 * only when the account is read as a member of a challenge.
 */
data class Account(
    val id: Int,
    val full_name: String,
    val email: String?,
    val profile_picture_url: String?,
    val token: String?,
    val pro: Boolean?,
    val role: Challenge.MemberRole?,
    val twitter: String?,
    val instagram: String?,
    val tik_tok: String?,
    val timezone: String?,
    val workout_notifications_enabled: Boolean,
    val comment_notifications_enabled: Boolean,
    val chat_message_notifications_enabled: Boolean,
    val created_at: Instant? = null,
) : Avatarable, Cachable {
    override fun name() = full_name
    override fun identifier() = id.toString()
    override fun pictureURL(): Any? = profile_picture_url
    override fun cachableId() = id.toString()

    /**
     * The prefix keeps account keys apart from team keys, so id 7 gives "account:7" while Team 7
     * gives "team:7".
     */
    fun key(): String {
        return "account:$id"
    }

    /**
     * When the account was created, in the device's zone; null when the server sent no date.
     */
    fun cratedAt(): LocalDateTime? = created_at?.toLocalDateTime()

    companion object {
        // Also the placeholder account in GroupStats' default night-owl entry.
        fun createSample() = Account(
            id = 1,
            full_name = "Rat McRatface",
            email = "rat@example.com",
            profile_picture_url = null,
            token = null,
            pro = false,
            role = null,
            twitter = null,
            instagram = null,
            tik_tok = null,
            timezone = null,
            workout_notifications_enabled = true,
            comment_notifications_enabled = true,
            chat_message_notifications_enabled = true,
        )
    }
}
