/*
 * Searches places by name through the API and hands the chosen one back through the shared
 * create-challenge repository, then pops.
 */
package com.brivabex.gymrats.app.domain.rat_pack.geoname_picker

import androidx.compose.ui.text.intl.Locale
import androidx.lifecycle.ViewModel
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.GeonameFeature
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.repository.CreateChallengeRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * Picks a place for a challenge or a rat pack search. The pick goes to the
 * CreateChallengeRepository, where the screen that opened the picker reads it.
 */
@HiltViewModel
class GeonamePickerViewModel @Inject constructor(
    val navigator: Navigator,
    private val gymRatsApi: GymRatsApi,
    private val createChallengeRepository: CreateChallengeRepository,
) : ViewModel() {
    val loading = MutableStateFlow(false)
    val selectedSegment = MutableStateFlow(SearchCategory.Cities)

    /**
     * The places matching query; a blank query finds nothing and a failed search shows its
     * message and gives an empty list.
     */
    suspend fun search(query: String, category: SearchCategory): List<GeonameFeature> {
        if (query.isBlank()) return emptyList()
        // Cleared in finally, so a search that throws or is cancelled by a newer query still
        // resets loading.
        loading.value = true
        // Sends only the first two letters of the language code. A code shorter than two letters
        // is left unchanged by take(2).
        val lang = Locale.current.language.take(2)
        val result = try {
            withContext(Dispatchers.IO) {
                gymRatsApi.searchGeonameFeatures(query.trim(), category.featureClass, lang)
            }
        } finally {
            loading.value = false
        }
        // Shows the error in the snackbar, then treats the failed search as having no results.
        result.exceptionOrNull()?.let { navigator.showSnackbar(it.message ?: "") }
        return result.getOrNull() ?: emptyList()
    }

    fun onGeonameSelected(geonameFeature: GeonameFeature) {
        // Stored before the pop, so the screen underneath can read the pick as soon as it is back
        // on top.
        createChallengeRepository.geonameFeature.value = geonameFeature
        navigator.pop()
    }

    /**
     * Removes the picked place and goes back.
     */
    fun clear() {
        createChallengeRepository.geonameFeature.value = null
        navigator.pop()
    }
}
