/*
 * Turns each filter control into a copy of the shared search config with one field changed. For as
 * long as this view model lives, it also copies the place picked in the picker into the config.
 * Reset rebuilds the config around the user's country and writes that country to the picker's
 * store too, so the copying keeps the store and the config in step.
 */
package com.brivabex.gymrats.app.domain.rat_pack.search.filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.SearchConfig
import com.brivabex.gymrats.app.domain.rat_pack.search.RatPackSearchRepo
import com.brivabex.gymrats.app.domain.rat_pack.search.filter.BoolChoice.Companion.toBool
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.CreateChallengeRepository
import com.brivabex.gymrats.app.service.AccountSettingsService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Edits the shared rat pack search config; the search screen runs the search again when it comes
 * back. The location is picked on the geoname picker, which puts it in the
 * CreateChallengeRepository, and from there into the config.
 */
@HiltViewModel
class FilterRatPackViewModel @Inject constructor(
    val navigator: Navigator,
    val ratPackSearchRepo: RatPackSearchRepo,
    val createChallengeRepository: CreateChallengeRepository,
    private val accountSettingsService: AccountSettingsService,
) : ViewModel() {

    init {
        viewModelScope.launch {
            // collect does not return while the flow is active. Until viewModelScope ends, it
            // keeps copying each place into the config, including null when the picker is cleared.
            createChallengeRepository.geonameFeature.collect { feature ->
                ratPackSearchRepo.updateSearchConfig { it.copy(geonameFeature = feature) }
            }
        }
    }

    fun distanceUnit(): DistanceUnit = accountSettingsService.distanceUnit

    fun locationClick() {
        navigator.navigateTo(Route.GeonamePicker)
    }

    fun scoreByChoice(scoreBy: Challenge.ScoreBy?) {
        ratPackSearchRepo.updateSearchConfig { it.copy(scoreBy = scoreBy) }
    }

    fun teamsChoice(choice: BoolChoice?) {
        // A null choice stores a null teamsEnabled through the safe call. Any other choice is
        // stored as its toBool value.
        ratPackSearchRepo.updateSearchConfig { it.copy(teamsEnabled = choice?.toBool) }
    }

    fun clubToggle(on: Boolean) {
        ratPackSearchRepo.updateSearchConfig { it.copy(club = on) }
    }

    fun activeToggle(on: Boolean) {
        ratPackSearchRepo.updateSearchConfig { it.copy(active = on) }
    }

    fun upcomingToggle(on: Boolean) {
        ratPackSearchRepo.updateSearchConfig { it.copy(upcoming = on) }
    }

    /**
     * Back to every kind of group in the user's own country, with no other filter; the query and
     * the sort stay.
     */
    fun reset() {
        // Read once before the update, so the config and the picker store get the same value.
        val country = ratPackSearchRepo.countryGeonameFeature
        ratPackSearchRepo.updateSearchConfig {
            SearchConfig(
                q = it.q,
                active = true,
                upcoming = true,
                club = true,
                geonameFeature = country,
                sortBy = it.sortBy,
                sortDirection = it.sortDirection
            )
        }
        // Writing the store too keeps it in step with the config. The collector in init then at
        // most copies the same country into the config again.
        createChallengeRepository.geonameFeature.value = country
    }
}
