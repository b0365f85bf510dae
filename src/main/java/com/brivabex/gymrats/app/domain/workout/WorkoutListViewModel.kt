/*
 * Loads a challenge's workouts from GymRatsApi one page at a time and publishes them as a flat
 * list of day headers and workout rows, with refreshing, paging and first-load flags for the list
 * screen. The workouts, page and canFetch fields are shared by every load: refreshWorkouts resets
 * them before fetchWorkouts replaces the list, and fetchNextPage appends only after a load has set
 * canFetch. Reaction changes from ReactionRepo patch both the stored workouts and the published
 * rows, and a modified-challenge event for this id starts a fresh load.
 */
package com.brivabex.gymrats.app.domain.workout

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.Workout
import com.brivabex.gymrats.app.domain.challenge.active.MemberReaction
import com.brivabex.gymrats.app.domain.challenge.common.DayWorkout
import com.brivabex.gymrats.app.domain.challenge.navigation.ChallengeArgs
import com.brivabex.gymrats.app.extension.buckets
import com.brivabex.gymrats.app.extension.operate
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.helper.processFailure
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.ArbitraryRepo
import com.brivabex.gymrats.app.service.AuthRepo
import com.brivabex.gymrats.app.service.ReactionRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class WorkoutListViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    appData: AppData,
    private val reactionRepo: ReactionRepo,
    @ApplicationContext private val context: Context,
    val gymRatsApi: GymRatsApi,
    private val arbitraryRepo: ArbitraryRepo,
    val navigator: Navigator,
    private val authRepo: AuthRepo,
) : ViewModel() {
    private val challengeArgs = ChallengeArgs(savedStateHandle)
    private val challengeId = challengeArgs.challengeId
    val challenge: StateFlow<ResultState<Challenge>> = appData.challenge(challengeId).connect(viewModelScope)

    val dayWorkouts = MutableStateFlow<ResultState<List<DayWorkout>>>(ResultState.Loading())
    val refreshing = MutableStateFlow(false)
    val fetchingNextPage = MutableStateFlow(false)
    val firstLoad = MutableStateFlow(true)
    /**
     * Every workout loaded so far across pages, with no repeated id; the rows are rebuilt from it
     * on each successful load.
     */
    private var workouts = listOf<Workout>()

    /**
     * Next page to request. A refresh sets it to 0, and each published load adds one, so a load of
     * page 0 is followed by a request for page 1.
     */
    private var page = 0
    /**
     * Set only by a published load that returned at least one item, so paging stops after an empty
     * page and is blocked while a refresh is running.
     */
    private var canFetch = false

    init {
        viewModelScope.launch {
            // Reloads from page 0 each time the repo reports this challenge as modified.
            arbitraryRepo.modifiedChallengeId.filter { it == challengeId }.collect {
                refreshWorkouts(false)
            }
        }
        viewModelScope.launch {
            refreshWorkouts(false)
        }
        viewModelScope.launch {
            reactionRepo.updatedWorkoutReactions.filterNotNull().collect {
                updateWorkoutReactions(it)
            }
        }
    }

    fun gotoWorkout(workout: Workout) {
        navigator.navigateTo(Route.WorkoutDetails(workout.id.toString(), challengeId))
    }

    /**
     * The reactions offered for a workout, each marked selected when the current account has
     * already given it.
     */
    fun reactions(workout: Workout): List<MemberReaction> {
        val accountId = authRepo.currentAccountCache?.id
        return REACTIONS.map { reaction ->
            MemberReaction(
                reaction = reaction,
                selected = workout.reactions.orEmpty().any {
                    // If no account is cached, accountId is null and a reaction matches only when
                    // its account id is also null.
                    it.account?.id == accountId && it.reaction == reaction
                }
            )
        }
    }

    /**
     * Adds the reaction, or takes it back when it is already given. The list shows the change at
     * once through ReactionRepo, which undoes it if the server refuses.
     */
    fun react(workout: Workout, reaction: MemberReaction) {
        // With no cached account the reaction is neither sent nor shown.
        val account = authRepo.currentAccountCache ?: return
        viewModelScope.launch {
            val result = if (reaction.selected) {
                reactionRepo.removeReaction(workout, account, reaction)
            } else {
                reactionRepo.addReaction(workout, account, reaction)
            }
            processFailure(result, navigator, context)
        }
    }

    fun refresh() {
        refreshing.value = true
        refreshWorkouts(true)
    }

    fun retry() {
        viewModelScope.launch {
            // Puts the screen back into its first-load state, showing Loading for one second
            // before the list is fetched again.
            firstLoad.value = true
            dayWorkouts.value = ResultState.Loading()
            delay(1_000)
            refreshWorkouts(false)
        }
    }

    private fun refreshWorkouts(forceMinRuntime: Boolean) {
        page = 0
        canFetch = false
        // Passes 350 to operate for a pull-to-refresh and 0 otherwise; the last block clears both
        // the refreshing and firstLoad flags.
        viewModelScope.operate(if (forceMinRuntime) 350 else 0L, {
            fetchWorkouts(true)
        }) {
            refreshing.value = false
            firstLoad.value = false
        }
    }

    fun fetchNextPage() {
        if (!canFetch) return
        viewModelScope.launch {
            fetchWorkouts(false)
        }
    }

    private suspend fun fetchWorkouts(replace: Boolean = false) {
        // Only next-page loads raise this flag, so while one is in flight any other fetch,
        // including a refresh, returns at once.
        if (fetchingNextPage.value)
            return  // prevents double loading
        // A replacing load leaves the flag false, so the screen shows no paging spinner during a
        // refresh.
        fetchingNextPage.value = !replace
        val result = withContext(Dispatchers.IO) {
            gymRatsApi.getWorkouts(challengeId = challengeId, page = page)
        }
        if (result.isSuccess) {
            val items = result.getOrThrow()
            workouts = if (replace) items else (workouts + items)
            // Keeps the first copy of each id, so a workout returned on two pages shows up once.
            workouts = workouts.distinctBy { it.id }
            // Grouping needs the challenge data, so the rows are published and the page advanced
            // only once the challenge has loaded.
            challenge.value.data()?.let { challenge ->
                dayWorkouts.value = ResultState.Success(
                    mutableListOf<DayWorkout>().apply {
                        // Each bucket becomes one Day header followed by a row for each of its
                        // workouts, in bucket order.
                        challenge.buckets(workouts).forEach { (date, workouts) ->
                            add(DayWorkout.Day(date = date))
                            workouts.forEach {
                                add(DayWorkout.Workout(workout = it))
                            }
                        }
                    }
                )
                // page is 0 if it is first call
                page++
                fetchingNextPage.value = false
                canFetch = items.isNotEmpty()
            }
        }
        result.exceptionOrNull()?.let {
            // Only a failed first page replaces the list with Failure; a failed later page keeps
            // the rows already shown.
            if (page == 0) {
                dayWorkouts.value = ResultState.Failure(it)
            }
            fetchingNextPage.value = false
        }

        viewModelScope.launch { fetchWorkoutsFinished(result, context) }
    }

    private fun updateWorkoutReactions(newWorkout: Workout) {
        if (dayWorkouts.value !is ResultState.Success) return
        // Also patches the stored list, so rows rebuilt by a later page load keep the new
        // reactions.
        workouts = workouts.map { if (it.id == newWorkout.id) newWorkout else it }

        viewModelScope.launch {
            delay(100) // short pause before publishing the updated list
            // Built from the list shown when publishing, so a newer list is not replaced by an
            // older one.
            val oldWorkouts = dayWorkouts.value
            // The list may have changed during the pause, so the check is made again on the
            // current value.
            if (oldWorkouts !is ResultState.Success) return@launch
            val newWorkouts = oldWorkouts.data.map {
                when (it) {
                    is DayWorkout.Workout -> {
                        if (it.workout.id == newWorkout.id) {
                            DayWorkout.Workout(workout = newWorkout)
                        } else {
                            it
                        }
                    }
                    else -> it
                }
            }
            dayWorkouts.value = ResultState.Success(newWorkouts)
        }
    }

    companion object {
        /**
         * The reaction strings offered on every workout, in display order; reactions() builds one
         * MemberReaction per entry.
         */
        val REACTIONS = listOf("\uD83D\uDD25", "\uD83D\uDCAA", "\uD83D\uDC4F", "\u2764\uFE0F", "\uD83D\uDE02")
    }

}
