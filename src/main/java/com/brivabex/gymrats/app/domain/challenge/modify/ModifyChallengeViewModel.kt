/*
 * Backs and renders one form used both to create and to edit a challenge, with the mode chosen by
 * whether the navigation arguments carry a challenge id. The view model owns a single FormState of
 * named fields. In edit mode it fills those fields from the cached challenge when it is built, and
 * the composable looks up the same fields by name and binds widgets to them. The action button
 * validates the form, then either sends an update to the API (refreshing the challenge list and
 * popping back to the drawer on success) or stores the form and arguments in
 * CreateChallengeRepository and moves on to choosing the scoring system.
 */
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
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.FormChoiceField
import com.brivabex.gymrats.app.domain.common.FormDateField
import com.brivabex.gymrats.app.domain.common.FormTextField
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.domain.common.avatar.ProfileImageEditable
import com.brivabex.gymrats.app.domain.drawer.DrawerMenuIconButton
import com.brivabex.gymrats.app.ui.theme.AppColor
import java.time.temporal.ChronoUnit
import java.util.Locale

@HiltViewModel
class ModifyChallengeViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
    val appData: AppData,
    val gymRatsApi: GymRatsApi,
    val authRepo: AuthRepo,
    private val createChallengeRepository: CreateChallengeRepository,
    @ApplicationContext private val context: Context
) : ViewModel() {
    /**
     * A null challengeId means create mode; isUpdate, screenTitle and the screen's layout all
     * branch on it.
     */
    private val challengeArgs = ModifyChallengeArgs(savedStateHandle)
    private val challengeId = challengeArgs.challengeId
    /**
     * Set to true just before the update request and back to false in handleResult; while it is
     * true the screen shows a spinner instead of the Save action.
     */
    val submitting = MutableStateFlow(false)
    val loading = MutableStateFlow(false)

    /**
     * The field names here are the keys used by every findType lookup and by the screen's first {
     * it.name == ... } calls, so renaming one means changing all of them. The end date defaults to
     * 29 days after today. Its validator requires the end to be strictly after the start date read
     * at validation time, so equal dates fail. That lambda calls form() only when it runs, which
     * is after formState has been assigned.
     */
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

    /**
     * Computed once at construction; the mode cannot change afterwards because challengeId is
     * fixed.
     */
    val screenTitle = context.getString(if (challengeId != null) R.string.editChallenge else R.string.createChallenge)

    /**
     * This block comes after the formState initializer, so the fields already exist when
     * initializeForm writes to them; placed above it, the block would find formState still null.
     */
    init {
        initializeForm()
    }

    /**
     * A null selection clears the banner, and the screen then falls back to an empty placeholder
     * image.
     */
    fun handleProfileImageSelection(profileImage: ProfileImage?) {
        form().fields.findType<ProfileImageState>("profilePictureUrl").value = profileImage
    }
    fun updateTeamsEnabled(checked: Boolean) {
        form().fields.findType<SwitchState>("teamsEnabled").value = checked
    }


    fun next() {
        // An invalid form stops both the save and the navigation to the next step.
        if (!form().validate()) return
        if (isUpdate()) {
            save()
        } else {
            // Creation is not sent from here; the form, together with the group type and pro flag
            // from the arguments, is handed to the repository for the scoring-system step that
            // follows.
            createChallengeRepository.formState = form()
            createChallengeRepository.groupType = challengeArgs.groupType
            createChallengeRepository.pro = challengeArgs.pro
            navigator.navigateTo(Route.ChooseScoringSystem)
        }
    }

    private fun save() {
        // Ignores a second tap while an update request is still in flight.
        if (submitting.value) return

        // All values are read on the calling thread before the coroutine starts, so the request
        // uses what the form held at the moment of the tap.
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
                // The !! on challengeId holds because save is reached only from next when
                // isUpdate() is true.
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
     * On success the challenge list is rehydrated on IO and that call completes before the screen
     * pops back to Route.Drawer. submitting is reset on both outcomes. A failure shows its
     * exception message in a snackbar, or the generic error title when the message is null.
     */
    private suspend fun handleResult(result: Result<Challenge>) {
        if (result.isSuccess) {
                val challenge = result.getOrThrow()
                withContext(Dispatchers.IO) {
                    appData.challengeList.hydrate()
                }
                navigator.pop(Route.Drawer)
            }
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
     * Create mode keeps the field defaults. Only the cached result is read, so if getCachedResult
     * returns null or a failure the fields also stay at their defaults.
     */
    private fun initializeForm() {
        if (challengeId == null) return

        viewModelScope.launch() {
            appData.challenge(challengeId).getCachedResult()?.let {
                if (it.isSuccess) {
                    val challenge = it.getOrThrow()
                    form().fields.findType<TextFieldState>("name").value = challenge.name
                    // A challenge with no score_by falls back to WORKOUTS, and a missing
                    // description becomes an empty string.
                    form().fields.findType<ChoiceState<Challenge.ScoreBy>>("score_by").value = challenge.score_by ?: Challenge.ScoreBy.WORKOUTS
                    form().fields.findType<TextFieldState>("description").value = challenge.description ?: ""
                    form().fields.findType<LocalDateState>("startDate")?.value = challenge.start_date.toLocalDate() ?: LocalDate.now()
                    form().fields.findType<LocalDateState>("endDate")?.value = challenge.end_date.toLocalDate() ?: LocalDate.now().plusDays(30)
                    // A stored URL becomes a remote image; no URL leaves the banner null, which
                    // the screen shows as the empty placeholder.
                    form().fields.findType<ProfileImageState>("profilePictureUrl").value =  challenge.profile_picture_url?.let { ProfileImage.Remote(it) }
                    form().fields.findType<SwitchState>("teamsEnabled").value = challenge.teams_enabled
                }
            }
        }
    }

    fun isUpdate() = challengeId != null


    private fun form(): FormState<BaseState<out Any>> = formState
}

/**
 * The suppression covers the cast to ChoiceState<Challenge.ScoreBy>, whose type argument cannot be
 * checked at runtime.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ModifyChallengeScreen(
    openDrawer: (() -> Unit)? = null,
    scrollableState: ScrollState = rememberScrollState(),
    viewModel: ModifyChallengeViewModel = hiltViewModel()
) {
    val submitting by viewModel.submitting.collectAsState()
    val loading by viewModel.loading.collectAsState()
    val isUpdate = viewModel.isUpdate()
    // remember keeps the same FormState instance across recompositions, so the field states bound
    // below stay stable.
    val formState = remember { viewModel.formState }

    // Each lookup throws NoSuchElementException if no field has that name, and ClassCastException
    // if the field's type differs from the one created in the view model.
    val nameState = formState.fields.first { it.name == "name" } as TextFieldState
    val scoreByState = formState.fields.first { it.name == "score_by" } as ChoiceState<Challenge.ScoreBy>
    val bannerState = formState.fields.first { it.name == "profilePictureUrl" } as ProfileImageState
    val descriptionState = formState.fields.first { it.name == "description" } as TextFieldState
    val startDateState = formState.fields.first { it.name == "startDate" } as LocalDateState
    val endDateState = formState.fields.first { it.name == "endDate" } as LocalDateState
    val teamsEnabled = formState.fields.first { it.name == "teamsEnabled" } as SwitchState

    // Both the start and the end day count towards the length
    val daysLong = (ChronoUnit.DAYS.between(startDateState.value, endDateState.value) + 1).toString()
    // When no name has been typed, a fixed placeholder string stands in as the name for the empty
    // banner image.
    val emptyStateName = nameState.value.ifEmpty { "C H" }

    BaseScreen(
        title = viewModel.screenTitle,
        topBarStyle = TopBarStyle.SMALL,
        navigationIcon = openDrawer?.let { onClick -> @Composable { DrawerMenuIconButton(onClick) } },
        loading = loading,
        scrollBehavior = ScrollBehavior.PINNED,
        onBack = viewModel.navigator::pop,
        snackbarHostState = viewModel.navigator.snackbarHostState,
        actions = {
            val text = if (isUpdate) stringResource(R.string.save) else stringResource(R.string.next)

            if (isUpdate && submitting) {
                // The spinner appears only while an edit is saving; in create mode Next never sets
                // submitting.
                CircularProgressIndicator(
                    modifier = Modifier.width(22.dp).height(22.dp),
                    strokeWidth = 3.dp
                )
            } else {
                // Save and Next both call next(), which picks the update or the create path from
                // isUpdate.
                ClickableText(
                    text = buildAnnotatedString { append(text) },
                    style = MaterialTheme.typography.titleMedium.copy(color = AppColor.brand),
                    onClick = { viewModel.next() }
                )
            }
        }
    ) {
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(scrollableState),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Selecting or clearing an image writes straight into the banner field through the
            // view model.
            ProfileImageEditable(
                profileImage = bannerState.value ?: ProfileImage.Empty(emptyStateName),
                onSelectionChange = viewModel::handleProfileImageSelection
            )
            Spacer(Modifier.height(10.dp))
            FormTextField(
                label = stringResource(R.string.name),
                state = nameState,
                keyboardCapitalization = KeyboardCapitalization.Sentences
            )
            // The score-by choice is offered only when editing; when creating, this field keeps
            // its WORKOUTS default on this screen. Choice labels use kilometres as the distance
            // unit.
            if (isUpdate) {
                FormChoiceField(
                    label = stringResource(R.string.scoreBy),
                    state = scoreByState,
                    distanceUnit = DistanceUnit.KILOMETERS
                )
            }
            FormTextField(
                label = stringResource(R.string.descriptionOptional),
                state = descriptionState,
                multiline = true
            )
            FormDateField(
                label = stringResource(R.string.startDate),
                state = startDateState
            )
            FormDateField(
                label = stringResource(R.string.endDate),
                state = endDateState
            )
            if (!isUpdate) {
                // Shown only when creating. For example, a start on day D and an end on day D+29
                // gives 29 days between them, plus 1, which displays "30 days".
                Text("$daysLong ${stringResource(R.string.days).lowercase(Locale.ROOT)}")
            }
            Row(
                modifier = Modifier.fillMaxWidth().height(48.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(stringResource(R.string.teamsEnabled))
                // The switch reads the SwitchState value and writes changes back through
                // updateTeamsEnabled.
                Switch(
                    checked = teamsEnabled.value,
                    onCheckedChange = viewModel::updateTeamsEnabled
                )
            }
        }
    }
}
