/*
 * Shows a TimeState's hour and minute as a localized short time in a read-only outlined text
 * field, and edits the value through a time-picker dialog. A press on the field, seen through its
 * interaction source, or a click on the trailing icon sets showDialog. Confirming the dialog
 * writes the picker's hour and minute back through state.change; dismissing it leaves the state as
 * it was. The on-screen keyboard is suppressed, and when the field gains focus a scroll into view
 * is requested.
 */
package com.brivabex.gymrats.app.domain.common

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.text.input.KeyboardType
import com.brivabex.gymrats.app.library.formbuilder.Time
import com.brivabex.gymrats.app.library.formbuilder.TimeState
import com.brivabex.gymrats.app.ui.theme.ButtonStyle
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun FormTimeField(
    label: String,
    state: TimeState,
    modifier: Modifier = Modifier.fillMaxWidth(),
    placeholder: (@Composable () -> Unit)? = null
) {
    val bringIntoViewRequester =
        remember { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()
    var showDialog by remember {
        mutableStateOf(false)
    }
    // The picker's initial hour and minute are read only when its state is first created, so later
    // changes to state.value do not reset what the picker shows.
    val timePickerState = rememberTimePickerState(
        initialHour = state.value.hour,
        initialMinute = state.value.minute
    )
    val interactionSource = remember {
        MutableInteractionSource()
    }
    // Starting from a Cancel rather than a Release keeps the dialog closed on the first
    // composition.
    val interactions by interactionSource.interactions.collectAsState(
        initial = PressInteraction.Cancel(PressInteraction.Press(Offset.Zero))
    )

    // A tap on the read-only field opens the picker; the release is then reset
    if (interactions is PressInteraction.Release) {
        showDialog = true
        // Emitting a Cancel replaces the collected Release. Otherwise the last interaction would
        // stay Release, and each later recomposition would reopen the dialog right after it was
        // dismissed.
        interactionSource.tryEmit(
            PressInteraction.Cancel(PressInteraction.Press(Offset.Zero))
        )
    }

    // With no text input service provided, focusing the field does not open the software keyboard,
    // so the value changes only through the picker.
    CompositionLocalProvider(LocalTextInputService provides null) {
        // LocalTime.of throws if the hour is outside 0–23 or the minute outside 0–59. For example,
        // hour 14 and minute 5 in an English 12-hour locale format as "2:05 PM", which lowercase
        // turns into "2:05 pm".
        OutlinedTextField(
            value = LocalTime.of(state.value.hour, state.value.minute)
                .format(
                    DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
                )
                .lowercase(),
            onValueChange = remember(state) {
                { _: String -> state.value = state.value }
            },
            modifier = modifier
                .onFocusEvent { focusState ->
                    if (focusState.isFocused) {
                        // bringIntoView is a suspending call, so it runs in the remembered
                        // composition scope instead of in the focus callback itself.
                        scope.launch {
                            bringIntoViewRequester.bringIntoView()
                        }
                    }
                },
            readOnly = true,
            label = { Text(label) },
            placeholder = placeholder,
            trailingIcon = {
                IconButton(
                    onClick = { showDialog = true }
                ) {}
            },
            supportingText = {
                if (state.errorMessage.isNotEmpty()) {
                    // The supporting text is composed only when there is an error message, so a
                    // valid field has nothing below it.
                    Text(state.errorMessage)
                }
            },
            isError = state.hasError,
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number,
                imeAction = KeyboardOptions.Default.imeAction
            ),
            interactionSource = interactionSource,
            colors = OutlinedTextFieldDefaults.colors(
                unfocusedBorderColor = MaterialTheme.colorScheme.tertiary
            )
        )

        // The dialog exists only while showDialog is true. An outside tap or the dismiss button
        // clears the flag without touching the state.
        if (showDialog) {
            // The confirm button reads timePickerState.hour, which is 0–23 in both 12-hour and
            // 24-hour display, so 2 PM is stored as hour 14.
            AlertDialog(
                onDismissRequest = { showDialog = false },
                confirmButton = {
                    Button(
                        onClick = {
                            showDialog = false
                            state.change(
                                Time(
                                    hour = timePickerState.hour,
                                    minute = timePickerState.minute
                                )
                            )
                        },
                        content = {})
                },
                dismissButton = {
                    Button(
                        onClick = { showDialog = false },
                        colors = ButtonStyle.secondaryColors(),
                        content = {}
                    )
                },
                title = {},
                text = {
                    TimePicker(state = timePickerState)
                }
            )
        }
    }
}
