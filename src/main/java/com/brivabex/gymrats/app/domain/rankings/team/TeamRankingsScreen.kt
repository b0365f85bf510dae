/*
 * Shows a team leaderboard inside BaseScreen, collecting the rankings, loading flag and active
 * scoring option from the view model's state flows. The toolbar action shows the current option's
 * description and sends new picks to changeScoreBy, and tapping a row asks the model to open that
 * team. The list stays empty while loading or until a scoring option exists.
 */
package com.brivabex.gymrats.app.domain.rankings.team

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.rankings.ui.RankingItem
import com.brivabex.gymrats.app.domain.rankings.ui.ScoreByOptions

@Composable
fun TeamRankingsScreen(
    model: TeamRankingsViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // description needs a plain lookup function, so strings are resolved through the context
    // rather than a composable call.
    val translate: (Int) -> String = { resId ->
        context.getString(resId)
    }
    // remember reads the distance unit once, so later changes only show after the screen leaves
    // and re-enters composition.
    val unit = remember { model.distanceUnit() }
    val title = stringResource(R.string.teamRankings)
    val rankings by model.rankings.collectAsState()
    val loading by model.loading.collectAsState()
    val scoreBy by model.scoreBy.collectAsState()
    val scrollState = rememberScrollState()

    BaseScreen(
        title = title,
        horizontalPadding = 0.dp,
        loading = loading,
        onBack = model.navigator::pop,
        actions = {
            val optionDescription = scoreBy?.description(translate, unit) ?: ""
            ScoreByOptions(optionDescription, model::changeScoreBy)
        }
    ) {
        if (loading) return@BaseScreen
        // RankingItem needs a non-null option, so nothing is drawn until one is set.
        val activeOption = scoreBy ?: return@BaseScreen

        LazyColumn {
            rankings.forEachIndexed { index, ranking ->
                item(key = ranking.team.key() + "-team-ranking") {
                    RankingItem(
                        avatar = ranking.team,
                        score = ranking.score,
                        scoreBy = activeOption,
                        place = ranking.rank ?: (index + 1),
                        onClick = { model.gotoTeam(ranking.team) },
                        distanceUnit = unit
                    )
                }
            }
        }
    }
}
