/*
 * Sets a shared contract for filter values, so a menu can label any of them using the account's
 * distance unit.
 */
package com.brivabex.gymrats.app.domain.rat_pack.search.filter

import com.brivabex.gymrats.app.api.model.DistanceUnit

/**
 * A value a rat pack search can be filtered by, with the text that names it in the filter menus.
 */
interface Filterable {
    fun description(translate: (Int) -> String, distanceUnit: DistanceUnit): String
}
