/*
 * Shows a modal dialog that collects the email address for a password reset. The form state comes
 * from the view model. Its field named "email" is prefilled once with the given email and edited
 * through FormTextField. Send passes the field's current value to onSend only when the whole form
 * validates. Cancel and dismissal both call onCancel.
 */
package com.brivabex.gymrats.app.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.auth.signin.ResetPasswordDialogViewModel
import com.brivabex.gymrats.app.domain.common.FormTextField
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

@Composable
fun ResetPasswordDialog(
    email: String,
    onCancel: () -> Unit,
    onSend: (email: String) -> Unit,
    viewModel: ResetPasswordDialogViewModel = hiltViewModel()
) {
    // Keeps the formState instance read on first composition, so recompositions reuse the same
    // form and its entered values.
    val state = remember { viewModel.formState }
    // Throws if no field is named "email", or if that field is not a TextFieldState.
    val emailState = state.fields.first { it.name == "email" } as TextFieldState

    // Prefill the email field once with the email passed in
    LaunchedEffect(true) {
        // The effect key never changes, so a later change to the email argument does not overwrite
        // what the user typed.
        emailState.value = email
    }

    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = {
            Button(onClick = { if (state.validate()) onSend(emailState.value) }) {
                Text("Send")
            }
        },
        dismissButton = {
            Button(onClick = onCancel, colors = ButtonStyle.secondaryColors()) {
                Text("Cancel")
            }
        },
        title = {
            Text("Reset password")
        },
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.Start
            ) {
                Text(stringResource(R.string.resetPasswordInstructions))
                // Typing updates emailState, which is the value the Send button validates and
                // reads.
                FormTextField(stringResource(R.string.email), emailState)
            }
        }
    )
}
