/*
 * The best-ranked members and teams, each held as its own list.
 */
package com.brivabex.gymrats.app.api.model

data class TopRankings(
    val top_members: List<Ranking>,
    val top_teams: List<TeamRanking>,
)
