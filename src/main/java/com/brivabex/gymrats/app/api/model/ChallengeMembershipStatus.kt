/*
 * Wraps a single nullable status string sent by the server.
 */
package com.brivabex.gymrats.app.api.model

data class ChallengeMembershipStatus(
    val status: String?
)
