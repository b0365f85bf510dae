/*
 * Caches the user's account settings as JSON in SharedPreferences and keeps them in step with the
 * server through GymRatsApi. Each successful network call writes the returned settings back
 * through the accountSettings property, so later reads see the server's state, while a failed call
 * leaves the cache as it was. When nothing is stored, reads fall back to English, miles and a
 * pending conversion prompt. syncAndPrompt runs the distance-unit conversion check: synchronize,
 * test the prompt state, then ask the server how the device's country should be handled.
 */
package com.brivabex.gymrats.app.service

import android.content.SharedPreferences
import com.google.gson.Gson
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.AccountSettings
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.DistanceUnitConversionMethod
import com.brivabex.gymrats.app.api.model.DistanceUnitConversionPromptState
import com.brivabex.gymrats.app.api.model.LanguageLocale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AccountSettingsService @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    private val gymRatsApi: GymRatsApi,
    private val deviceSettingsService: DeviceSettingsService,
    private val gson: Gson,
) {
    /**
     * Preference key holding the serialized settings; set writes it and clear removes it.
     */
    private val key = "gr-account-settings"

    /**
     * No in-memory copy is kept: every read parses the stored JSON again, and every assignment
     * serializes and stores the whole object through the private get and set below.
     */
    var accountSettings: AccountSettings
        get() = get() ?: AccountSettings(
            language_locale = LanguageLocale.EN,
            distance_unit = DistanceUnit.MILES,
            distance_unit_conversion_prompt_state = DistanceUnitConversionPromptState.NEEDS_PROMPT
        )
        set(value) {
            set(value)
        }

    /**
     * Gson can leave a field null when the stored JSON lacks it, so this falls back to miles in
     * that case.
     */
    val distanceUnit: DistanceUnit get() = accountSettings.distance_unit ?: DistanceUnit.MILES
    private val languageLocale: LanguageLocale get() = accountSettings.language_locale ?: LanguageLocale.EN
    private val conversionPromptState: DistanceUnitConversionPromptState get() =
        accountSettings.distance_unit_conversion_prompt_state ?: DistanceUnitConversionPromptState.NEEDS_PROMPT

    /**
     * Fetches the account settings from the server and, if requested, sends the device's language locale
     */
    suspend fun synchronize(updateLocale: Boolean = true) {
        // A failed fetch is ignored and the cached settings stay in place.
        val settings = gymRatsApi.getAccountSettings().getOrNull()
        if (settings != null) {
            accountSettings = settings
        }
        // The locale update runs even when the fetch above failed.
        if (updateLocale) {
            updateLanguageLocaleOverNetwork()
        }
    }

    /**
     * Performs the logic required to prompt user of a distance unit conversion
     *
     * Attempts to update the account settings and measurement system based on the distance unit conversion method
     *
     * @return true if the user should be prompted to convert their distance units, false otherwise
     */
    suspend fun syncAndPrompt(): Boolean {
        // Synchronizing first means the state check below uses the server's value whenever the
        // fetch succeeded.
        synchronize()

        // If the conversion state has changed, it doesn't need to be checked
        if (accountSettings.distance_unit_conversion_prompt_state != DistanceUnitConversionPromptState.NEEDS_PROMPT) {
            return false
        }

        // Get the distance unit conversion method for the user's region and act accordingly
        val method = fetchConversionMethod() ?: return false
        when (method) {
            DistanceUnitConversionMethod.PROMPT -> return true
            // SKIP re-fetches the settings without sending the locale again and still returns
            // false.
            DistanceUnitConversionMethod.SKIP -> synchronize(updateLocale = false)
            else -> {}
        }

        return false
    }

    /**
     * A failure leaves the cache unchanged; the Result goes back to the caller in either case.
     */
    suspend fun updateDistanceUnitOverNetwork(distanceUnit: DistanceUnit): Result<AccountSettings> {
        val result = gymRatsApi.updateDistanceUnit(distanceUnit)
        result.getOrNull()?.let { settings -> accountSettings = settings }
        return result
    }

    private suspend fun updateLanguageLocaleOverNetwork(): Result<AccountSettings> {
        val languageLocale = deviceSettingsService.languageLocale()
        val result = gymRatsApi.updateLocale(languageLocale)
        result.getOrNull()?.let { settings -> accountSettings = settings }
        return result
    }

    suspend fun skipPrompt(): Result<AccountSettings> {
        // Once NOT_RIGHT_NOW is stored, syncAndPrompt returns false at its state check, since the
        // state is no longer NEEDS_PROMPT.
        val result = gymRatsApi.updateConversionPromptState(DistanceUnitConversionPromptState.NOT_RIGHT_NOW)
        result.getOrNull()?.let { settings -> accountSettings = settings }
        return result
    }

    suspend fun convertAllWorkouts(): Result<AccountSettings> {
        val result = gymRatsApi.convertAllWorkouts()
        result.getOrNull()?.let { settings -> accountSettings = settings }
        return result
    }

    suspend fun convertSelectWorkouts(selections: List<Int>): Result<AccountSettings> {
        val result = gymRatsApi.convertSelectWorkouts(selections)
        result.getOrNull()?.let { settings -> accountSettings = settings }
        return result
    }

    suspend fun keepUsingMiles(): Result<AccountSettings> {
        // Stores CONVERTED as the prompt state, which also makes later syncAndPrompt calls return
        // false at the state check.
        val result = gymRatsApi.updateConversionPromptState(DistanceUnitConversionPromptState.CONVERTED)
        result.getOrNull()?.let { settings -> accountSettings = settings }
        return result
    }

    suspend fun convertedCleanly(): Result<AccountSettings> {
        val result = gymRatsApi.convertedCleanly()
        result.getOrNull()?.let { settings -> accountSettings = settings }
        return result
    }

    fun clear() {
        // The removal runs in a background coroutine, so clear returns before the key is gone and
        // an immediate read may still return the stored settings.
        GlobalScope.launch(Dispatchers.IO) {
            val editor = sharedPreferences.edit()
            editor.remove(key)
            editor.apply()
        }
    }

    private suspend fun fetchConversionMethod(): DistanceUnitConversionMethod? {
        // The country code picks which conversion method the server returns.
        val isoCode = deviceSettingsService.isoCountryCode()
        val conversion = gymRatsApi.distanceUnitConversionMethod(isoCode).getOrNull()
        return conversion?.method
    }

    private fun get(): AccountSettings? {
        // A missing key yields null, which makes the accountSettings getter use its defaults.
        val value = sharedPreferences.getString(key, null) ?: return null
        return gson.fromJson(value, AccountSettings::class.java)
    }

    private fun set(value: AccountSettings) {
        val json = gson.toJson(value)
        val editor = sharedPreferences.edit()
        editor.putString(key, json)
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply()
    }
}
