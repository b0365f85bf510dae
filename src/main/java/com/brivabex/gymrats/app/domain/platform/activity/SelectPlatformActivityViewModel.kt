/*
 * Backs the platform activity picker. It reads the workout activity id from the navigation
 * arguments and exposes the platform activity list as a state flow. It then reports the user's
 * choice, or a skip, to the workout repository.
 */
package com.brivabex.gymrats.app.domain.platform.activity

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.model.PlatformActivity
import com.brivabex.gymrats.app.api.model.PlatformActivityList
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.fetcher.DataFetcher
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.repository.WorkoutRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SelectPlatformActivityViewModel @Inject constructor(
	savedStateHandle: SavedStateHandle,
	appData: AppData,
	val navigator: Navigator,
	private val workoutRepo: WorkoutRepo,
) : ViewModel() {

	/**
	 * Reads the route arguments from the saved state handle, where navigation stores them for this
	 * destination.
	 */
	private val args = SelectPlatformActivityArgs(savedStateHandle)
	val workoutActivityId = args.workoutActivityId

	/**
	 * Built once per view model and connected with viewModelScope, so the screen collects one
	 * shared state.
	 */
	val platformActivityList: StateFlow<ResultState<PlatformActivityList>> =
		appData.platformActivities().connect(viewModelScope)

	/**
	 * Passes the picked activity and null as the second argument. The call runs in viewModelScope,
	 * so it is cancelled if the model is cleared.
	 */
	fun onSelect(activity: PlatformActivity) {
		viewModelScope.launch {
			workoutRepo.completedActivitySelection(activity, null)
		}
	}

	/**
	 * Reports a completed selection with no activity, through the same repository call as
	 * onSelect.
	 */
	fun skip() {
		viewModelScope.launch {
			workoutRepo.completedActivitySelection(null, null)
		}
	}

}
