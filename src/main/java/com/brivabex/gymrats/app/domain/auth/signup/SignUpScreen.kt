/*
 * Renders the account-creation form. It reads the view model's loading flag and form state, then
 * looks up five named field states and binds each to an input inside a scrolling column hosted by
 * BaseScreen. Typing and picture selection write straight into those field states. The button
 * hands control to the view model's createAccount, and the fine-print links open through the
 * platform URI handler. The lookups assume the form already holds fields with exactly these names
 * and types.
 */
package com.brivabex.gymrats.app.domain.auth.signup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.FormTextField
import com.brivabex.gymrats.app.domain.common.HyperlinkText
import com.brivabex.gymrats.app.domain.common.avatar.ProfileImageEditable
import com.brivabex.gymrats.app.domain.gym_rats.GymRats
import com.brivabex.gymrats.app.foundation.ProfileImage
import com.brivabex.gymrats.app.library.formbuilder.ProfileImageState
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.ui.theme.ButtonStyle
import com.brivabex.gymrats.app.ui.theme.GymRatsTheme

/**
 * Sign Up Composable
 */
@Composable
fun SignUpScreen(
    state: ScrollState = rememberScrollState(),
    model: SignUpViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the screen each time loading emits, so BaseScreen's loading flag
    // follows the view model.
    val loadingState = model.loading.collectAsState()
    val uriHandler = LocalUriHandler.current
    val title = stringResource(R.string.createAccount)
    // The snackbar host comes from the navigator, so messages posted there appear on this screen.
    val snackbarHostState = model.navigator.snackbarHostState
    BaseScreen(
        title,
        onBack = model.navigator::pop,
        loading = loadingState.value,
        snackbarHostState = snackbarHostState,
    ) {
        // remember keeps the same form state object across recompositions instead of re-reading it
        // from the model each time.
        val formState = remember { model.formState }
        // first throws when no field has this name, and the cast throws when the field has another
        // type. These names and types must therefore match the ones the view model puts in its
        // form.
        val profilePictureState = formState.fields.first { it.name == "profile-picture" } as ProfileImageState
        val nameState = formState.fields.first { it.name == "name" } as TextFieldState
        val emailState = formState.fields.first { it.name == "email" } as TextFieldState
        val passwordState = formState.fields.first { it.name == "password" } as TextFieldState
        val confirmPasswordState = formState.fields.first { it.name == "confirm-password" } as TextFieldState

        // This name only feeds the placeholder avatar. An empty name field gives "Gym Rat", and
        // once a name is typed the placeholder is built from that text.
        val name = nameState.value.ifEmpty { "Gym Rat" }
        // A null picture value means nothing has been chosen, so an empty image built from the
        // name is shown instead.
        val image = profilePictureState.value ?: ProfileImage.Empty(name = name)

        // verticalScroll uses the passed ScrollState, so a caller can supply its own state.
        // Otherwise the default from rememberScrollState is used.
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(state),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(stringResource(R.string.gettingStarted))
            Spacer(Modifier.height(15.dp))
            // A selection is written into the picture field state, which feeds image on the next
            // recomposition.
            ProfileImageEditable(
                profileImage = image,
                onSelectionChange = { profilePictureState.value = it }
            )
            Spacer(Modifier.height(12.dp))
            // The first three fields use ImeAction.Next and the confirm field uses Done, giving
            // the keyboard action key its step-through order.
            FormTextField(
                label = stringResource(R.string.name),
                state = nameState,
                imeAction = ImeAction.Next,
                keyboardCapitalization = KeyboardCapitalization.Sentences,
            )
            FormTextField(
                label = stringResource(R.string.email),
                state = emailState,
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next,
            )
            // Both password fields are marked secure and request the password keyboard type.
            FormTextField(
                label = stringResource(R.string.password),
                state = passwordState,
                secure = true,
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Next,
            )
            FormTextField(
                label = stringResource(R.string.confirmPassword),
                state = confirmPasswordState,
                secure = true,
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done,
            )
            // The screen runs no checks of its own; a click only calls createAccount on the view
            // model.
            Button(
                modifier = ButtonStyle.primaryModifier,
                shape = ButtonStyle.primaryShape,
                onClick = model::createAccount
            ) {
                Text(stringResource(R.string.createAccount))
            }
            // linkText and links are matched by position: the terms text goes with GymRats.terms()
            // and the privacy text with GymRats.privacy(), so both lists must keep the same order.
            HyperlinkText(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .fillMaxWidth(),
                fullText = stringResource(R.string.finePrint),
                linkText = listOf(
                    stringResource(R.string.terms),
                    stringResource(R.string.privacyPolicy)
                ),
                links = listOf(
                    GymRats.terms(),
                    GymRats.privacy()
                ),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelMedium.copy(
                    color = MaterialTheme.colorScheme.secondary
                )
            ) {
                // The clicked link string is passed to openUri.
                uriHandler.openUri(it)
            }
        }
    }
}

/**
 * Sign Up Preview Composable
 */
@Composable
@Preview(showBackground = true)
fun SignUpPreview() {
    GymRatsTheme {
        // Called with its default parameters, so the scroll state and view model come from
        // rememberScrollState and hiltViewModel.
        SignUpScreen()
    }
}
