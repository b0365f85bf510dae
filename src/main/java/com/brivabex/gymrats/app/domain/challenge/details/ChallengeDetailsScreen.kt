/*
 * Renders the details page of a single challenge with Compose, reading five state flows from a
 * Hilt-provided view model and turning each into plain values with empty-list or zero fallbacks.
 * Until the challenge itself arrives the screen shows its loading state, and the body draws
 * nothing unless the challenge also has a scoring mode. Clicks in the child sections are handed
 * back to the view model as method references, which handle navigation and inviting. Team sections
 * appear only for challenges with teams enabled.
 */
package com.brivabex.gymrats.app.domain.challenge.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.domain.challenge.details.ui.ChallengeMembers
import com.brivabex.gymrats.app.domain.challenge.details.ui.ChallengeProgressIndicator
import com.brivabex.gymrats.app.domain.challenge.details.ui.ChallengeTeams
import com.brivabex.gymrats.app.domain.challenge.details.ui.GroupStats
import com.brivabex.gymrats.app.domain.challenge.details.ui.ProgressDates
import com.brivabex.gymrats.app.domain.challenge.details.ui.TopMemberRankings
import com.brivabex.gymrats.app.domain.challenge.details.ui.TopTeamRankings
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.HyperlinkText
import com.brivabex.gymrats.app.domain.common.InfoLabel
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.ui.component.ExpandableText
import com.brivabex.gymrats.app.ui.component.LargeTitle

@Composable
fun ChallengeDetailsScreen(
    model: ChallengeDetailsViewModel = hiltViewModel()
) {
    // Each collectAsState subscription recomposes the screen whenever its flow emits a new state.
    val challengeState by model.challenge.collectAsState()
    val rankingsState by model.topRankings.collectAsState()
    val groupStatsState by model.groupStats.collectAsState()
    val teamsState by model.teams.collectAsState()
    val membersState by model.members.collectAsState()
    // Wrapped in remember, so the unit is read once when the screen enters composition, not on
    // every recomposition.
    val distanceUnit = remember { model.distanceUnit() }

    // Stays nullable because a null challenge is what drives the loading state below.
    val challenge = challengeState.data()
    // Sections get empty lists while members, rankings or teams are still loading, so they can
    // render before their data arrive.
    val members = membersState.data() ?: emptyList()
    val topMembers = rankingsState.data()?.top_members ?: emptyList()
    val topTeams = rankingsState.data()?.top_teams ?: emptyList()
    val teams = teamsState.data() ?: emptyList()

    val scrollState = rememberScrollState()
    // Zero until group stats have loaded.
    val memberCount = groupStatsState.data()?.member_count ?: 0

    BaseScreen(
        topBarStyle = TopBarStyle.CENTER,
        loading = challenge == null,
        scrollBehavior = ScrollBehavior.PINNED,
        onBack = model.navigator::pop,
        snackbarHostState = model.navigator.snackbarHostState
    ) {
        // After this guard Kotlin smart-casts challenge to non-null for the rest of the lambda.
        if (challenge == null) return@BaseScreen
        // A loaded challenge with no score_by renders an empty body, because the rankings and
        // stats sections all need a scoring mode.
        val score = challenge.score_by ?: return@BaseScreen
        val code = painterResource(id = R.drawable.ic_code)
        val context = LocalContext.current

        Column(
            modifier = Modifier.verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Column(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 10.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {

                LargeTitle(text = challenge.name)

                ChallengeProgressIndicator(challenge)

                ProgressDates(challenge)

                InfoLabel(
                    text = challenge.code,
                    icon = code,
                    iconDescription = "Code"
                )

                // The full text and its only link label are the same string resource, paired with
                // the link value "invite". A click passes the current context to the view model's
                // invite flow.
                val invite = stringResource(R.string.invite)
                val values = listOf("invite")
                val labels = listOf(stringResource(R.string.invite))

                HyperlinkText(
                    fullText = invite,
                    linkText = labels,
                    style = MaterialTheme.typography.bodyMedium,
                    links = values,
                    onClick = { model.inviteToChallenge(context) }
                )

                // Both null and whitespace-only descriptions skip the expandable text, so orEmpty
                // only guards the smart-cast gap.
                if (challenge.description.isNullOrBlank().not()) {
                    ExpandableText(text = challenge.description.orEmpty())
                }
            }

            // Team lists and team rankings share this flag, so team clicks and the new-team action
            // exist only when teams are enabled.
            if (challenge.teams_enabled) {
                ChallengeTeams(
                    teams = teams,
                    onTeamClick = model::gotoTeam,
                    onAddNewTeamClick = model::newTeam
                )

                TopTeamRankings(
                    teams = topTeams,
                    scoreBy = score,
                    onTeamClick = model::gotoTeam,
                    onViewAllRankings = model::gotoTeamRankings,
                    distanceUnit = distanceUnit
                )
            }

            ChallengeMembers(
                memberCount = groupStatsState.data()?.member_count ?: 0,
                members = members,
                gotoMember = model::gotoProfile
            )

            // teamsEnabled is passed through so the member rankings can adapt to team challenges.
            TopMemberRankings(
                memberCount = memberCount,
                members = topMembers,
                scoreBy = score,
                teamsEnabled = challenge.teams_enabled,
                onProfileClick = model::gotoProfile,
                onViewAllRankings = model::gotoMemberRankings,
                distanceUnit = distanceUnit
            )

            // groupStats is passed as-is and may still be null here. scoreByWorkouts is true only
            // when score_by equals ScoreBy.WORKOUTS.
            GroupStats(
                challenge = challenge,
                groupStats = groupStatsState.data(),
                scoreBy = score,
                scoreByWorkouts = challenge.score_by == Challenge.ScoreBy.WORKOUTS,
                distanceUnit = distanceUnit
            )

            // Bottom padding so the last section does not end flush with the scroll end.
            Spacer(modifier = Modifier.height(20.dp))
        }
    }

}
