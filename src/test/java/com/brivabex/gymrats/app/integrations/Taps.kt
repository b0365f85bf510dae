/*
 * Tap helpers for the integration tests: tap clicks a clickable node found in the merged tree, and
 * touch sends a pointer click to text that has no click action.
 */
package com.brivabex.gymrats.app.integrations

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import com.brivabex.gymrats.app.support.AppRule

/**
 * Clicks the first clickable node that matches [matcher] in the merged tree, where a clickable
 * row holds the texts of its children (AppRule.click looks at the unmerged tree).
 */
fun AppRule.tap(matcher: SemanticsMatcher) {
    val clickable = matcher.and(hasClickAction())
    compose.waitUntil(20_000) {
        // Runs pending main-looper work on each poll, so screens waiting on it can appear.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        compose.onAllNodes(clickable).fetchSemanticsNodes().isNotEmpty()
    }
    // Fires the click semantics action directly, on the first match when there are several.
    compose.onAllNodes(clickable)[0].performSemanticsAction(SemanticsActions.OnClick)
}

fun AppRule.tap(text: String, substring: Boolean = false) = tap(hasText(text, substring = substring))

/** Touches the text [text] itself: a ClickableText takes taps by pointer input, with no click action. */
fun AppRule.touch(text: String) {
    waitForText(text)
    // Fails if the text's first node never receives the pointer input.
    compose.onAllNodes(hasText(text), useUnmergedTree = true)[0].performTouchInput { click() }
}
