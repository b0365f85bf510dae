/*
 * Holds one boolean widget setting. It is read from SharedPreferences once, when the view model is
 * created, and mirrored in a StateFlow for the screen. The companion's key and reader are the
 * shared way other code reads it.
 */
package com.brivabex.gymrats.app.domain.widget.settings

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import com.brivabex.gymrats.app.navigation.Navigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * How a tap on the home-screen widget opens the app: on the check-in it shows (the default), or
 * normally. The choice is kept in the app's SharedPreferences, where MainActivity reads it when a
 * widget tap arrives (openAppNormally(sharedPreferences)).
 */
@HiltViewModel
class WidgetSettingsViewModel @Inject constructor(
    val navigator: Navigator,
    private val sharedPreferences: SharedPreferences,
) : ViewModel() {

    /**
     * Seeded from storage, so a reopened screen shows the saved choice.
     */
    private val _openAppNormally = MutableStateFlow(openAppNormally(sharedPreferences))
    val openAppNormally: StateFlow<Boolean> = _openAppNormally

    fun changeBehavior(openAppNormally: Boolean) {
        // apply() writes to disk in the background, but the in-memory preferences change at once,
        // so a read right after sees the new value; the flow is updated second.
        sharedPreferences.edit().putBoolean(OPEN_APP_NORMALLY_KEY, openAppNormally).apply()
        _openAppNormally.value = openAppNormally
    }

    companion object {
        const val OPEN_APP_NORMALLY_KEY = "widget_open_app_normally"

        /**
         * False until the user picks the other behavior.
         */
        fun openAppNormally(sharedPreferences: SharedPreferences): Boolean =
            sharedPreferences.getBoolean(OPEN_APP_NORMALLY_KEY, false)
    }
}
