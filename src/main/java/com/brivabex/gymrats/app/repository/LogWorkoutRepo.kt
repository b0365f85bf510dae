/*
 * Holds the state of logging one workout across several challenges: the chosen photo and, per
 * challenge id, whether the workout counts toward it and which activity type it logs. reset loads
 * activity types for points-scored challenges and rebuilds the map, and it must run before the
 * other methods, which act only on ids already in that map. Each update method publishes a fresh
 * map through the StateFlow. nextStep walks the points challenges in their original order and
 * chooses between an activity-selection screen and the final log screen.
 */
package com.brivabex.gymrats.app.repository

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.ActivityType
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.library.formbuilder.Validators
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import java.util.SortedMap

class LogWorkoutRepo(
    private val appData: AppData,
    private val context: Context,
) {
    /**
     * Photo picked from the library or taken with the camera; reset clears both.
     */
    var libraryPhoto: Uri? = null
    var cameraImage: Bitmap? = null

    /**
     * Keyed by challenge id as a string, so the order is textual: "10" sorts before "9".
     */
    val activeChallengeSelectionsState = MutableStateFlow<SortedMap<String, ChallengeSelection>>(sortedMapOf())
    val activeChallengeSelections: Flow<SortedMap<String, ChallengeSelection>>
        get() = activeChallengeSelectionsState

    /**
     * Ids of points-scored challenges in the order reset received them, not in the map's sorted
     * order; nextStep walks this list.
     */
    private var hustlePointChallenges: List<String> = listOf()

    suspend fun reset(challengeList: List<Challenge>) {
        libraryPhoto = null
        cameraImage = null
        val pointChallenges = challengeList.filter {
            it.score_by == Challenge.ScoreBy.POINTS
        }
        hustlePointChallenges = pointChallenges.map { it.id.toString() }
        val tempPairs = challengeList.map {
            // Only points challenges need activity types; a failed or null load leaves an empty
            // list, which nextStep later skips.
            val activities : List<ActivityType> = if (it.score_by == Challenge.ScoreBy.POINTS) {
                // Challenges are loaded on the IO dispatcher one at a time, so reset suspends
                // until every list is fetched.
                withContext(Dispatchers.IO) {
                    appData.activityTypeList(it.id.toString())
                        .hydrate().getOrNull() ?: listOf()
                }
            } else { listOf() }
            // Every challenge starts selected, with no activity and no custom value.
            it.id.toString() to ChallengeSelection(
                selected = true,
                activityTypeId = null,
                activities = activities,
                challenge = it,
                customMetricValue = null,
            )
        }
        // If two challenges share an id, the later one wins here.
        var challengeMap = sortedMapOf<String, ChallengeSelection>()
        tempPairs.forEach {
            challengeMap[it.first] = it.second
        }
        activeChallengeSelectionsState.value = challengeMap
    }

    fun updateSelectionState(challengeId: String, activityTypeId: String?) {
        val challengeMap = cloneMap()
        // Unknown ids are ignored and the state is left untouched.
        val oldValue = challengeMap[challengeId] ?: return
        val selectedActivities = oldValue.activities.find { it.id == activityTypeId }
        // Copying instead of mutating keeps the objects of the previously emitted map unchanged,
        // so collectors receive a value that differs.
        val newValue = oldValue.copy().let {
            it.activityTypeId = activityTypeId
            it
        }
        challengeMap[challengeId] = newValue

        // A null or unmatched activity id finds nothing, which clears the custom field; picking a
        // custom-metric activity always makes a fresh field, dropping any value typed before.
        if (selectedActivities?.how_much_metric_type == ActivityType.MetricType.CUSTOM) {
            newValue.customMetricValue = TextFieldState(
                "custom_metric_value",
                validators = listOf(
                    Validators.Required(context.getString(R.string.required)),
                    Validators.DecimalNumber(context.getString(R.string.invalidFormat)),
                )
            )
        } else {
            newValue.customMetricValue = null
        }
        activeChallengeSelectionsState.value = challengeMap
    }

    fun toggleSelected(challengeId: String) {
        val challengeMap = cloneMap()
        val oldValue = challengeMap[challengeId] ?: return
        challengeMap[challengeId] = oldValue.copy().let {
            it.selected = !it.selected
            it
        }
        activeChallengeSelectionsState.value = challengeMap
    }

    /**
     * Unlike toggleSelected, this always ends unselected; a second call yields an equal map, so
     * the StateFlow, which compares by equality, emits nothing.
     */
    fun deselect(challengeId: String) {
        val challengeMap = cloneMap()
        val oldValue = challengeMap[challengeId] ?: return
        challengeMap[challengeId] = oldValue.copy().let {
            it.selected = false
            it
        }
        activeChallengeSelectionsState.value = challengeMap
    }

    /**
     * Shallow copy: the entries still share ChallengeSelection objects, which is why callers
     * replace an entry with a copy rather than edit it.
     */
    private fun cloneMap(): SortedMap<String, ChallengeSelection> {
        val challengeMap = activeChallengeSelectionsState.value
        var newState = sortedMapOf<String, ChallengeSelection>()
        challengeMap.forEach {
            newState[it.key] = it.value
        }
        return newState
    }

    /**
     * Picks the screen after challenge after, where null means start. With points ids [a, b, c],
     * after b gives index 2, so c's activity screen opens; after c gives index 3, past the end, so
     * the log screen opens.
     */
    fun nextStep(
        after: String?,
        gotoActivitySelection: (String) -> Unit,
        gotoLogWorkout: () -> Unit,
    ) {
        // With no points challenges there is nothing to choose, so logging comes next.
        if (hustlePointChallenges.isEmpty()) {
            gotoLogWorkout()
        } else {
            val singleton = after == null
            val newScreenIdx = if (singleton) {
                0
            } else {
                hustlePointChallenges.indexOf(after) + 1
            }
            val outOfRange = newScreenIdx == -1
            if (outOfRange) {
                return
            }
            val needNewPhoto = newScreenIdx >= hustlePointChallenges.size
            if (needNewPhoto) {
                gotoLogWorkout()
            } else {
                val newChallengeId = hustlePointChallenges.get(newScreenIdx)
                val activities = activeChallengeSelectionsState.value.get(newChallengeId)?.activities ?: listOf()
                val screenHasNoActivities = activities.isEmpty()
                // Challenges without activity types are skipped
                if (screenHasNoActivities) {
                    // Recurses with the skipped id so the search continues at the following index;
                    // for example, if b has no activities, after a leads to c.
                    nextStep(newChallengeId, gotoActivitySelection, gotoLogWorkout)
                } else {
                    gotoActivitySelection(newChallengeId)
                }
            }
        }
    }

}
