/*
 * Maps each theme choice to the text it is stored under and back; fromRawValue matches rawValue
 * exactly, case included, so stored values must not change.
 */
package com.brivabex.gymrats.app.domain.theme_settings

/**
 * The app's theme choice: follow the device, always light, always dark, or the custom colours.
 */
enum class ThemePreference(val rawValue: String) {
    SYSTEM("system"),
    LIGHT("light"),
    DARK("dark"),
    CUSTOM("custom");

    companion object {
        /**
         * Null or unknown values read as SYSTEM.
         */
        fun fromRawValue(rawValue: String?): ThemePreference =
            entries.firstOrNull { it.rawValue == rawValue } ?: SYSTEM
    }
}
