/*
 * Stores the theme choice, the custom colours and the preset name in one Preferences DataStore.
 * Readers get Flows that re-map every stored snapshot, and writers change keys inside single edit
 * calls. Colours are stored as ARGB Ints and rebuilt with Color(Int). reactTheme reads the current
 * choice and colours once and turns them into the JSON the React Native side gets through the
 * bridge.
 */
package com.brivabex.gymrats.app.repository

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.brivabex.gymrats.app.domain.theme_settings.CustomTheme
import com.brivabex.gymrats.app.domain.theme_settings.ThemePreference
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import org.json.JSONObject

/**
 * One store per file name for the whole process; every ThemeRepository reads the same one.
 */
private val Context.themeStore: DataStore<Preferences> by preferencesDataStore(name = "theme-gym-rats")

/**
 * The app's theme choice and custom colours, kept in a DataStore so they outlive the process.
 * GymRatsTheme reads them to colour the app, the theme screens edit them, and the React Native
 * screens get them through the bridge.
 */
@Singleton
class ThemeRepository @Inject constructor(
    @ApplicationContext context: Context
) {
    // Taken from the process-wide delegate, so two instances never open the same file twice, which
    // DataStore does not allow.
    private val store: DataStore<Preferences> = context.themeStore

    /**
     * SYSTEM until a choice is stored; an unknown stored name reads as SYSTEM too.
     */
    fun themePreference(): Flow<ThemePreference> = store.data.map { preferences ->
        ThemePreference.fromRawValue(preferences[THEME_PREFERENCE_KEY])
    }

    suspend fun saveThemePreference(themePreference: ThemePreference) {
        // rawValue is what fromRawValue reads back, so the choice round-trips through the stored
        // string.
        store.edit { preferences -> preferences[THEME_PREFERENCE_KEY] = themePreference.rawValue }
    }

    /**
     * The name of the preset the custom theme was last set from; "" once a single colour was
     * changed by hand, DEFAULT_PRESET before anything was saved.
     */
    fun getThemePreset(): Flow<String> = store.data.map { preferences ->
        preferences[PRESET_KEY] ?: DEFAULT_PRESET
    }

    /**
     * Null until a custom theme was saved.
     */
    fun customTheme(): Flow<CustomTheme?> = store.data.map { preferences ->
        CustomTheme(
            primary = preferences[PRIMARY_KEY]?.let { Color(it) } ?: return@map null,
            onPrimary = preferences[ON_PRIMARY_KEY]?.let { Color(it) } ?: return@map null,
            background = preferences[BACKGROUND_KEY]?.let { Color(it) } ?: return@map null,
            onBackground = preferences[ON_BACKGROUND_KEY]?.let { Color(it) } ?: return@map null,
            surfaceVariant = preferences[SURFACE_VARIANT_KEY]?.let { Color(it) } ?: return@map null,
            secondary = preferences[SECONDARY_KEY]?.let { Color(it) } ?: return@map null,
        )
    }

    // Takes the current snapshot once. It is null as soon as any one of the six colour keys is
    // missing, so a store holding only five colours still yields null.
    suspend fun getCustomTheme(): CustomTheme? = customTheme().first()

    /**
     * Stores all six colours at once; a null preset marks the theme as edited by hand.
     */
    suspend fun saveCustomTheme(customTheme: CustomTheme, preset: String?) {
        // All seven keys change in one edit, so readers see either the old set or the new one,
        // never a mix. Color(0xFFFF0000) is stored as the Int -65536, which is 0xFFFF0000 read as
        // signed.
        store.edit { preferences ->
            preferences[PRIMARY_KEY] = customTheme.primary.toArgb()
            preferences[ON_PRIMARY_KEY] = customTheme.onPrimary.toArgb()
            preferences[BACKGROUND_KEY] = customTheme.background.toArgb()
            preferences[ON_BACKGROUND_KEY] = customTheme.onBackground.toArgb()
            preferences[SURFACE_VARIANT_KEY] = customTheme.surfaceVariant.toArgb()
            preferences[SECONDARY_KEY] = customTheme.secondary.toArgb()
            // The preset is stored as an empty string, not a missing key, so getThemePreset
            // returns "" rather than DEFAULT_PRESET after a hand edit.
            preferences[PRESET_KEY] = preset ?: ""
        }
    }

    /**
     * The theme for the React Native screens, as JSON text: {"theme": "system|light|dark|custom",
     * "colors": {...}} with the custom colours as #AARRGGBB, or null colours when none are saved.
     */
    suspend fun reactTheme(): String {
        // The choice and the colours each come from their own read of the store.
        val preference = themePreference().first()
        val custom = getCustomTheme()
        // Without a complete custom theme, colors becomes JSON null, as in
        // {"theme":"dark","colors":null}.
        val colors = custom?.let {
            JSONObject()
                .put("primary", it.primary.hex())
                .put("onPrimary", it.onPrimary.hex())
                .put("background", it.background.hex())
                .put("onBackground", it.onBackground.hex())
                .put("surfaceVariant", it.surfaceVariant.hex())
                .put("secondary", it.secondary.hex())
        }
        return JSONObject()
            .put("theme", preference.rawValue)
            .put("colors", colors ?: JSONObject.NULL)
            .toString()
    }

    // %08X prints the Int as eight unsigned hex digits with alpha first. Opaque red, the ARGB Int
    // -65536, gives #FFFF0000, and the zero padding keeps fully transparent black as #00000000.
    private fun Color.hex(): String = String.format("#%08X", toArgb())

    companion object {
        const val DEFAULT_PRESET = "GymRats"

        // The key names are the stored identity of each value. Renaming one leaves the old value
        // behind, and the new key reads as unset (SYSTEM, DEFAULT_PRESET or a null custom theme).
        private val THEME_PREFERENCE_KEY = stringPreferencesKey("theme_preference")
        private val PRESET_KEY = stringPreferencesKey("theme_preset")
        private val PRIMARY_KEY = intPreferencesKey("custom_primary")
        private val ON_PRIMARY_KEY = intPreferencesKey("custom_on_primary")
        private val BACKGROUND_KEY = intPreferencesKey("custom_background")
        private val ON_BACKGROUND_KEY = intPreferencesKey("custom_on_background")
        private val SURFACE_VARIANT_KEY = intPreferencesKey("custom_surface_variant")
        private val SECONDARY_KEY = intPreferencesKey("custom_secondary")
    }
}
