/*
 * Describes a member's public profile and exposes it through Avatarable by mapping id, full_name
 * and profile_picture_url to its identifier, name and picture.
 */
package com.brivabex.gymrats.app.api.model

import com.brivabex.gymrats.app.domain.modify_workout.toLocalDateTime
import com.brivabex.gymrats.app.foundation.Avatarable
import java.time.Instant
import java.time.format.DateTimeFormatter

data class MemberPreview(
    val id: Int,
    val uuid: String?,
    val instagram: String?,
    val tik_tok: String?,
    val twitter: String?,
    val full_name: String,
    val profile_picture_url: String?,
    val created_at: Instant?,
): Avatarable {
    override fun identifier() = id.toString()
    override fun name() = full_name
    override fun pictureURL(): Any? = profile_picture_url

    /**
     * Returns an empty string when created_at is null. Otherwise it converts the instant with
     * toLocalDateTime, keeps only the date, and formats it as an abbreviated month, an unpadded
     * day and a four-digit year. The month text follows the default locale, and each call builds a
     * new formatter.
     */
    fun ratSince(): String {
        created_at?.toLocalDateTime()?.let {
            val formatter = DateTimeFormatter.ofPattern("MMM d, yyyy")
            return it.toLocalDate().format(formatter)
        }
        return ""
    }
}
