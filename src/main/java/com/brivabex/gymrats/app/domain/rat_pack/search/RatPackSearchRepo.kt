/*
 * Holds the rat pack search state in one app-wide instance, so every screen that injects it sees
 * the same config and country.
 */
package com.brivabex.gymrats.app.domain.rat_pack.search

import com.brivabex.gymrats.app.api.model.GeonameFeature
import com.brivabex.gymrats.app.api.model.SearchConfig
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The rat pack search shared by the browse, search and filter screens: the search config they
 * edit, and the country the user is in (from the approximate location), which the searches start
 * from.
 */
@Singleton
class RatPackSearchRepo @Inject constructor() {
    /**
     * Active, upcoming and clubs until a search screen sets its own.
     */
    val searchConfig = MutableStateFlow(SearchConfig(active = true, upcoming = true, club = true))

    /**
     * Null until the browse screen has looked the location up, or when it is unknown.
     */
    var countryGeonameFeature: GeonameFeature? = null
        private set

    fun updateSearchConfig(update: (SearchConfig) -> SearchConfig) {
        // update applies the function atomically and may run it again if another write lands in
        // between. Each function should therefore only build a new config from the one it
        // receives.
        searchConfig.update(update)
    }

    fun setCountryGeonameFeature(geonameFeature: GeonameFeature?) {
        countryGeonameFeature = geonameFeature
    }
}
