package com.brivabex.gymrats.app.domain.platform.selections

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.model.PlatformActivity
import com.brivabex.gymrats.app.api.model.PlatformCategory
import com.brivabex.gymrats.app.api.model.PlatformSelections
import com.brivabex.gymrats.app.api.model.SelectionType
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.fetcher.DataFetchStrategy
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.navigation.Navigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Picks the common activity, or the category of common activities, an activity type stands for.
 */
@HiltViewModel
class PlatformSelectionsViewModel @Inject constructor(
    appData: AppData,
    val navigator: Navigator,
) : ViewModel() {
    private val platformActivityList =
        appData.platformActivities().connect(viewModelScope, DataFetchStrategy.CACHE_ELSE_NETWORK)

    /**
     * The common activities followed by the rest.
     */
    val platformActivities: Flow<ResultState<List<PlatformActivity>>> =
        platformActivityList.map { state ->
            when (state) {
                is ResultState.Success -> ResultState.Success(
                    state.data.common.orEmpty() + state.data.standard.orEmpty()
                )
                is ResultState.Failure -> state
                is ResultState.Loading -> ResultState.Loading()
            }
        }

    /**
     * The categories of those activities, each with its activities, in order of first appearance.
     */
    val platformCategories: StateFlow<ResultState<List<PlatformCategory>>> =
        platformActivities.map { state ->
            when (state) {
                is ResultState.Success -> ResultState.Success(
                    state.data
                        .filter { it.category != null }
                        .groupBy { it.category!!.id }
                        .map { (_, activities) ->
                            activities.first().category!!.copy(activities = activities)
                        }
                )
                is ResultState.Failure -> state
                is ResultState.Loading -> ResultState.Loading()
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, ResultState.Loading())

    val selectedSegment = MutableStateFlow(SelectionType.CATEGORIES)

    /**
     * The latest pick; null until one is made.
     */
    val selections = MutableStateFlow<PlatformSelections?>(null)

    fun changeSegment(selectionType: SelectionType) {
        selectedSegment.value = selectionType
    }

    fun updateSelection(category: PlatformCategory) {
        selections.value = PlatformSelections(SelectionType.CATEGORIES, null, category)
    }

    fun updateSelection(activity: PlatformActivity) {
        selections.value = PlatformSelections(SelectionType.ACTIVITIES, activity, null)
    }

    fun missionAccomplished() {
        navigator.pop()
    }
}
