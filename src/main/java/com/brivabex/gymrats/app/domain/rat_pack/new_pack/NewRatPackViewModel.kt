/*
 * Starts rat pack creation by clearing the shared location, then moves on to the location step.
 */
package com.brivabex.gymrats.app.domain.rat_pack.new_pack

import androidx.lifecycle.ViewModel
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.CreateChallengeRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The first step of a new rat pack: what a rat pack is, and whether new members need approval.
 * The choice stays in the CreateChallengeRepository for the rest of the creation.
 */
@HiltViewModel
class NewRatPackViewModel @Inject constructor(
    val navigator: Navigator,
    val createChallengeRepository: CreateChallengeRepository,
) : ViewModel() {

    /**
     * The repository outlives this screen. Without the reset, the location step could open with
     * the last pick already set and Continue allowed.
     */
    init {
        // A new rat pack starts without the location of an earlier one.
        createChallengeRepository.geonameFeature.value = null
    }

    fun continueTapped() {
        navigator.navigateTo(Route.RatPackLocation)
    }
}
