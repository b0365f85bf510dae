/*
 * Renders a challenge's group statistics section: a title, then rows for total workouts, an
 * optional total score, the average workouts per day, and the member with the most early-bird
 * workouts. GroupStats works out the day count and average from the challenge start date and the
 * current time. It passes each figure to GroupStatsItem, which draws a tinted icon beside a
 * formatted number and a caption. Data flows one way from the GroupStats model, and nothing is
 * kept between recompositions.
 */
package com.brivabex.gymrats.app.domain.challenge.details.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.GroupStats
import com.brivabex.gymrats.app.domain.common.avatar.Avatar
import com.brivabex.gymrats.app.helper.PrettyNumberFormatter
import com.brivabex.gymrats.app.ui.theme.GymRatsTheme
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

@Composable
fun GroupStats(
    challenge: Challenge,
    groupStats: GroupStats?,
    scoreBy: Challenge.ScoreBy,
    scoreByWorkouts: Boolean,
    distanceUnit: DistanceUnit,
) {
    // A null model draws nothing at all, not even the section title.
    if (groupStats == null) {
        return
    }

    val context = LocalContext.current
    // Given to scoreBy.metric so it can turn string resource ids into text through the current
    // context.
    val translate = { resId: Int -> context.getString(resId) }

    // The +1 counts the start day itself. A challenge that began earlier today gives 0 + 1 = 1
    // day, and one that began two full days ago gives 3.
    val days = ChronoUnit.DAYS.between(challenge.start_date, LocalDateTime.now()) + 1
    // The average is computed here from total_workouts and ignores the model's
    // average_workout_per_day. A null total counts as 0, so 18 workouts over 4 days gives 4.5.
    val averagePerDay: Float = (groupStats.total_workouts ?: 0) / days.toFloat()

    // The painters are resolved once per composition and then handed to the rows.
    val activityIcon = painterResource(R.drawable.ic_activity)
    val starIcon = painterResource(R.drawable.ic_star)
    val calendarIcon = painterResource(R.drawable.ic_cal)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.groupStats),
            style = MaterialTheme.typography.titleLarge
        )

        // Total workouts
        GroupStatsItem(
            image = activityIcon,
            topText = groupStats.total_workouts?.toString() ?: "",
            bottomText = stringResource(R.string.totalWorkouts),
        )
        // Total score
        if (scoreByWorkouts == false) {
            // This row appears only when the challenge is not scored by workouts. Its caption is
            // the total label followed by the lowercased metric name for scoreBy and distanceUnit.
            // A null score shows as an empty string.
            GroupStatsItem(
                image = starIcon,
                topText = groupStats.total_score ?: "",
                bottomText = "${stringResource(R.string.total)} ${
                    scoreBy.metric(
                        translate,
                        distanceUnit
                    ).lowercase()
                }"
            )
        }
        // Average per day
        GroupStatsItem(
            image = calendarIcon,
            topText = averagePerDay,
            bottomText = "${stringResource(R.string.averageWorkoutsPerDay)}"
        )
        // Most early bird workouts
        Box(modifier = Modifier.fillMaxWidth()) {
            // This row is built inline rather than through GroupStatsItem because it shows the
            // member's avatar instead of an icon and puts the count on the trailing side.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 5.dp),
                horizontalArrangement = Arrangement.spacedBy(
                    15.dp
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Avatar(avatar = groupStats.most_early_bird_workouts.account, size = 48.dp)
                // The weight lets the name column take the free space, which pushes the count to
                // the end of the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = groupStats.most_early_bird_workouts.account.full_name,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Text(text = stringResource(R.string.mostEarlyBirdWorkouts))

                }
                // The count goes through the same formatter as the other rows so all the numbers
                // look alike.
                Text(
                    text = PrettyNumberFormatter.prettyFormat(groupStats.most_early_bird_workouts.number_of_workouts),
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }
    }
}

/**
 * topText is typed Any so that strings, integers and the Float average can all go through
 * PrettyNumberFormatter.prettyFormat.
 */
@Composable
fun GroupStatsItem(
    image: Painter,
    topText: Any,
    bottomText: String,
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 5.dp),
            horizontalArrangement = Arrangement.spacedBy(
                15.dp
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The fixed 48dp box matches the avatar size, so the icons and the avatar line up in
            // one column.
            Box(modifier = Modifier.size(48.dp), contentAlignment = Alignment.Center) {
                // The tint follows the theme's onSurface color, so one drawable works on light and
                // dark surfaces.
                Image(
                    painter = image,
                    "",
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                )
            }
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = PrettyNumberFormatter.prettyFormat(topText),
                    style = MaterialTheme.typography.titleMedium
                )
                Text(text = bottomText)
            }
        }
    }
}

@Preview(name = "Group Stats")
@Composable
fun GroupsStatsPreview() {
    GymRatsTheme {
        // Because scoreByWorkouts is false, the score row appears here. The average row shows a
        // value derived from 18 workouts and the sample start date, not the 2f given.
        GroupStats(
            challenge = Challenge.createSample(),
            scoreBy = Challenge.ScoreBy.POINTS,
            groupStats = GroupStats(
                total_workouts = 18,
                average_workout_per_day = 2f,
                total_score = "460",
                most_early_bird_workouts = GroupStats.MostEarlyBirdWorkouts(
                    number_of_workouts = 12,
                    account = Account.createSample()
                )
            ),
            scoreByWorkouts = false,
            distanceUnit = DistanceUnit.IMPLICIT,
        )
    }
}
