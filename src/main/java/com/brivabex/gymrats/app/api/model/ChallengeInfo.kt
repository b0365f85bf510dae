package com.brivabex.gymrats.app.api.model

/**
 * Scores are server-formatted strings. The leaders are null while nobody has scored.
 */
data class ChallengeInfo(
    val member_count: Int?,
    val workout_count: Int?,
    val current_account_score: String?,
    val leader: Account?,
    val leader_score: String?,
    val team_leader: Team?,
    val team_leader_score: String?,
)
