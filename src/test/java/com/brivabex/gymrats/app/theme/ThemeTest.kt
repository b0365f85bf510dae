/*
 * Tests that the theme choice is saved and shown again after the activity restarts.
 * ThemeRepository is read directly to confirm what was saved, and the status bar colour shows what
 * GymRatsTheme applied. restart closes the scenario and launches again. forgetTheChoice resets the
 * shared store after each test, and ColorSpaceBitmap lets the colour picker's tiles be drawn under
 * Robolectric.
 */
package com.brivabex.gymrats.app.theme

import android.os.Looper
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.domain.theme_settings.ThemePreference
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.ThemeRepository
import com.brivabex.gymrats.app.support.AppRule
import com.brivabex.gymrats.app.ui.theme.AppColor
import gymrats.standin.BillingStandIn
import java.time.Duration
import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.util.DisplayMetrics
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLegacyBitmap

/**
 * The app's theme: the choice in the theme settings, and the custom theme (Pro) from a preset and
 * the colour picker; after a restart of the activity GymRatsTheme shows what was chosen (read off
 * the status bar, which it colours with the theme's background). Nothing in the app navigates to
 * the theme settings, so they open through their route.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ThemeTest.ColorSpaceBitmap::class])
class ThemeTest {
    @get:Rule
    val app = AppRule()

    /**
     * A new repository is made on each access, over the same context and therefore the same saved
     * data.
     */
    private val themes get() = ThemeRepository(app.context)

    /** The theme's store outlives the test (one per process): the next test starts from SYSTEM. */
    @After
    fun forgetTheChoice() = runBlocking { themes.saveThemePreference(ThemePreference.SYSTEM) }

    private fun string(id: Int) = app.context.getString(id)

    /**
     * The first value the flow emits is the preference as currently saved.
     */
    private fun preference() = runBlocking { themes.themePreference().first() }

    /** Clicks the first clickable node that matches in the merged tree (a row holds its texts). */
    private fun tap(matcher: SemanticsMatcher) {
        // Unlike the Screen.kt helpers, this searches the merged tree, where a row carries its
        // children's texts. The first clickable match is used.
        val clickable = matcher.and(hasClickAction())
        app.waitUntil { app.compose.onAllNodes(clickable).fetchSemanticsNodes().isNotEmpty() }
        app.compose.onAllNodes(clickable)[0].performSemanticsAction(SemanticsActions.OnClick)
    }

    private fun tap(text: String) = tap(hasText(text))

    private fun start(): Account {
        val me = app.signUp("Remy")
        app.challenge(me, "Cheese Sprint")
        app.launch()
        app.waitForText("Cheese Sprint", count = 2)
        return me
    }

    /** Closes the app and opens it again, signed in as before. */
    private fun restart() {
        app.scenario.close()
        app.launch()
        app.waitForText("Cheese Sprint", count = 2)
    }

    private fun statusBar(): Int {
        // onActivity runs the block on the main thread before returning, so the captured colour is
        // set by the time it is returned.
        var color = 0
        app.scenario.onActivity { color = it.window.statusBarColor }
        return color
    }

    @Test
    fun theChosenThemeIsKeptAndShownAfterARestart() {
        start()
        // With the preference still SYSTEM, the status bar has the light theme's background.
        assertEquals(AppColor.Light.background.toArgb(), statusBar())
        app.navigate(Route.ThemeSettings)

        tap(string(R.string.theme_dark_label))
        // The test waits for the save before restarting, so the new activity reads DARK rather
        // than the old choice.
        app.waitUntil { preference() == ThemePreference.DARK }
        restart()

        assertEquals(AppColor.Dark.background.toArgb(), statusBar())
    }

    @Test
    fun anAccountThatIsNotProIsOfferedProForACustomTheme() {
        start()
        app.navigate(Route.ThemeSettings)

        tap(string(R.string.theme_custom_label))

        app.waitForText(string(R.string.gymRatsPro))
        // Being offered Pro must leave the saved choice unchanged.
        assertEquals(ThemePreference.SYSTEM, preference())
    }

    @Test
    fun aCustomThemeFromAPresetAndTheColourPicker() {
        val me = start()
        // The custom theme is Pro: bought on the paywall it leads to, as the app does.
        app.navigate(Route.ThemeSettings)
        // The account is marked paid before the paywall opens, so buying at the price row goes
        // through.
        BillingStandIn.setPaid(me.id.toString())
        tap(string(R.string.theme_custom_label))
        // The price is part of a longer text in its row, hence the substring match.
        tap(hasText("\$29.99", substring = true))
        app.waitUntil { app.server.store.account(me.id).pro }
        // The welcome saves the account, pro, once the server says so; its confetti keeps compose
        // busy, so the clocks are run by hand until then.
        app.compose.mainClock.autoAdvance = false
        app.compose.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            app.compose.mainClock.advanceTimeByFrame()
            app.compose.onAllNodes(hasText(string(R.string.welcomeToPro))).fetchSemanticsNodes().isNotEmpty()
        }
        app.compose.mainClock.autoAdvance = true
        restart()

        app.navigate(Route.ThemeSettings)
        tap(string(R.string.theme_custom_label))
        // A preset sets all six colours at once.
        tap(hasText(string(R.string.chooseAPreset)))
        tap("Ocean")
        // The test waits until the Ocean preset has been saved before changing a single colour on
        // top of it.
        app.waitUntil { runBlocking { themes.getThemePreset().first() } == "Ocean" }
        // The colour picker changes one: the background, typed as hex and selected.
        tap(string(R.string.background_color))
        // The hex field is found by its label text. Replacement clears whatever it held, and the
        // IME action applies the value.
        app.compose.onNode(hasSetTextAction().and(hasText(string(R.string.hex)))).run {
            performTextReplacement("#102030")
            performImeAction()
        }
        tap(string(R.string.select))
        // The 0xFF prefix makes the expected colour fully opaque, matching what "#102030" gives.
        app.waitUntil { runBlocking { themes.getCustomTheme()?.background } == Color(0xFF102030) }
        app.waitForText(string(R.string.custom))
        assertEquals(ThemePreference.CUSTOM, preference())
        // The primary still holds this value after only the background was picked.
        assertEquals(Color(2, 119, 189), runBlocking { themes.getCustomTheme() }?.primary)
        restart()

        // After the restart, the status bar takes the custom background.
        assertEquals(Color(0xFF102030).toArgb(), statusBar())
    }

    /**
     * The colour picker's tiles are ImageBitmaps, which Compose makes with the DisplayMetrics and
     * ColorSpace form of Bitmap.createBitmap; Robolectric's legacy graphics (the mode that runs on
     * every machine) has the ColorSpace form only, so this hands the call on to it.
     */
    @Implements(Bitmap::class)
    class ColorSpaceBitmap : ShadowLegacyBitmap() {
        companion object {
            @JvmStatic
            @Implementation
            fun createBitmap(
                display: DisplayMetrics?, width: Int, height: Int, config: Bitmap.Config,
                hasAlpha: Boolean, colorSpace: ColorSpace,
            ): Bitmap = Bitmap.createBitmap(width, height, config, hasAlpha, colorSpace)
        }
    }
}
