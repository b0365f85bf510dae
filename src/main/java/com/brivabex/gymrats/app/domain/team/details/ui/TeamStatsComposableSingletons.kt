/*
 * Holds one preview lambda that builds a fixed TeamStats value and renders it through
 * TeamStatsComposable.
 */
package com.brivabex.gymrats.app.domain.team.details.ui

import androidx.compose.runtime.Composable
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.TeamStats

/**
 * Keeping the lambda in an object field means it is created once and every use shares that
 * instance.
 */
internal object `ComposableSingletons$TeamStatsComposableKt` {
    // Preview content: team stats with sample values shown in miles
    internal val `lambda-1`: @Composable () -> Unit = {
        val stats = TeamStats(
            "512",
            "56342",
            "56421234",
            "87643",
            "1,234",
            333
        )
        TeamStatsComposable(stats, DistanceUnit.MILES)
    }
}
