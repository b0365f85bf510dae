/*
 * Loads a user's integration activities from the API page by page and exposes them, plus loading
 * flags, as state flows. refresh clears the cursor and replaces the list with the first page.
 * fetchNextPage appends the page at the stored cursor, but only once a successful load has left a
 * non-null cursor. Both route through fetchActivities, which runs the call on the IO dispatcher.
 */
package com.brivabex.gymrats.app.domain.integration_activity

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.AppIntegration
import com.brivabex.gymrats.app.api.model.IntegrationActivity
import com.brivabex.gymrats.app.extension.operate
import com.brivabex.gymrats.app.helper.processFailure
import com.brivabex.gymrats.app.navigation.Navigator
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class IntegrationActivityListViewModel @Inject constructor(
    private val gymRatsApi: GymRatsApi,
    val navigator: Navigator,
    @ApplicationContext private val context: Context
) : ViewModel() {
    val refreshing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val fetchingNextPage: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val firstLoad: MutableStateFlow<Boolean> = MutableStateFlow(true)
    /**
     * Paging cursor sent to the API; null asks for the first page.
     */
    private var next: String? = null

    val activities: MutableStateFlow<List<IntegrationActivity>> = MutableStateFlow(emptyList())

    /**
     * Stays false until a successful response returns a non-null cursor, so fetchNextPage does
     * nothing before the first load or after the last page.
     */
    private var canFetch = false

    init {
        loading.value = true
    }

    fun refresh(appIntegration: AppIntegration) {
        next = null
        // Blocks page fetches during the reload; with the cursor cleared, one would append a
        // duplicate first page.
        canFetch = false
        viewModelScope.operate(block = {
            fetchActivities(appIntegration, true)
        }) {
            refreshing.value = false
        }
    }

    fun fetchNextPage(appIntegration: AppIntegration) {
        if (!canFetch) return

        viewModelScope.launch {
            fetchActivities(appIntegration)
        }
    }

    // Replaces the list when reset is set, otherwise appends the next page.
    private suspend fun fetchActivities(appIntegration: AppIntegration, reset: Boolean = false) {
        // Only a next-page fetch sets this flag, so refreshes are not blocked by each other, but
        // nothing starts while a page is loading.
        if (fetchingNextPage.value) return

        fetchingNextPage.value = !reset
        val response = withContext(Dispatchers.IO) {
            gymRatsApi.getIntegrationActivities(appIntegration, next)
        }
        fetchingNextPage.value = false
        if (response.isSuccess) {
            val respData = response.getOrThrow()
            // For example, 20 loaded items plus a page of 20 gives 40, while a reset gives just
            // the new 20.
            activities.value =
                if (reset) respData.activities.orEmpty() else (activities.value + respData.activities.orEmpty())
                    .toList()
            next = respData.next
            firstLoad.value = false
            canFetch = next != null
        }
        // Also runs after a success, once the state is updated.
        processFailure(response, navigator, context)
    }
}
