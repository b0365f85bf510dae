/*
 * Gathers the values entered on earlier challenge-creation steps and sends them to the API through
 * putChallenge. The form and settings come from a shared CreateChallengeRepository, so this screen
 * only reads them. save pulls each field out of the form by name, adds the location and approval
 * settings only for pro groups, and sends the request on the IO dispatcher. handleResult then
 * either refreshes the challenge list and pops back to the drawer, or clears the loading flag and
 * shows a snackbar.
 */
package com.brivabex.gymrats.app.domain.challenge.create.challenge_review

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.library.formbuilder.BaseState
import com.brivabex.gymrats.app.library.formbuilder.ChoiceState
import com.brivabex.gymrats.app.library.formbuilder.FormState
import com.brivabex.gymrats.app.library.formbuilder.LocalDateState
import com.brivabex.gymrats.app.library.formbuilder.ProfileImageState
import com.brivabex.gymrats.app.library.formbuilder.SwitchState
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.ActivityTypesRepository
import com.brivabex.gymrats.app.repository.CreateChallengeRepository
import com.brivabex.gymrats.app.service.AccountSettingsService
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class CreateChallengeReviewViewModel @Inject constructor(
    val navigator: Navigator,
    private val gymRatsApi: GymRatsApi,
    private val appData: AppData,
    @ApplicationContext private val context: Context,
    private val createChallengeRepository: CreateChallengeRepository,
    private val activityTypesRepository: ActivityTypesRepository,
    private val accountSettingsService: AccountSettingsService,
): ViewModel() {
    /**
     * The !! throws when the view model is built if the repository holds no form, so earlier steps
     * must fill it before this screen opens.
     */
    val formState: FormState<BaseState<*>> = createChallengeRepository.formState!!
    private val groupType = createChallengeRepository.groupType
    /**
     * Set to true when a save starts and cleared only on failure, so after a success it stays true
     * while the screen is popped.
     */
    val loading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    fun distanceUnit(): DistanceUnit = accountSettingsService.distanceUnit

    fun save() {
        // Returns while a request is in flight, so repeated taps send only one request.
        if (loading.value) return
        // first throws NoSuchElementException if no field has this name, and a field of a
        // different state type fails the cast, so these names and types must match the form built
        // earlier.
        val name = (formState.fields.first { it.name == "name" } as TextFieldState).value
        @Suppress("UNCHECKED_CAST")
        val scoreBy = (formState.fields.first { it.name == "score_by" } as ChoiceState<Challenge.ScoreBy>).value
        val description = (formState.fields.first { it.name == "description" } as TextFieldState).value
        val startDate = (formState.fields.first { it.name == "startDate" } as LocalDateState).value
        val endDate = (formState.fields.first { it.name == "endDate" } as LocalDateState).value
        val banner = (formState.fields.first { it.name == "profilePictureUrl" } as ProfileImageState).value
        val teamsEnabled = (formState.fields.first { it.name == "teamsEnabled" } as SwitchState).value
        // A new rat pack's steps before the details chose its location and approval setting.
        val pro = createChallengeRepository.pro
        // When pro is false, both the location and the approval setting are sent as null.
        val geonameFeature = if (pro) createChallengeRepository.geonameFeature.value else null
        val newMembersRequireApproval = if (pro) createChallengeRepository.newMembersRequireApproval else null

        // Set before launch on the calling thread, so a second save call made before the coroutine
        // runs still hits the guard.
        loading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                gymRatsApi.putChallenge(
                    null,
                    startDate,
                    endDate,
                    name,
                    description,
                    banner,
                    scoreBy,
                    teamsEnabled,
                    activityTypesRepository.sendIt(),
                    groupType,
                    geonameFeature,
                    newMembersRequireApproval
                )
            }
            // Runs after withContext returns, back on the viewModelScope dispatcher.
            handleResult(result)
        }
    }

    private suspend fun handleResult(result: Result<Challenge>) {
        if (result.isSuccess) {
            // The pop waits for this hydrate call to finish.
            withContext(Dispatchers.IO) {
                appData.challengeList.hydrate()
            }
            navigator.pop(Route.Drawer)
        }
        // Runs only for a failed Result; a null exception message falls back to the errorTitle
        // string.
        result.exceptionOrNull()?.let {
            loading.value = false
            navigator.showSnackbar(it.message ?: context.getString(R.string.errorTitle))
        }
    }
}
