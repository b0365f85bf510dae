/*
 * Shows a single email field and a save button for changing the account email. The loading flag,
 * the form state and the navigator all come from the Hilt-provided view model. Text typed into the
 * field goes into a field object inside the model's own form, and the save button only asks the
 * model to act on it.
 */
package com.brivabex.gymrats.app.domain.settings.change_email

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.FormTextField
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

@Composable
fun ChangeEmailScreen(
    model: ChangeEmailViewModel = hiltViewModel(),
){
    // Reading the collected state makes the overlay update whenever the model's loading flow
    // emits.
    val isLoading = model.loading.collectAsState()
    // remember keeps the same form object across recompositions, so the typed text is not lost.
    val form = remember{model.formState}
    // first throws if no field is named "email", and the cast fails if that field is not a
    // TextFieldState.
    val emailField = form.fields.first { it.name == "email"} as TextFieldState
    BaseScreen(
        title = stringResource(R.string.email),
        loading = isLoading.value,
        onBack = model.navigator::pop,
        snackbarHostState = model.navigator.snackbarHostState,
    ) {
        Column (verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(stringResource(R.string.emailIsYourID))
            FormTextField(
                label = stringResource(R.string.email),
                state = emailField,
                keyboardType = KeyboardType.Email
            )
            // No value is passed on click, because the model already holds the entered email
            // through the shared field state.
            Button(
                onClick = {model.save()},
                modifier = ButtonStyle.primaryModifier,
                shape = ButtonStyle.primaryShape
            ) {
                Text(stringResource(R.string.save))
            }
        }
    }
}
