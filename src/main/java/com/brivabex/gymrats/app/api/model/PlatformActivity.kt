/*
 * Describes a platform activity with an optional category and icon URL, identified by the decimal
 * text of its integer id.
 */
package com.brivabex.gymrats.app.api.model

import com.brivabex.gymrats.app.foundation.Identifiable

data class PlatformActivity (
    val id: Int,
    val name: String,
    val category: PlatformCategory?,
    val icon_url: String?,
): Identifiable {
    override fun identifier() = id.toString()
}
