/*
 * Backs the advanced challenge settings screen, both while creating a challenge (no challenge id
 * in the arguments) and while editing an existing one. In create mode, the teams, approval, poses
 * and admin review toggles write into CreateChallengeRepository, and the matching loading flow is
 * set to the chosen value. In edit mode, each toggle sends one updateChallenge call on the IO
 * dispatcher, pushes the returned challenge into AppData or shows the error in a snackbar, then
 * resets its loading flow to null. The location is first loaded from the challenge's stored
 * feature id, then replaced by picks arriving through the repository.
 */
package com.brivabex.gymrats.app.domain.challenge.settings.advanced

import androidx.compose.ui.text.intl.Locale
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.GeonameFeature
import com.brivabex.gymrats.app.domain.challenge.modify.ModifyChallengeArgs
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.CreateChallengeRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

@HiltViewModel
class AdvancedChallengeSettingsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
    val appData: AppData,
    val gymRatsApi: GymRatsApi,
    val createChallengeRepository: CreateChallengeRepository
) : ViewModel() {
    private val args = ModifyChallengeArgs(savedStateHandle)
    val groupType = args.groupType
    val pro = args.pro
    private val challengeId = args.challengeId
    /**
     * In create mode this is a flow holding only null. Otherwise it is connected to AppData's
     * challenge for this id for the life of viewModelScope.
     */
    val challenge: StateFlow<ResultState<Challenge>?> = challengeId?.let { appData.challenge(it).connect(viewModelScope) } ?: MutableStateFlow(null)
    /**
     * Starts as Loading. If the first challenge value yields no data, it stays Loading until a
     * feature is picked.
     */
    val geonameFeature = MutableStateFlow<ResultState<GeonameFeature?>>(ResultState.Loading())
    /**
     * The loading flows share a convention: null means idle, and a non-null value is the state
     * being applied. In edit mode, a non-null value also blocks further changes until the request
     * finishes.
     */
    val teamsLoading = MutableStateFlow<Boolean?>(null)
    val newMembersLoading = MutableStateFlow<Boolean?>(null)
    val publiclyListedLoading = MutableStateFlow<Boolean?>(null)
    val posesLoading = MutableStateFlow<Boolean?>(null)
    val adminReviewLoading = MutableStateFlow<Boolean?>(null)

    init {
        viewModelScope.launch {
            // Only the first emission is read, so later challenge updates do not reload the
            // location here.
            val challenge = challenge.first()?.data() ?: return@launch
            if (challenge.geoname_feature_id == null) {
                geonameFeature.value = ResultState.Success(null)
                return@launch
            }

            // The language code is cut to at most two characters, so "en" stays "en".
            val lang = Locale.current.language.take(2)
            // The numeric feature id is sent as its string form.
            val geonameFeatureResult = appData.geonameFeature(challenge.geoname_feature_id.toString(), lang).fetchNoConnect()
            // The identity map turns the fetched result into the nullable result type this flow
            // holds, keeping success or failure as it was.
            geonameFeature.value = geonameFeatureResult.map { data ->
                data
            }
        }
        viewModelScope.launch {
            // Null repository values are skipped, so a stored or already loaded feature is not
            // cleared.
            createChallengeRepository.geonameFeature.collect { geonameFeature ->
                geonameFeature?.let {
                    this@AdvancedChallengeSettingsViewModel.geonameFeature.value = ResultState.Success(it)
                }
            }
        }
        // A place picked after this screen opened is saved for the existing challenge.
        viewModelScope.launch {
            // drop(1) skips the value the repository flow emits when collection starts, so only
            // later non-null picks are submitted. In create mode, submitNewLocation returns
            // without a request.
            createChallengeRepository.geonameFeature.drop(1).filterNotNull().collect { submitNewLocation(it) }
        }
    }

    fun next() {
        navigator.navigateTo(Route.ChooseScoringSystem)
    }


    fun pickLocation() {
        navigator.navigateTo(Route.GeonamePicker)
    }

    /**
     * Create mode is defined solely by the absence of a challenge id in the arguments.
     */
    fun isCreate() = challengeId == null

    private fun submitNewLocation(geonameFeature: GeonameFeature) {
        // With no challenge id, nothing is sent.
        val challengeId = challengeId ?: return
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                gymRatsApi.updateChallenge(challengeId, geonameFeature = geonameFeature)
            }
            result.onSuccess { challenge ->
                appData.challenge(challengeId).supplyWaterToThoseWhoThirst(challenge)
            }.onFailure { error ->
                navigator.snackbarHostState.showSnackbar(
                    error.message ?: ""
                )
            }
            // The picked feature is shown after the request finishes, whether it succeeded or
            // failed.
            this@AdvancedChallengeSettingsViewModel.geonameFeature.value = ResultState.Success(geonameFeature)
        }
    }

    fun handleTeamsEnabledChange(enabled: Boolean) {
        // In create mode, the repository update runs and its Unit result is returned, ending the
        // call.
        val challengeId = challengeId ?: return updateCreateTeams(enabled)
        // Drops changes made while a teams request is already running.
        if (teamsLoading.value != null) return
        teamsLoading.value = enabled
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                gymRatsApi.updateChallenge(challengeId, teamsEnabled = enabled)
            }
            result.onSuccess { challenge ->
                appData.challenge(challengeId).supplyWaterToThoseWhoThirst(challenge)
            }.onFailure { error ->
                navigator.snackbarHostState.showSnackbar(
                    error.message ?: ""
                )
            }
            // Reached after both success and failure, so the toggle unlocks either way.
            teamsLoading.value = null
        }
    }

    /**
     * Create mode only: the value is stored for the new challenge, and the loading flow keeps the
     * chosen value.
     */
    private fun updateCreateTeams(enabled: Boolean) {
        createChallengeRepository.teamsEnabled.value = enabled
        teamsLoading.value = enabled
    }

    fun handleNewMembersRequireApprovalChanged(enabled: Boolean) {
        val challengeId = challengeId ?: return updateCreateNewMember(enabled)
        if (newMembersLoading.value != null) return
        newMembersLoading.value = enabled
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                gymRatsApi.updateChallenge(challengeId, newMembersRequireApproval = enabled)
            }
            result.onSuccess { challenge ->
                appData.challenge(challengeId).supplyWaterToThoseWhoThirst(challenge)
            }.onFailure { error ->
                navigator.snackbarHostState.showSnackbar(
                    error.message ?: ""
                )
            }
            newMembersLoading.value = null
        }
    }

    private fun updateCreateNewMember(enabled: Boolean) {
        // This field is assigned directly, unlike the other repository settings, which are flows
        // set through value.
        createChallengeRepository.newMembersRequireApproval = enabled
        newMembersLoading.value = enabled
    }

    fun handleSearchableChanged(enabled: Boolean) {
        // Listing is only changed for an existing challenge; in create mode the call does nothing.
        val challengeId = challengeId ?: return
        if (publiclyListedLoading.value != null) return
        publiclyListedLoading.value = enabled
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                gymRatsApi.updateChallenge(challengeId, searchable = enabled)
            }
            result.onSuccess { challenge ->
                appData.challenge(challengeId).supplyWaterToThoseWhoThirst(challenge)
            }.onFailure { error ->
                navigator.snackbarHostState.showSnackbar(
                    error.message ?: ""
                )
            }
            publiclyListedLoading.value = null
        }
    }

    fun handlePosesEnabledChange(enabled: Boolean) {
        // Same pattern as teams: create mode stores the value, and edit mode sends posesEnabled.
        val challengeId = challengeId ?: return updateCreatePoses(enabled)
        if (posesLoading.value != null) return
        posesLoading.value = enabled
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                gymRatsApi.updateChallenge(challengeId, posesEnabled = enabled)
            }
            result.onSuccess { challenge ->
                appData.challenge(challengeId).supplyWaterToThoseWhoThirst(challenge)
            }.onFailure { error ->
                navigator.snackbarHostState.showSnackbar(
                    error.message ?: ""
                )
            }
            posesLoading.value = null
        }
    }

    private fun updateCreatePoses(enabled: Boolean) {
        createChallengeRepository.posesEnabled.value = enabled
        posesLoading.value = enabled
    }

    fun handleAdminReviewChange(enabled: Boolean) {
        // Same pattern as teams: create mode stores the value, and edit mode sends
        // adminReviewEnabled.
        val challengeId = challengeId ?: return updateCreateAdminReview(enabled)
        if (adminReviewLoading.value != null) return
        adminReviewLoading.value = enabled
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                gymRatsApi.updateChallenge(challengeId, adminReviewEnabled = enabled)
            }
            result.onSuccess { challenge ->
                appData.challenge(challengeId).supplyWaterToThoseWhoThirst(challenge)
            }.onFailure { error ->
                navigator.snackbarHostState.showSnackbar(
                    error.message ?: ""
                )
            }
            // Unlocks the admin review toggle after the request ends, whatever its result.
            adminReviewLoading.value = null
        }
    }

    private fun updateCreateAdminReview(enabled: Boolean) {
        createChallengeRepository.adminReviewEnabled.value = enabled
        adminReviewLoading.value = enabled
    }

}
