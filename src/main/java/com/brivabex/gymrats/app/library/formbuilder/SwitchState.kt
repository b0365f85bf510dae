/*
 * Holds a form switch's on/off value in Compose state, so composables that read it redraw on each
 * change; the checks come from BaseState.
 */
package com.brivabex.gymrats.app.library.formbuilder

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * An on/off field; off unless a value is given.
 */
class SwitchState(
    name: String,
    value: Boolean = false,
    validators: List<Validators<Boolean>> = listOf(),
) : BaseState<Boolean>(name, validators) {
    override var value: Boolean by mutableStateOf(value)
}
