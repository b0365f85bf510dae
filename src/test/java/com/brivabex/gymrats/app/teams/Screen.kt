/*
 * Extension functions on AppRule that act like a person on the Compose screen: they wait for a
 * node, act on it, and read what is shown. The tap helpers (tap, tapIcon, tapNode, pressLong) all
 * go through act, which searches the unmerged tree with nodes and uses smallest to pick the
 * tightest match. pickPicture taps the picture's menu and then hands pickPictureWith a file
 * address, while pickedPhoto gives a content address to pass to pickPictureWith instead. When a
 * wait fails, the error is wrapped in an AssertionError that lists texts(), so a failure shows
 * what was on screen. workout and join call the stub server's API directly, with no screen
 * involved.
 */
package com.brivabex.gymrats.app.teams

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.support.AppRule
import java.io.File
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

// Small steps a person takes on screen, for the tests of teams, clubs, profiles and chat. Each
// query asks the screen anew (a node collection keeps the nodes it first found).

/** The string resource [id]. */
fun AppRule.text(id: Int): String = context.getString(id)

/** The nodes of the unmerged tree that match, as the screen stands now. */
private fun AppRule.nodes(matcher: SemanticsMatcher): List<SemanticsNode> =
    compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes()

/**
 * Performs [action] on the innermost node that matches [target] and holds [content] (itself or
 * among its descendants), as a finger lands on the smallest target; waits for one to show.
 */
private fun AppRule.act(target: SemanticsMatcher, content: SemanticsMatcher, action: String, pick: (List<SemanticsNode>) -> Int = ::smallest) {
    // The target can match either the node that holds the content or a container whose descendant
    // holds it. For example, a clickable button whose text sits in a child node matches through
    // hasAnyDescendant.
    val matcher = target.and(content.or(hasAnyDescendant(content)))
    try {
        // Any Throwable from the wait is caught and rethrown with the current screen texts, so a
        // missing node reports what was there instead.
        waitUntil { nodes(matcher).isNotEmpty() }
    } catch (e: Throwable) {
        throw AssertionError("Nothing to $action; the screen shows ${texts()}", e)
    }
    // The nodes are fetched again after the wait, and pick returns an index into that list. The
    // same matcher then addresses the same node in onAllNodes, as long as the screen has not
    // changed in between.
    val index = pick(nodes(matcher))
    // Only pressLong passes "press", which maps to OnLongClick. Every other action label performs
    // OnClick.
    compose.onAllNodes(matcher, useUnmergedTree = true)[index].performSemanticsAction(
        if (action == "press") SemanticsActions.OnLongClick else SemanticsActions.OnClick
    )
}

/**
 * Picks the node with the smallest area. For example, a 100×40 button (4000) inside a 400×60 row
 * (24000) that also matches gives the button. minBy throws on an empty list, so callers must wait
 * for a match first.
 */
private fun smallest(nodes: List<SemanticsNode>): Int =
    nodes.indices.minBy { nodes[it].boundsInRoot.width * nodes[it].boundsInRoot.height }

/** Taps the enabled clickable node (a button, menu item, row or tab) that shows [text]. */
fun AppRule.tap(text: String, substring: Boolean = false) =
    act(hasClickAction().and(isEnabled()), hasText(text, substring = substring), "tap")

/** Taps the clickable node that holds an icon described as [description]. */
fun AppRule.tapIcon(description: String) =
    act(hasClickAction().and(isEnabled()), hasContentDescription(description), "tap")

/** Taps the clickable node that matches [matcher]. */
fun AppRule.tapNode(matcher: SemanticsMatcher) = act(hasClickAction().and(isEnabled()), matcher, "tap")

/** Presses long on the node holding [text] that answers a long press. */
fun AppRule.pressLong(text: String) =
    act(SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick), hasText(text), "press")

/**
 * Taps the drawn circle under [text], as avatars show initials and calendar days their number:
 * the clickable sibling whose bounds hold the letters.
 */
fun AppRule.tapCircle(text: String) {
    val letters = hasText(text)
    val circle = hasClickAction().and(hasAnySibling(letters))
    // Returns the index of the first clickable node whose bounds contain the center of any node
    // showing the letters, or null if there is none. For example, initials centered at (50, 50)
    // fall inside a circle spanning 20..80 on both axes.
    fun under(): Int? {
        val centers = nodes(letters).map { it.boundsInRoot.center }
        return nodes(circle).indexOfFirst { node -> centers.any { node.boundsInRoot.contains(it) } }.takeIf { it >= 0 }
    }
    try {
        waitUntil { under() != null }
    } catch (e: Throwable) {
        throw AssertionError("No circle under \"$text\"; the screen shows ${texts()}", e)
    }
    // under() is run again here, and the !! relies on the screen still showing the circle that the
    // wait found.
    compose.onAllNodes(circle, useUnmergedTree = true)[under()!!].performSemanticsAction(SemanticsActions.OnClick)
}

/** Opens the menu of the editable picture (its avatar, under the pencil) and picks [file] from the library. */
fun AppRule.pickPicture(file: File) {
    // There is no wait, so the pencil must already be on screen. The clickable node beside the
    // "Edit image" description is the avatar that opens the menu.
    compose.onAllNodes(hasClickAction().and(hasAnySibling(hasContentDescription("Edit image"))), useUnmergedTree = true)[0]
        .performSemanticsAction(SemanticsActions.OnClick)
    tap(text(R.string.uploadMyOwn))
    pickPictureWith(Uri.fromFile(file))
}

/**
 * A photo as the system's picker hands it over: a content address the app can read (its bytes
 * are those of [picture]) but not open as a file.
 */
fun AppRule.pickedPhoto(): Uri {
    // The shadow content resolver serves the registered bytes for this address. The bytes are read
    // once, and each open gets a fresh stream over them.
    val uri = Uri.parse("content://media.picker.test/photo/1")
    val bytes = picture().readBytes()
    shadowOf(context.contentResolver).registerInputStreamSupplier(uri) { bytes.inputStream() }
    return uri
}

/** Answers the system's photo picker, once the app has opened it, with [uri]. */
fun AppRule.pickPictureWith(uri: Uri) {
    // A permission prompt may have been started before it.
    var picker: ShadowActivity.IntentForResult? = null
    // Each pass drains every activity started for a result and keeps the last one that is not a
    // permission request. The drained intents are consumed, so the loop stops as soon as the
    // picker has been seen.
    waitUntil {
        scenario.onActivity { activity ->
            generateSequence { shadowOf(activity).nextStartedActivityForResult }
                .lastOrNull { it.intent.action != "android.content.pm.action.REQUEST_PERMISSIONS" }
                ?.let { picker = it }
        }
        picker != null
    }
    // Delivers RESULT_OK with the address as the result data, as if the picker had returned that
    // photo.
    scenario.onActivity { activity ->
        shadowOf(activity).receiveResult(picker!!.intent, Activity.RESULT_OK, Intent().setData(uri))
    }
}

/** A small PNG file. */
fun picture(): File = File.createTempFile("picture", ".png").apply {
    // A 40×30 ARGB bitmap is written as PNG into a new temporary file. PNG is lossless, so the
    // quality of 100 has no effect on it.
    outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/** Waits until the screen shows no spinner (its work is done), as a person waits before the next tap. */
fun AppRule.settle() = waitUntil { nodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).isEmpty() }

/** Types into the text field that shows [label] (or is described so, when it shows no label). */
fun AppRule.type(label: String, value: String) {
    // Unlike nodes, this searches the merged tree, and a label or a content description both
    // qualify.
    val field = hasSetTextAction().and(hasText(label).or(hasContentDescription(label)))
    try {
        waitUntil { compose.onAllNodes(field).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) {
        throw AssertionError("No field \"$label\"; the screen shows ${texts()}", e)
    }
    // When several fields match, the first one gets the text.
    compose.onAllNodes(field)[0].performTextInput(value)
}

/** Waits until the screen shows [text]; when it does not, the failure lists what it shows. */
fun AppRule.see(text: String, substring: Boolean = false) {
    try {
        waitForText(text, substring)
    } catch (e: Throwable) {
        throw AssertionError("\"$text\" is not on screen; it shows ${texts()}", e)
    }
}

/** Whether the screen shows [text] now. */
fun AppRule.shows(text: String, substring: Boolean = false): Boolean =
    nodes(hasText(text, substring = substring)).isNotEmpty()

/** Waits until the screen no longer shows [text]. */
fun AppRule.waitForGone(text: String) = waitUntil { !shows(text) }

/** Logs a workout of [minutes] on [day] (today) for [account], at the stub server. */
fun AppRule.workout(account: Account, minutes: Int, day: LocalDate = LocalDate.now()) = runBlocking {
    // getOrThrow turns a failed call into a test failure. runBlocking holds the test thread until
    // the server has answered.
    api(account.token).postWorkout("Run", null, minutes, null, null, null, null, day, null).getOrThrow()
}

/** [account] joins the challenge with [code] at the stub server. */
fun AppRule.join(account: Account, code: String) = runBlocking {
    api(account.token).joinChallenge(code).getOrThrow()
}
