/*
 * Backs the screen of one running challenge, chosen by the challengeId route argument. The
 * challenge, its info and its membership come from AppData entries connected in viewModelScope.
 * The workout feed is fetched page by page from GymRatsApi and regrouped by day into dayWorkouts.
 * The initial load, refresh() and an ArbitraryRepo change for this challenge all restart paging at
 * page 0, and fetchNextPage() appends to the list. A survey flag in SharedPreferences is watched
 * for the whole life of the view model.
 */
package com.brivabex.gymrats.app.domain.challenge.active

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.ChallengeInfo
import com.brivabex.gymrats.app.api.model.Membership
import com.brivabex.gymrats.app.api.model.Workout
import com.brivabex.gymrats.app.domain.challenge.common.DayWorkout
import com.brivabex.gymrats.app.domain.challenge.common.InviteToChallenge
import com.brivabex.gymrats.app.domain.challenge.navigation.ChallengeArgs
import com.brivabex.gymrats.app.extension.buckets
import com.brivabex.gymrats.app.extension.operate
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.ArbitraryRepo
import com.brivabex.gymrats.app.service.AuthRepo
import com.brivabex.gymrats.app.service.DataStoreManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * savedStateHandle is a plain constructor parameter: it is read once into challengeArgs and not
 * kept.
 */
@HiltViewModel
class ActiveChallengeViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
    val appData: AppData,
    val gymRatsApi: GymRatsApi,
    val authRepo: AuthRepo,
    private val arbitraryRepo: ArbitraryRepo,
    @ApplicationContext private val context: Context,
    private val sharedPreferences: SharedPreferences,
) : ViewModel() {

    /**
     * challengeId is a string from the route; it keys every AppData entry and API call below.
     */
    private val challengeArgs = ChallengeArgs(savedStateHandle)
    private val challengeId = challengeArgs.challengeId
    private val dataStoreManager = DataStoreManager(context)

    /**
     * refresh() calls hydrate() on these same AppData entries and never reassigns these flows.
     */
    val challenge: StateFlow<ResultState<Challenge>> = appData.challenge(challengeId).connect(viewModelScope)
    val challengeInfo: StateFlow<ResultState<ChallengeInfo>> = appData.challengeInfo(challengeId).connect(viewModelScope)
    val membership: StateFlow<ResultState<Membership>> = appData.challengeMembership(challengeId).connect(viewModelScope)

    /**
     * The loaded workouts as day headers, each followed by that day's workouts, latest day first.
     */
    val dayWorkouts = MutableStateFlow<ResultState<List<DayWorkout>>>(ResultState.Loading())
    /**
     * True only during refresh(), from its start until operate's onCompletion runs.
     */
    val refreshing = MutableStateFlow(false)
    /**
     * True only while an appending fetch (replace = false) is in flight; the check at the top of
     * fetchWorkouts also uses it to turn away new fetches.
     */
    val fetchingNextPage = MutableStateFlow(false)
    /**
     * Starts true in init and then follows whether challenge is still Loading; leaveChallenge also
     * raises it while its request runs.
     */
    val loading = MutableStateFlow(false)

    /**
     * The survey to take or continue; null once the survey screen has recorded it as completed.
     */
    val survey = MutableStateFlow(currentSurvey())

    /**
     * Every workout loaded since the last replace, with no duplicate ids; dayWorkouts is rebuilt
     * from this list each time.
     */
    private var workouts = listOf<Workout>()
    /**
     * The next page to request; refresh paths reset it to 0, and it advances only after a
     * successful page.
     */
    private var page = 0
    /**
     * Stays false until a page comes back non-empty, so fetchNextPage() does nothing before the
     * first page or after an empty one.
     */
    private var canFetch = false

    /**
     * Held in a field because SharedPreferences keeps its listeners only weakly.
     */
    private val surveyListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == SURVEY_COMPLETED_KEY) survey.value = currentSurvey()
    }

    /**
     * Four coroutines start here and run until viewModelScope ends; the survey listener is
     * registered last and removed in onCleared().
     */
    init {
        loading.value = true
        viewModelScope.launch {
            // Only the challenge drives the loader; the info, membership and workouts fill in on
            // their own.
            challenge.collectLatest {
                // Any state after Loading, whether success or failure, clears the loader.
                loading.value = it is ResultState.Loading
            }
        }
        viewModelScope.launch {
            // A workout logged, edited or removed in this challenge reloads the feed and the banner.
            arbitraryRepo.modifiedChallengeId.filter { it == challengeId }.collect {
                refreshWorkouts()
                // refreshWorkouts() launches its own coroutine, so this hydrate does not wait for
                // the feed to reload.
                withContext(Dispatchers.IO) { appData.challengeInfo(challengeId).hydrate() }
            }
        }
        viewModelScope.launch {
            dataStoreManager.witness(challengeId.toInt())
        }
        viewModelScope.launch {
            refreshWorkouts()
        }
        sharedPreferences.registerOnSharedPreferenceChangeListener(surveyListener)
    }

    override fun onCleared() {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(surveyListener)
        super.onCleared()
    }

    /**
     * The flag is read fresh each time; with no stored value the survey is offered.
     */
    private fun currentSurvey(): Route? =
        if (sharedPreferences.getBoolean(SURVEY_COMPLETED_KEY, false)) null else Route.Survey

    /**
     * Hydrates the three AppData entries one after another on IO, then restarts the feed at page
     * 0. refreshing is cleared only from operate's onCompletion callback.
     */
    fun refresh() {
        refreshing.value = true
        viewModelScope.operate(
            block = {
                withContext(Dispatchers.IO) {
                    appData.challenge(challengeId).hydrate()
                    appData.challengeInfo(challengeId).hydrate()
                    appData.challengeMembership(challengeId).hydrate()
                }
                page = 0
                canFetch = false
                fetchWorkouts(replace = true)
            },
            onCompletion = {
                refreshing.value = false
            }
        )
    }

    /**
     * Paging is reset synchronously and the fetch runs in a new coroutine, so callers do not wait
     * for the feed.
     */
    private fun refreshWorkouts() {
        page = 0
        canFetch = false
        viewModelScope.launch {
            fetchWorkouts(replace = true)
        }
    }

    fun fetchNextPage() {
        if (!canFetch) return
        viewModelScope.launch {
            fetchWorkouts(replace = false)
        }
    }

    /**
     * Only appends raise fetchingNextPage, so only an append in flight makes later fetches return
     * early at the check above.
     */
    private suspend fun fetchWorkouts(replace: Boolean) {
        // A page already on its way blocks the next one, so the same page is not fetched twice.
        if (fetchingNextPage.value) return
        fetchingNextPage.value = !replace
        val result = withContext(Dispatchers.IO) {
            gymRatsApi.getWorkouts(challengeId = challengeId, page = page)
        }
        fetchingNextPage.value = false
        // Merging keeps the first copy of each id: holding 1, 2, 3 and receiving 3, 4 gives 1, 2,
        // 3, 4. A replace keeps only the new items.
        result.onSuccess { items ->
            workouts = (if (replace) items else workouts + items).distinctBy { it.id }
            // The days are bucketed through the challenge, so its first state is awaited.
            val challengeState = challenge.first { it !is ResultState.Loading }
            val challenge = challengeState.data()
            if (challenge == null) {
                dayWorkouts.value = ResultState.Failure(
                    challengeState.error() ?: IllegalStateException(context.getString(R.string.errorTitle))
                )
                // Because onSuccess is inline, this return leaves fetchWorkouts itself, so page
                // and canFetch stay as they were.
                return
            }
            dayWorkouts.value = ResultState.Success(
                mutableListOf<DayWorkout>().apply {
                    // Each bucket from challenge.buckets(workouts) becomes one Day header followed
                    // by its workouts, so two days with 2 and 1 workouts give 5 rows.
                    challenge.buckets(workouts).forEach { (date, workouts) ->
                        add(DayWorkout.Day(date = date))
                        workouts.forEach { add(DayWorkout.Workout(workout = it)) }
                    }
                }
            )
            // This advances only after the list is rebuilt, so a failed page is retried with the
            // same number.
            page++
            // An empty page ends paging until the next refresh.
            canFetch = items.isNotEmpty()
        }
        result.onFailure {
            // A failed first page replaces the list; a failed later page keeps what is shown.
            if (page == 0) dayWorkouts.value = ResultState.Failure(it)
            navigator.snackbarHostState.showSnackbar(it.message ?: context.getString(R.string.errorTitle))
        }
    }

    fun gotoRules() {
        navigator.navigateTo(Route.Rules(challengeId))
    }

    fun gotoRankings() {
        navigator.navigateTo(Route.ChallengeDetails(challengeId))
    }

    fun gotoChat() {
        navigator.navigateTo(Route.Chat(challengeId))
    }

    fun gotoSurvey() {
        survey.value?.let { navigator.navigateTo(it) }
    }

    fun gotoWorkout(workout: Workout) {
        navigator.navigateTo(Route.WorkoutDetails(workout.id.toString(), challengeId))
    }

    fun logWorkout() {
        navigator.navigateTo(Route.ModifyWorkout(null, challengeId))
    }

    fun editChallenge() {
        navigator.navigateTo(Route.ModifyChallenge(challengeId))
    }

    /**
     * The context parameter shadows the injected application context; the caller's context starts
     * the share sheet.
     */
    fun inviteToChallenge(context: Context) {
        // Uses whatever AppData has cached. If nothing is cached yet, or the cache holds no data,
        // nothing happens and no request is made.
        appData.challenge(challengeId)
            .cacheData
            ?.data()
            ?.let {
                InviteToChallenge.perform(it, context)
            }
    }

    fun leaveChallenge() {
        loading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                gymRatsApi.leaveChallenge(challengeId)
            }
            loading.value = false
            // The challenge list is hydrated first, and only then does navigation pop back to
            // Route.Drawer; on failure the screen stays and shows the message.
            result.onSuccess {
                withContext(Dispatchers.IO) {
                    appData.challengeList.hydrate()
                }
                navigator.pop(Route.Drawer)
            }
            result.onFailure {
                navigator.snackbarHostState.showSnackbar(
                    it.message ?: context.getString(R.string.errorTitle)
                )
            }
        }
    }

    companion object {
        /**
         * The SharedPreferences key that the survey screen sets to true once the survey is done.
         */
        const val SURVEY_COMPLETED_KEY = "survey_completed"
    }
}
