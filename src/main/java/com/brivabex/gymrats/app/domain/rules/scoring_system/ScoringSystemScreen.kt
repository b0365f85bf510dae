/*
 * Renders the scoring rules for one challenge inside a titled base screen with a back action. The
 * view model supplies the cached challenge and the account's distance unit, and the screen builds
 * two sentences from the challenge's scoring description.
 */
package com.brivabex.gymrats.app.domain.rules.scoring_system

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.BaseScreen

@Composable
fun ScoringSystemScreen(
    viewModel: ScoringSystemViewModel = hiltViewModel()
) {
    BaseScreen(
        title = stringResource(R.string.scoringSystem),
        onBack = viewModel.navigator::pop
    ){
        // With no cached challenge the body stays empty, but the title and back action still show.
        if (viewModel.challenge == null){
            return@BaseScreen
        }

        val context = LocalContext.current

        // remember keeps the first unit read, so later recompositions reuse it instead of querying
        // the settings again.
        val distanceUnit = remember { viewModel.distanceUnit() }

        val scoreBy = viewModel.challenge.prettyScoreBy(translate = { stringId ->
            context.getString(stringId)
        }, distanceUnit = distanceUnit).lowercase()

        val scoredText = """
      ${stringResource(R.string.thisChallengeIsScored)} $scoreBy.
    """.trimIndent()

        val scoredPlayerText = """
      ${stringResource(R.string.afterItsOverItsOver)} $scoreBy ${stringResource(R.string.loggedWins)}.
    """.trimIndent()

        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ){
            Text( text = scoredText )
            Text( text = scoredPlayerText )

        }
    }
}
