/*
 * Shows a challenge's rules screen. It collects the view model's challenge, membership, loading
 * and activity-type flows, and renders a scrollable column of tappable rows for the scoring system
 * and activity proof. When the model's hustle() check passes, it also adds the activity-type list.
 * Row taps hand navigation to the model's navigator. Deletion takes two steps: the list stores the
 * chosen type in local state, which opens a confirmation dialog, and only that dialog's delete
 * action calls the model.
 */
package com.brivabex.gymrats.app.domain.rules

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.ActivityType
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.hustle_points.ui.ActivityTypeList
import com.brivabex.gymrats.app.domain.hustle_points.ui.DeleteActivityTypeDialog
import com.brivabex.gymrats.app.navigation.Route

@Composable
fun RulesScreen(
  model: RulesViewModel = hiltViewModel()
) {
  val challengeState by model.challenge.collectAsState()
  val membershipState by model.membership.collectAsState()
  val loading by model.loading.collectAsState()
  val activityTypes by model.activityTypes.collectAsState()
  // Holds the activity type waiting for confirmation. A non-null value shows the dialog, and both
  // dialog actions set it back to null.
  var deleteActivity by remember { mutableStateOf<ActivityType?>(null) }
  // Remembered, so the distance unit is read once and kept across recompositions.
  val unit = remember { model.distanceUnit() }

  val context = LocalContext.current
  // Lets prettyScoreBy turn string resource ids into text through the Android context.
  val translate = { stringId: Int -> context.getString(stringId) }
  val membership = membershipState.data()
  // Only an owner membership counts as admin. A missing membership, while loading or on failure,
  // means non-admin.
  val admin = membership != null && membership.owner

  val challenge = challengeState.data()
  BaseScreen(
    title = stringResource(R.string.rules),
    horizontalPadding = 0.dp,
    loading = loading,
    onBack = model.navigator::pop,
    snackbarHostState = model.navigator.snackbarHostState,
  ) {
    // Nothing is drawn inside the scaffold until challenge data is present.
    challenge?.let {
      // Workout-scored challenges get a fixed count label. Every other score type gets its label
      // from prettyScoreBy, with the distance unit.
      val scoreBy =
        if (challenge.score_by == Challenge.ScoreBy.WORKOUTS) {
          stringResource(R.string.activityCount)
        } else {
          it.prettyScoreBy(translate, unit)
        }
      val proofImage = painterResource(id = R.drawable.ic_proof)

      Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        RulesItem(
          image = { ChallengeScoreByImage(scoreBy = challenge.score_by) },
          top = stringResource(R.string.scoringSystem),
          bottom = scoreBy,
          onClick = { model.navigator.navigateTo(Route.ScoringSystem(challenge.id.toString())) }
        )
        RulesItem(
          image = {
            Image(
              painter = proofImage,
              contentDescription = "Proof",
              colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface),
            )
          },
          top = stringResource(R.string.activityProof),
          bottom = stringResource(R.string.required),
          onClick = {
            model.navigator.navigateTo(Route.ActivityProof)
          }
        )
        if (model.hustle()) {
          ActivityTypeList(
            activityTypes = activityTypes.data() ?: listOf(),
            admin = admin,
            adminMode = true,
            emptyContent = {},
            createActivity = { model.gotoCreateActivityType() },
            onItemClick = { model.gotoModifyActivityType(it) },
            deleteActivity = { deleteActivity = it },
            distanceUnit = unit
          )
        }
      }
      // onDelete reads the state again, so it deletes the type pending at click time. It then
      // clears the state, which closes the dialog.
      deleteActivity?.let {
        DeleteActivityTypeDialog(
          onCancel = { deleteActivity = null },
          onDelete = {
            deleteActivity?.let { model.deleteActivityType(it) }
            deleteActivity = null
          })
      }
    }
  }
}

@Composable
fun ChallengeScoreByImage(
  scoreBy: Challenge.ScoreBy?
) {
  // A null score type draws nothing, which leaves the row's 48dp icon box empty.
  if (scoreBy == null) return

  // Every painter is loaded on each call, before the when expression picks one.
  val scoreByStar = painterResource(id = R.drawable.ic_star)
  val scoreByFeet = painterResource(id = R.drawable.ic_feet)
  val scoreByFire = painterResource(id = R.drawable.ic_fire)
  val scoreByTimer = painterResource(id = R.drawable.ic_timer)
  val scoreByCount = painterResource(id = R.drawable.ic_count)
  val scoreByMilestone = painterResource(id = R.drawable.ic_milestone)

  val painter =
    when (scoreBy) {
      Challenge.ScoreBy.STEPS -> scoreByFeet
      Challenge.ScoreBy.DISTANCE -> scoreByMilestone
      Challenge.ScoreBy.DURATION -> scoreByTimer
      Challenge.ScoreBy.WORKOUTS -> scoreByCount
      Challenge.ScoreBy.CALORIES -> scoreByFire
      else -> scoreByStar
    }
  // The tint makes the icon take the theme's onSurface colour.
  Image(
    painter = painter,
    contentDescription = "",
    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface),
  )
}

@Composable
fun RulesItem(
  image: @Composable () -> Unit,
  top: String,
  bottom: String?,
  tintColor: Color? = null,
  onClick: () -> Unit
) {
  // Without tintColor, both text lines use the theme's onSurface colour.
  val color = tintColor ?: MaterialTheme.colorScheme.onSurface
  // clickable comes before padding, so the padded margin around the row is tappable too.
  Row(
    modifier =
      Modifier
        .clickable { onClick() }
        .padding(horizontal = 20.dp, vertical = 10.dp)
        .fillMaxWidth(),
    horizontalArrangement = Arrangement.spacedBy(15.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The fixed 48dp box keeps the text column in the same place on every row, whatever the icon's
    // size.
    Box(
      modifier = Modifier.size(48.dp),
      contentAlignment = Alignment.Center,
    ) {
      image()
    }
    Column {
      Text(
        text = top,
        color = color,
        style =
          MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold)
      )
      // A null bottom leaves only the title line.
      bottom?.let { Text(text = it, color = color) }
    }
  }
}
