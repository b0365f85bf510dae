/*
 * Renders a club's stats page for one challenge: a header with the challenge name, a time-period
 * picker, the top-five rankings, the top-five wins and group totals. ClubStatsScreen collects the
 * view model's per-period flows, then picks one rankings, one stats and one wins ResultState for
 * the selected TimePeriod. Choosing a segment writes the period back into the view model and calls
 * hydrate for it. Rankings, Wins and GroupStats each read their state by calling it as a function:
 * they draw content when it yields a value and SkeletonRanking placeholders when it yields null.
 * Taps go back to the view model through callbacks for navigation.
 */
package com.brivabex.gymrats.app.domain.club.stats

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.GroupStats
import com.brivabex.gymrats.app.api.model.Ranking
import com.brivabex.gymrats.app.api.model.TimePeriod
import com.brivabex.gymrats.app.domain.challenge.details.ui.GroupStatsItem
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.domain.common.avatar.Avatar
import com.brivabex.gymrats.app.domain.rankings.ui.RankingItem
import com.brivabex.gymrats.app.domain.rankings.ui.getNumberSuffix
import com.brivabex.gymrats.app.domain.rat_pack.ui.icon
import com.brivabex.gymrats.app.effect.TrackedScreen
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.helper.Pretty
import com.brivabex.gymrats.app.helper.TimeFormatter
import com.brivabex.gymrats.app.service.Track
import com.brivabex.gymrats.app.ui.component.DetailText
import com.brivabex.gymrats.app.ui.component.HeadlineText
import com.brivabex.gymrats.app.ui.component.skeleton
import com.brivabex.gymrats.app.ui.theme.ButtonStyle
import unnamed.SegmentedControl

@Composable
fun ClubStatsScreen(
    model: ClubStatsViewModel = hiltViewModel(),
) {
    // The challenge supplies the title and score_by; until it has a value, the title is empty and
    // scoring falls back to DAYS.
    val challenge by model.challenge.collectAsState()
    val currentTimePeriod by model.currentTimePeriod.collectAsState()

    // Get current stats based on selected time period
    val weeklyRankings by model.weeklyRankings.collectAsState()
    val monthlyRankings by model.monthlyRankings.collectAsState()
    val yearlyRankings by model.yearlyRankings.collectAsState()
    val allTimeRankings by model.allTimeRankings.collectAsState()

    // All period flows are collected on every recomposition, whichever period is selected.
    // Switching periods therefore shows whatever that period's state already holds while hydrate
    // runs.
    val weeklyStats by model.weeklyStats.collectAsState()
    val monthlyStats by model.monthlyStats.collectAsState()
    val yearlyStats by model.yearlyStats.collectAsState()
    val allTimeStats by model.allTimeStats.collectAsState()

    val weeklyWins by model.weeklyWins.collectAsState()
    val monthlyWins by model.monthlyWins.collectAsState()
    val yearlyWins by model.yearlyWins.collectAsState()

    val rankings = when (currentTimePeriod) {
        TimePeriod.WEEK -> weeklyRankings
        TimePeriod.MONTH -> monthlyRankings
        TimePeriod.YEAR -> yearlyRankings
        TimePeriod.ALL_TIME -> allTimeRankings
    }

    val groupStats = when (currentTimePeriod) {
        TimePeriod.WEEK -> weeklyStats
        TimePeriod.MONTH -> monthlyStats
        TimePeriod.YEAR -> yearlyStats
        TimePeriod.ALL_TIME -> allTimeStats
    }

    // There is no all-time wins flow, so ALL_TIME yields null and the whole Wins section is left
    // out.
    val wins = when (currentTimePeriod) {
        TimePeriod.WEEK -> weeklyWins
        TimePeriod.MONTH -> monthlyWins
        TimePeriod.YEAR -> yearlyWins
        TimePeriod.ALL_TIME -> null
    }

    TrackedScreen(Track.Screen.CLUB_STATS)

    // horizontalPadding is 0.dp, so each child that needs side margins adds its own 20.dp
    // horizontal padding.
    BaseScreen(
        snackbarHostState = model.navigator.snackbarHostState,
        horizontalPadding = 0.dp,
        scrollBehavior = ScrollBehavior.PINNED,
        topBarStyle = TopBarStyle.CENTER,
        onBack = model.navigator::pop,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = challenge()?.name ?: "",
                    modifier = Modifier.padding(horizontal = 20.dp),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineLarge
                )

                Text(
                    text = model.currentTimePeriodDesc(currentTimePeriod),
                )

                Spacer(Modifier.height(25.dp))

                // The period is set before hydrate, so the when-blocks above read the new period's
                // states on the next recomposition. hydrate(it) is then asked to load that period.
                SegmentedControl(
                    labels = listOf(
                        TimePeriod.WEEK,
                        TimePeriod.MONTH,
                        TimePeriod.YEAR,
                        TimePeriod.ALL_TIME,
                    ),
                    selectedLabel = currentTimePeriod,
                    onLabelSelected = {
                        model.currentTimePeriod.value = it
                        model.hydrate(it)
                    },
                    modifier = Modifier.padding(horizontal = 20.dp),
                    labelContent = {
                        Text(it.desc())
                    }
                )
            }

            // The all-rankings callback captures the period selected at this composition, so it
            // opens the list for the period on screen.
            Rankings(
                rankings = rankings,
                gotoAllRankings = { model.allRankings(currentTimePeriod) },
                gotoMemberProfile = model::gotoMemberProfile,
                scoreBy = challenge()?.score_by ?: Challenge.ScoreBy.DAYS,
                distanceUnit = model.distanceUnit()
            )

            // Wins show while loading, or when the first entry's score is not "0". A loaded list
            // topped by score "0" hides the section. An empty list gives firstOrNull() null, and
            // null != "0", so the section still shows.
            wins?.let { wins ->
                if (wins.loading() || wins()?.firstOrNull()?.score != "0") {
                    Wins(
                        wins,
                        gotoMemberProfile = model::gotoMemberProfile,
                        gotoAllWins = model::allWins,
                        timePeriod = currentTimePeriod
                    )
                }
            }

            // Group totals use the same score_by fallback as the rankings, so both sections format
            // values the same way.
            GroupStats(
                scoreBy = challenge()?.score_by ?: Challenge.ScoreBy.DAYS,
                distanceUnit = model.distanceUnit(),
                groupStats = groupStats,
                gotoMemberProfile = model::gotoMemberProfile
            )
        }
    }
}

/**
 * Gives the segment labels for the period picker, one string resource per TimePeriod.
 */
@Composable
fun TimePeriod.desc(): String = when (this) {
    TimePeriod.WEEK -> stringResource(R.string.week)
    TimePeriod.MONTH -> stringResource(R.string.month)
    TimePeriod.YEAR -> stringResource(R.string.year)
    TimePeriod.ALL_TIME -> stringResource(R.string.all_time)
}

/**
 * Maps a period to its wins heading. ALL_TIME maps to the plain all-time string, because there is
 * no all-time wins heading.
 */
@Composable
fun TimePeriod.title(): String = when (this) {
    TimePeriod.WEEK -> stringResource(R.string.weekly_wins)
    TimePeriod.MONTH -> stringResource(R.string.monthly_wins)
    TimePeriod.YEAR -> stringResource(R.string.yearly_wins)
    TimePeriod.ALL_TIME -> stringResource(R.string.all_time)
}

/**
 * Draws a rankings header, up to five RankingItem rows and a button that opens the full list.
 * While no list is available, it draws four numbered placeholder rows instead.
 */
@Composable
fun Rankings(
    rankings: ResultState<List<Ranking>>,
    scoreBy: Challenge.ScoreBy,
    distanceUnit: DistanceUnit,
    gotoMemberProfile: (Account) -> Unit,
    gotoAllRankings: () -> Unit
) {
    // Shadows the parameter with the unwrapped list, which is null until the state holds a value.
    val rankings = rankings()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(modifier = Modifier.padding(horizontal = 20.dp)) {
            DetailText(stringResource(R.string.rankings))
        }

        Spacer(Modifier.height(15.dp))

        rankings?.let {
            // take(5) shows every entry when there are fewer than five. An empty list leaves only
            // the button.
            for (ranking in it.take(5)) {
                // An entry with no rank is passed as place 0.
                RankingItem(
                    avatar = ranking.account,
                    score = ranking.score,
                    scoreBy = scoreBy,
                    place = ranking.rank ?: 0,
                    onClick = { gotoMemberProfile(ranking.account) },
                    distanceUnit = distanceUnit
                )
            }

            Button(
                onClick = gotoAllRankings,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
                colors = ButtonStyle.secondaryColors()
            ) {
                Text(stringResource(R.string.allRankings))
            }
        } ?: run {
            // The let block ends with Button, which returns Unit, so this branch runs only when
            // the list itself is null. The placeholders are numbered 1 to 4.
            SkeletonRanking(1)
            SkeletonRanking(2)
            SkeletonRanking(3)
            SkeletonRanking(4)
        }
    }
}

/**
 * Draws a loading row: a blank avatar, two shimmering text bars and an optional place column. If
 * left is null, the place column is left out entirely.
 */
@Composable
fun SkeletonRanking(left: Int?) {
    Box(modifier = Modifier.fillMaxWidth()) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp)
        ) {
            Avatar(avatar = null, size = 44.dp)

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The run of spaces gives the bar its width. Because clip comes before skeleton,
                // whatever skeleton draws is clipped to the 6.dp rounded shape.
                HeadlineText(
                    "                                        ",
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .skeleton(true)
                )

                // A 2.dp gap between the two bars; the second bar is half as long and uses the
                // 14.sp text size.
                Spacer(Modifier.height(2.dp))

                Text(
                    "                    ",
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .skeleton(true),
                    fontSize = 14.sp
                )
            }

            // For left = 2, this prints "2" in the titleLarge span style, followed unstyled by the
            // suffix that getNumberSuffix(2) returns.
            left?.let {
                Text(
                    buildAnnotatedString {
                        withStyle(
                            MaterialTheme.typography.titleLarge.toSpanStyle()
                        ) {
                            append(it.toString())
                        }
                        append(getNumberSuffix(it))
                    }
                )
            }
        }
    }
}

/**
 * Uses the same layout as Rankings, but for wins. Rows get no scoreBy, the selected timePeriod and
 * a fixed unit, and the button calls gotoAllWins.
 */
@Composable
fun Wins(
    wins: ResultState<List<Ranking>>,
    timePeriod: TimePeriod,
    gotoMemberProfile: (Account) -> Unit,
    gotoAllWins: () -> Unit
) {
    // Null until the wins state holds a value, and that decides between the rows and the
    // placeholders below.
    val wins = wins()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(modifier = Modifier.padding(horizontal = 20.dp)) {
            DetailText(stringResource(R.string.wins))
        }

        Spacer(Modifier.height(15.dp))

        wins?.let {
            for (ranking in it.take(5)) {
                // Wins rows pass scoreBy = null and distanceUnit = MILES no matter which challenge
                // or unit is in use; the period goes in through timePeriod instead.
                RankingItem(
                    avatar = ranking.account,
                    score = ranking.score,
                    scoreBy = null,
                    timePeriod = timePeriod,
                    place = ranking.rank ?: 0,
                    onClick = { gotoMemberProfile(ranking.account) },
                    distanceUnit = DistanceUnit.MILES
                )
            }

            Button(
                onClick = gotoAllWins,
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
                colors = ButtonStyle.secondaryColors()
            ) {
                // The button reuses the allRankings label, even though it opens the wins list.
                Text(stringResource(R.string.allRankings))
            }
        } ?: run {
            // Reached only when the wins list is null, because the let block returns Unit from
            // Button otherwise.
            SkeletonRanking(1)
            SkeletonRanking(2)
            SkeletonRanking(3)
            SkeletonRanking(4)
        }
    }
}

/**
 * Draws group totals (workouts, total score, top early-bird and night-owl members) once the stats
 * load. Until then it draws a header and four placeholder rows with no place numbers.
 */
@Composable
fun GroupStats(
    scoreBy: Challenge.ScoreBy,
    distanceUnit: DistanceUnit,
    groupStats: ResultState<GroupStats>,
    gotoMemberProfile: (Account) -> Unit
) {
    val context = LocalContext.current
    // metric() takes a resource lookup function instead of reading composition locals. This lambda
    // resolves ids through the current Context.
    val stringOf: (Int) -> String = { id -> context.getString(id) }

    // The Column returns Unit, so the elvis branch below runs only when the stats state yields
    // null.
    groupStats()?.let { groupStats ->
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 10.dp)
        ) {
            DetailText(stringResource(R.string.groupStats))

            GroupStatsItem(
                image = painterResource(R.drawable.ic_activity),
                topText = Pretty.formatServer(groupStats.total_workouts?.toString() ?: ""),
                bottomText = stringResource(R.string.totalWorkouts),
            )

            // Only DURATION challenges pass TimeFormatter.Style.LONG. Every other scoring mode
            // passes null, so formatServer gets no duration style.
            val durationStyle = if(scoreBy == Challenge.ScoreBy.DURATION) {
                TimeFormatter.Style.LONG
            } else {
                null
            }

            // For DURATION the suffix is a space plus the lowercased duration label. Otherwise it
            // is a space, the lowercased metric for the unit, and a trailing space. It is appended
            // to the total label below.
            val totalString = if(scoreBy == Challenge.ScoreBy.DURATION) {
                " " + stringResource(R.string.duration).lowercase()
            } else {
                " " + scoreBy.metric(stringOf, distanceUnit).lowercase() + " "
            }

            // WORKOUTS challenges skip the total-score row. A null total_score is formatted as an
            // empty string.
            if(scoreBy != Challenge.ScoreBy.WORKOUTS) {
                GroupStatsItem(
                    image = scoreBy.icon(),
                    topText = Pretty.formatServer(groupStats.total_score ?: "", false, durationStyle),
                    bottomText = stringResource(R.string.total) + totalString,
                )
            }

            // The early-bird row appears only when the top member has at least one such workout; a
            // count of 0 hides it.
            if (groupStats.most_early_bird_workouts.number_of_workouts > 0) {
                Box(modifier = Modifier.fillMaxWidth()) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(15.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 5.dp),
                    ) {
                        // The early-bird row shows that member's avatar and full name on the left
                        // and the workout count on the right in titleMedium.
                        Avatar(size = 44.dp, avatar = groupStats.most_early_bird_workouts.account)

                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            HeadlineText(groupStats.most_early_bird_workouts.account.full_name)
                            Text(
                                stringResource(R.string.mostEarlyBirdWorkouts),
                                fontSize = 14.sp
                            )
                        }

                        Text(
                            Pretty.formatServer(groupStats.most_early_bird_workouts.number_of_workouts),
                            style = MaterialTheme.typography.titleMedium,
                        )
                    }
                }
            }

            // Same rule for night owls: a count of 0 hides the row. Its caption is a literal
            // string rather than a string resource.
            if (groupStats.most_night_owl_workouts.number_of_workouts > 0) {
                Box(modifier = Modifier.fillMaxWidth()) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(15.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 5.dp),
                    ) {
                        Avatar(size = 44.dp, avatar = groupStats.most_night_owl_workouts.account)

                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            HeadlineText(groupStats.most_night_owl_workouts.account.full_name)
                            Text(
                                "Most night owl check-ins.",
                                fontSize = 14.sp
                            )
                        }

                        Text(
                            Pretty.formatServer(groupStats.most_night_owl_workouts.number_of_workouts),
                            style = MaterialTheme.typography.titleMedium,
                        )
                    }
                }
            }
        }
    } ?: run {
        // Loading layout for the stats: the group-stats header followed by four placeholder rows.
        // Passing null to SkeletonRanking drops the place column.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(modifier = Modifier.padding(horizontal = 20.dp)) {
                DetailText(stringResource(R.string.groupStats))
            }

            SkeletonRanking(null)
            SkeletonRanking(null)
            SkeletonRanking(null)
            SkeletonRanking(null)
        }
    }
}
