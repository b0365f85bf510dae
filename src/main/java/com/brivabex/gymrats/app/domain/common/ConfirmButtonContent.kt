/*
 * Draws the dialog's SET button, which closes the dialog and passes onChange the value that
 * TimeFormatter.reconstruct builds from the hours, minutes and seconds states.
 */
package com.brivabex.gymrats.app.domain.common

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.brivabex.gymrats.app.helper.TimeFormatter

@Composable
private fun ConfirmButtonContent(
    onChange: (Int?) -> Unit,
    dialogOpen: MutableState<Boolean>,
    hours: MutableIntState,
    minutes: MutableIntState,
    seconds: MutableIntState
) {
    // The states are read at click time, not at composition, so onChange gets whatever the pickers
    // last wrote.
    Button(
        onClick = {
            dialogOpen.value = false
            // Leading units keep their defaults; only hours, minutes and seconds are given
            onChange(
                TimeFormatter.reconstruct(
                    hours = hours.intValue,
                    minutes = minutes.intValue,
                    seconds = seconds.intValue
                )
            )
        }
    ) {
        Text("SET")
    }
}
