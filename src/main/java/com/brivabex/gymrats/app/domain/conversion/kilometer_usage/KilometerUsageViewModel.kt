/*
 * Turns each answer to the kilometer-usage question into one navigation call. Nothing is stored,
 * so the route taken is the only record of the choice.
 */
package com.brivabex.gymrats.app.domain.conversion.kilometer_usage

import androidx.lifecycle.ViewModel
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Asks how past distances were entered while the app said miles, and sends the answer on to the
 * screen that converts them.
 */
@HiltViewModel
class KilometerUsageViewModel @Inject constructor(
    val navigator: Navigator
) : ViewModel() {

    /**
     * Real miles were entered: every distance is converted to kilometers.
     */
    fun enteredMiles() {
        navigator.navigateTo(Route.GoodUser)
    }

    /**
     * Kilometers were entered in the miles field: the values stay as they are.
     */
    fun enteredKilometers() {
        navigator.navigateTo(Route.HackedTheApp)
    }

    /**
     * Some of each: the workouts to convert are picked one by one.
     */
    fun enteredBoth() {
        // Nothing is passed along, because the selection screen's view model fetches its own
        // workouts when it is created.
        navigator.navigateTo(Route.WorkoutConversionSelection)
    }
}
