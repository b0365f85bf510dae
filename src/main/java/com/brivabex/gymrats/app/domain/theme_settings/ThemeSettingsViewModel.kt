/*
 * Exposes the stored theme choice as a flow and saves new choices. The custom theme is checked
 * against the account's Pro flag and leads either to the paywall or to the colour editor.
 */
package com.brivabex.gymrats.app.domain.theme_settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.model.ProAttribution
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.ThemeRepository
import com.brivabex.gymrats.app.service.AuthRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@HiltViewModel
class ThemeSettingsViewModel @Inject constructor(
    val navigator: Navigator,
    private val themeRepository: ThemeRepository,
    private val authRepo: AuthRepo,
) : ViewModel() {

    val themePreference: Flow<ThemePreference> = themeRepository.themePreference()

    /**
     * Stores the choice, which GymRatsTheme then shows. The custom theme is a Pro feature: an
     * account that is not pro is sent to the paywall and the stored choice stays as it is; a pro
     * account goes on to edit its colours.
     */
    fun select(themePreference: ThemePreference) {
        // A null pro flag counts as not pro, since only true passes.
        if (themePreference == ThemePreference.CUSTOM && authRepo.currentAccount.pro != true) {
            navigator.navigateTo(Route.Paywall(ProAttribution.CustomTheme))
            return
        }
        // The save runs in viewModelScope, so the navigation below does not wait for it to finish.
        viewModelScope.launch {
            themeRepository.saveThemePreference(themePreference)
        }
        // SYSTEM, LIGHT and DARK only save; CUSTOM also opens the editor.
        if (themePreference == ThemePreference.CUSTOM) {
            navigator.navigateTo(Route.CustomThemeSettings)
        }
    }
}
