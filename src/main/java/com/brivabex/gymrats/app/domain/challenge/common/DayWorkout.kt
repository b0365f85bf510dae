/*
 * Lets a single list hold either an API workout or a bare date, each with a string key tagged by
 * its kind.
 */
package com.brivabex.gymrats.app.domain.challenge.common

import java.time.LocalDate

sealed interface DayWorkout {

    fun key(): String

    data class Workout(val workout: com.brivabex.gymrats.app.api.model.Workout): DayWorkout {
        override fun key() = "workout-${workout.id}"
    }

    data class Day(val date: LocalDate): DayWorkout {
        override fun key() = "date-$date"
    }
}
