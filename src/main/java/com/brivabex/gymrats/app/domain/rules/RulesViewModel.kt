/*
 * Shows a challenge's rules from three cached fetchers (the challenge, the user's membership and
 * the activity types), each connected for as long as the view model lives. Adding or editing an
 * activity type opens the activity type form with "remote". Deleting one calls the API, then
 * reloads the activity type fetcher, and the connected list picks up the reload. loading lets only
 * one delete run at a time.
 */
package com.brivabex.gymrats.app.domain.rules

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.ActivityType
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.Membership
import com.brivabex.gymrats.app.domain.challenge.navigation.ChallengeArgs
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.service.AccountSettingsService
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A challenge's rules: its scoring system and, for hustle-point challenges, the activity types
 * that earn points. The challenge's owner can add, edit and delete those; each change is saved on
 * the server right away.
 */
@HiltViewModel
class RulesViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val appData: AppData,
    private val gymRatsApi: GymRatsApi,
    val navigator: Navigator,
    @ApplicationContext private val context: Context,
    private val accountSettingsService: AccountSettingsService,
) : ViewModel() {
    private val args = ChallengeArgs(savedStateHandle)
    private val challengeId = args.challengeId

    val challenge: StateFlow<ResultState<Challenge>> =
        appData.challenge(challengeId).connect(viewModelScope)
    val membership: StateFlow<ResultState<Membership>> =
        appData.challengeMembership(challengeId).connect(viewModelScope)
    val activityTypes: StateFlow<ResultState<List<ActivityType>>> =
        appData.activityTypeList(challengeId).connect(viewModelScope)
    val loading = MutableStateFlow(false)

    fun distanceUnit(): DistanceUnit = accountSettingsService.distanceUnit

    /**
     * Only challenges scored by hustle points have activity types.
     */
    fun hustle(): Boolean = challenge.value.data()?.score_by == Challenge.ScoreBy.POINTS

    fun gotoCreateActivityType() {
        navigator.navigateTo(Route.ModifyActivityType(challengeId, "remote", null))
    }

    fun gotoModifyActivityType(activityType: ActivityType) {
        navigator.navigateTo(Route.ModifyActivityType(challengeId, "remote", activityType.id))
    }

    fun deleteActivityType(activityType: ActivityType) {
        // An activity type with a null id is ignored, since the delete call needs an id.
        val activityTypeId = activityType.id ?: return
        // One delete at a time.
        if (loading.value) return
        // Set before launching, on the calling thread, so a second tap that arrives before the
        // coroutine starts already sees it.
        loading.value = true

        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                gymRatsApi.deleteActivityType(challengeId, activityTypeId)
            }
            if (result.isSuccess) {
                // The list above is connected to the same fetcher, so the reload shows here.
                withContext(Dispatchers.IO) {
                    // loading is cleared only after hydrate returns, so it stays true through the
                    // reload as well as the delete.
                    appData.activityTypeList(challengeId).hydrate()
                }
            }
            // Cleared on failure too, so a failed delete does not block the next one.
            loading.value = false
            result.exceptionOrNull()?.let {
                // A failure without a message falls back to the generic error title.
                navigator.showSnackbar(it.message ?: context.getString(R.string.errorTitle))
            }
        }
    }
}
