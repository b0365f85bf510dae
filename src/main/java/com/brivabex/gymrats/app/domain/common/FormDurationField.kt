/*
 * Provides a form field that shows a duration and edits it through a time picker dialog. Taps are
 * detected through the read-only text field's interaction source, which sets a local flag that
 * shows the dialog. The picker state is remembered once, and confirming converts its hour and
 * minute back to milliseconds for onChange. The field text always comes from the value argument,
 * so the caller must store the reported value for it to show.
 */
package com.brivabex.gymrats.app.domain.common

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.res.stringResource
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.helper.TimeFormatter
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

/**
 * Used in both directions: milliseconds to minutes for the picker's start, and minutes back to
 * milliseconds on confirm.
 */
private const val MILLIS_PER_MINUTE = 60_000L

/**
 * Read-only form field for a duration in milliseconds, picked as hours and minutes (up to 23 h 59
 * min) in a 24-hour picker dialog. A null value shows an empty field.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FormDurationField(
    hint: String,
    value: Long?,
    onChange: (Long) -> Unit,
    modifier: Modifier = Modifier.fillMaxWidth(),
) {
    var showDialog by remember { mutableStateOf(false) }
    // For example, 5,400,000 ms is 90 minutes, so the picker opens at 1:30. 1,500 minutes would
    // give hour 25, which is coerced to 23:00.
    val totalMinutes = (value ?: 0L) / MILLIS_PER_MINUTE
    // The picker starts from the value of the first composition; later it keeps its own position.
    val timePickerState = rememberTimePickerState(
        initialHour = (totalMinutes / 60).toInt().coerceIn(0, 23),
        initialMinute = (totalMinutes % 60).toInt(),
        is24Hour = true,
    )
    val interactionSource = remember { MutableInteractionSource() }
    // The initial Cancel means the first composition sees no Release, so the dialog starts closed.
    val interactions by interactionSource.interactions.collectAsState(
        initial = PressInteraction.Cancel(PressInteraction.Press(Offset.Zero))
    )

    // A tap on the read-only field opens the picker; the release is then reset so the next tap is
    // seen again.
    if (interactions is PressInteraction.Release) {
        showDialog = true
        // tryEmit replaces the Release with a Cancel. Without it, every recomposition would set
        // the flag true again and the dialog could not close.
        interactionSource.tryEmit(PressInteraction.Cancel(PressInteraction.Press(Offset.Zero)))
    }

    // With no text input service, focusing the field starts no input session, so the keyboard
    // stays closed.
    CompositionLocalProvider(LocalTextInputService provides null) {
        OutlinedTextField(
            value = value?.let { TimeFormatter.format(it) } ?: "",
            onValueChange = {},
            modifier = modifier,
            readOnly = true,
            label = { Text(hint) },
            interactionSource = interactionSource,
            colors = OutlinedTextFieldDefaults.colors(
                unfocusedBorderColor = MaterialTheme.colorScheme.tertiary
            )
        )

        // Confirming 1 h 30 min reports (60 + 30) × 60,000 = 5,400,000 ms.
        if (showDialog) {
            // Only the confirm button reports the picked duration; dismissing keeps the value.
            AlertDialog(
                onDismissRequest = { showDialog = false },
                confirmButton = {
                    Button(
                        onClick = {
                            showDialog = false
                            onChange((timePickerState.hour * 60L + timePickerState.minute) * MILLIS_PER_MINUTE)
                        },
                        content = { Text(stringResource(R.string.ok)) }
                    )
                },
                dismissButton = {
                    Button(
                        onClick = { showDialog = false },
                        colors = ButtonStyle.secondaryColors(),
                        content = { Text(stringResource(R.string.cancel)) }
                    )
                },
                title = { Text(hint) },
                text = { TimePicker(state = timePickerState) }
            )
        }
    }
}
