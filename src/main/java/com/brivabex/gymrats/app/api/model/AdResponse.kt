/*
 * Which ad to show in a challenge: a primary fill method, a fallback and display flags.
 */
package com.brivabex.gymrats.app.api.model

data class AdResponse(
    val primary: FillMethod?,
    val fallback: FillMethod?,
    val allow_swipe: Boolean?,
    val hide_close: Boolean?,
    val admob_android_ad_unit_id: String?
)
