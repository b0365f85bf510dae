/*
 * Shares hand-off values between screens. StateFlows hold values until a reader takes them,
 * SharedFlows carry one-off signals, a counter flow marks permission results, and a plain list
 * carries workout selections. Holders write the public StateFlows directly.
 */
package com.brivabex.gymrats.app.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * One app-wide place where screens hand each other values that have no better home: codes that
 * come back from the browser after an OAuth flow, refresh signals between screens, the camera
 * permission result and the workouts picked for a distance-unit conversion.
 */
class ArbitraryRepo {
    /**
     * OAuth results, set by the links that bring the user back to the app and cleared (set back
     * to null) by the screen that consumed them.
     */
    val fitbitCode = MutableStateFlow<String?>(null)
    val garminOAuthVerifier = MutableStateFlow<String?>(null)
    val tikTokCode = MutableStateFlow<String?>(null)
    val twitterParams = MutableStateFlow<List<Pair<String, String>>?>(null)

    /**
     * The challenge whose member list must reload, paired with a random token so that the same
     * challenge can be signalled twice in a row.
     */
    val refreshChallengeMembers = MutableStateFlow<Pair<String, String>?>(null)

    /**
     * There is no replay: an id emitted while no collector is present is lost, and tryEmit drops
     * an id that arrives while a collector's single buffer slot is full.
     */
    private val modifiedChallengeIds = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /**
     * Ids of challenges whose workouts changed; their workout lists reload.
     */
    val modifiedChallengeId: Flow<String> = modifiedChallengeIds.asSharedFlow()

    private val workoutsRefreshes = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    private val mutablePermissionReceivedState = MutableStateFlow(0)

    /**
     * Counts the camera permission results the activity received (below API 33 they arrive only
     * there). Each new value makes the camera screen check the permissions again.
     */
    val permissionReceivedState: StateFlow<Int> = mutablePermissionReceivedState

    /**
     * A plain field, not a flow, so changing it updates nothing on screen until someone calls the
     * getter.
     */
    private var workoutSelectionsToConvert: List<Int> = emptyList()

    fun markModified(challengeId: String?) {
        // A null id sends nothing. tryEmit never suspends, so this can run outside a coroutine.
        challengeId?.let { modifiedChallengeIds.tryEmit(it) }
    }

    /**
     * Signals that a workout was changed, for the workout screens to reload.
     */
    suspend fun refreshWorkouts() {
        // emit suspends only while a collector's buffer slot is full. With no collector it returns
        // at once and the signal is gone.
        workoutsRefreshes.emit(Unit)
    }

    fun sendItOut() {
        // Each result gives a new number (0, 1, 2 ...). Because each differs from the last, the
        // StateFlow emits even when the same result arrives twice.
        mutablePermissionReceivedState.value = mutablePermissionReceivedState.value + 1
    }

    fun getWorkoutSelectionsToConvert(): List<Int> = workoutSelectionsToConvert

    fun setWorkoutSelectionsToConvert(selections: List<Int>) {
        workoutSelectionsToConvert = selections
    }
}
