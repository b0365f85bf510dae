package com.brivabex.gymrats.app.domain.platform.meta

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivabex.gymrats.app.helper.UriHelper
import com.brivabex.gymrats.app.navigation.Navigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The platform-selection step for an activity type of a challenge, reached with the same
 * arguments as the activity type's own screen.
 */
@HiltViewModel
class SelectPlatformSelectionsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
) : ViewModel() {
    val challengeId: String? = UriHelper.decodeOptional(savedStateHandle["challengeId"])
    val activityTypeId: String? = UriHelper.decodeOptional(savedStateHandle["activityTypeId"])
    val saveStrategy: String = Uri.decode(checkNotNull(savedStateHandle.get<String>("saveStrategyArg")))

    /**
     * The step is done once a selection is made or "next" is tapped; the activity type's screen
     * is shown again.
     */
    fun missionAccomplished() {
        navigator.pop()
    }
}
