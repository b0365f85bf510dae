/*
 * Holds the draft of a workout being logged and drives the multi-screen flow that attaches workout
 * activities to challenges. Callers seed it with reset, adjust challenge selections, then pass an
 * integration activity to coordinate, which either appends it directly or maps it to an activity
 * type for each selected, active, points-scored challenge. Challenges left unmapped are visited
 * one at a time by nextStep, which opens the selection screen for each. Once they are done, the
 * flow lands on the activity edit screen or pops back to the workout screen. The mutable fields
 * and state flows carry the draft between these calls and screens until reset or clearWorkoutDraft
 * empties them.
 */
package com.brivabex.gymrats.app.repository

import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.ActivityType
import com.brivabex.gymrats.app.api.model.ActivityTypeMap
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.IntegrationActivity
import com.brivabex.gymrats.app.api.model.PlatformActivity
import com.brivabex.gymrats.app.api.model.WorkoutActivity
import com.brivabex.gymrats.app.domain.modify_workout.model.ChallengeSelection
import com.brivabex.gymrats.app.domain.modify_workout.model.InitialWorkoutSelection
import com.brivabex.gymrats.app.extension.BlockResult
import com.brivabex.gymrats.app.extension.getBlockResult
import com.brivabex.gymrats.app.extension.isActive
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.service.AuthRepo
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A single instance is injected everywhere, so the draft survives while the user moves between the
 * screens this class navigates to.
 */
@Singleton
class WorkoutRepo @Inject constructor(
    private val navigator: Navigator,
    private val appData: AppData,
    private val gymRatsApi: GymRatsApi,
    private val authRepo: AuthRepo
) {
    var initial: InitialWorkoutSelection? = null
    /**
     * This and challengeId are handed back to the workout route when handleMappings pops to it.
     */
    var workoutId: String? = null
    var challengeId: String? = null
    /**
     * The activity being built. It is replaced by completedActivitySelection and handleMappings,
     * and edited in place by updateSelectionState.
     */
    var currentWorkoutActivity: WorkoutActivity? = null
    
    /**
     * Every change assigns a new list instead of mutating the current one, so collectors receive a
     * new value.
     */
    val workoutActivities = MutableStateFlow<List<WorkoutActivity>>(emptyList())
    
    val challengeSelections = MutableStateFlow<List<ChallengeSelection>>(emptyList())

    /**
     * Clears the whole draft and then re-seeds the challenge selections with every entry marked
     * selected. With no challenge and no cached challenge list, the selections end up empty.
     */
    fun reset(challenge: Challenge?) {
        initial = null
        workoutId = null
        challengeId = null
        currentWorkoutActivity = null
        workoutActivities.value = emptyList()
        singleIntegrationActivity.value = null
        optimizedForSingle = true
        
        // Select the given challenge, or every active challenge when none is given
        val activeChallenges = if (challenge != null) listOf(challenge) else activeChallenges()
        challengeSelections.value = activeChallenges.map { ChallengeSelection(true, it) }
    }
    
    fun updateOptimizationState(challenge: Challenge?) {
        optimizedForSingle = 
            if (challenge != null) {
                // A missing cache entry makes this comparison false, so an uncached points
                // challenge is not treated as single-optimized.
                challenge.score_by != Challenge.ScoreBy.POINTS || appData.activityTypeList(challenge.id.toString()).cacheData?.data()?.isEmpty() == true
            } else {
                // For example, one active points challenge whose cached type list is non-empty, or
                // not cached at all, makes this false; only challenges with empty cached lists or
                // non-points scoring leave it true.
                activeChallenges().none { it.score_by == Challenge.ScoreBy.POINTS && appData.activityTypeList(it.id.toString()).cacheData?.data()?.isEmpty() != true }
            }
    }
    
    /**
     * Updates the selected activity for a specific challenge in the current workout activity
     */
    fun updateSelectionState(challengeId: String, activityType: ActivityType?) {
        // Only the entry whose challenge id matches gets the new type. Its metric and points are
        // carried over. If no activity is being built, the draft stays null.
        val updatedList = currentWorkoutActivity?.challenge_activities?.map { 
            if (it.challenge_id?.toString() == challengeId) {
                ActivityTypeMap(it.challenge_id, activityType, it.metric, it.points)
            } else {
                it
            }
        }
        currentWorkoutActivity = currentWorkoutActivity?.copy(challenge_activities = updatedList)
    }
    
    /**
     * Adds or updates a workout activity in the list
     */
    fun addOrUpdateWorkoutActivity(workoutActivity: WorkoutActivity) {
        val currentList = workoutActivities.value.toMutableList()
        // Activities are matched by id, so an update keeps the entry's position in the list.
        val existingIndex = currentList.indexOfFirst { it.id == workoutActivity.id }
        
        if (existingIndex != -1) {
            // Update existing workout
            currentList[existingIndex] = workoutActivity
        } else {
            // Add new workout
            currentList.add(workoutActivity)
        }
        
        // Update the flow with the new list
        workoutActivities.value = currentList
    }
    
    /**
     * Removes a workout activity from the list by ID
     */
    fun removeWorkoutActivity(id: Int) {
        val currentList = workoutActivities.value.toMutableList()
        // Only the first entry with this id is removed. The flow is left untouched when nothing
        // matches.
        val existingIndex = currentList.indexOfFirst { it.id == id }
        if (existingIndex != -1) {
            currentList.removeAt(existingIndex)
            workoutActivities.value = currentList
        }
    }
    
    /**
     * Gets a workout activity by ID
     */
    fun getWorkoutActivityById(id: String): WorkoutActivity? {
        // Ids are compared in string form because callers pass the id as text here.
        return workoutActivities.value.find { it.id.toString() == id }
    }

    private fun activeChallenges(): List<Challenge> {
        val challenges = appData.challengeList.cacheData?.data() ?: emptyList()
        // Pro accounts see every active challenge. Other accounts only see the active ones for
        // which the block check returns ALLOW.
        return if (authRepo.currentAccountCache?.pro == true) {
            challenges.filter { it.isActive() }
        } else {
            challenges.filter { it.isActive() }.filter { challenges.getBlockResult(it.id.toString()) == BlockResult.ALLOW }
        }
    }

    /**
     * Intersects the selected ids with the active points challenges. The result follows the order
     * of activeChallenges, not the order of selection, so a selected challenge that is no longer
     * active drops out.
     */
    private fun selectedPointsChallenges(): List<Challenge> =
        challengeSelections.value
            .filter { it.selected }
            .map { it.challenge.id }
            .toSet()
            .let { sel ->
        activeChallenges().filter { it.score_by == Challenge.ScoreBy.POINTS && it.id in sel }
    }

    fun toggleSelection(challengeSelection: ChallengeSelection) {
        // Rebuilds every entry and flips the flag only on the one whose challenge id matches.
        this.challengeSelections.value = this.challengeSelections.value.toList().map { 
            ChallengeSelection(
                if (it.challenge.id == challengeSelection.challenge.id) !it.selected else it.selected,
                it.challenge
            )
        }
    }

    suspend fun coordinate(integrationActivity: IntegrationActivity?) {
        val pointsChallenges = selectedPointsChallenges()
        // With no points challenges to map, the integration activity is appended with no mappings
        // and no screen is opened.
        if (pointsChallenges.isEmpty() && integrationActivity != null) {
            workoutActivities.value = workoutActivities.value + WorkoutActivity.build(null, integrationActivity, emptyList())
        } else if (pointsChallenges.isNotEmpty() && integrationActivity?.platform_activity != null) {
            completedActivitySelection(integrationActivity.platform_activity, integrationActivity)
        } else {
            // Reached when the integration activity is null, or when points challenges exist but
            // it has no platform activity; translate then builds mappings with no matched types.
            translate(null, integrationActivity)
        }
    }

    suspend fun completedActivitySelection(platformActivity: PlatformActivity?, integrationActivity: IntegrationActivity?) {
        if (platformActivity == null) {
            // Each points challenge gets an empty mapping whose metric field is keyed by the
            // challenge id.
            val challengeActivities = selectedPointsChallenges().map { 
                ActivityTypeMap(it.id, null, TextFieldState("custom_metric_${it.id}"), null)
            }
            currentWorkoutActivity = WorkoutActivity.build(null, null, challengeActivities)
            // With no points challenges there is nothing to pick, so the flow goes straight to the
            // edit screen; otherwise nextStep starts from the first challenge.
            if (selectedPointsChallenges().isEmpty()) {
                navigator.navigateTo(Route.ModifyWorkoutActivity(null))
                return
            }
            nextStep(after = null)
        } else {
            translate(platformActivity, integrationActivity)
        }
    }

    suspend fun translate(platformActivity: PlatformActivity?, integrationActivity: IntegrationActivity?) {
        val pointsChallenges = selectedPointsChallenges().map { it.id }
        // Type lists may come from the network, so they are loaded on the IO dispatcher. A null
        // platform activity leaves every match null.
        val activityMappings: List<ActivityTypeMap> = withContext(Dispatchers.IO) {
            pointsChallenges.map { challengeId ->
                val activities = activityList(challengeId.toString())
                val match = platformActivity?.let { findMatchingActivity(it, activities) }
                ActivityTypeMap(challengeId, match, TextFieldState("custom_metric_${challengeId}"), null)
            }
        }

        handleMappings(platformActivity, activityMappings, integrationActivity)
    }

    internal fun findMatchingActivity(platformActivity: PlatformActivity, activityTypes: List<ActivityType>): ActivityType? {
        if (activityTypes.isEmpty()) {
            return null
        }

        // Category matches win. If type A lists the exact platform activity but type B lists its
        // category, B is returned.
        platformActivity.category?.let {
            val match = activityTypes.firstOrNull { x-> it in (x.platform_categories ?: emptyList()) }
            if (match != null) {
                return match
            }
        }

        return activityTypes.firstOrNull { x -> platformActivity in (x.platform_activities ?: emptyList()) }
    }

    private suspend fun handleMappings(platformActivity: PlatformActivity?, mappings: List<ActivityTypeMap>, integrationActivity: IntegrationActivity?) {
        withContext(Dispatchers.IO) {
            // Collects the challenges still without a type. Only those that actually have types to
            // choose from are kept, since a challenge with an empty list cannot be resolved by
            // selection.
            val needsSelection = mappings
                .filter { it.challenge_activity == null}
                .mapNotNull { it.challenge_id }
                .filter { mappings.firstOrNull { x -> it == x.challenge_id }?.let { x -> x.challenge_activity == null } ?: false }
                .filter { activityList(it.toString()).isNotEmpty() }

            // Stored before any navigation so the next screen can read the built activity.
            currentWorkoutActivity = WorkoutActivity.build(platformActivity, integrationActivity, mappings)

            if (needsSelection.isEmpty()) {
                // With every mapping settled, a manual entry goes to the edit screen, while an
                // integration activity is added to the list and the user returns to the workout
                // screen.
                if (integrationActivity == null) {
                    withContext(Dispatchers.Main) {
                        navigator.navigateTo(Route.ModifyWorkoutActivity(null))
                    }
                } else {
                    // Add to workout activities list and go back to workout creation
                    addOrUpdateWorkoutActivity(WorkoutActivity.build(platformActivity, integrationActivity, mappings))
                    withContext(Dispatchers.Main) {
                        navigator.popTo(Route.ModifyWorkout(workoutId, challengeId))
                    }
                }
            } else {
                // Navigation is switched to the main dispatcher before nextStep begins walking the
                // challenges.
                withContext(Dispatchers.Main) {
                    nextStep(after = null)
                }
            }
        }
    }

    /**
     * Walks the challenge ids in the order of the current activity's mappings and opens selection
     * for the first one after the given id that has activity types, whether or not it already has
     * a match.
     */
    suspend fun nextStep(after: String?) {
        currentWorkoutActivity?.let { activity ->
            val challenges = activity.challenge_activities
                ?.mapNotNull { it.challenge_id?.toString() }
                ?: emptyList()

            if (challenges.isEmpty()) {
                gotoWorkoutActivity()
                return
            }

            // For ids [7, 9], after "7" gives index 1, so challenge 9 is next; after "9" gives 2,
            // which passes the end and opens the edit screen. An id not in the list gives -1 + 1 =
            // 0, which restarts from the first challenge.
            val index = if (after == null) 0 else challenges.indexOf(after) + 1
            if (index == -1) return

            if (index >= challenges.size) {
                gotoWorkoutActivity()
            } else {
                val challengeId = challenges[index]
                val activityTypes = activityList(challengeId)

                // A challenge with no types cannot be chosen for, so the walk recurses past it.
                if (activityTypes.isEmpty()) {
                    nextStep(challengeId)
                } else {
                    gotoActivitySelection(challengeId)
                }
            }
        }
    }

    private fun gotoActivitySelection(challengeId: String) {
        navigator.navigateTo(Route.SelectActivity(challengeId, "initial", null))
    }

    private fun gotoWorkoutActivity() {
        navigator.navigateTo(Route.ModifyWorkoutActivity(null))
    }

    internal suspend fun activityList(challengeId: String): List<ActivityType> {
        // A cached list is returned even when it is empty, and then no request is made.
        appData.activityTypeList(challengeId).cacheData?.data()?.let {
            return it
        }

        return withContext(Dispatchers.IO) {
            // A failed request yields an empty list, so that challenge is skipped by nextStep and
            // never counted as needing selection.
            gymRatsApi.getActivityTypes(challengeId).getOrNull() ?: emptyList()
        }
    }

    /**
     * Recomputed by updateOptimizationState and set back to true by both reset methods.
     */
    var optimizedForSingle = true
    
    val singleIntegrationActivity = MutableStateFlow<IntegrationActivity?>(null)

    /**
     * Forgets the workout that was being logged, once it is saved.
     */
    fun clearWorkoutDraft() {
        initial = null
        workoutId = null
        challengeId = null
        currentWorkoutActivity = null
        workoutActivities.value = emptyList()
        // Unlike reset, this leaves the challenge selections empty rather than re-seeding them.
        challengeSelections.value = emptyList()
        singleIntegrationActivity.value = null
        optimizedForSingle = true
    }
}
