/*
 * Defines option types that can list all their cases and build a label from an Int-keyed
 * translator and a distance unit.
 */
package com.brivabex.gymrats.app.domain.common

import com.brivabex.gymrats.app.api.model.DistanceUnit

interface Choice<T> where T : Choice<T> {
    fun allCases(): List<T>

    fun description(
        translate: (Int) -> String,
        distanceUnit: DistanceUnit
    ): String
}
