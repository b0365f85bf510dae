/*
 * Shows a password-change form bound to the view model's shared form state. It looks up three text
 * fields by name, renders them as secure inputs under a range hint, and wires the save button to
 * the view model. The loading flag and snackbar host come from the view model and its navigator,
 * and back navigation pops the navigator.
 */
package com.brivabex.gymrats.app.domain.settings.change_password

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.FormTextField
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

@Composable
fun ChangePasswordScreen(model: ChangePasswordViewModel = hiltViewModel()) {
    // Each emission of the loading flow recomposes the screen and updates BaseScreen's loading
    // state.
    val loading by model.loading.collectAsState()
    // The reference is captured once on first composition, so a later reassignment of
    // model.formState would not be seen here.
    val formState = remember { model.formState }
    val currentPasswordState =
        formState.fields.first { it.name == "current-password" } as TextFieldState
    val confirmNewPasswordState =
        formState.fields.first { it.name == "new-password-confirm" } as TextFieldState
    val newPasswordState =
        formState.fields.first { it.name == "new-password" } as TextFieldState

    BaseScreen(
        stringResource(R.string.password),
        loading = loading,
        onBack = model.navigator::pop,
        snackbarHostState = model.navigator.snackbarHostState
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = stringResource(id = R.string.passwordRangeMessage))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                FormTextField(
                    label = stringResource(R.string.currentPassword),
                    state = currentPasswordState, secure = true
                )
                FormTextField(
                    label = stringResource(R.string.newPassword),
                    state = newPasswordState, secure = true
                )
                FormTextField(
                    label = stringResource(R.string.confirmNewPassword),
                    state = confirmNewPasswordState, secure = true
                )
            }
            // save takes no arguments, so it works from the same field states these inputs edit.
            Button(onClick = model::save, modifier = ButtonStyle.primaryModifier, shape = ButtonStyle.primaryShape) {
                Text(text = stringResource(id = R.string.save))
            }
        }
    }
}
