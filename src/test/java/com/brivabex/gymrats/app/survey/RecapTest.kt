/*
 * Renders RecapScreen straight into the launched MainActivity and checks what its WebView was
 * asked to load. The page must load with the saved account's token as the Authorization header.
 * Opening it must set a flag in shared preferences. After the page finishes and the refresh action
 * is chosen, it reloads with a refresh parameter. Robolectric's WebView shadow keeps the last URL
 * and headers, and the test reads those.
 */
package com.brivabex.gymrats.app.survey

import android.content.Context
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.SemanticsMatcher
import com.brivabex.gymrats.app.domain.recap.RecapScreen
import com.brivabex.gymrats.app.support.AppRule
import com.brivabex.gymrats.app.ui.theme.GymRatsTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The year's recap, a web page shown with the account's token. Nothing in the app navigates to it
 * (it has no route), so the test shows it in MainActivity directly. The page itself is not
 * fetched here: Robolectric's WebView only records what it was asked to load.
 */
@RunWith(RobolectricTestRunner::class)
class RecapTest {
    @get:Rule
    val app = AppRule()

    /**
     * Waits in the unmerged tree, then clicks in the merged tree, where onNode needs exactly one
     * clickable match.
     */
    private fun tap(matcher: SemanticsMatcher) {
        app.waitFor(matcher)
        app.compose.onNode(matcher.and(hasClickAction())).performSemanticsAction(SemanticsActions.OnClick)
    }

    @Test
    fun recapLoadsWithTheAccountsTokenAndRefreshesOnceLoaded() {
        // Signed in before launch, so the screen has a token to send.
        val account = app.signUp("Remy")
        app.launch()
        var webView: WebView? = null
        app.scenario.onActivity { activity ->
            activity.setContent { GymRatsTheme { RecapScreen() } }
        }
        // The WebView appears only after composition, so the view tree is searched on each poll.
        // Once found, the view is kept instead of being searched for again.
        app.waitUntil {
            app.scenario.onActivity { activity ->
                webView = webView ?: findWebView(activity.window.decorView)
            }
            webView != null
        }
        // The shadow gives the last URL and extra headers that loadUrl received.
        val page = shadowOf(webView!!)
        assertEquals("https://www.recap-host.example/mobile/recap", page.lastLoadedUrl)
        assertEquals(mapOf("Authorization" to account.token), page.lastAdditionalHttpHeaders)
        // Opening the recap is remembered.
        assertTrue(app.context.getSharedPreferences("com.brivabex.app.gymrats", Context.MODE_PRIVATE).getBoolean("gym_rats_recap_2024", false))

        // The refresh and share buttons come once the page has loaded.
        app.scenario.onActivity { page.webViewClient.onPageFinished(webView, page.lastLoadedUrl) }
        // The Refresh icon is tapped first, then the Refresh text it brings up, which starts the
        // reload.
        tap(hasContentDescription("Refresh"))
        tap(hasText("Refresh"))

        // The reload adds refresh=true to the same address; the next line checks that the token
        // header is sent again.
        app.waitUntil { page.lastLoadedUrl == "https://www.recap-host.example/mobile/recap?refresh=true" }
        assertEquals(mapOf("Authorization" to account.token), page.lastAdditionalHttpHeaders)
    }

    /**
     * A depth-first search of the view tree that returns the first WebView in child order, or
     * null.
     */
    private fun findWebView(view: android.view.View): WebView? = when (view) {
        is WebView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }
}
