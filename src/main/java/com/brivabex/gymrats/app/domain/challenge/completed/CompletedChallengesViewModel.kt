/*
 * Supplies the screen with the user's completed challenges as a flow, and opens a challenge's own
 * screen when one is chosen. On creation it connects the shared completedChallengeList source in
 * appData to viewModelScope, so the connection lasts only as long as this view model. Each
 * emission is then mapped through completed() before reaching the collector.
 */
package com.brivabex.gymrats.app.domain.challenge.completed

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.extension.completed
import com.brivabex.gymrats.app.extension.route
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.navigation.Navigator
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@HiltViewModel
class CompletedChallengesViewModel @Inject constructor(
    val navigator: Navigator,
    private val gymRatsApi: GymRatsApi,
    @ApplicationContext private val context: Context,
    private val appData: AppData
) : ViewModel() {
    val challenges: Flow<List<Challenge>>

    init {
        val challengesFlow = appData
            .completedChallengeList
            .connect(viewModelScope)

        challenges = challengesFlow.map {
            // When data() returns null, emit an empty list so collectors never receive null.
            it.data()?.completed() ?: emptyList()
        }
    }

    fun goto(challenge: Challenge) {
        // The destination is derived from the challenge itself through route().
        navigator.navigateTo(challenge.route())
    }
}
