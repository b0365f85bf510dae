/*
 * Holds mutable search criteria; active, upcoming and club have no defaults, so callers must pass
 * them, while sorting defaults to HOT, DESC.
 */
package com.brivabex.gymrats.app.api.model

data class SearchConfig(
    var q: String = "",
    var active: Boolean?,
    var upcoming: Boolean?,
    var club: Boolean?,
    var geonameFeature: GeonameFeature? = null,
    var countryCode: String? = null,
    var scoreBy: Challenge.ScoreBy? = null,
    var teamsEnabled: Boolean? = null,
    var sortBy: SortBy = SortBy.HOT,
    var sortDirection: SortDirection = SortDirection.DESC
)
