/*
 * Request body naming, by id, the account to add.
 */
package com.brivabex.gymrats.app.api.model

data class AddMemberRequest(
    val accountId: Int
)
