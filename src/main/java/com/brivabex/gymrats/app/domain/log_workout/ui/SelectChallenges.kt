/*
 * Renders the challenge section of the workout log: a heading, then one row per ChallengeSelection
 * showing the challenge avatar, its name, an optional activity-type label and a switch. The
 * composables hold no state of their own. Taps only send the unchanged selection back through
 * updateChecked or pickActivity, so the caller must update the list for anything on screen to
 * change.
 */
package com.brivabex.gymrats.app.domain.log_workout.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.avatar.Avatar
import com.brivabex.gymrats.app.repository.ChallengeSelection
import com.brivabex.gymrats.app.ui.theme.AppColor

@Composable
fun SelectChallenges(
  challengeSelections: List<ChallengeSelection>,
  updateChecked: (ChallengeSelection) -> Unit,
  pickActivity: (ChallengeSelection) -> Unit
) {
  Text(
    text = stringResource(R.string.challenges),
    modifier = Modifier
      .padding(horizontal = 20.dp),
    color = AppColor.brand,
    style = MaterialTheme.typography.labelMedium,
  )
  
  // Rows follow list order, and an empty list leaves only the heading.
  challengeSelections.forEach {
    ChallengeSelectionItem(it, updateChecked, pickActivity)
  }
}

@Composable
fun ChallengeSelectionItem(
  selection: ChallengeSelection,
  updateChecked: (ChallengeSelection) -> Unit,
  pickActivity: (ChallengeSelection) -> Unit,
  disallowSelection: Boolean = false
) {
  // Looks up activityTypeId in the selection's own activities. Type stays null when the id is null
  // or nothing matches, for example id 7 against activities with ids 3 and 5.
  val type = selection.activityTypeId?.let { activityId ->
    selection.activities.find { it.id == activityId }
  }
  Row(modifier = Modifier
    .fillMaxWidth()
    .clickable {
      // A row with no activities ignores taps, so the picker is never opened with nothing to
      // choose.
      if (selection.activities.isNotEmpty()) pickActivity(selection)
    }
    .padding(horizontal = 20.dp, vertical = 2.dp),
    horizontalArrangement = Arrangement.spacedBy(12.dp),
    verticalAlignment = Alignment.CenterVertically) {
    Avatar(avatar = selection.challenge)
    
    Column(
      modifier = Modifier.weight(1f),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      Text(
        text = selection.challenge.name,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
      )
      
      // A matched activity whose name is null shows an empty label.
      if (selection.activityTypeId != null && type != null) {
        Text(
          text = (type.name ?: ""),
          color = MaterialTheme.colorScheme.secondary,
          style = MaterialTheme.typography.labelMedium,
          maxLines = 1,
        )
      }
    }
    // Hiding the switch leaves the row tap to pick an activity still active.
    if (!disallowSelection) {
      // The new checked value is dropped, so the caller decides how the selection changes.
      Switch(
        checked = selection.selected,
        onCheckedChange = { updateChecked(selection) }
      )
    }
  }
}
