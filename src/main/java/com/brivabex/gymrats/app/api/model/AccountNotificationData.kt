/*
 * The payloads a notification can carry. A new member request also serves as an avatar that shows
 * the requesting member.
 */
package com.brivabex.gymrats.app.api.model

import com.brivabex.gymrats.app.foundation.Avatarable

sealed interface AccountNotificationData {
    data class NewMemberRequest(
        val challenge_name: String?,
        val challenge_id: Int?,
        val member_name: String?,
        val member_id: Int?,
        val member_photo_url: String?,
    ) : AccountNotificationData, Avatarable {
        /**
         * Built from both ids: challenge 7 and member 12 give "new-member-request:7:12", and a
         * missing id shows as "null".
         */
        override fun identifier(): String {
            return "new-member-request:$challenge_id:$member_id"
        }

        override fun name(): String {
            // A missing name gives an empty string.
            return member_name ?: ""
        }

        override fun pictureURL(): Any? {
            return member_photo_url
        }

    }
}
