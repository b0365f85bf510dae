/*
 * Gives the scoring screen its challenge and the account's distance unit. The challenge is looked
 * up once, at construction, in AppData's cache, using the challenge id from the navigation
 * arguments.
 */
package com.brivabex.gymrats.app.domain.rules.scoring_system

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.domain.challenge.navigation.ChallengeArgs
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.service.AccountSettingsService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ScoringSystemViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
    val appData: AppData,
    private val accountSettingsService: AccountSettingsService
): ViewModel() {

    private val challengeArgs = ChallengeArgs(savedStateHandle)
    private val challengeId = challengeArgs.challengeId

    /**
     * Null when the cache holds no data for this id. As a val it is not refreshed if the cache
     * fills later.
     */
    val challenge: Challenge? = appData.challenge(challengeId).cacheData?.data()

    /**
     * Read from the settings service on every call, unlike challenge.
     */
    fun distanceUnit(): DistanceUnit = accountSettingsService.distanceUnit

}
