/*
 * Holds one reaction string and whether it is currently selected.
 */
package com.brivabex.gymrats.app.domain.challenge.active

data class MemberReaction(
    val reaction: String,
    val selected: Boolean,
)
