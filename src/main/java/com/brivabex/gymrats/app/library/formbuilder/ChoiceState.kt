/*
 * Keeps the selected choice as Compose state, with the options defaulting to every case of the
 * starting value's type.
 */
package com.brivabex.gymrats.app.library.formbuilder

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.brivabex.gymrats.app.domain.common.Choice

/**
 * A field holding one of a set of choices; label gives the text shown for a choice.
 */
class ChoiceState<T : Choice<T>>(
    name: String,
    value: T,
    val choices: List<T> = value.allCases(),
    validators: List<Validators<T>> = listOf(),
    private val label: (T) -> String = { it.toString() },
) : BaseState<T>(name, validators) {
    // Snapshot state, so picking a new choice redraws whatever reads value or display().
    override var value: T by mutableStateOf(value)

    /**
     * The text for the current choice.
     */
    fun display(): String = label(value)
}
