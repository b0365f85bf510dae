/*
 * Drives the app's top-level signed-in or signed-out state from the account flow, and turns
 * push-notification payloads into navigation. fetchAccount handles each account emission in order:
 * it updates the API headers, hydrates the challenge list, publishes MainState, switches
 * device-token posting on or off, then calls syncAccountSettings. handleFirebaseToken is shared
 * between sign-in handling and the asynchronous Firebase token callback.
 */
package com.brivabex.gymrats.app.domain.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.NotificationData
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.service.AccountSettingsService
import com.brivabex.gymrats.app.service.AuthRepo
import com.brivabex.gymrats.app.service.NotificationChannelManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.phoenixframework.Defaults
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MainViewModel @Inject constructor(
    val navigator: Navigator,
    val authRepo: AuthRepo,
    val appData: AppData,
    val gymRatsApi: GymRatsApi,
    private val accountSettingsService: AccountSettingsService,
    private val notificationChannelManager: NotificationChannelManager,
) : ViewModel() {
    /**
     * Stays Loading until fetchAccount's first account emission replaces it.
     */
    private val mutableState: MutableStateFlow<MainState> = MutableStateFlow(MainState.Loading)
    val state: StateFlow<MainState> = mutableState

    /**
     * True from setupNotifications until stopListeningForToken runs on sign-out; the token
     * callback reads it when it fires.
     */
    private var handleFirebaseToken = false

    init {
        notificationChannelManager.setupChannels()
    }

    fun fetchAccount() {
        viewModelScope.launch {
            // The whole sequence below repeats on every emission; a null account passes a null
            // token to updateBaseHeaders.
            authRepo.rawAccountFlow.collect { account ->
                gymRatsApi.updateBaseHeaders(account?.token)
                if (account != null) {
                    // The state becomes SignedIn only after hydrate returns.
                    withContext(Dispatchers.IO) {
                        appData.challengeList.hydrate()
                    }
                }
                mutableState.value = when (account) {
                    null -> {
                        stopListeningForToken()
                        MainState.SignedOut
                    }

                    else -> {
                        setupNotifications()
                        MainState.SignedIn
                    }
                }
                // Runs after sign-out too; syncAccountSettings does nothing when
                // currentAccountCache is null.
                syncAccountSettings()
            }
        }
    }

    fun syncAccountSettings() {
        viewModelScope.launch {
            authRepo.currentAccountCache ?: return@launch
            // Its Boolean result decides whether MetricSystemAnnouncement is popped.
            val shouldPop = withContext(Dispatchers.IO) {
                accountSettingsService.syncAndPrompt()
            }
            if (shouldPop) {
                navigator.pop(Route.MetricSystemAnnouncement)
            }
        }
    }

    private fun setupNotifications() {
        val firebaseInstance = Firebase.messaging
        val result = firebaseInstance.token
        // The flag is set before the token request finishes, so a sign-out in between stops the
        // token from being posted.
        handleFirebaseToken = true
        notificationChannelManager.setupChannels()
        result.addOnSuccessListener { token ->
            if (handleFirebaseToken) {
                viewModelScope.launch {
                    gymRatsApi.postDevice(token)
                }
            }
        }
    }

    private fun stopListeningForToken() {
        handleFirebaseToken = false
    }

    /**
     * The string map is turned into JSON and parsed as NotificationData; runCatching swallows
     * parse errors. For example, chat_message with challenge_id 7 opens Chat("7"). A payload
     * without challenge_id, a workout type without workout_id, or any other type does nothing.
     */
    fun handleNotification(dataMap: HashMap<String, String>) {
        viewModelScope.launch {
            runCatching {
                val jsonString = Defaults.gson.toJson(dataMap)
                val notificationData = Defaults.gson.fromJson(jsonString, NotificationData::class.java)
                notificationData ?: return@launch
                val challengeId: Int = notificationData.challenge_id ?: return@launch
                when (notificationData.notificationType) {
                    "workout", "workout_comment" -> {
                        val workoutId: Int = notificationData.workout_id ?: return@launch
                        navigator.navigateTo(
                            Route.WorkoutDetails(
                                workoutId.toString(),
                                challengeId.toString(),
                            )
                        )
                    }

                    "chat_message" -> {
                        navigator.navigateTo(Route.Chat(challengeId.toString()))
                    }
                }
            }
        }
    }
}
