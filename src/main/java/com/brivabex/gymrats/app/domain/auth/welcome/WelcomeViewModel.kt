/*
 * Holds the injected navigator that WelcomeScreen's sign-up and sign-in actions use to change
 * routes.
 */
package com.brivabex.gymrats.app.domain.auth.welcome

import androidx.lifecycle.ViewModel

import com.brivabex.gymrats.app.navigation.Navigator

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class WelcomeViewModel @Inject constructor(
    val navigator: Navigator
) : ViewModel()
