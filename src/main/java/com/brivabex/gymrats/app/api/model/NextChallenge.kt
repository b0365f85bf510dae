/*
 * Describes a challenge by id, name, code and optional picture URL, and exposes these through
 * Avatarable.
 */
package com.brivabex.gymrats.app.api.model

import com.brivabex.gymrats.app.foundation.Avatarable

data class NextChallenge(
    val id: Int,
    val name: String,
    val code: String,
    val profile_picture_url: String?,
): Avatarable {
    override fun name() = name
    /**
     * The identifier is the decimal text of the integer id.
     */
    override fun identifier() = id.toString()
    override fun pictureURL(): Any? = profile_picture_url
}
