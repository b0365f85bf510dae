/*
 * Backs the challenge settings screen. It decodes the challenge id from navigation state, exposes
 * that challenge as a StateFlow connected in viewModelScope, and turns each settings action into
 * navigation to a matching route. The two edit routes also need the challenge's group type, which
 * is read from cached data at click time.
 */
package com.brivabex.gymrats.app.domain.challenge.settings

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.domain.react_native.ReactScreenRoute
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class ChallengeSettingsViewModel @Inject constructor(
  savedStateHandle: SavedStateHandle,
  val navigator: Navigator,
  val appData: AppData,
) : ViewModel() {
  private val args = ChallengeSettingsArgs(savedStateHandle)

  private val challengeId = args.challengeId

  val challenge: StateFlow<ResultState<Challenge>> = appData
    .challenge(challengeId)
    .connect(viewModelScope)

  fun editBasicDetails() {
    navigator.navigateTo(
      Route.ModifyChallenge(
        challengeId,
        false,
        groupType(),
      )
    )
  }

  /**
   * Reads only the cached value and never waits for a fetch. If nothing is cached yet, or the
   * cache holds no data, the group type falls back to CHALLENGE.
   */
  private fun groupType(): Challenge.GroupType {
    return appData
      .challenge(challengeId)
      .cacheData
      ?.data()
      ?.group_type
      ?: Challenge.GroupType.CHALLENGE
  }

  fun editAdvancedDetails() {
    navigator.navigateTo(
      Route.AdvancedChallengeSettings(
        challengeId,
        false,
        groupType(),
      )
    )
  }

  fun hustlePoints() {
    navigator.navigateTo(Route.Rules(challengeId))
  }

  fun memberManagement() {
    navigator.navigateTo(Route.ChallengeMemberManagement(challengeId))
  }

  fun scoringLimits() {
    // Scoring limits opens a React Native screen wrapped in a ReactNative route instead of a
    // Compose destination.
    navigator.navigateTo(Route.ReactNative(ReactScreenRoute.ScoringLimitsSettings(challengeId)))
  }

  fun pushNotifications() {
    navigator.navigateTo(Route.ChallengeNotificationSettings(challengeId))
  }
}
