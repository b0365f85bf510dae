/*
 * Format tag of a workout, carried as v1, v2 or unknown on the wire.
 */
package com.brivabex.gymrats.app.api.model

/**
 * rawValue is the wire string that WorkoutVersionTypeAdapter writes and reads.
 */
enum class WorkoutVersion(val rawValue: String) {
    V1("v1"),
    V2("v2"),
    UNKNOWN("unknown"),
}
