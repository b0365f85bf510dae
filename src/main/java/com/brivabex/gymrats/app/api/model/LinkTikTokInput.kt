/*
 * Request body carrying a TikTok authorization code under auth_code.
 */
package com.brivabex.gymrats.app.api.model

data class LinkTikTokInput(
    val auth_code: String
)
