/*
 * Maps between a nullable Boolean filter value and a two-option choice that describes itself
 * through a caller-supplied string lookup, with null giving no choice at all.
 */
package com.brivabex.gymrats.app.domain.rat_pack.search.filter

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.DistanceUnit

enum class BoolChoice : Filterable {
    Yes,
    No
    ;

    override fun description(translate: (resId: Int) -> String, distanceUnit: DistanceUnit): String =
        when (this) {
            Yes -> translate(R.string.yes)
            No -> translate(R.string.no)
        }

    companion object {
        fun fromBool(bool: Boolean?) = when (bool) {
            true -> Yes
            false -> No
            else -> null
        }

        /**
         * Only Yes gives true, so a No choice converts to false.
         */
        val BoolChoice.toBool: Boolean get() = this == Yes
    }
}
