package com.brivabex.gymrats.app.domain.profile

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.Workout
import com.brivabex.gymrats.app.api.model.occurredAt
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.fetcher.DataFetchStrategy
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.ArbitraryRepo
import com.brivabex.gymrats.app.service.AuthRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A profile: a member of a challenge (with a challengeId) or the signed-in account's own (without
 * one), with its check-ins by day.
 */
@HiltViewModel
class ProfileViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
    private val appData: AppData,
    private val gymRatsApi: GymRatsApi,
    private val authRepo: AuthRepo,
    private val arbitraryRepo: ArbitraryRepo,
    @ApplicationContext private val context: Context
) : ViewModel() {
    private val profileArgs = ProfileArgs(savedStateHandle)
    private val accountId = profileArgs.accountId
    private val challengeId = profileArgs.challengeId

    /**
     * The member as the challenge sees them, or the signed-in account.
     */
    val account: StateFlow<ResultState<Account>> = if (challengeId != null) {
        appData.challengeMember(challengeId, accountId).connect(viewModelScope)
    } else {
        appData.currentAccount(accountId).connect(viewModelScope, DataFetchStrategy.CACHE_ELSE_NETWORK)
    }

    /**
     * Null without a challenge; the calendar then opens on the current month.
     */
    val challenge: StateFlow<ResultState<Challenge>>? =
        challengeId?.let { appData.challenge(it).connect(viewModelScope, DataFetchStrategy.CACHE_ELSE_NETWORK) }

    /**
     * Whether the viewer owns the challenge; always false without one.
     */
    val owner: Flow<Boolean> = challengeId?.let { id ->
        appData.challengeMembership(id).connect(viewModelScope).map { it.data()?.owner == true }
    } ?: flowOf(false)

    val workouts = MutableStateFlow<ResultState<Map<LocalDate, List<Workout>>>>(ResultState.Loading())

    /**
     * The number of check-ins loaded for this profile.
     */
    val totalActivityCount = MutableStateFlow(0)

    init {
        fetchWorkouts()
        // Workouts logged or changed elsewhere reload this profile's check-ins.
        viewModelScope.launch {
            arbitraryRepo.modifiedChallengeId
                .filter { challengeId == null || it == challengeId }
                .collect { fetchWorkouts() }
        }
    }

    /**
     * True on the signed-in account's own profile, which is the one opened without a challenge.
     */
    fun isCurrentAccount(): Boolean = challengeId == null

    fun accountIsNotMe(): Boolean = authRepo.currentAccountCache?.id?.toString() != accountId

    fun gotoSettings() {
        navigator.navigateTo(Route.Settings)
    }

    fun gotoWorkout(workout: Workout) {
        navigator.navigateTo(Route.WorkoutDetails(workout.id.toString(), challengeId))
    }

    /**
     * Takes the member out of the challenge (only its owner is offered this), then leaves the
     * profile.
     */
    fun removeMember() {
        val challengeId = challengeId ?: return
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { gymRatsApi.removeMember(challengeId, accountId) }
            result.onSuccess {
                withContext(Dispatchers.IO) { appData.refreshChallengeMembers(challengeId) }
                arbitraryRepo.refreshChallengeMembers.value = challengeId to UUID.randomUUID().toString()
                navigator.pop()
            }
            result.onFailure {
                navigator.showSnackbar(it.message ?: context.getString(R.string.errorTitle))
            }
        }
    }

    private fun fetchWorkouts() {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                if (challengeId != null) {
                    gymRatsApi.getMemberWorkouts(challengeId, accountId)
                } else {
                    gymRatsApi.getAccountWorkouts()
                }
            }
            result.onSuccess { list ->
                totalActivityCount.value = list.size
                workouts.value = ResultState.Success(list.groupBy { it.occurredAt().toLocalDate() })
            }
            result.onFailure {
                // A failed reload keeps the check-ins already shown.
                if (workouts.value !is ResultState.Success) workouts.value = ResultState.Failure(it)
                navigator.showSnackbar(it.message ?: context.getString(R.string.errorTitle))
            }
        }
    }
}
