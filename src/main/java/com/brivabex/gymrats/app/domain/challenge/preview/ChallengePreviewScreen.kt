/*
 * Shows a preview of the challenge loaded for the view model's code and offers a button to join
 * it. The composable collects the view model's challenges and submitting flows and shows only the
 * first challenge of the loaded list. While the list is loading the body stays empty. If no
 * challenge is available it shows a not-found message with the code, and otherwise it shows the
 * banner, details and join button.
 */
package com.brivabex.gymrats.app.domain.challenge.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.domain.challenge.common.ui.ChallengeDetails
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.extension.days
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.ui.component.LargeTitle
import com.brivabex.gymrats.app.ui.component.ShimmerImage
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

@Composable
fun ChallengePreviewScreen(
  model: ChallengePreviewViewModel = hiltViewModel(),
) {
  val challengesState by model.challenges.collectAsState()
  // Only the Loading state counts as loading; every other state falls through to the checks below.
  val loading = (challengesState is ResultState.Loading)
  val challenges = challengesState.data()
  // A null list and an empty list both give a null challenge, which picks the not-found branch.
  val challenge = challenges?.firstOrNull()
  val submitting by model.submitting.collectAsState()
  // remember reads the unit once and keeps it across recompositions.
  val distanceUnit = remember { model.distanceUnit() }

  // A running join also sets the loading flag here, but the body still renders because the when
  // below checks only list loading.
  BaseScreen(
    topBarStyle = TopBarStyle.CENTER,
    loading = loading || submitting,
    onBack = model.navigator::pop,
  ) {
    when {
      loading -> {/*Do nothing*/
      }
      challenge == null -> Text("Challenge not found with code: ${model.code}")
      else -> challenge.let { item: Challenge ->
        val banner = item.profile_picture_url
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
          LargeTitle(item.name)
          Spacer(Modifier.height(8.dp))
          // The banner card and the spacer after it appear only when a picture URL is present.
          banner?.let {
            Card(shape = RoundedCornerShape(10.dp)) {
              ShimmerImage(
              imageUrl = it,
              modifier = Modifier.fillMaxWidth().height(150.dp),
              contentDescription = "Banner",
            )
            }
            Spacer(Modifier.height(15.dp))
          }
          ChallengeDetails(
            date = item.start_date.toLocalDate(),
            description = item.description,
            numDays = item.days().size,
            code = null,
            scoreBy = item.score_by,
            distanceUnit = distanceUnit,
          )
          Spacer(Modifier.height(15.dp))
          Button(
            onClick = model::join,
            modifier = ButtonStyle.primaryModifier,
            shape = ButtonStyle.primaryShape,
          ) {
            Text(stringResource(R.string.join))
          }
        }
      }
    }
  }
}
