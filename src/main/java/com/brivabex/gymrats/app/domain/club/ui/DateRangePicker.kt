/*
 * Shows a modal bottom sheet where the user picks a date range, either by hand in the Material3
 * range picker or by tapping one of six preset shortcuts, and hands the result back through apply.
 * Incoming LocalDates become UTC-midnight epoch millis to seed the picker. On apply, the picker's
 * millis are read back as LocalDates in UTC, so both directions use the same zone. The chosen
 * shortcut lives in local state, and changing it triggers an effect that overwrites the picker
 * selection with that shortcut's range. Shortcuts lays out the presets and ShortcutItem draws each
 * one.
 */
package com.brivabex.gymrats.app.domain.club.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DateRangePicker
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDateRangePickerState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivabex.gymrats.app.ui.theme.ButtonStyle
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateRangePicker(
    visible: Boolean,
    close: () -> Unit,
    shortcut: Shortcut?,
    startDate: LocalDate?,
    endDate: LocalDate?,
    apply: (startId: LocalDate?, endId: LocalDate?, shortcut: Shortcut?) -> Unit
) {

    // Returning early removes every remembered value from composition while hidden, so each
    // reopening starts again from the passed-in dates and shortcut.
    if (!visible) return

    // A date D becomes the millis of D at 00:00 UTC. A null date stays null and leaves that end of
    // the picker unselected.
    val startDateMillis = remember(visible) { startDate?.atStartOfDay(ZoneOffset.UTC)?.toInstant()?.toEpochMilli() }
    val endDateMillis = remember(visible) { endDate?.atStartOfDay(ZoneOffset.UTC)?.toInstant()?.toEpochMilli() }

    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)

    // The initial values are read only when the state is first created. Later changes go through
    // setSelection.
    val pickerState = rememberDateRangePickerState(
        initialSelectedStartDateMillis = startDateMillis,
        initialSelectedEndDateMillis = endDateMillis,
    )

    val shortcutState = remember(visible) { mutableStateOf(shortcut) }

    val closeButtonColors = ButtonColors(
        containerColor = Color.Transparent,
        contentColor = MaterialTheme.colorScheme.onSurface,
        disabledContainerColor = Color.Unspecified,
        disabledContentColor = Color.Unspecified
    )

    // Resets only local state. The caller sees nothing until apply is tapped, so clearing and then
    // dismissing the sheet keeps the caller's old values.
    val clearFilters = {
        shortcutState.value = null
        pickerState.setSelection(null, null)
    }

    val applyFilters = {
        val start = pickerState.selectedStartDateMillis
            ?.let { Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate() }
        val end = pickerState.selectedEndDateMillis
            ?.let { Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate() }
        
        apply(start, end, shortcutState.value)
        close()
    }

    // Selecting a shortcut moves the picker selection to its date range
    LaunchedEffect(shortcutState.value) {
        // The effect also runs on first composition, so opening with a shortcut replaces the
        // initial selection with the shortcut's range as it is computed now. Null is skipped
        // because clearFilters has already emptied the picker. Tapping the same shortcut again
        // does not change the key and does not re-run the effect. Editing dates by hand leaves
        // shortcutState as it was, so apply still reports the last tapped shortcut.
        if (shortcutState.value != null) {
            val range = shortcutState.value?.dateRange()
            val start = range?.first
            val end = range?.second
            val startMillis = start?.atStartOfDay(ZoneOffset.UTC)?.toInstant()?.toEpochMilli()
            val endMillis = end?.atStartOfDay(ZoneOffset.UTC)?.toInstant()?.toEpochMilli()
            pickerState.setSelection(startMillis, endMillis)
        }
    }

    // Dismissing calls only close, so any changes made in the sheet are dropped without calling
    // apply.
    ModalBottomSheet(
        onDismissRequest = close,
        sheetState = sheetState,
        dragHandle = {},
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
        ) {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(DatePickerDefaults.colors().containerColor)
                    .padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                TextButton(
                    colors = closeButtonColors,
                    onClick = clearFilters
                ) {
                }

                TextButton(
                    onClick = applyFilters,
                ) {
                }
            }

            Column {
                Shortcuts(
                    shortcut = shortcutState.value,
                    onClick = { shortcutState.value = it }
                )
            }

            // Passing state selects the Material3 DateRangePicker rather than this function. The
            // empty title and headline leave only the calendar.
            DateRangePicker(
                state = pickerState,
                title = null,
                headline = {},
            )
        }
    }
}

/**
 * Shows six buttons in two rows of three, the current-period presets on top and the
 * previous-period presets below. A button is marked selected by equality with the given shortcut,
 * and a tap passes that button's Shortcut to onClick without changing anything here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Shortcuts(
    shortcut: Shortcut?,
    onClick: (Shortcut) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(DatePickerDefaults.colors().containerColor)
            .padding(top = 10.dp)
            .padding(horizontal = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {

        Row (
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ShortcutItem(
                shortcut = Shortcut.ThisWeek,
                selected = shortcut == Shortcut.ThisWeek,
                onClick = onClick
            )
            ShortcutItem(
                shortcut = Shortcut.ThisMonth,
                selected = shortcut == Shortcut.ThisMonth,
                onClick = onClick
            )
            ShortcutItem(
                shortcut = Shortcut.ThisYear,
                selected = shortcut == Shortcut.ThisYear,
                onClick = onClick
            )
        }
        Row (
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ShortcutItem(
                shortcut = Shortcut.LastWeek,
                selected = shortcut == Shortcut.LastWeek,
                onClick = onClick
            )
            ShortcutItem(
                shortcut = Shortcut.LastMonth,
                selected = shortcut == Shortcut.LastMonth,
                onClick = onClick
            )
            ShortcutItem(
                shortcut = Shortcut.LastYear,
                selected = shortcut == Shortcut.LastYear,
                onClick = onClick
            )
        }
    }
}

@Composable
fun ShortcutItem(
    shortcut: Shortcut,
    selected: Boolean,
    onClick: (Shortcut) -> Unit
) {

    // A selected item uses the default filled button colors with white text. The others use the
    // secondary style with onSurface text, so only one preset stands out.
    val colors = if (selected) ButtonDefaults.buttonColors() else ButtonStyle.secondaryColors()
    val textColor = if (selected) Color.White else MaterialTheme.colorScheme.onSurface

    Button(
        onClick = { onClick(shortcut) },
        colors = colors,
        contentPadding = PaddingValues(10.dp)
    ) {
        Text(
            text = shortcut.text(),
            color = textColor,
            fontSize = 14.sp
        )
    }
}
