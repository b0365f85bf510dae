/*
 * Renders the summary screen for a finished challenge. It collects the challenge, rankings,
 * membership, refreshing and loading flows from the view model, unwraps each result with data(),
 * and passes them into a BaseScreen. Top-bar buttons send chat, rankings, edit, invite and leave
 * actions back to view model methods. The body is a pull-to-refresh LazyColumn with a title, an
 * optional banner, a generated summary paragraph and one avatar row per ranked member. Pulling
 * down calls viewModel.refresh(), and the indicator follows the refreshing flow, so the view model
 * has to set that flag back to false before the spinner stops.
 */
package com.brivabex.gymrats.app.domain.challenge.completed

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.challenge.common.ui.ChallengeMoreOptions
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.domain.common.avatar.AvatarItem
import com.brivabex.gymrats.app.domain.drawer.DrawerMenuIconButton
import com.brivabex.gymrats.app.extension.days
import com.brivabex.gymrats.app.ui.component.LargeTitle
import com.brivabex.gymrats.app.ui.component.ShimmerImage
import com.brivabex.gymrats.app.ui.theme.AppColor
import kotlin.math.roundToInt

/**
 * The opt-in is needed because pullRefresh, rememberPullRefreshState and PullRefreshIndicator are
 * experimental Material APIs. When openDrawer is null, no drawer menu icon is supplied to the top
 * bar.
 */
@ExperimentalMaterialApi
@Composable
fun CompletedChallengeScreen(
    openDrawer: (() -> Unit)? = null,
    scrollableState: ScrollState = rememberScrollState(),
    viewModel: CompletedChallengeViewModel = hiltViewModel()
) {
    // Each collectAsState subscription recomposes the screen whenever its flow emits, so all
    // values below always reflect the latest emission.
    val challengeResult by viewModel.challenge.collectAsState()
    val rankingsResult by viewModel.rankings.collectAsState()
    val membershipResults by viewModel.membership.collectAsState()
    val refreshing by viewModel.refreshing.collectAsState()
    val loading by viewModel.loading.collectAsState()
    // Because of remember, the distance unit is read once while this screen stays in composition,
    // so a later change to that setting only shows after the screen is recreated.
    val distanceUnit = remember { viewModel.distanceUnit() }

    // data() can give null (for example, before a load finishes), and each use below handles that
    // case.
    val challenge = challengeResult.data()
    // Defaulting to an empty list makes the total, the member count and the avatar list all come
    // out as zero or empty instead of failing.
    val rankings = rankingsResult.data() ?: emptyList()
    val membership = membershipResults.data()

    val refreshState = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = { viewModel.refresh() }
    )

    val backgroundUrl = challenge?.profile_picture_url
    val chatIcon = painterResource(id = R.drawable.ic_chat)
    val rankingsIcon = painterResource(id = R.drawable.ic_award)
    val activitiesIcon = painterResource(id = R.drawable.ic_activity)

    BaseScreen(
        topBarStyle = TopBarStyle.CENTER,
        navigationIcon = openDrawer?.let {{ DrawerMenuIconButton(openDrawer) }},
        onBack = viewModel.navigator::pop,
        snackbarHostState = viewModel.navigator.snackbarHostState,
        loading = loading,
        scrollBehavior = ScrollBehavior.PINNED,
        actions = {
            IconButton(onClick = viewModel::gotoChat) {
                Icon(chatIcon, "Chat")
            }
            IconButton(onClick = viewModel::gotoRankings) {
                Icon(rankingsIcon, "Rankings")
            }
            ChallengeMoreOptions(
                challenge = challenge,
                owner = membership?.owner == true,
                edit = viewModel::editChallenge,
                invite = viewModel::inviteToChallenge,
                leave = viewModel::leaveChallenge
            )
        },
        content = {
            Box(modifier = Modifier.pullRefresh(refreshState)) {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // Stable item keys let the LazyColumn keep each item's state and position when
                    // the optional banner appears or disappears.
                    item(key = "title") {
                        LargeTitle(challenge?.name)
                        Spacer(modifier = Modifier.height(8.dp))
                    }

                    // The banner item is added to the list only when the challenge has a picture
                    // URL, so no empty card is shown.
                    if (backgroundUrl != null) {
                        item(key = "banner") {
                            Card(shape = RoundedCornerShape(10.dp)) {
                                ShimmerImage(
                                    imageUrl = backgroundUrl,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(150.dp),
                                    contentDescription = "Banner"
                                )
                            }
                            Spacer(modifier = Modifier.height(10.dp))
                        }
                    }

                    item(key = "description") {
                        Card(shape = RoundedCornerShape(10.dp)) {
                            Column(modifier = Modifier
                                .fillMaxWidth()
                                .padding(10.dp)) {

                                val context = LocalContext.current
                                // This lambda lets prettyScoreBy resolve string resource ids
                                // without holding a Compose context itself.
                                val translate: (Int) -> String = { context.getString(it) }

                                // Scores arrive as strings, and any that do not parse count as 0.
                                // For example, "12.5", "abc" and "7" sum to 19.5, which roundToInt
                                // turns into 20.
                                val totalLogged = rankings
                                    .map { member -> member.score.toDoubleOrNull() ?: 0.0 }
                                    .sum()
                                // With no challenge loaded, the unit text is empty and the result
                                // is just the number followed by a space, such as "20 ".
                                val totalLoggedString = "${totalLogged.roundToInt()} " +
                                        (challenge?.prettyScoreBy(translate, distanceUnit) ?: "")

                                // This counts the entries returned by days(); it shows "0" while
                                // the challenge is null.
                                val totalDays = (challenge?.days()?.size ?: 0).toString()

                                val membersSize = rankings.size.toString()

                                // The first rankings entry is named as first place, and the name
                                // is an empty string when there are no rankings.
                                val chamName = rankings.firstOrNull()?.account?.full_name ?: ""

                                // The sentence is assembled from separate localized fragments in a
                                // fixed order, and only the champion's name is set in bold.
                                val desc = buildAnnotatedString {
                                    append("$totalLoggedString ")
                                    append(stringResource(id = R.string.wereLogged))
                                    append(" ")
                                    append("$totalDays ")
                                    append(stringResource(id = R.string.daysBy))
                                    append(" $membersSize ")
                                    append(stringResource(id = R.string.members))
                                    append(". ")
                                    append(stringResource(id = R.string.niceJob))
                                    append(". ")
                                    append(stringResource(id = R.string.congratsTo))
                                    append(" ")
                                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                                        append(chamName)
                                    }
                                    append(" ")
                                    append(stringResource(id = R.string.onFirstPlace))
                                    append(".")
                                }
                                Text(text = desc)
                            }
                        }
                        Spacer(modifier = Modifier.height(10.dp))
                    }

                    item(key = "rats-header") {
                        Text("Fellow Rats")
                    }

                    // Each row is keyed by account.key(). LazyColumn throws if two rows share a
                    // key, so every ranked account must give a distinct key.
                    items(
                        count = rankings.size,
                        key = { rankings[it].account.key() }
                    ) { index ->
                        AvatarItem(rankings[index].account)
                    }
                }
                // Because it is declared after the LazyColumn inside the same Box, the indicator
                // draws on top of the list and is pinned to the top center.
                PullRefreshIndicator(
                    refreshing = refreshing,
                    state = refreshState,
                    modifier = Modifier.align(Alignment.TopCenter),
                    contentColor = AppColor.brand
                )
            }
        }
    )
}
