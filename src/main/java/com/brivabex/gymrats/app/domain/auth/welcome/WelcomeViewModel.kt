package com.brivabex.gymrats.app.domain.auth.welcome

import androidx.lifecycle.ViewModel

import com.brivabex.gymrats.app.navigation.Navigator

import javax.inject.Inject

/**
 * Exposes the injected Navigator so the screen's clicks can change route; it keeps no UI state.
 */
class WelcomeViewModel @Inject constructor(
    val navigator: Navigator
) : ViewModel()
