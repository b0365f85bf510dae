/*
 * Lists the scoring modes a new challenge can use. Each row shows the mode's image, title and
 * description. A tap hands the row's ScoreBy to the model's next, which decides where the wizard
 * goes from here. Title and description strings are resolved through stringResource, so they
 * follow the app's current locale.
 */
@file:JvmName("ChooseScoringSystemViewModelKt")

package com.brivabex.gymrats.app.domain.challenge.create.choose_scoring_system

import androidx.compose.foundation.clickable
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.rules.ChallengeScoreByImage

/**
 * The screen has no state of its own; every row reports its choice straight to the view model.
 */
@Composable
fun ChooseScoringSystemScreen(
    model: ChooseScoringSystemViewModel = hiltViewModel(),
) {
    // The title comes from a string resource, and back pops the navigator's stack.
    BaseScreen(
        title = stringResource(id = R.string.chooseScoringMode),
        onBack = model.navigator::pop
    ) {
        // This order is the on-screen order. UNKNOWN is left out so it can never be chosen.
        Column {
            // model::next is a bound reference of type (ScoreBy) -> Unit, so the same function
            // gets a different argument from each row.
            Item(scoreBy = Challenge.ScoreBy.WORKOUTS, onClick = model::next)
            Item(scoreBy = Challenge.ScoreBy.POINTS, onClick = model::next)
            Item(scoreBy = Challenge.ScoreBy.DURATION, onClick = model::next)
            Item(scoreBy = Challenge.ScoreBy.DISTANCE, onClick = model::next)
            Item(scoreBy = Challenge.ScoreBy.STEPS, onClick = model::next)
            Item(scoreBy = Challenge.ScoreBy.CALORIES, onClick = model::next)
        }
    }
}

/**
 * The row hands its own `scoreBy` to `onClick`, so one callback can serve every option.
 */
@Composable
fun Item(scoreBy: Challenge.ScoreBy, onClick: (Challenge.ScoreBy) -> Unit) {
    // `clickable` comes before `padding`, so the padding is part of the tap target and the whole
    // row responds.
    Row(
        modifier = Modifier
            .clickable { onClick(scoreBy) }
            .padding(horizontal = 20.dp, vertical = 10.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(15.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A fixed 48dp box keeps every title at the same indent, whatever size each image is.
        Box(
            modifier = Modifier
                .size(48.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The image is picked only from scoreBy, and the box above centres it.
            ChallengeScoreByImage(scoreBy = scoreBy)
        }

        // A `when` used as a value must cover every enum constant, so DAYS and UNKNOWN need a
        // branch. The screen never offers them, so this empty title is never shown here.
        val title = when (scoreBy) {
            // Every offered mode maps to its own title resource. For example, POINTS shows the
            // hustlePoints string.
            Challenge.ScoreBy.WORKOUTS -> stringResource(id = R.string.activityCount)
            Challenge.ScoreBy.POINTS -> stringResource(id = R.string.hustlePoints)
            Challenge.ScoreBy.DURATION -> stringResource(id = R.string.duration)
            Challenge.ScoreBy.DISTANCE -> stringResource(id = R.string.distance)
            Challenge.ScoreBy.STEPS -> stringResource(id = R.string.steps)
            Challenge.ScoreBy.CALORIES -> stringResource(id = R.string.calories)
            Challenge.ScoreBy.DAYS -> ""
            Challenge.ScoreBy.UNKNOWN -> ""
        }

        // Descriptions use the same mapping as the titles, one string resource per offered mode.
        val description = when (scoreBy) {
            Challenge.ScoreBy.WORKOUTS -> stringResource(id = R.string.totalNumberOfLoggedActivities)
            Challenge.ScoreBy.POINTS -> stringResource(id = R.string.universalScoringSystem)
            Challenge.ScoreBy.DURATION -> stringResource(id = R.string.totalTimeSpentActive)
            Challenge.ScoreBy.DISTANCE -> stringResource(id = R.string.totalMilesTraveled)
            Challenge.ScoreBy.STEPS -> stringResource(id = R.string.totalStepsTaken)
            Challenge.ScoreBy.CALORIES -> stringResource(id = R.string.totalCaloriesBurned)
            // Same as the title: DAYS and UNKNOWN are listed only to keep the `when` exhaustive.
            Challenge.ScoreBy.DAYS -> ""
            Challenge.ScoreBy.UNKNOWN -> ""
        }

        Column {
            // The title uses bodyLarge with only its weight raised to SemiBold. The description
            // below uses Text's default style.
            Text(
                text = title,
                style = MaterialTheme.typography.bodyLarge
                    .copy(
                        fontWeight = FontWeight.SemiBold
                    )
            )
            Text(
                text = description
            )
        }
    }
}
