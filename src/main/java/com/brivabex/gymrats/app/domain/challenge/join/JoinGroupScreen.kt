/*
 * Shows a form where the user enters an invite link or code to join a challenge, driven by
 * JoinGroupViewModel. The screen takes the view model's form state, picks out its "code" text
 * field and binds it to a FormTextField. While the view model's loading flow is true, BaseScreen
 * shows its loading state. Back navigation and the snackbar host both come from the view model's
 * navigator. The Join button clears focus and then calls joinGroup.
 */
package com.brivabex.gymrats.app.domain.challenge.join

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.FormTextField
import com.brivabex.gymrats.app.domain.drawer.DrawerMenuIconButton
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

@Composable
fun JoinGroupScreen(
    openDrawer: (() -> Unit)? = null,
    scrollState: ScrollState = rememberScrollState(),
    viewModel: JoinGroupViewModel = hiltViewModel()
) {
    // remember keeps the first formState reference for as long as this composable stays in the
    // composition, so recompositions reuse the same form object.
    val formState = remember { viewModel.formState }
    // The form must contain a field named "code" that is a TextFieldState; otherwise first throws
    // NoSuchElementException or the cast throws ClassCastException.
    val field = formState.fields.first { it.name == "code" } as TextFieldState
    // collectAsState recomposes the screen whenever loading changes, and that value drives
    // BaseScreen's loading flag.
    val isLoading by viewModel.loading.collectAsState()
    val focusManager = LocalFocusManager.current

    // With no openDrawer callback, navigationIcon is null, so BaseScreen receives no icon lambda.
    BaseScreen(
        title = stringResource(id = R.string.joinChallenge),
        navigationIcon = if (openDrawer == null) null else {
            {
                DrawerMenuIconButton(openDrawer) // opens the drawer
            }
        },
        onBack = viewModel.navigator::pop,
        loading = isLoading,
        snackbarHostState = viewModel.navigator.snackbarHostState,
    ) {
        // verticalScroll uses the passed-in scrollState, so a caller can supply or keep the scroll
        // position.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(stringResource(id = R.string.enterAnInvite))
            Spacer(Modifier.height(12.dp))
            FormTextField(
                label = stringResource(id = R.string.inviteLink),
                field
            )
            Spacer(Modifier.height(20.dp))
            Text(stringResource(id = R.string.looksLike), style = MaterialTheme.typography.titleMedium)
            Spacer(Modifier.height(12.dp))
            // Both sample formats, a full link and a bare code, are fixed text rather than string
            // resources.
            Text("\u2022 https://share.app.example/join?code=BKOQW")
            Spacer(Modifier.height(5.dp))
            Text("\u2022 BKOQW")
            Spacer(Modifier.height(20.dp))
            // Focus is cleared before joinGroup runs, so the text field loses focus and the
            // keyboard can close.
            Button(
                onClick = {
                    focusManager.clearFocus()
                    viewModel.joinGroup()
                },
                modifier = ButtonStyle.primaryModifier,
                shape = ButtonStyle.primaryShape
            ) {
                Text(stringResource(id = R.string.join))
            }
        }
    }
}
