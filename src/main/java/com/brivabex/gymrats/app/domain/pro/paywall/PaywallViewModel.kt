package com.brivabex.gymrats.app.domain.pro.paywall

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.model.ProAttribution
import com.brivabex.gymrats.app.navigation.DrawerNavigator
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.revenuecat.purchases.Purchases
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@HiltViewModel
class PaywallViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
    private val drawerNavigator: DrawerNavigator,
) : ViewModel() {
    private val paywallArgs = PaywallArgs(savedStateHandle)

    /**
     * Tags the purchases customer with the upgrade location. Unknown attribution strings are
     * skipped.
     */
    init {
        try {
            val attribution = ProAttribution.fromString(paywallArgs.attribution)
            if (attribution != null) {
                Purchases.sharedInstance.setAttributes(
                    mapOf("upgrade_location" to attribution.rawValue)
                )
            }
        } catch (e: Throwable) {
            // Attribution is best-effort; failures are ignored
        }
    }

    fun welcomeToPro() {
        navigator.clear(Route.Drawer)

        // The welcome screen is pushed 70 ms after the clear. If the view model is cleared during
        // the delay, the launch is cancelled and nothing is shown.
        viewModelScope.launch {
            delay(70)
            drawerNavigator.navigateTo(Route.WelcomeToPro(replace = true))
        }
    }
}
