/*
 * Reads challengeId and an optional teamId through ModifyTeamArgs. Whether teamId is set decides
 * the title, the button text and the description flag. When editing, init loads the team into the
 * form. modifyTeam() validates, sends a create or update on IO while loading is true, and on
 * success puts the returned team into AppData, reloads the challenge's team list and pops. On
 * failure it shows the error message, or the generic error title when the message is null.
 */
package com.brivabex.gymrats.app.domain.team.modify

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Team
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.foundation.ProfileImage
import com.brivabex.gymrats.app.library.formbuilder.FormState
import com.brivabex.gymrats.app.library.formbuilder.ProfileImageState
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.library.formbuilder.Transform
import com.brivabex.gymrats.app.library.formbuilder.Validators
import com.brivabex.gymrats.app.library.formbuilder.findType
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.service.AuthRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Creates a team in the challenge when the args carry no teamId, and edits that team when they
 * do.
 */
@HiltViewModel
class ModifyTeamViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
    private val appData: AppData,
    private val gymRatsApi: GymRatsApi,
    private val authRepo: AuthRepo,
    @ApplicationContext private val context: Context
) : ViewModel() {
    private val args = ModifyTeamArgs(savedStateHandle)
    private val challengeId = args.challengeId
    private val teamId = args.teamId

    val loading = MutableStateFlow(false)

    /**
     * The name field's Transform trims the input. The photo field holds a ProfileImage or null,
     * set by handleProfileImageSelection or by loadTeam.
     */
    val formState = FormState(
        listOf(
            TextFieldState(
                "name",
                transform = Transform { it.trim() },
                validators = listOf(Validators.Required(context.getString(R.string.nameRequired)))
            ),
            ProfileImageState("photo")
        )
    )

    /**
     * Chosen once, at construction, since teamId never changes for this view model.
     */
    val screenTitle: String = context.getString(if (teamId != null) R.string.editTeam else R.string.newTeam)

    val submitButtonTitle: String = context.getString(if (teamId != null) R.string.save else R.string.createTeam)

    /**
     * The help text is shown only when a team is being created.
     */
    val includeDescription: Boolean = teamId == null

    init {
        // Runs after formState is built, because loadTeam writes into it; the property order above
        // this block matters.
        teamId?.let { loadTeam(it) }
    }

    fun handleProfileImageSelection(profileImage: ProfileImage?) {
        // Passing null clears the field.
        formState.fields.findType<ProfileImageState>("photo").value = profileImage
    }

    fun modifyTeam() {
        // Also blocks submitting while the team is still loading into the form, because loadTeam
        // sets the same flag.
        if (loading.value) return
        if (!formState.validate()) return

        // Values are read before the request, so edits made while it runs are not sent.
        val name = formState.fields.findType<TextFieldState>("name").value
        val photo = formState.fields.findType<ProfileImageState>("photo").value
        loading.value = true

        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                if (teamId == null) {
                    gymRatsApi.createTeam(challengeId, name, photo)
                } else {
                    gymRatsApi.updateTeam(teamId, name, photo)
                }
            }

            if (result.isSuccess) {
                val team = result.getOrThrow()
                // Keyed by the returned team's id rather than teamId, so a newly created team also
                // gets its own AppData entry.
                appData.team(team.id.toString()).supplyWaterToThoseWhoThirst(team)
                withContext(Dispatchers.IO) { appData.challengeTeams(challengeId).hydrate() }
                navigator.pop()
            }
            // On success this clears after the pop; on failure it clears before the snackbar.
            loading.value = false

            result.exceptionOrNull()?.let {
                navigator.showSnackbar(it.message ?: context.getString(R.string.errorTitle))
            }
        }
    }

    /**
     * Fills the form with the team as it is, from the cache when it holds the team.
     */
    private fun loadTeam(teamId: String) {
        loading.value = true
        viewModelScope.launch {
            // When data() yields null, the fields keep their current values, but loading is still
            // cleared below.
            val team: Team? = appData.team(teamId).fetchNoConnect().data()
            team?.let {
                formState.fields.findType<TextFieldState>("name").setValue(it.name)
                // A team without photo_url sets the photo to null; otherwise the photo becomes a
                // ProfileImage.Remote of that URL.
                formState.fields.findType<ProfileImageState>("photo").value =
                    it.photo_url?.let { url -> ProfileImage.Remote(url) }
            }
            loading.value = false
        }
    }
}
