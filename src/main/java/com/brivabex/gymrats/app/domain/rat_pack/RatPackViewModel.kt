/*
 * Loads the rat pack home screen's three challenge lists for the user's approximate region and
 * routes the screen's actions to other screens. fetch first resolves a location from the API,
 * falling back to the device's country code. It then requests active, upcoming and club challenges
 * in parallel, and each result is published to its own flow. The navigation methods reuse the
 * stored country code and geoname feature, so they give the expected region only after the first
 * fetch has set them. Joining a challenge or creating a rat pack sends accounts not marked pro to
 * the pro guard route.
 */
package com.brivabex.gymrats.app.domain.rat_pack

import androidx.compose.ui.text.intl.Locale
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.GeonameFeature
import com.brivabex.gymrats.app.api.model.ProChallenge
import com.brivabex.gymrats.app.api.model.SearchConfig
import com.brivabex.gymrats.app.domain.rat_pack.search.RatPackSearchRepo
import com.brivabex.gymrats.app.extension.toResultState
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.service.AuthRepo
import com.brivabex.gymrats.app.service.DeviceSettingsService
import com.brivabex.gymrats.app.service.JoinChallengeService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class RatPackViewModel @Inject constructor(
    val navigator: Navigator,
    private val authRepo: AuthRepo,
    private val gymRatsApi: GymRatsApi,
    private val deviceSettingsService: DeviceSettingsService,
    private val ratPackSearchRepo: RatPackSearchRepo,
    private val joinChallengeService: JoinChallengeService
) : ViewModel() {

    /**
     * Stays null until the first fetch sets it, so the navigation methods fall back to "US" when
     * called earlier.
     */
    private var countryCode: String? = null
    /**
     * This list and the two below start as Loading and are overwritten only when their request
     * returns. A refresh does not reset them, so the old results stay shown until new ones arrive.
     */
    var activeChallenges = MutableStateFlow<ResultState<List<ProChallenge>>>(ResultState.Loading())
    var upcomingChallenges = MutableStateFlow<ResultState<List<ProChallenge>>>(ResultState.Loading())
    var clubs = MutableStateFlow<ResultState<List<ProChallenge>>>(ResultState.Loading())
    /**
     * Set true only by refresh, so the fetch from init never raises it. It goes back to false only
     * after all three list requests have finished.
     */
    val refreshing = MutableStateFlow(false)
    var currentCountry = MutableStateFlow<GeonameFeature?>(null)

    init {
        fetch()
    }

    fun joinChallenge(proChallenge: ProChallenge) {
        // A null pro flag counts as not pro.
        if (authRepo.currentAccount.pro == true) {
            val owner = proChallenge.owner
            viewModelScope.launch {
                // Goes to whatever route the join service returns for this challenge's code and
                // owner.
                navigator.navigateTo(
                    joinChallengeService.joinChallenge(proChallenge.challenge.code, false, owner)
                )
            }
        } else {
            navigator.navigateTo(Route.ProGuard)
        }
    }

    fun gotoSearch() {
        val cc = countryCode ?: "US"
        // Hands the current region to the search repo before navigating, so the search screen
        // opens scoped to the same area.
        ratPackSearchRepo.setCountryGeonameFeature(currentCountry.value)
        navigator.navigateTo(Route.SearchRatPack(cc, "all"))
    }

    fun newRatPackChallenge() {
        if (authRepo.currentAccount.pro == true) navigator.navigateTo(Route.NewRatPack)
        else navigator.navigateTo(Route.ProGuard)
    }

    fun moreUpcoming() {
        val cc = countryCode ?: "US"
        ratPackSearchRepo.setCountryGeonameFeature(currentCountry.value)
        navigator.navigateTo(Route.SearchRatPack(cc, "upcoming"))
    }

    fun moreClubs() {
        val cc = countryCode ?: "US"
        ratPackSearchRepo.setCountryGeonameFeature(currentCountry.value)
        navigator.navigateTo(Route.SearchRatPack(cc, "club"))
    }

    fun moreActive() {
        val cc = countryCode ?: "US"
        ratPackSearchRepo.setCountryGeonameFeature(currentCountry.value)
        navigator.navigateTo(Route.SearchRatPack(cc, "active"))
    }

    fun noChallengesSearch() {
        val cc = countryCode ?: "US"
        // Clears the region, so this search is not narrowed to the approximate location.
        ratPackSearchRepo.setCountryGeonameFeature(null)
        navigator.navigateTo(Route.SearchRatPack(cc, "all"))
    }

    fun refresh() {
        refreshing.value = true
        fetch()
    }

    private fun fetch() {
        viewModelScope.launch {
            // Keeps at most the first two characters of the language code and passes them to every
            // request in this fetch.
            val lang = Locale.current.language.take(2)
            val approxGeo = withContext(Dispatchers.IO) {
                gymRatsApi.approxGeo(lang)
            }.getOrNull()
            val geoFeature = approxGeo?.geoname_feature
            // Fall back to the device's country when the approximate location is unknown
            countryCode = approxGeo?.iso_code ?: deviceSettingsService.isoCountryCode()
            // Both the repo and currentCountry are updated before the list requests start, so
            // later navigation sees this fetch's region.
            ratPackSearchRepo.setCountryGeonameFeature(geoFeature)
            currentCountry.value = geoFeature

            // The three requests differ only in their active, upcoming and club flags. They run
            // concurrently, and each one writes its flow as soon as its own response returns.
            val activeDeferred = async {
                val searchConfig = SearchConfig(
                    active = true,
                    upcoming = false,
                    club = null,
                    geonameFeature = geoFeature,
                    countryCode = countryCode
                )
                activeChallenges.value = withContext(Dispatchers.IO) {
                    gymRatsApi.proChallenges(searchConfig, lang).toResultState()
                }
            }
            val upcomingDeferred = async {
                val searchConfig = SearchConfig(
                    active = false,
                    upcoming = true,
                    club = null,
                    geonameFeature = geoFeature,
                    countryCode = countryCode
                )
                upcomingChallenges.value = withContext(Dispatchers.IO) {
                    gymRatsApi.proChallenges(searchConfig, lang).toResultState()
                }
            }
            val clubsDeferred = async {
                val searchConfig = SearchConfig(
                    active = null,
                    upcoming = null,
                    club = true,
                    geonameFeature = geoFeature,
                    countryCode = countryCode
                )
                clubs.value = withContext(Dispatchers.IO) {
                    gymRatsApi.proChallenges(searchConfig, lang).toResultState()
                }
            }
            // Waits for all three before clearing refreshing, so the indicator covers the slowest
            // request.
            awaitAll(activeDeferred, upcomingDeferred, clubsDeferred)
            refreshing.value = false
        }
    }
}
