package com.brivabex.gymrats.app.domain.challenge.modify

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.foundation.ProfileImage
import com.brivabex.gymrats.app.library.formbuilder.BaseState
import com.brivabex.gymrats.app.library.formbuilder.ChoiceState
import com.brivabex.gymrats.app.library.formbuilder.FormState
import com.brivabex.gymrats.app.library.formbuilder.LocalDateState
import com.brivabex.gymrats.app.library.formbuilder.ProfileImageState
import com.brivabex.gymrats.app.library.formbuilder.SwitchState
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.library.formbuilder.Transform
import com.brivabex.gymrats.app.library.formbuilder.Validators
import com.brivabex.gymrats.app.library.formbuilder.findType
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.CreateChallengeRepository
import com.brivabex.gymrats.app.service.AuthRepo
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * Creates a challenge when the saved-state args carry no challengeId, and edits that challenge
 * when they do.
 */
class ModifyChallengeViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
    val appData: AppData,
    val gymRatsApi: GymRatsApi,
    val authRepo: AuthRepo,
    private val createChallengeRepository: CreateChallengeRepository,
    @ApplicationContext private val context: Context
) : ViewModel() {
    private val challengeArgs = ModifyChallengeArgs(savedStateHandle)
    private val challengeId = challengeArgs.challengeId
    val submitting = MutableStateFlow(false)
    val loading = MutableStateFlow(false)

    val formState = FormState(
        listOf(
            ProfileImageState("profilePictureUrl"),
             ChoiceState(
                "score_by",
                Challenge.ScoreBy.WORKOUTS,
                choices = Challenge.ScoreBy.allCases(),
            ) { scoreBy ->
                scoreBy.description({ context.getString(it) }, DistanceUnit.KILOMETERS)
            },
            TextFieldState(
                "name",
                transform = Transform { it },
                validators = listOf(Validators.Required(context.getString(R.string.nameRequired)))
            ),
            TextFieldState("description", transform = Transform { it }),
            LocalDateState("startDate", validators = listOf(Validators.Required(context.getString(R.string.startDateRequired)))),
            LocalDateState(
                "endDate", value = LocalDate.now().plusDays(29), validators = listOf(
                Validators.Custom(
                    context.getString(R.string.challengeDateRangeError)
                ) { value -> (value as LocalDate).isAfter(form().fields.findType<LocalDateState>("startDate").value) }
            )
            ),
           SwitchState("teamsEnabled")
        )
    )

    val screenTitle = context.getString(if (challengeId != null) R.string.editChallenge else R.string.createChallenge)

    init {
        initializeForm()
    }

    fun handleProfileImageSelection(profileImage: ProfileImage?) {
        form().fields.findType<ProfileImageState>("profilePictureUrl").value = profileImage
    }
    fun updateTeamsEnabled(checked: Boolean) {
        form().fields.findType<SwitchState>("teamsEnabled").value = checked
    }


    /**
     * Validation gates both paths. Creating hands the form to the repository and continues to the
     * scoring system screen. Editing saves here.
     */
    fun next() {
        if (!form().validate()) return
        if (isUpdate()) {
            save()
        } else {
            createChallengeRepository.setFormState(form())
            navigator.navigateTo(Route.ChooseScoringSystem)
        }
    }

    private fun save() {
        // Drops repeat taps while a save is in flight; handleResult clears the flag.
        if (submitting.value) return

        // Field values are read before launching, so edits made during the request do not change
        // what is sent.
        val name = form().fields.findType<TextFieldState>("name").value
        val scoreBy = form().fields.findType<ChoiceState<Challenge.ScoreBy>>("score_by").value
        val description = form().fields.findType<TextFieldState>("description").value
        val startDate = form().fields.findType<LocalDateState>("startDate").value
        val endDate = form().fields.findType<LocalDateState>("endDate").value
        val banner = form().fields.findType<ProfileImageState>("profilePictureUrl").value
        val teamsEnabled = form().fields.findType<SwitchState>("teamsEnabled").value
        submitting.value = true

        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                gymRatsApi.updateChallenge(
                    id = challengeId!!,
                    startDate = startDate,
                    endDate = endDate,
                    name = name,
                    description = description,
                    banner = banner,
                    scoreBy = scoreBy,
                    teamsEnabled = teamsEnabled
                )
            }

            handleResult(result)
        }

    }

    /**
     * On success the challenge list is rehydrated before popping back to Route.Drawer. On failure
     * a snackbar shows the exception message, or the generic error title if there is none.
     */
    private suspend fun handleResult(result: Result<Challenge>) {
        if (result.isSuccess) {
                val challenge = result.getOrThrow()
                withContext(Dispatchers.IO) {
                    appData.challengeList.hydrate()
                }
                navigator.pop(Route.Drawer)
            }
        // Reset on both success and failure so the form can be submitted again.
        submitting.value = false

        result.exceptionOrNull()?.let {
            val message = it.message ?: context.getString(R.string.errorTitle)
            navigator.showSnackbar(message)
        }
    }

    private fun successMessage(challenge: Challenge) : String {
        return if (challengeId != null) {
            context.getString(R.string.challenge) + " " + challenge.name + " " + context.getString(R.string.hasBeenUpdated)
        } else {
            context.getString(R.string.challenge) + " " + challenge.name + " " + context.getString(R.string.hasBeenCreated)
        }
    }

    /**
     * Only edit mode prefills, and only from an already cached result; nothing is fetched here.
     * With no cached value or a failed one, the fields keep their defaults.
     */
    private fun initializeForm() {
        if (challengeId == null) return

        viewModelScope.launch() {
            appData.challenge(challengeId).cachedResult?.let {
                if (it.isSuccess) {
                    val challenge = it.getOrThrow()
                    form().fields.findType<TextFieldState>("name").value = challenge.name
                    // Missing values fall back to WORKOUTS, an empty description, today for the
                    // start and today plus 30 days for the end.
                    form().fields.findType<ChoiceState<Challenge.ScoreBy>>("score_by").value = challenge.score_by ?: Challenge.ScoreBy.WORKOUTS
                    form().fields.findType<TextFieldState>("description").value = challenge.description ?: ""
                    form().fields.findType<LocalDateState>("startDate")?.value = challenge.start_date.toLocalDate() ?: LocalDate.now()
                    form().fields.findType<LocalDateState>("endDate")?.value = challenge.end_date.toLocalDate() ?: LocalDate.now().plusDays(30)
                    form().fields.findType<ProfileImageState>("profilePictureUrl").value =  challenge.profile_picture_url?.let { ProfileImage.Remote(it) }
                    form().fields.findType<SwitchState>("teamsEnabled").value = challenge.teams_enabled
                }
            }
        }
    }

    fun isUpdate() = challengeId != null


    private fun form(): FormState<BaseState<out Any>> = formState
}
