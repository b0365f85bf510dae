package com.brivabex.gymrats.app.api.model

/**
 * Server-side settings of the signed-in account; also kept in shared preferences as JSON.
 */
data class AccountSettings(
    val distance_unit: DistanceUnit?,
    val language_locale: LanguageLocale?,
    val distance_unit_conversion_prompt_state: DistanceUnitConversionPromptState?,
)
