/*
 * Shows a screen for entering a deletion verification code. The code field is bound to the view
 * model's form state, and two buttons pass control back to the view model to check or resend the
 * code. The loading flag from the view model's flow is passed to BaseScreen, and back navigation
 * and snackbars go through the view model's navigator.
 */
package com.brivabex.gymrats.app.domain.settings.delete_account.verification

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
fun VerifyDeletionTokenScreen(
    model: VerifyDeletionTokenViewModel = hiltViewModel()
) {
    val loading by model.loading.collectAsState()
    // Remembered so that each recomposition reuses the same form state object instead of reading
    // it again from the view model.
    val formState = remember { model.formState }
    // Throws if the form has no field named code, and the cast fails if that field is not a
    // TextFieldState.
    val codeState = formState.fields.first { it.name == "code"} as TextFieldState

    BaseScreen(
        stringResource(R.string.verifyEmail),
        loading = loading,
        onBack = model.navigator::pop,
        snackbarHostState = model.navigator.snackbarHostState
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                stringResource(R.string.verificationCodeMessage)
            )
            FormTextField(
                label = stringResource(R.string.code),
                state = codeState
            )
            // The screen only forwards the tap; checking the entered code happens in the view
            // model.
            Button(
                onClick = model::check,
                modifier = ButtonStyle.primaryModifier,
                shape = ButtonStyle.primaryShape
            ) {
                Text(stringResource(R.string.check))
            }
            Button(
                onClick = model::resendCode,
                modifier = ButtonStyle.primaryModifier,
                shape = ButtonStyle.primaryShape,
                colors = ButtonStyle.secondaryColors()
            ) {
                Text(stringResource(R.string.resendCode))
            }
        }
    }
}
