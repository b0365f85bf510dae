/*
 * Reads the challenge id navigation argument once at construction and exposes the navigator to the
 * screen.
 */
package com.brivabex.gymrats.app.domain.group.settings

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivabex.gymrats.app.navigation.Navigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ScoringLimitsSettingsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator
) : ViewModel() {
    /**
     * A missing argument gives an empty string instead of null, and the screen passes that value
     * on unchanged.
     */
    val challengeId: String = savedStateHandle.get<String>("challengeId") ?: ""
}
