/*
 * Shows a challenge's ranking preview: a heading, one clickable row for each ranking passed in,
 * and a button that opens the full list. When teams are enabled, the heading and button use their
 * individual-ranking strings, so this section reads as member rankings rather than overall ones.
 * Tapping a row passes that ranking's account to onProfileClick, and the button calls
 * onViewAllRankings. RankingItem formats each score from scoreBy and distanceUnit.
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
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.Ranking
import com.brivabex.gymrats.app.domain.rankings.ui.RankingItem
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

@Composable
fun TopMemberRankings(
    memberCount: Int,
    members: List<Ranking>,
    scoreBy: Challenge.ScoreBy,
    teamsEnabled: Boolean,
    onProfileClick: (Account) -> Unit,
    onViewAllRankings: () -> Unit,
    distanceUnit: DistanceUnit
) {
    // The Box and Column are emitted as siblings, so how they stack depends on the caller's
    // layout.
    Box(
        Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        val rankingsTitleID = if (teamsEnabled) R.string.individualRankings else R.string.rankings
        Text(stringResource(rankingsTitleID), style = MaterialTheme.typography.titleLarge)
    }
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Rows keep the order of members, and an empty list leaves only the heading and the
        // button. For example, a third entry with no rank is shown as 3.
        for ((i, ranking) in members.withIndex()) {
            // Falls back to list position when the ranking carries no explicit rank
            RankingItem(
                ranking.account,
                ranking.score,
                scoreBy,
                ranking.rank ?: i + 1,
                onClick = { onProfileClick(ranking.account) },
                distanceUnit = distanceUnit
            )
        }
        val allRankingsID =
            if (teamsEnabled) R.string.allIndividualRankings else R.string.allRankings
        Button(
            onClick = onViewAllRankings,
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
            colors = ButtonStyle.secondaryColors()
        ) {
            Text(stringResource(allRankingsID))
        }
    }
}
