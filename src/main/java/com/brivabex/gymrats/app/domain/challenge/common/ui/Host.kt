/*
 * Describes a challenge host as an Avatarable, using the full name as both its identifier and
 * display name.
 */
package com.brivabex.gymrats.app.domain.challenge.common.ui

import com.brivabex.gymrats.app.foundation.Avatarable

data class Host(
    val fullName: String,
    val imageUrl: String?
) : Avatarable {
    override fun identifier(): String = fullName
    override fun name(): String = fullName
    override fun pictureURL(): Any? = imageUrl
}
