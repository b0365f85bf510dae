/*
 * Backs a club statistics screen for one challenge. For each of four time periods it exposes the
 * top five rankings and the group stats, and for every period except all-time it also exposes
 * periodic wins. Each of these comes from an AppData fetcher connected to viewModelScope when the
 * ViewModel is built. Weekly data and the challenge use the default fetch strategy, while month,
 * year and all-time data use DataFetchStrategy.CACHE. hydrate(period) builds new fetchers for the
 * chosen period and refreshes them on the IO dispatcher. The navigation methods send challengeId
 * along to the Navigator.
 */
package com.brivabex.gymrats.app.domain.club.stats

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.TimePeriod
import com.brivabex.gymrats.app.api.model.getFirstDayOfMonth
import com.brivabex.gymrats.app.api.model.getFirstDayOfWeek
import com.brivabex.gymrats.app.api.model.getFirstDayOfYear
import com.brivabex.gymrats.app.api.model.getLastDayOfMonth
import com.brivabex.gymrats.app.api.model.getLastDayOfWeek
import com.brivabex.gymrats.app.api.model.getLastDayOfYear
import com.brivabex.gymrats.app.domain.challenge.navigation.ChallengeArgs
import com.brivabex.gymrats.app.domain.club.ui.Shortcut
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.fetcher.DataFetchStrategy
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.service.AccountSettingsService
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class ClubStatsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
    val appData: AppData,
    val gymRatsApi: GymRatsApi,
    val accountSettingsService: AccountSettingsService,
    @ApplicationContext private val context: Context
) : ViewModel() {
    /**
     * challengeId comes from the navigation arguments held in SavedStateHandle, and every fetcher
     * and route below depends on it.
     */
    val args = ChallengeArgs(savedStateHandle)
    val challengeId = args.challengeId

    /**
     * Caps every challengeRankings request at five entries, both in the properties and in hydrate,
     * so the two always ask for the same size.
     */
    private val maxRankings = 5

    /**
     * Starts at WEEK. In this class only allWins reads it, so changing it does not load anything
     * by itself, and callers must still call hydrate for the new period.
     */
    val currentTimePeriod = MutableStateFlow(TimePeriod.WEEK)

    /**
     * Builds the header label from the current date on every call. WEEK gives a range like
     * "<month> 3 - <month> 9" in the default locale, MONTH gives only the full month name, YEAR
     * gives the number, and ALL_TIME reads a string resource through the application context.
     */
    fun currentTimePeriodDesc(timePeriod: TimePeriod) = when (timePeriod) {
        TimePeriod.WEEK -> {
            // LocalDate.now() uses the system default zone. Because it is read again on each call,
            // the label can move on to a new week while the fetcher properties below still hold
            // the range computed at construction.
            val today = LocalDate.now()
            val firstDayOfCurrentWeek = today.getFirstDayOfWeek()
            val lastDayOfCurrentWeek = today.getLastDayOfWeek()
            val formatter = DateTimeFormatter.ofPattern("MMMM d")
            "${firstDayOfCurrentWeek.format(formatter)} - ${
                lastDayOfCurrentWeek.format(
                    formatter
                )
            }"
        }

        TimePeriod.MONTH -> {
            LocalDate.now().format(DateTimeFormatter.ofPattern("MMMM"))
        }

        TimePeriod.YEAR -> {
            LocalDate.now().year.toString()
        }

        TimePeriod.ALL_TIME -> {
            context.getString(R.string.all_time)
        }
    }

    /**
     * The date ranges for these properties are fixed when the ViewModel is built. If it lives past
     * the end of a week, month or year, these flows keep the old range, but hydrate works out the
     * range again from today.
     */
    val challenge = appData.challenge(challengeId).connect(viewModelScope)
    val weeklyRankings =
        appData.challengeRankings(
            challengeId,
            LocalDate.now().getFirstDayOfWeek(),
            LocalDate.now().getLastDayOfWeek(),
            maxRankings
        ).connect(viewModelScope)
    /**
     * Month, year and all-time use CACHE, while the weekly fetchers above use the default
     * strategy.
     */
    val monthlyRankings =
        appData.challengeRankings(
            challengeId,
            LocalDate.now().getFirstDayOfMonth(),
            LocalDate.now().getLastDayOfMonth(),
            maxRankings
        ).connect(viewModelScope, DataFetchStrategy.CACHE)
    val yearlyRankings =
        appData.challengeRankings(
            challengeId,
            LocalDate.now().getFirstDayOfYear(),
            LocalDate.now().getLastDayOfYear(),
            maxRankings
        ).connect(viewModelScope, DataFetchStrategy.CACHE)
    /**
     * This overload takes no dates, so it covers the whole challenge and is still limited to
     * maxRankings.
     */
    val allTimeRankings =
        appData.challengeRankings(challengeId, maxRankings).connect(
            viewModelScope,
            DataFetchStrategy.CACHE
        )

    val weeklyStats =
        appData.challengeGroupStats(
            challengeId,
            LocalDate.now().getFirstDayOfWeek(),
            LocalDate.now().getLastDayOfWeek()
        ).connect(viewModelScope)
    val monthlyStats =
        appData.challengeGroupStats(
            challengeId,
            LocalDate.now().getFirstDayOfMonth(),
            LocalDate.now().getLastDayOfMonth()
        ).connect(viewModelScope, DataFetchStrategy.CACHE)
    val yearlyStats =
        appData.challengeGroupStats(
            challengeId,
            LocalDate.now().getFirstDayOfYear(),
            LocalDate.now().getLastDayOfYear()
        ).connect(viewModelScope, DataFetchStrategy.CACHE)
    /**
     * The all-time stats likewise pass no date range.
     */
    val allTimeStats = appData.challengeGroupStats(challengeId).connect(
        viewModelScope,
        DataFetchStrategy.CACHE
    )

    /**
     * Wins are keyed by TimePeriod rather than by dates, so they do not depend on the construction
     * date.
     */
    val weeklyWins = appData.periodicRankings(challengeId, TimePeriod.WEEK).connect(viewModelScope)
    val monthlyWins =
        appData.periodicRankings(challengeId, TimePeriod.MONTH)
            .connect(viewModelScope, DataFetchStrategy.CACHE)
    val yearlyWins =
        appData.periodicRankings(challengeId, TimePeriod.YEAR)
            .connect(viewModelScope, DataFetchStrategy.CACHE)

    /**
     * Creates new fetchers with the same arguments as the properties, but with dates taken at call
     * time. For example, calling it with MONTH uses today's first and last day of the month. It
     * then starts each fetcher's hydrate without waiting for any of them.
     */
    fun hydrate(timePeriod: TimePeriod) {
        val rankingsDataFetcher = when (timePeriod) {
            TimePeriod.WEEK -> {
                appData.challengeRankings(
                    challengeId,
                    LocalDate.now().getFirstDayOfWeek(),
                    LocalDate.now().getLastDayOfWeek(),
                    maxRankings
                )
            }

            TimePeriod.MONTH -> {
                appData.challengeRankings(
                    challengeId,
                    LocalDate.now().getFirstDayOfMonth(),
                    LocalDate.now().getLastDayOfMonth(),
                    maxRankings
                )
            }

            TimePeriod.YEAR -> {
                appData.challengeRankings(
                    challengeId,
                    LocalDate.now().getFirstDayOfYear(),
                    LocalDate.now().getLastDayOfYear(),
                    maxRankings
                )
            }

            TimePeriod.ALL_TIME -> {
                appData.challengeRankings(challengeId, maxRankings)
            }
        }

        val statsDataFetcher = when (timePeriod) {
            TimePeriod.WEEK -> {
                appData.challengeGroupStats(
                    challengeId,
                    LocalDate.now().getFirstDayOfWeek(),
                    LocalDate.now().getLastDayOfWeek()
                )
            }

            TimePeriod.MONTH -> {
                appData.challengeGroupStats(
                    challengeId,
                    LocalDate.now().getFirstDayOfMonth(),
                    LocalDate.now().getLastDayOfMonth()
                )
            }

            TimePeriod.YEAR -> {
                appData.challengeGroupStats(
                    challengeId,
                    LocalDate.now().getFirstDayOfYear(),
                    LocalDate.now().getLastDayOfYear()
                )
            }

            TimePeriod.ALL_TIME -> {
                appData.challengeGroupStats(challengeId)
            }
        }

        // There are no periodic wins for the all-time period
        val winsDataFetcher = when (timePeriod) {
            TimePeriod.WEEK -> {
                appData.periodicRankings(challengeId, TimePeriod.WEEK)
            }

            TimePeriod.MONTH -> {
                appData.periodicRankings(challengeId, TimePeriod.MONTH)
            }

            TimePeriod.YEAR -> {
                appData.periodicRankings(challengeId, TimePeriod.YEAR)
            }

            TimePeriod.ALL_TIME -> {
                null
            }
        }

        // The two or three launches run on their own in viewModelScope, on the IO dispatcher. The
        // method returns at once, and none of the refreshes waits for another.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                rankingsDataFetcher.hydrate()
            }
        }

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                statsDataFetcher.hydrate()
            }
        }

        // Only WEEK, MONTH and YEAR reach this point with a fetcher, so ALL_TIME refreshes just
        // rankings and stats.
        winsDataFetcher?.let {
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    winsDataFetcher.hydrate()
                }
            }
        }
    }

    /**
     * The account id is turned into a string for Route.Profile, and challengeId is sent with it so
     * the profile opens in this challenge's context.
     */
    fun gotoMemberProfile(account: Account) {
        navigator.navigateTo(
            Route.Profile(
                account.id.toString(), challengeId
            )
        )
    }

    fun allRankings(timePeriod: TimePeriod) {
        // Each period is mapped to the matching Shortcut. ALL_TIME passes null, so the rankings
        // route gets no preset range.
        val route = Route.MemberRankings(challengeId, when (timePeriod) {
            TimePeriod.WEEK -> Shortcut.ThisWeek
            TimePeriod.MONTH -> Shortcut.ThisMonth
            TimePeriod.YEAR -> Shortcut.ThisYear
            TimePeriod.ALL_TIME -> null
        })
        navigator.navigateTo(route)
    }

    fun allWins() {
        // This reads currentTimePeriod rather than taking a parameter, so the selection must be
        // set before the call. ALL_TIME is passed through as it is.
        navigator.navigateTo(Route.PeriodicRankings(challengeId, currentTimePeriod.value))
    }

    /**
     * Reads the setting on each call instead of caching it, so a change made in account settings
     * shows up the next time this is read.
     */
    fun distanceUnit(): DistanceUnit {
        return accountSettingsService.distanceUnit
    }
}
