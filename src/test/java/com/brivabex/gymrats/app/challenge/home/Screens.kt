/*
 * Extension helpers let Compose tests on AppRule find nodes by text, content description or role,
 * then press, tap, type into, scroll and wait on them. Each lookup first waits and then acts on
 * the first match. When a wait fails, it reports the screen's texts() in the message. Pressing
 * uses the semantic click action. Tapping uses a real touch, which link spans inside a text need.
 * recordRoutes and seeSnackbarAfter cover navigation and short-lived snackbars.
 */
package com.brivabex.gymrats.app.challenge.home

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.lifecycleScope
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.support.AppRule
import java.util.Collections
import kotlinx.coroutines.launch

/** Clicks a node that merges [text] (a Button's label) and has a click action, [role] if given. */
fun AppRule.press(text: String, role: Role? = null) = pressNode(hasText(text), role)

/** Clicks the icon button or item described as [description] (an icon's content description). */
fun AppRule.pressIcon(description: String) = pressNode(hasContentDescription(description), null)

/**
 * Adds the click-action requirement, and the role when one is given, to the caller's matcher, then
 * clicks the first node that matches.
 */
private fun AppRule.pressNode(matcher: SemanticsMatcher, role: Role?) {
    var node = matcher.and(hasClickAction())
    if (role != null) node = node.and(SemanticsMatcher.expectValue(SemanticsProperties.Role, role))
    val found = runCatching {
        compose.waitUntil(20_000) {
            // Each poll drains the Robolectric main looper, so work posted to the main thread runs
            // and the node can appear before the tree is read again.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            compose.onAllNodes(node).fetchSemanticsNodes().isNotEmpty()
        }
    }
    // runCatching turns the waitUntil timeout into a failed Result, so the check can report what
    // the screen does show.
    check(found.isSuccess) { "No node to press; the screen shows ${texts()}" }
    // Several nodes can match, for example the same label twice; the first in tree order is
    // clicked.
    compose.onAllNodes(node)[0].performSemanticsAction(SemanticsActions.OnClick)
}

/** Taps the start of the text [text] with a touch, as a link inside a text needs. */
fun AppRule.tap(text: String) {
    see(text)
    // The unmerged tree reaches the text node itself rather than the clickable parent it merges
    // into.
    compose.onAllNodes(hasText(text), useUnmergedTree = true)[0].performTouchInput {
        // One pixel right of the left-centre puts the touch on the first character, where a link
        // at the start of the text lies.
        down(centerLeft + Offset(1f, 0f))
        up()
    }
}

fun AppRule.pressButton(text: String) = press(text, Role.Button)

/** Types [text] into the screen's [index]th text field. */
fun AppRule.type(text: String, index: Int = 0) {
    // At least one field must exist first; an index past the number of fields still throws.
    waitFor(hasSetTextAction())
    compose.onAllNodes(hasSetTextAction())[index].performTextInput(text)
}

/** The routes the app's view models send to the main Navigator from now on. */
fun AppRule.recordRoutes(): List<Route> {
    // The collector adds routes on the main thread while the test thread reads the list, so access
    // is synchronized.
    val routes = Collections.synchronizedList(mutableListOf<Route>())
    // The collection lives in the activity's lifecycleScope and stops only when that scope ends.
    scenario.onActivity { activity ->
        activity.lifecycleScope.launch { activity.navigator.currentRoute.collect { routes.add(it) } }
    }
    return routes
}

/** Scrolls the screen's scrollable list or column as far down as it goes now. */
fun AppRule.scrollDown() {
    // A scroll of 100,000 pixels goes as far as the content allows; lazy lists may load more
    // afterwards.
    compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.ScrollBy))[0]
        .performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 100_000f) }
}

/** Waits for [text] on screen; on a timeout the error tells what the screen shows. */
fun AppRule.see(text: String, substring: Boolean = false) {
    check(runCatching { waitForText(text, substring) }.isSuccess) { "\"$text\" not shown; the screen shows ${texts()}" }
}

/**
 * Runs [action] and waits for [text] in a snackbar: the frame clock goes one frame at a time
 * meanwhile, so the snackbar does not come and go between two looks.
 */
fun AppRule.seeSnackbarAfter(text: String, action: () -> Unit) {
    // With auto-advance off, frames move only when the loop below advances them.
    compose.mainClock.autoAdvance = false
    try {
        action()
        val end = System.currentTimeMillis() + 20_000
        while (!shows(text)) {
            check(System.currentTimeMillis() < end) { "\"$text\" not shown; the screen shows ${texts()}" }
            Thread.sleep(5)
            scenario.onActivity { } // runs what the main looper holds
            // Moving one frame per pass keeps the snackbar's show and hide animations from
            // skipping past a check.
            compose.mainClock.advanceTimeByFrame()
        }
    } finally {
        // Auto-advance is turned back on even if the action or the check throws, so later steps in
        // the test run with normal timing.
        compose.mainClock.autoAdvance = true
    }
}

/**
 * This is a single look with no waiting. The unmerged tree lets text inside merged buttons match
 * too.
 */
fun AppRule.shows(text: String, substring: Boolean = false): Boolean =
    compose.onAllNodes(hasText(text, substring = substring), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
