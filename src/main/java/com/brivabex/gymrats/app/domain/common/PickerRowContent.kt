/*
 * Shows three side-by-side wheel pickers for hours (0–20), minutes (0–59) and seconds (0–59), each
 * a platform NumberPicker hosted through AndroidView. Each picker starts at its MutableIntState
 * and writes every scroll back to it. The pickers are configured only in the factory, which runs
 * once, so a later outside change to a state does not move its wheel.
 */
package com.brivabex.gymrats.app.domain.common

import android.os.Build
import android.widget.NumberPicker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView

@Composable
private fun PickerRowContent(
    pickerTextColor: Color,
    hours: MutableIntState,
    minutes: MutableIntState,
    seconds: MutableIntState
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        AndroidView(
            factory = { context ->
                NumberPicker(context).apply {
                    // The formatter changes only the label, so 5 shows as "5 h" while hours still
                    // receives the bare number 5.
                    setFormatter { "$it h" }
                    minValue = 0
                    maxValue = 20
                    // The range is set before the value because NumberPicker clamps its value to
                    // minValue..maxValue. With the default range of 0..0, an hours state of 7
                    // would show as 0.
                    value = hours.intValue
                    // NumberPicker text color can only be set on API 29+
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        textColor = pickerTextColor.toArgb()
                    }
                    setOnValueChangedListener { _, _, newVal -> hours.intValue = newVal }
                }
            }
        )

        AndroidView(
            factory = { context ->
                NumberPicker(context).apply {
                    setFormatter { "$it m" }
                    minValue = 0
                    maxValue = 59
                    // The order is the same as for the hours picker: the range comes first, so a
                    // stored 45 is kept.
                    value = minutes.intValue
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        textColor = pickerTextColor.toArgb()
                    }
                    setOnValueChangedListener { _, _, newVal -> minutes.intValue = newVal }
                }
            }
        )

        AndroidView(
            factory = { context ->
                NumberPicker(context).apply {
                    setFormatter { "$it s" }
                    minValue = 0
                    maxValue = 59
                    value = seconds.intValue
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        textColor = pickerTextColor.toArgb()
                    }
                    // newVal stays within 0..59 here, so this listener never writes an
                    // out-of-range second.
                    setOnValueChangedListener { _, _, newVal -> seconds.intValue = newVal }
                }
            }
        )
    }
}
