/*
 * Shows a read-only date field backed by a LocalDateState, where picking a date happens in a
 * Material 3 date picker dialog instead of by typing. Tapping the field or the calendar icon sets
 * a local flag that shows the dialog. Confirming converts the picker's UTC millis back to a
 * LocalDate and hands it to the state, unless it falls after the optional maximum. Focus on the
 * field scrolls it into view through a BringIntoViewRequester.
 */
package com.brivabex.gymrats.app.domain.common

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.library.formbuilder.LocalDateState
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.launch

/**
 * Renders a labelled date input whose value and error text come from state; only the dialog's
 * confirm button writes a new date back.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun FormDateField(
    label: String,
    state: LocalDateState,
    maxDate: LocalDate? = null,
    modifier: Modifier = Modifier.fillMaxWidth(),
    placeholder: @Composable (() -> Unit)? = null,
) {
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val coroutineScope = rememberCoroutineScope()
    var showDatePicker by remember { mutableStateOf(false) }
    // Seeds the picker from the current value at UTC midnight, matching the UTC conversion on
    // confirm so the same calendar day round-trips without a time-zone shift.
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = state.value.atStartOfDay().atZone(ZoneOffset.UTC).toInstant()
            .toEpochMilli()
    )
    // The confirm button is disabled while the picker has no selection, so the confirm handler
    // normally sees non-null millis.
    val confirmEnabled = remember {
        derivedStateOf { datePickerState.selectedDateMillis != null }
    }

    val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
    // Open the picker when the field is tapped, then reset the press state.
    val isPressed: Boolean = interactionSource.interactions
        .collectAsState(initial = PressInteraction.Cancel(PressInteraction.Press(Offset.Zero)))
        .value is PressInteraction.Release
    // The collected state keeps the last interaction, so after a Release it would stay true and
    // reopen the picker on every recomposition; emitting a Cancel replaces it and makes each tap
    // open the dialog once.
    if (isPressed) {
        showDatePicker = true
        interactionSource.tryEmit(PressInteraction.Cancel(PressInteraction.Press(Offset.Zero)))
    }

    // No text input service, so no software keyboard shows up for this field.
    CompositionLocalProvider(LocalTextInputService provides null) {
        // Edits from the text field are ignored by onValueChange, so the shown text changes only
        // when the state's value changes, formatted by LocalDate.toString.
        OutlinedTextField(
            value = state.value.toString(),
            modifier = modifier
                .onFocusEvent {
                    if (it.isFocused) {
                        // bringIntoView suspends, so it needs a coroutine scope tied to this
                        // composition.
                        coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
                    }
                },
            onValueChange = { state.value = state.value },
            label = { Text(text = label) },
            placeholder = placeholder,
            trailingIcon = {
                IconButton(onClick = { showDatePicker = true }) {
                    Icon(painter = painterResource(R.drawable.ic_calendar), contentDescription = "")
                }
            },
            readOnly = true,
            isError = state.hasError,
            supportingText = {
                if (state.errorMessage.isNotEmpty()) {
                    Text(text = state.errorMessage)
                }
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = KeyboardOptions.Default.imeAction,
            ),
            colors = OutlinedTextFieldDefaults.colors(
                unfocusedBorderColor = MaterialTheme.colorScheme.tertiary,
            ),
            interactionSource = interactionSource,
        )
        // The dialog is composed only while the flag is set; dismissing, cancelling or confirming
        // clears it.
        if (showDatePicker) {
            DatePickerDialog(
                onDismissRequest = { showDatePicker = false },
                confirmButton = {
                    TextButton(
                        onClick = {
                            showDatePicker = false
                            datePickerState.selectedDateMillis?.let {
                                // Reading the millis in UTC gives the day the picker chose, for
                                // example 86,400,000 millis becomes the second day after the epoch
                                // start.
                                val date = Instant.ofEpochMilli(it)
                                    .atZone(ZoneOffset.UTC)
                                    .toLocalDate()
                                // The maximum is inclusive; a later date is dropped without
                                // feedback, though the dialog has already been closed above.
                                if (maxDate == null || !date.isAfter(maxDate)) {
                                    state.change(date)
                                }
                            }
                        },
                        enabled = confirmEnabled.value,
                    ) {
                        Text("OK")
                    }
                },
                dismissButton = {
                    TextButton(onClick = { showDatePicker = false }) {
                        Text("Cancel")
                    }
                },
            ) {
                // Holds the picker UI whose selection the confirm button reads through the shared
                // datePickerState.
                DatePicker(state = datePickerState)
            }
        }
    }
}
