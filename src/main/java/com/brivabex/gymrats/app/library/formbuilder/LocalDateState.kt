/*
 * Holds a picked date as Compose state, with two ways to set it.
 */
package com.brivabex.gymrats.app.library.formbuilder

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.time.LocalDate

/**
 * A date field; it starts on today unless a value is given.
 */
class LocalDateState(
    name: String,
    value: LocalDate = LocalDate.now(),
    validators: List<Validators<LocalDate>> = listOf(),
) : BaseState<LocalDate>(name, validators) {
    override var value: LocalDate by mutableStateOf(value)

    fun change(value: LocalDate) {
        // Any shown error is cleared first, since the new date has not been validated yet.
        hideError()
        this.value = value
    }

    /**
     * Renamed on the JVM because the property setter already compiles to setValue(LocalDate).
     * Unlike change(), this leaves any error as it is.
     */
    @JvmName("assignValue")
    fun setValue(value: LocalDate) {
        this.value = value
    }
}
