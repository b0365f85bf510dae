/*
 * Holds a form time-of-day value in Compose state; change clears the shown error before it
 * assigns, while setValue only assigns.
 */
package com.brivabex.gymrats.app.library.formbuilder

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.time.LocalTime

/**
 * A time of day. It is java.time.LocalTime, so a TimeState value goes straight into
 * LocalDateTime.of(date, time).
 */
typealias Time = LocalTime

/**
 * Named like the type so call sites read Time(7, 30). Seconds are zero, and LocalTime.of throws
 * DateTimeException for an hour outside 0–23 or a minute outside 0–59.
 */
fun Time(hour: Int, minute: Int): Time = LocalTime.of(hour, minute)

/**
 * A time-of-day field; it starts on the current time unless a value is given.
 */
class TimeState(
    name: String,
    value: Time = LocalTime.now(),
    validators: List<Validators<Time>> = listOf(),
) : BaseState<Time>(name, validators) {
    override var value: Time by mutableStateOf(value)

    fun change(value: Time) {
        hideError()
        this.value = value
    }

    @JvmName("assignValue")
    fun setValue(value: Time) {
        this.value = value
    }
}
