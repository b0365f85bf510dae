/*
 * Draws the change-name form inside the common screen frame: one name field bound to the view
 * model's form state and a save button. The frame uses the model's loading flag, back action and
 * snackbar host.
 */
package com.brivabex.gymrats.app.domain.settings.change_name

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.FormTextField
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

/**
 * model defaults to the Hilt view model scoped to this navigation entry. A caller can pass its own
 * model instead.
 */
@Composable
fun ChangeNameScreen(
    model: ChangeNameViewModel = hiltViewModel(),
) {
    val loading by model.loading.collectAsState()
    // The form is the model's, so the field starts on the account's current name.
    val formState = remember { model.formState }
    // first throws if no field is named "name", so this string must match the one the view model
    // builds. The cast also requires that field to be a TextFieldState.
    val nameState = formState.fields.first { it.name == "name" } as TextFieldState

    BaseScreen(
        title = stringResource(R.string.name),
        loading = loading,
        onBack = model.navigator::pop,
        snackbarHostState = model.navigator.snackbarHostState,
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            FormTextField(
                label = stringResource(R.string.name),
                state = nameState,
                imeAction = ImeAction.Done,
                keyboardCapitalization = KeyboardCapitalization.Words,
            )
            // The button is never disabled here. save checks the form itself and returns early
            // when it is invalid.
            Button(
                onClick = model::save,
                modifier = ButtonStyle.primaryModifier,
                shape = ButtonStyle.primaryShape
            ) {
                Text(stringResource(R.string.save))
            }
        }
    }
}
