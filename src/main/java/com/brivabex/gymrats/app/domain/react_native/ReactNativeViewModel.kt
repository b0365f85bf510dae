/*
 * Hilt-injected holder that hands the repo, the view store and the navigator to ReactNativeView.
 * It keeps no state and has no logic of its own.
 */
package com.brivabex.gymrats.app.domain.react_native

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.repository.ReactNativeRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ReactNativeViewModel @Inject constructor(
    @Suppress("unused") val savedStateHandle: SavedStateHandle,
    val reactNativeRepo: ReactNativeRepo,
    val viewStore: ReactNativeViewStore,
    val navigator: Navigator,
): ViewModel()
