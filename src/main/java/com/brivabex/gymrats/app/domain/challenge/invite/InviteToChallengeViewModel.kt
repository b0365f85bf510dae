/*
 * Backs the invite screen by reading the challenge id from the saved navigation state and exposing
 * that challenge as a StateFlow scoped to the view model. Each time the flow emits a successful
 * load, a join link built from the challenge's code is written into the form's single "code"
 * field. close() leaves the screen by clearing navigation back to the challenge's drawer route, or
 * to the plain drawer when no challenge is available.
 */
package com.brivabex.gymrats.app.domain.challenge.invite

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.domain.challenge.navigation.ChallengeArgs
import com.brivabex.gymrats.app.extension.route
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.library.formbuilder.FormState
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class InviteToChallengeViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
    val appData: AppData
) : ViewModel() {
    private val args = ChallengeArgs(savedStateHandle)
    private val challengeId: String = args.challengeId

    val challenge: StateFlow<ResultState<Challenge>> = appData.challenge(challengeId).connect(viewModelScope)
    /**
     * The init block looks this field up by the name "code", and first{} throws if no field has
     * that name.
     */
    val formState = FormState(listOf(TextFieldState("code")))

    init {
        // The collector runs until viewModelScope is cancelled, so every later Success emission
        // rewrites the field and replaces any text already in it.
        viewModelScope.launch {
            // Prefill the "code" field with the share link once the challenge has loaded
            challenge.collect { state ->
                if (state is ResultState.Success) {
                    val link = "https://share.example/join?code=${state.data.code}"
                    (formState.fields.first { it.name == "code" } as TextFieldState).value = link
                }
            }
        }
    }

    fun close(challenge: Challenge?) {
        // A null challenge, for example one that has not loaded, falls back to clearing to the
        // drawer root instead of a challenge route.
        if (challenge != null) {
            navigator.clear(Route.DrawerRoute(challenge.route()))
        } else {
            navigator.clear(Route.Drawer)
        }
    }
}
