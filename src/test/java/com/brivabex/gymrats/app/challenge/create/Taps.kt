/*
 * Extension helpers on AppRule that act on the Compose tree by what it shows, so a test reads as
 * plain steps with no waits of its own. Each helper first waits for its target to appear and then
 * acts on the first match only. viewModel needs a launched activity, because it builds the model
 * through app.scenario with the activity's own factory and creation extras.
 */
package com.brivabex.gymrats.app.challenge.create

import android.os.Bundle
import androidx.compose.ui.semantics.SemanticsActions
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import com.brivabex.gymrats.app.support.AppRule

/**
 * Taps what shows [text]: its clickable node, or a touch on the text itself (ClickableText takes
 * taps by pointer input and has no click action).
 */
fun AppRule.tap(text: String, substring: Boolean = false) {
    waitFor(hasText(text, substring = substring))
    // Only the first clickable match is pressed when several nodes show the text.
    val clickable = compose.onAllNodes(hasText(text, substring = substring).and(hasClickAction()))
    if (clickable.fetchSemanticsNodes().isNotEmpty()) {
        clickable[0].performSemanticsAction(SemanticsActions.OnClick)
    } else {
        // Searches the unmerged tree, where the text node itself can be found. click() with no
        // position lands at the node's centre.
        compose.onAllNodes(hasText(text, substring = substring), useUnmergedTree = true)[0].performTouchInput { click() }
    }
}

/** Taps the button that shows [text] in the open dialog. */
fun AppRule.tapInDialog(text: String) {
    val button = hasText(text).and(hasClickAction()).and(hasAnyAncestor(isDialog()))
    // Polls with a dialog ancestor in the matcher, so a same-named button behind the dialog is
    // never pressed.
    waitUntil { compose.onAllNodes(button).fetchSemanticsNodes().isNotEmpty() }
    compose.onAllNodes(button)[0].performSemanticsAction(SemanticsActions.OnClick)
}

/** Replaces the text of the field labelled [label] with [text]. */
fun AppRule.type(label: String, text: String) {
    waitFor(hasText(label))
    // A label can show before its field exposes a set-text action. This waits up to 20 seconds for
    // a node that has both.
    compose.waitUntil(20_000) { compose.onAllNodes(hasSetTextAction().and(hasText(label))).fetchSemanticsNodes().isNotEmpty() }
    compose.onAllNodes(hasSetTextAction().and(hasText(label)))[0].performTextReplacement(text)
}

/** On the place picker: searches [query] and picks the result described by [description]. */
fun AppRule.pickPlace(query: String, description: String) {
    waitFor(hasSetTextAction())
    // The first editable node on the screen is taken as the search box.
    compose.onAllNodes(hasSetTextAction())[0].performTextReplacement(query)
    // The picker searches once typing has paused for 300 ms.
    compose.mainClock.advanceTimeBy(400)
    tap(description)
}

/** Waits until nothing shows [text]. */
fun AppRule.waitForGone(text: String) = waitUntil { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty() }

/**
 * Looks a string resource up through app.context, so tests match the text the screens are built
 * from.
 */
fun AppRule.string(id: Int): String = context.getString(id)

/**
 * A view model made anew by the running app's component, as hiltViewModel() makes it for a screen
 * opened with [args] (its navigation arguments).
 */
fun <T : ViewModel> AppRule.viewModel(type: Class<T>, args: Bundle = Bundle()): T {
    // Assigned inside onActivity, which runs its block on the main thread before returning, so the
    // model is set by the time it is returned.
    lateinit var model: T
    scenario.onActivity { activity ->
        val owner = object : ViewModelStoreOwner {
            // A fresh store that no screen owns, so every call creates a new model instead of
            // returning one already in use.
            override val viewModelStore = ViewModelStore()
        }
        // Copies the activity's extras and puts args under DEFAULT_ARGS_KEY, the key a
        // SavedStateHandle reads a screen's arguments from.
        val extras = MutableCreationExtras(activity.defaultViewModelCreationExtras)
        extras[DEFAULT_ARGS_KEY] = args
        model = ViewModelProvider.create(owner, activity.defaultViewModelProviderFactory, extras)[type]
    }
    return model
}
