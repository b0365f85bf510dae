/*
 * Exposes the route's SavedStateHandle and the Navigator so ReactNativeScreen can read its
 * arguments and navigate back.
 */
package com.brivabex.gymrats.app.domain.react_native

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.brivabex.gymrats.app.navigation.Navigator

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ReactNativeScreenViewModel @Inject constructor(
    val savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
) : ViewModel()
