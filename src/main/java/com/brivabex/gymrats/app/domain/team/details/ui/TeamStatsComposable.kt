/*
 * Renders a team's aggregate statistics as a full-width card, or renders nothing when the stats
 * are null. The card holds three columns, each with two value and label pairs. Every pair goes
 * through StatsItem, which formats the raw value with PrettyNumberFormatter and shows it above its
 * label. The distance label is chosen from the distance unit passed in alongside the stats.
 */
package com.brivabex.gymrats.app.domain.team.details.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.TeamStats
import com.brivabex.gymrats.app.helper.PrettyNumberFormatter
import com.brivabex.gymrats.app.ui.theme.GymRatsTheme

@Composable
fun TeamStatsComposable(stats: TeamStats?, distanceUnit: DistanceUnit) {
    // When stats is null the whole card is skipped, so it takes no layout space.
    stats?.let{
        Card(
            modifier = Modifier
                .fillMaxWidth()
                ) {
            // SpaceBetween keeps the first column at the left edge and the last at the right, with
            // equal gaps between the three columns.
            Row(
                modifier = Modifier
                    .padding(horizontal = 25.dp, vertical = 15.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Column {
                    // Workouts is converted with toString while the other fields are passed as
                    // they are; a null count stays null through the safe call.
                    StatsItem(stats.workouts?.toString(), stringResource(R.string.activities))
                    Spacer(modifier = Modifier.height(12.dp))
                    StatsItem(stats.points, stringResource(R.string.points))
                }
                Column {
                    StatsItem(stats.duration, stringResource(R.string.minutes))
                    Spacer(modifier = Modifier.height(12.dp))
                    // Any unit other than miles or kilometers gives an empty label, which leaves
                    // the distance value unlabelled.
                    val text = when (distanceUnit) {
                        DistanceUnit.MILES -> stringResource(R.string.miles)
                        DistanceUnit.KILOMETERS ->stringResource(R.string.kilometers)
                        else -> ""
                    }
                    StatsItem(stats.distance, text)
                }
                Column {
                    StatsItem(stats.calories, stringResource(R.string.calories))
                    Spacer(modifier = Modifier.height(12.dp))
                    StatsItem(stats.steps, stringResource(R.string.steps))
                }
            }
        }
    }
}

@Composable
fun StatsItem(data: String?, label: String){
    Column {
        Text(text = PrettyNumberFormatter.prettyFormat(data))
        Text(text = label, fontSize = 14.sp)
    }
}

@Preview(showBackground = true)
@Composable
fun TeamStatsPreview() {
    GymRatsTheme {

    }
}
