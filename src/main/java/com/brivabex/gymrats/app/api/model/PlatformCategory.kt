/*
 * Holds a category's id, name, optional icon URL and optional list of activities.
 */
package com.brivabex.gymrats.app.api.model

data class PlatformCategory(
    val id: Int,
    val name: String,
    val activities: List<PlatformActivity>?,
    val icon_url: String?
)
