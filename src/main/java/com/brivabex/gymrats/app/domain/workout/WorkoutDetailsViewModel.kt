/*
 * Backs the workout details screen. The workout and its comments are flows from appData that
 * connect lazily. The actions call gymRatsApi off the main thread and then re-hydrate the affected
 * cache, so those flows emit fresh data. Failures go to processFailure with the navigator and
 * context. Ids come from the saved-state arguments, and challengeId also marks the challenge as
 * modified and builds routes.
 */
package com.brivabex.gymrats.app.domain.workout

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.Comment
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.Workout
import com.brivabex.gymrats.app.foundation.AppViewModel
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.helper.processFailure
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.ArbitraryRepo
import com.brivabex.gymrats.app.service.AccountSettingsService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One workout with its comments: comment on it, delete one's own comments, and edit or remove it
 * when it is one's own.
 *
 * appData, gymRatsApi, navigator, authRepo, context and cache are injected after the constructor
 * has run (WorkoutDetailsViewModel_Factory), so everything that reads them is lazy.
 */
@HiltViewModel
class WorkoutDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val arbitraryRepo: ArbitraryRepo,
    private val accountSettings: AccountSettingsService,
) : AppViewModel() {
    private val args = WorkoutDetailsArgs(savedStateHandle)
    val workoutId = args.workoutId
    val challengeId = args.challengeId

    /**
     * refreshing drives the pull indicator; submittingComment blocks a second post while one is in
     * flight.
     */
    val refreshing = MutableStateFlow(false)
    val submittingComment = MutableStateFlow(false)

    /**
     * The comment this screen posted last; null until one is posted.
     */
    val latestComment = MutableStateFlow<Comment?>(null)

    /**
     * Connected on first read and tied to viewModelScope.
     */
    val workout: StateFlow<ResultState<Workout>> by lazy {
        appData.workout(workoutId).connect(viewModelScope)
    }

    val comments: StateFlow<ResultState<List<Comment>>> by lazy {
        appData.workoutComments(workoutId).connect(viewModelScope)
    }

    /**
     * True when the workout is the current account's own.
     */
    val owner: Flow<Boolean> by lazy {
        // Re-evaluated on every workout emission, reading the cached account id each time.
        workout.map { state -> state.data()?.account?.id == authRepo.currentAccountCache?.id }
    }

    fun distanceUnit(): DistanceUnit = accountSettings.distanceUnit

    fun refresh() {
        // Set before the launch so the indicator shows at once; it is cleared only after both
        // hydrations, run one after the other, have returned.
        refreshing.value = true
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                appData.workout(workoutId).hydrate()
                appData.workoutComments(workoutId).hydrate()
            }
            refreshing.value = false
        }
    }

    /**
     * Deletes the workout; its challenge's workout lists reload and the screen closes.
     */
    fun remove() {
        // The block runs after a successful delete and receives the navigator from operate.
        operate(op = { gymRatsApi.deleteWorkout(workoutId) }) { _, navigator ->
            arbitraryRepo.markModified(challengeId)
            arbitraryRepo.refreshWorkouts()
            navigator.pop()
        }
    }

    fun newComment(content: String) {
        // A tap while a post is in flight is dropped, so a double tap posts one comment.
        if (submittingComment.value) return
        submittingComment.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { gymRatsApi.postComment(workoutId, content) }
            // Comments are re-fetched before latestComment is set, so the list has reloaded by the
            // time observers see the new comment.
            result.onSuccess { comment ->
                withContext(Dispatchers.IO) { appData.workoutComments(workoutId).hydrate() }
                latestComment.value = comment
            }
            // Cleared on success and failure alike, before any failure is reported.
            submittingComment.value = false
            processFailure(result, navigator, context)
        }
    }

    fun deleteComment(comment: Comment) {
        viewModelScope.launch {
            // The id is sent as text; a failed delete leaves the cached list untouched.
            val result = withContext(Dispatchers.IO) { gymRatsApi.deleteComment(comment.id.toString()) }
            if (result.isSuccess) {
                withContext(Dispatchers.IO) { appData.workoutComments(workoutId).hydrate() }
            }
            processFailure(result, navigator, context)
        }
    }

    /**
     * A workout logged with activities is edited in the flow that logs them; others in the old form.
     */
    fun gotoEditWorkout() {
        // Null data counts as empty here, so a workout that has not loaded yet opens EditWorkout.
        navigator.navigateTo(
            if (workout.value.data()?.workout_activities.isNullOrEmpty()) Route.EditWorkout(workoutId, challengeId)
            else Route.ModifyWorkout(workoutId, challengeId)
        )
    }

    fun gotoProfile(account: Account) {
        // Passes this screen's challengeId along with the account id as text.
        navigator.navigateTo(Route.Profile(account.id.toString(), challengeId))
    }
}
