package com.brivabex.gymrats.app.api.model

/**
 * Both values come from the OAuth callback and may be missing.
 */
data class TwitterAuthCode(
    val oauth_token: String?,
    val oauth_verifier: String?
)
