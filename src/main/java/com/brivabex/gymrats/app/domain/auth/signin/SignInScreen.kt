/*
 * Shows the sign-in form inside BaseScreen, with the loading flag, back navigation and snackbar
 * host all taken from SignInViewModel. The email and password fields are bound to TextFieldState
 * objects held in the view model's form state, so typed values live in the model rather than in
 * this composable. Sign-in and password reset are both handed to the model. Only the reset
 * dialog's open flag is kept locally.
 */
package com.brivabex.gymrats.app.domain.auth.signin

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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.FormTextField
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.ui.component.ResetPasswordDialog
import com.brivabex.gymrats.app.ui.theme.ButtonStyle
import com.brivabex.gymrats.app.ui.theme.GymRatsTheme

@Composable
fun SignInScreen(
    scrollState: ScrollState = rememberScrollState(),
    model: SignInViewModel = hiltViewModel()
) {
    // Each new value of the loading flow recomposes the screen and is passed on to BaseScreen.
    val loading by model.loading.collectAsState()
    BaseScreen(
        stringResource(R.string.signIn),
        loading = loading,
        onBack = model.navigator::pop,
        snackbarHostState = model.navigator.snackbarHostState,
    ) {
        // remember keeps the form state object read on first composition, so recompositions reuse
        // the same field instances.
        val formState = remember { model.formState }
        // Form fields are looked up by name
        val email = formState.fields.first { it.name == "email" } as TextFieldState
        val password = formState.fields.first { it.name == "password" } as TextFieldState
        // Plain remember, not rememberSaveable, so the dialog reopens closed whenever this
        // composition is recreated.
        var resetPasswordDialogIsOpen by remember {
            mutableStateOf(false)
        }
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(stringResource(R.string.welcomeBack))
            Column {
                FormTextField(
                    label = stringResource(R.string.email),
                    state = email,
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next,
                )
                FormTextField(
                    label = stringResource(R.string.password),
                    state = password,
                    secure = true
                )
            }
            // signIn receives no field values here; any input it uses must come from the model's
            // own form state.
            Button(
                modifier = ButtonStyle.primaryModifier,
                onClick = model::signIn,
                shape = ButtonStyle.primaryShape
            ) {
                Text(stringResource(R.string.signIn))
            }
            Button(
                modifier = ButtonStyle.primaryModifier,
                onClick = { resetPasswordDialogIsOpen = true },
                colors = ButtonStyle.secondaryColors(),
                shape = ButtonStyle.primaryShape
            ) {
                Text(stringResource(R.string.resetPassword))
            }
            if (resetPasswordDialogIsOpen) {
                ResetPasswordDialog(
                    email = email.value,
                    onCancel = { resetPasswordDialogIsOpen = false },
                    onSend = { email ->
                        resetPasswordDialogIsOpen = false
                        model.resetPassword(email)
                    }
                )
            }
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
fun SignInPreview() {
    // Themes the screen so the preview uses app colors; both parameters fall back to their
    // defaults.
    GymRatsTheme {
        SignInScreen()
    }
}
