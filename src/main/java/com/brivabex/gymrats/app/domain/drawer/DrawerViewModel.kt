/*
 * Supplies the navigation drawer with the signed-in account, a live challenge list and the route
 * to open first. The challenge list is read through AppData, cache first, and appBecameActive
 * forces a reload that reaches the menu through that same list. On creation one coroutine settles
 * the initial route once, either from a pending deep-link code or from the challenge list and the
 * stored last-opened id. The same coroutine then keeps listening for later deep-link codes and
 * navigates straight to their previews.
 */
package com.brivabex.gymrats.app.domain.drawer

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.extension.active
import com.brivabex.gymrats.app.extension.activeOrUpcoming
import com.brivabex.gymrats.app.extension.route
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.fetcher.DataFetchStrategy
import com.brivabex.gymrats.app.navigation.DrawerNavigator
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.DeepLinkRepo
import com.brivabex.gymrats.app.service.AuthRepo
import com.brivabex.gymrats.app.service.DataStoreManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The drawer: the signed-in account and its challenges for the menu, and the route the drawer
 * opens on. Picks from the menu go through drawerNavigator.
 */
@HiltViewModel
class DrawerViewModel @Inject constructor(
    val authRepo: AuthRepo,
    private val navigator: Navigator,
    val drawerNavigator: DrawerNavigator,
    private val appData: AppData,
    private val deepLinkRepo: DeepLinkRepo,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    /**
     * Passed through as it is, so every collector sees whatever authRepo emits; unlike challenges
     * it has no initial value of its own.
     */
    val currentAccount: Flow<Account> = authRepo.currentAccountFlow

    /**
     * The cached challenge list (MainViewModel loads it before the drawer shows), kept up to date
     * with every reload.
     */
    val challenges: StateFlow<List<Challenge>> = appData.challengeList
        .connect(viewModelScope, DataFetchStrategy.CACHE_ELSE_NETWORK)
        .map { it.data() ?: emptyList() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, appData.challengeList.cacheData?.data() ?: emptyList())

    /**
     * Written only by the init coroutine, and only once; keeping the writable flow private leaves
     * initialRoute read-only for the UI.
     */
    private val mutableInitialRoute = MutableStateFlow<Route?>(null)

    /**
     * Null until worked out: the preview of a challenge link the app was opened with, else the
     * challenge opened last, else the first active (or upcoming) challenge, else NoChallenges.
     */
    val initialRoute: StateFlow<Route?> = mutableInitialRoute

    /**
     * Set by Drawer once it has opened the initial route; kept here so that it outlives the
     * composable.
     */
    var initialized = false

    /**
     * The route waits for nothing: challenges.value is whatever the flow holds when this runs,
     * normally the cached list it was seeded with, and a list that is empty at that moment yields
     * Route.NoChallenges.
     */
    init {
        viewModelScope.launch {
            // A code from a link the app was opened with wins over every challenge, including the
            // last one opened.
            val code = deepLinkRepo.takeCode()
            mutableInitialRoute.value = if (code != null) {
                Route.ChallengePreview(code)
            } else {
                challengeRoute(challenges.value)
            }
            // Links that open the app while the drawer shows go straight to their preview.
            deepLinkRepo.code.filterNotNull().collect {
                // The emitted value only signals; the code itself comes from takeCode, and when
                // that yields null the emission is ignored, so no preview is opened without a
                // code.
                val newCode = deepLinkRepo.takeCode() ?: return@collect
                drawerNavigator.navigateTo(Route.ChallengePreview(newCode))
            }
        }
    }

    /**
     * The app came back to the foreground: the challenge list is reloaded, so the menu and the
     * challenge screens show what changed meanwhile.
     */
    fun appBecameActive() {
        // Runs on viewModelScope, so a reload still running stops when the view model is cleared;
        // the new list reaches the menu through challenges, not through a return value.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                appData.challengeList.hydrate()
            }
        }
    }

    /**
     * Choice order: the last-opened challenge if it is still active or upcoming, else the first
     * active one, else the first upcoming one. Example: A has ended, B is active and C is
     * upcoming. With last-opened id A, A is not in the current list, so B is chosen; with
     * last-opened id C, C wins even though B is active.
     */
    private suspend fun challengeRoute(challenges: List<Challenge>): Route {
        val current = challenges.activeOrUpcoming()
        // first() takes one value of the stored id and does not follow later changes to it.
        val lastOpenedId = DataStoreManager(context).lastOpenedChallengeId.first()
        val challenge = current.firstOrNull { it.id == lastOpenedId }
            ?: challenges.active().firstOrNull()
            ?: current.firstOrNull()
        // route() turns the chosen challenge into its screen route; when no challenge is left at
        // all, the drawer opens on NoChallenges.
        return challenge?.route() ?: Route.NoChallenges
    }
}
