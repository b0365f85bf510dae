/*
 * Holds the state behind the activity-type picker: the list to choose from, the current choice,
 * and the distance unit used in row labels. The choice lives in EditWorkoutRepo rather than here,
 * so the screen that opened the picker still sees it after this one is popped.
 */
package com.brivabex.gymrats.app.domain.hustle_points.activity_type

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.model.ActivityType
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.fetcher.DataFetchStrategy
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.helper.UriHelper
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.repository.EditWorkoutRepo
import com.brivabex.gymrats.app.service.AccountSettingsService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

/**
 * Picks one activity type for the workout being edited: one of the challenge's, or one of the
 * default activity types when no challenge is given.
 */
@HiltViewModel
class ChooseActivityTypeViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
    appData: AppData,
    private val editWorkoutRepo: EditWorkoutRepo,
    private val accountSettingsService: AccountSettingsService,
) : ViewModel() {
    /**
     * When this is null, the list falls back to appData.defaultActivityTypes instead of a
     * challenge's list.
     */
    private val challengeId = UriHelper.decodeOptional(savedStateHandle["challengeId"])

    /**
     * Connected on viewModelScope, so it stays live for as long as this view model does.
     */
    val activityTypes: StateFlow<ResultState<List<ActivityType>>> =
        (challengeId?.let { appData.activityTypeList(it) } ?: appData.defaultActivityTypes())
            .connect(viewModelScope, DataFetchStrategy.CACHE_ELSE_NETWORK)

    /**
     * This is the repo's own flow rather than a copy, so the value select writes shows here and on
     * the edit screen alike.
     */
    val selectedActivity: StateFlow<ActivityType?> = editWorkoutRepo.selectedActivity

    /**
     * Read on each call, not observed.
     */
    fun distanceUnit(): DistanceUnit = accountSettingsService.distanceUnit

    /**
     * Null clears the choice. Either way the screen closes.
     */
    fun select(activityType: ActivityType?) {
        editWorkoutRepo.selectedActivity.value = activityType
        navigator.pop()
    }
}
