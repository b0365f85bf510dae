/*
 * Holds the title, description and icon resource for one setup page.
 */
package com.brivabex.gymrats.app.domain.widget.settings

data class SetupPage(
    val title: String,
    val description: String,
    val iconResId: Int
)
