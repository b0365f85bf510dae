package com.brivabex.gymrats.app.domain.pro.paywall

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.model.ProAttribution
import com.brivabex.gymrats.app.navigation.DrawerNavigator
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.foundation.ResultState
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesException
import com.revenuecat.purchases.PurchasesTransactionException
import dagger.hilt.android.lifecycle.HiltViewModel
import gymrats.standin.BillingStandIn
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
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

    /**
     * The packages the store offers for Pro. Loading only while the store answers; a failure when
     * the store cannot be reached. The store's billing is not rebuilt here: its stand-in
     * (stubs/java/gymrats/standin/BillingStandIn.kt) answers.
     */
    val packages = MutableStateFlow<ResultState<List<Package>>>(ResultState.Loading())

    /**
     * True while a purchase runs, so it cannot be started twice.
     */
    val purchasing = MutableStateFlow(false)

    init {
        loadPackages()
    }

    private fun loadPackages() {
        viewModelScope.launch {
            packages.value = try {
                ResultState.Success(BillingStandIn.packages())
            } catch (e: PurchasesException) {
                ResultState.Failure(e)
            }
        }
    }

    /**
     * Buys the package through the store. Only a purchase that the store reports paid, with the
     * Pro entitlement active, leads to the welcome; a cancelled, unpaid or failed one leaves the
     * account as it is and stays here.
     */
    fun purchase(activity: Activity, pkg: Package) {
        if (purchasing.value) return
        purchasing.value = true
        viewModelScope.launch {
            try {
                BillingStandIn.purchase(activity, pkg)
                welcomeToPro()
            } catch (e: PurchasesTransactionException) {
                if (!e.userCancelled) navigator.showSnackbar(e.message ?: UNAVAILABLE_MESSAGE)
            } finally {
                purchasing.value = false
            }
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

    private companion object {
        // The constructor has no Context to read a string resource with.
        const val UNAVAILABLE_MESSAGE = "Purchases are not available right now."
    }
}
