/*
 * Lists the activity types for a challenge under a top bar titled with the challenge's name, so
 * the user can pick one or, in the initial flow, skip. Both lists come from view model flows
 * collected as Compose state, so the screen recomposes as each one updates. Taps go to the view
 * model's selectActivity and skip, and back pops its navigator.
 */
package com.brivabex.gymrats.app.domain.log_workout.activity_selection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.domain.hustle_points.ui.ActivityTypeItem

@Composable
fun SelectActivityScreen(viewModel: SelectActivityViewModel = hiltViewModel()) {
  val activityTypeList by viewModel.activityTypeList.collectAsState()

  val challenge by viewModel.challenge.collectAsState()

  // While data() returns null, the column renders no items instead of failing.
  val activities = activityTypeList.data() ?: emptyList()
  // remember reads the unit once when the screen enters composition, so a later change shows only
  // after recreation.
  val distanceUnit = remember { viewModel.distanceUnit() }
  // The title stays empty until challenge data is present.
  val challengeName = challenge.data()?.name ?: ""

  BaseScreen(
    title = challengeName,
    topBarStyle = TopBarStyle.CENTER,
    horizontalPadding = 0.dp,
    scrollBehavior = ScrollBehavior.PINNED,
    onBack = viewModel.navigator::pop,
    actions = {
      // Skipping is only offered when the activity is picked as part of the initial flow
      if (viewModel.saveStrategy == "initial") {
        // A one-part annotated string is built here only because ClickableText requires an
        // AnnotatedString.
        val annotatedString = buildAnnotatedString { append(stringResource(R.string.skip)) }
        ClickableText(
          text = annotatedString,
          style =
            MaterialTheme.typography.bodyLarge.copy(color = MaterialTheme.colorScheme.onSurface)
        ) { viewModel.skip() }
      }
    }
  ) {
    // The column scrolls on its own, which lets a long activity list scroll under the pinned top
    // bar.
    Column(
      modifier = Modifier.verticalScroll(rememberScrollState()),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // Arguments are positional: four false flags and a no-op callback stay fixed, and the item
      // is highlighted when its id equals the view model's activityTypeId.
      activities.forEach { activityType ->
        ActivityTypeItem(
          activityType,
          false,
          false,
          false,
          false,
          viewModel::selectActivity,
          {},
          viewModel.activityTypeId == activityType.id,
          distanceUnit
        )
      }
    }
  }
}
