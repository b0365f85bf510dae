/*
 * Loads the signed-in member's notification settings for one challenge when the view model is
 * created, mirrors them into five switch flows the screen edits, and writes them back in one
 * request. The loading flag is shared by the first load and by save, and save() refuses to run
 * while it is set, so a save cannot overlap the load or another save. Both requests run on the IO
 * dispatcher, and failures go to the navigator's snackbar, with the generic error title when the
 * exception carries no message.
 */
package com.brivabex.gymrats.app.domain.challenge.settings.notifications

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.ChallengeNotificationSettings
import com.brivabex.gymrats.app.domain.challenge.settings.ChallengeSettingsArgs
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.navigation.Navigator
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The signed-in member's notification settings for one challenge. The switches only change the
 * flows here; save() sends all five at once.
 */
@HiltViewModel
class ChallengeNotificationSettingsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
    private val appData: AppData,
    private val gymRatsApi: GymRatsApi,
    @ApplicationContext private val context: Context,
) : ViewModel() {
    /**
     * The challenge id comes from the settings screen's navigation arguments.
     */
    private val args = ChallengeSettingsArgs(savedStateHandle)
    private val challengeId = args.challengeId

    val loading = MutableStateFlow(false)
    /**
     * All five switches start true, so until the load succeeds, or if it fails, they show
     * everything turned on.
     */
    val comments = MutableStateFlow(true)
    val checkIns = MutableStateFlow(true)
    val reactions = MutableStateFlow(true)
    val chat = MutableStateFlow(true)
    val periodicWinners = MutableStateFlow(true)

    init {
        // Set before launching, so the screen shows loading from its first frame and save() stays
        // blocked until the load returns.
        loading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                gymRatsApi.getChallengeNotificationSettings(challengeId)
            }
            // Cleared before the result is read, so even a failed load unblocks save().
            loading.value = false
            // Only a successful load overwrites the switches; on failure they keep whatever values
            // they had.
            result.onSuccess { show(it) }
            result.exceptionOrNull()?.let {
                navigator.showSnackbar(it.message ?: context.getString(R.string.errorTitle))
            }
        }
    }

    /**
     * Read from the cached challenge only; until it is cached the screen treats it as a challenge.
     */
    fun groupType(): Challenge.GroupType =
        appData.challenge(challengeId).cacheData?.data()?.group_type ?: Challenge.GroupType.CHALLENGE

    fun save() {
        // Ignored while the settings load or a save is running.
        if (loading.value) return
        // Set synchronously before launching, so a quick second tap finds it set and returns.
        loading.value = true

        // The switch values are read here, before launching, so changes made while the request
        // runs are not sent.
        val settings = ChallengeNotificationSettings(
            chat = chat.value,
            reactions = reactions.value,
            comments = comments.value,
            check_ins = checkIns.value,
            periodic_winners = periodicWinners.value,
        )
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                gymRatsApi.updateChallengeNotificationSettings(challengeId, settings)
            }
            // Cleared on both outcomes, so a failed save can be tried again.
            loading.value = false
            // On success the server's reply replaces the switches and the screen closes; on
            // failure the screen stays open with the edits kept.
            if (result.isSuccess) {
                show(result.getOrThrow())
                navigator.pop()
            }
            result.exceptionOrNull()?.let {
                navigator.showSnackbar(it.message ?: context.getString(R.string.errorTitle))
            }
        }
    }

    /**
     * Copies every field of the settings into its flow, with check_ins going to checkIns and
     * periodic_winners to periodicWinners.
     */
    private fun show(settings: ChallengeNotificationSettings) {
        comments.value = settings.comments
        checkIns.value = settings.check_ins
        reactions.value = settings.reactions
        chat.value = settings.chat
        periodicWinners.value = settings.periodic_winners
    }
}
