/*
 * Holds the colors being edited on the custom theme screen and writes every change through
 * ThemeRepository. State starts from built-in light defaults, and at creation a coroutine replaces
 * it with the stored custom theme if one exists. Each edit, preset or reset updates the state flow
 * first and then launches a save in viewModelScope. Only presets and resets tag that save with a
 * preset name.
 */
package com.brivabex.gymrats.app.domain.theme_settings.custom

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.domain.theme_settings.CustomTheme
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.repository.ThemeRepository
import com.brivabex.gymrats.app.ui.theme.AppColor
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CustomThemeSettingsViewModel @Inject constructor(
    val navigator: Navigator,
    private val themeRepository: ThemeRepository,
) : ViewModel() {

    /**
     * The UI observes this flow; these light defaults show until the stored theme loads, and
     * resetToDefaults rebuilds the same values.
     */
    val state = MutableStateFlow(
        CustomTheme(
            primary = AppColor.brand,
            onPrimary = Color.White,
            background = AppColor.Light.background,
            onBackground = AppColor.Light.text,
            surfaceVariant = AppColor.Light.foreground,
            secondary = AppColor.Light.secondaryText
        )
    )

    /**
     * Passed straight through from the repository; the view model never collects it itself.
     */
    val themePreset: Flow<String> = themeRepository.getThemePreset()

    init {
        viewModelScope.launch {
            val custom = themeRepository.getCustomTheme()
            // On null the defaults above stay in place.
            if (custom != null) {
                state.value = CustomTheme(
                    primary = custom.primary,
                    onPrimary = custom.onPrimary,
                    background = custom.background,
                    onBackground = custom.onBackground,
                    surfaceVariant = custom.surfaceVariant,
                    secondary = custom.secondary
                )
            }
        }
    }

    /**
     * Each update method swaps one field via copy and saves with a null preset, e.g. picking red
     * here keeps the other five colors and stores the theme untagged.
     */
    fun updatePrimaryColor(color: Color) {
        state.value = state.value.copy(primary = color)
        saveTheme()
    }

    fun updateOnPrimaryColor(color: Color) {
        state.value = state.value.copy(onPrimary = color)
        saveTheme()
    }

    fun updateBackgroundColor(color: Color) {
        state.value = state.value.copy(background = color)
        saveTheme()
    }

    fun updateOnBackgroundColor(color: Color) {
        state.value = state.value.copy(onBackground = color)
        saveTheme()
    }

    fun updateSurfaceVariantColor(color: Color) {
        state.value = state.value.copy(surfaceVariant = color)
        saveTheme()
    }

    fun updateSecondaryColor(color: Color) {
        state.value = state.value.copy(secondary = color)
        saveTheme()
    }

    /**
     * Replaces all six colors at once and passes the preset name on to the save.
     */
    fun applyThemePreset(presetName: String, theme: CustomTheme) {
        state.value = theme
        saveTheme(presetName)
    }

    fun resetToDefaults() {
        state.value = CustomTheme(
            primary = AppColor.brand,
            onPrimary = Color.White,
            background = AppColor.Light.background,
            onBackground = AppColor.Light.text,
            surfaceVariant = AppColor.Light.foreground,
            secondary = AppColor.Light.secondaryText
        )
        // Saved under the preset name GymRats instead of null, unlike manual edits.
        viewModelScope.launch {
            themeRepository.saveCustomTheme(state.value, "GymRats")
        }
    }

    private fun saveTheme(preset: String? = null) {
        // state.value is read when the coroutine runs, so the save reflects the state at that
        // moment rather than at the call.
        viewModelScope.launch {
            val theme = CustomTheme(
                primary = state.value.primary,
                onPrimary = state.value.onPrimary,
                background = state.value.background,
                onBackground = state.value.onBackground,
                surfaceVariant = state.value.surfaceVariant,
                secondary = state.value.secondary
            )
            themeRepository.saveCustomTheme(theme, preset)
        }
    }
}
