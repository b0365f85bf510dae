/*
 * Renders a team form: a photo picker, a name text field and a submit button, laid out in a
 * scrolling column inside BaseScreen. All field values live in the view model's formState, and
 * this screen only reads them by field name; photo picks and submission go back to the view model.
 * The loading flag, screen title, help-text switch and button label also come from the view model,
 * while back navigation and snackbars use its navigator.
 */
package com.brivabex.gymrats.app.domain.team.modify

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.FormTextField
import com.brivabex.gymrats.app.domain.common.avatar.ProfileImageEditable
import com.brivabex.gymrats.app.foundation.ProfileImage
import com.brivabex.gymrats.app.library.formbuilder.ProfileImageState
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

@Composable
fun ModifyTeamScreen(
    openDrawer: (() -> Unit)? = null,
    scrollableState: ScrollState = rememberScrollState(),
    viewModel: ModifyTeamViewModel = hiltViewModel(),
) {
    val loading by viewModel.loading.collectAsState()
    // remember keeps the first formState object across recompositions, so a later replacement of
    // viewModel.formState would not reach this screen.
    val formState = remember { viewModel.formState }
    // Both lookups need the form to declare fields named "name" and "photo" of these types: first
    // throws if one is missing, and the cast throws if the type differs.
    val nameState = formState.fields.first { it.name == "name" } as TextFieldState
    val photoState = formState.fields.first { it.name == "photo" } as ProfileImageState
    // Fallback label for the placeholder avatar while no name has been entered
    val emptyStateName = nameState.value.ifEmpty { "Team name" }
    val focusManager = LocalFocusManager.current
    val submitButtonTitle = viewModel.submitButtonTitle

    BaseScreen(
        title = viewModel.screenTitle,
        loading = loading,
        onBack = viewModel.navigator::pop,
        snackbarHostState = viewModel.navigator.snackbarHostState,
    ) {
        // The caller may pass its own ScrollState to observe or control the scroll position; by
        // default a remembered one is used.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollableState),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The help text is shown only when the view model asks for it.
            if (viewModel.includeDescription) {
                Text(stringResource(R.string.modifyTeamHelpText))
            }

            // With no photo chosen, a placeholder is built from the name, so an empty name shows
            // "Team name".
            ProfileImageEditable(
                profileImage = photoState.value
                    ?: ProfileImage.Empty(emptyStateName),
                onSelectionChange = viewModel::handleProfileImageSelection,
            )

            FormTextField(
                label = stringResource(R.string.teamName),
                state = nameState,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done,
            )

            Button(
                onClick = {
                    focusManager.clearFocus()
                    viewModel.modifyTeam()
                },
                shape = ButtonStyle.primaryShape,
                modifier = ButtonStyle.primaryModifier,
            ) {
                Text(submitButtonTitle)
            }
        }
    }
}
