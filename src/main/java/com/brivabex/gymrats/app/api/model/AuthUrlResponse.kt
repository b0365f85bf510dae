/*
 * Holds the authorization link returned by the server, which may be null.
 */
package com.brivabex.gymrats.app.api.model

data class AuthUrlResponse(
    val auth_url: String?
)
