/*
 * Moves rat pack creation from the location step either to the place picker or on to the challenge
 * form.
 */
package com.brivabex.gymrats.app.domain.rat_pack.location

import androidx.lifecycle.ViewModel
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.CreateChallengeRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The location step of a new rat pack. The place is picked on the geoname picker, which stores it
 * in the CreateChallengeRepository; with it set, the challenge itself is made as a pro one.
 */
@HiltViewModel
class RatPackLocationViewModel @Inject constructor(
    val navigator: Navigator,
    val createChallengeRepository: CreateChallengeRepository,
) : ViewModel() {

    fun pickLocation() {
        navigator.navigateTo(Route.GeonamePicker)
    }

    /**
     * Does nothing until a location is picked (the screen also keeps the button disabled).
     */
    fun continueTapped() {
        if (createChallengeRepository.geonameFeature.value == null) return
        // The picked place is not put in the route. It stays in the shared repository.
        navigator.navigateTo(Route.ModifyChallenge(null, pro = true))
    }
}
