/*
 * Exposes two actions that each pass a fixed route to navigateTo on the Hilt-injected Navigator:
 * one targets ModifyChallenge with a null argument, the other targets JoinGroup.
 */
package com.brivabex.gymrats.app.domain.challenge.empty

import androidx.lifecycle.ViewModel
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NoChallengesViewModel @Inject constructor(
    val navigator: Navigator,
) : ViewModel() {

    fun gotoCreateGroup () {
        navigator.navigateTo(Route.ModifyChallenge(null))
    }

    fun gotoJoinGroup () {
        navigator.navigateTo(Route.JoinGroup)
    }

}
