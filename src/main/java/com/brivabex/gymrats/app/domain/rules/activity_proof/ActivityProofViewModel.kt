/*
 * Hilt view model that only exposes the injected navigator, so the activity proof screen can pop
 * itself.
 */
package com.brivabex.gymrats.app.domain.rules.activity_proof

import androidx.lifecycle.ViewModel
import com.brivabex.gymrats.app.navigation.Navigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ActivityProofViewModel @Inject constructor(
    val navigator: Navigator
) : ViewModel()
