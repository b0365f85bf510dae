/*
 * Shows a challenge's member leaderboard, with every value coming from state flows on
 * MemberRankingsViewModel. The title waits for the challenge to load. The score menu in the top
 * bar sends choices back through changeScoreBy, and tapping a row opens that member's profile.
 */
package com.brivabex.gymrats.app.domain.rankings.member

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
import com.brivabex.gymrats.app.foundation.Avatarable

@Composable
fun MemberRankingsScreen(
    model: MemberRankingsViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val translate: (Int) -> String = { res -> context.getString(res) }
    // remember reads the unit only once while the screen stays in composition.
    val distanceUnit = remember { model.distanceUnit() }
    val challenge = model.challenge.collectAsState().value.data()

    val title = with(challenge) {
        // The title stays empty until the challenge data arrives.
        if (this == null) "" else {
            if (teams_enabled) stringResource(R.string.individualRankings)
            else stringResource(R.string.rankings)
        }
    }

    val rankings by model.rankings.collectAsState()
    val loading by model.loading.collectAsState()
    val scoreBy by model.scoreBy.collectAsState()
    val scrollState = rememberScrollState()

    BaseScreen(
        title = title,
        horizontalPadding = 0.dp,
        onBack = model.navigator::pop,
        loading = loading,
        actions = {
            val desc = scoreBy?.description(translate, distanceUnit) ?: ""
            ScoreByOptions(desc, model::changeScoreBy)
        }
    ) {
        // While loading, or before any scoreBy exists, the body renders nothing, since every row
        // needs a non-null score mode.
        if (loading) return@BaseScreen
        val scoreByProp = scoreBy ?: return@BaseScreen

        LazyColumn {
            rankings.forEachIndexed { index, rankingGroup ->
                item("${rankingGroup.account.key()}-ranking") {
                    RankingItem(
                        avatar = rankingGroup.account as Avatarable,
                        score = rankingGroup.score,
                        scoreBy = scoreByProp,
                        // Fall back to list position when the server sends no rank
                        place = rankingGroup.rank ?: (index + 1),
                        distanceUnit = distanceUnit,
                        onClick = { model.gotoProfile(rankingGroup.account) }
                    )
                }
            }
        }
    }
}
