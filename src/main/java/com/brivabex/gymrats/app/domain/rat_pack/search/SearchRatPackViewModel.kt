/*
 * Drives the pro challenge search. Construction reads the route arguments, shares the country
 * geoname feature with the create-challenge repository, and seeds ratPackSearchRepo's search
 * config from searchType without sending a request. Refresh, sort, text and config-change calls
 * update or compare that shared config and funnel into search(). search() fills proChallenges and
 * clears the searching and refreshing flags.
 */
package com.brivabex.gymrats.app.domain.rat_pack.search

import androidx.compose.ui.text.intl.Locale
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.ProChallenge
import com.brivabex.gymrats.app.api.model.SearchConfig
import com.brivabex.gymrats.app.api.model.SortBy
import com.brivabex.gymrats.app.api.model.SortDirection
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.CreateChallengeRepository
import com.brivabex.gymrats.app.service.AccountSettingsService
import com.brivabex.gymrats.app.service.AuthRepo
import com.brivabex.gymrats.app.service.JoinChallengeService

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class SearchRatPackViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
    private val accountSettingsService: AccountSettingsService,
    val ratPackSearchRepo: RatPackSearchRepo,
    private val gymRatsApi: GymRatsApi,
    private val authRepo: AuthRepo,
    val createChallengeRepository: CreateChallengeRepository,
    private val joinChallengeService: JoinChallengeService,
) : ViewModel() {

    /**
     * Last config this view model searched with; it starts null, so the first checkConfigChanged
     * call always searches.
     */
    private var config: SearchConfig? = null
    /**
     * Starts true even though init sends no request, and stays true until a search() request
     * completes.
     */
    val searching = MutableStateFlow(true)
    val refreshing = MutableStateFlow(false)
    private var searchJob: Job? = null

    val proChallenges = MutableStateFlow<List<ProChallenge>>(emptyList())
    private val args = SearchRatPackArgs(savedStateHandle)

    private val countryCode = args.countryCode
    private val searchType = args.searchType

    init {
        createChallengeRepository.geonameFeature.value = ratPackSearchRepo.countryGeonameFeature
        setupInitialConfig()
    }

    fun distanceUnit(): DistanceUnit = accountSettingsService.distanceUnit

    fun refresh() {
        refreshing.value = true
        search()
    }

    fun gotoFilters() {
        navigator.navigateTo(Route.FilterRatPack)
    }

    fun tappedChallenge(proChallenge: ProChallenge) {
        // Only an account whose pro flag is exactly true joins; null counts as not pro and goes to
        // the ProGuard route. The join call runs in viewModelScope, and the route it returns is
        // then navigated to.
        if (authRepo.currentAccount.pro == true) {
            val owner = proChallenge.owner
            viewModelScope.launch {
                val code = proChallenge.challenge.code
                navigator.navigateTo(joinChallengeService.joinChallenge(code, false, owner))
            }
        } else {
            navigator.navigateTo(Route.ProGuard)
        }
    }

    fun changeSortBy(sortBy: SortBy, sortDirection: SortDirection) {
        ratPackSearchRepo.searchConfig.value =
            ratPackSearchRepo.searchConfig.value.copy(sortBy = sortBy, sortDirection = sortDirection)
        searching.value = true
        search()
    }

    /**
     * Maps searchType to the initial filters, each scoped to the country geoname feature. For
     * example, "club" gives active = null, upcoming = null, club = true, and an unrecognized type
     * gets the same config as "all".
     */
    private fun setupInitialConfig() {
        ratPackSearchRepo.searchConfig.value = when (searchType) {

            "all" -> SearchConfig(
                active = true,
                upcoming = true,
                club = true,
                geonameFeature = ratPackSearchRepo.countryGeonameFeature
            )

            "upcoming" -> SearchConfig(
                active = false,
                upcoming = true,
                club = null,
                geonameFeature = ratPackSearchRepo.countryGeonameFeature
            )

            "active" -> SearchConfig(
                active = true,
                upcoming = false,
                club = null,
                geonameFeature = ratPackSearchRepo.countryGeonameFeature
            )

            "club" -> SearchConfig(
                active = null,
                upcoming = null,
                club = true,
                geonameFeature = ratPackSearchRepo.countryGeonameFeature
            )

            else -> SearchConfig(
                active = true,
                upcoming = true,
                club = true,
                geonameFeature = ratPackSearchRepo.countryGeonameFeature
            )
        }
    }

    fun textSearch(q: String) {
        // Returns early when the query equals the one already in the config, so repeated identical
        // input sends no request.
        if (q == ratPackSearchRepo.searchConfig.value.q) return

        // Recording the config here stops a later checkConfigChanged from repeating this search.
        this.config =
            ratPackSearchRepo.searchConfig.value.copy(q = q)
        ratPackSearchRepo.searchConfig.value = this.config!!
        searching.value = true
        search()
    }

    fun checkConfigChanged() {
        if (config != ratPackSearchRepo.searchConfig.value) {
            this.config = ratPackSearchRepo.searchConfig.value
            searching.value = true
            search()
        }
    }

    private fun search() {
        // Keeps at most two characters of the language code: "en" stays "en", while "fil" becomes
        // "fi".
        val isoLang = Locale.current.language.take(2)
        // Each call launches its own request and cancels the previous one, so the latest search
        // sets the results.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // The request runs on the IO dispatcher, and searchConfig() is read there at request
            // time, so it reflects the repo config as it is when the job runs.
            val result = withContext(Dispatchers.IO) {
                gymRatsApi.proChallenges(searchConfig(), isoLang)
            }

            // On failure the previous proChallenges stay and the error message, or an empty
            // string, is shown. showSnackbar suspends until the snackbar is dismissed, so the
            // flags below stay set until then.
            result.fold(
                onSuccess = {
                    proChallenges.value = it
                },
                onFailure = { throwable ->
                    navigator.snackbarHostState.showSnackbar(
                        throwable.message.orEmpty(),
                    )
                }
            )

            // A cancelled job never reaches these lines, because withContext throws on
            // cancellation; the newer job clears the flags instead.
            searching.value = false
            refreshing.value = false
        }
    }

    private fun searchConfig(): SearchConfig = ratPackSearchRepo.searchConfig.value
}
