/*
 * Reads country and language hints from the telephony service and the default locale, reading them
 * afresh on each call.
 */
package com.brivabex.gymrats.app.service

import android.content.Context
import android.telephony.TelephonyManager
import com.brivabex.gymrats.app.api.model.LanguageLocale
import java.util.Locale
import javax.inject.Inject

/**
 * What the device says about where its user is and which language they read.
 */
class DeviceSettingsService @Inject constructor(private val context: Context) {

    /**
     * The two-letter country code (upper case) of the mobile network, else of the SIM, else of the
     * device's locale; empty when none of them knows.
     */
    fun isoCountryCode(): String {
        val telephonyManager = context.getSystemService(TelephonyManager::class.java)
        // getSystemService can return null, and a blank ISO code counts as absent, so the chain
        // falls through to the locale.
        val code = telephonyManager?.networkCountryIso?.takeIf { it.isNotBlank() }
            ?: telephonyManager?.simCountryIso?.takeIf { it.isNotBlank() }
            ?: Locale.getDefault().country
        // "de" from the network becomes "DE"; Locale.ROOT makes the case change the same in every
        // locale.
        return code.uppercase(Locale.ROOT)
    }

    /**
     * The app language that matches the device's language, English when the app has none.
     */
    fun languageLocale(): LanguageLocale {
        val language = Locale.getDefault().language
        // Compares the language code with each entry's name, so "fr" matches an entry named FR.
        return LanguageLocale.entries.firstOrNull { it.name.equals(language, ignoreCase = true) }
            ?: LanguageLocale.EN
    }
}
