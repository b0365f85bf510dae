/*
 * Shows a challenge's team standings as a heading, one ranking row per team and a button that
 * opens the full rankings. When the list is empty, it draws nothing at all. Row clicks and the
 * button only call the callbacks passed in by the caller.
 */
package com.brivabex.gymrats.app.domain.challenge.details.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.Team
import com.brivabex.gymrats.app.api.model.TeamRanking
import com.brivabex.gymrats.app.domain.rankings.ui.RankingItem
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

@Composable
fun TopTeamRankings(
    teams: List<TeamRanking>,
    scoreBy: Challenge.ScoreBy,
    onTeamClick: (Team) -> Unit,
    onViewAllRankings: () -> Unit,
    distanceUnit: DistanceUnit
) {
    // Returning early means an empty list shows neither the heading nor the button, rather than a
    // header over nothing.
    if (teams.isEmpty()) {
        return
    }
    // The heading sits outside the column, so where it goes relative to the rows is up to the
    // caller's layout.
    Box(modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp)) {
        Text(
            text = stringResource(R.string.teamRankings),
            style = MaterialTheme.typography.titleLarge
        )
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Rows keep the order of the given list and are not sorted by rank or score. A click
        // passes the inner Team, not the TeamRanking.
        teams.forEachIndexed { index, team ->
            RankingItem(
                avatar = team.team,
                score = team.score,
                scoreBy = scoreBy,
                // Fall back to the list position when the server gave no rank
                place = team.rank ?: (index + 1),
                onClick = { onTeamClick(team.team) },
                distanceUnit = distanceUnit
            )
        }
        // The button sits in the column after the last row, so it only shows when at least one
        // team exists.
        Button(
            onClick = onViewAllRankings,
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
            colors = ButtonStyle.secondaryColors(),
        ) {
            Text(stringResource(R.string.viewAllRankings))
        }
    }
}
