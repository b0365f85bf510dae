/*
 * Draws a challenge's teams under a "teams" heading as a horizontal lazy row of 48dp avatars. The
 * last item is a circular plus button. Each avatar passes its own Team to onTeamClick, and the
 * plus button calls onAddNewTeamClick. The row holds no state, so the caller owns the team list
 * and decides what both clicks do.
 */
package com.brivabex.gymrats.app.domain.challenge.details.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Team
import com.brivabex.gymrats.app.domain.common.avatar.Avatar

/**
 * The challenge's teams as a row of avatars, ending with a button that starts a new team.
 */
@Composable
fun ChallengeTeams(
    teams: List<Team>,
    onTeamClick: (Team) -> Unit,
    onAddNewTeamClick: () -> Unit
) {
    // The heading and the row sit 12dp apart, inside 20dp horizontal padding.
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = stringResource(R.string.teams), style = MaterialTheme.typography.titleLarge)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Items keep the order of the teams list.
            teams.forEach { team ->
                item(key = "${team.key()}-challenge-team") {
                    Avatar(
                        avatar = team,
                        size = 48.dp,
                        onClick = { onTeamClick(team) }
                    )
                }
            }
            // The add button is always the last item, and it shows even when teams is empty.
            item(key = "new-team") {
                // The Surface is a 48dp circle, the same size as the avatars, so the button lines
                // up with them.
                Surface(
                    shape = CircleShape,
                    color = MaterialTheme.colorScheme.surfaceVariant,
                    modifier = Modifier
                        .size(48.dp)
                        .clickable(onClick = onAddNewTeamClick)
                ) {
                    Box(contentAlignment = Alignment.Center) {
                        // The icon's content description comes from the newTeam string, so screen
                        // readers can name the button.
                        Icon(
                            painter = painterResource(R.drawable.ic_circle_plus),
                            contentDescription = stringResource(R.string.newTeam)
                        )
                    }
                }
            }
        }
    }
}
