package com.brivabex.gymrats.app.domain.pro.guard

import androidx.lifecycle.ViewModel
import com.brivabex.gymrats.app.api.model.ProAttribution
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Stands in front of the Pro-only rat pack features for an account that is not pro; the only way
 * on is the paywall.
 */
@HiltViewModel
class ProGuardViewModel @Inject constructor(
    val navigator: Navigator,
) : ViewModel() {

    fun getPro() {
        navigator.navigateTo(Route.Paywall(ProAttribution.RatPack))
    }
}
