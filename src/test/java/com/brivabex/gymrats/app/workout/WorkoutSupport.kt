/*
 * Test helpers on AppRule that seed data at the stub server and drive the app's Compose screens as
 * a person would, by text, content description or field label. Screens fill in asynchronously, so
 * nearly every helper first waits until its target node exists, and await moves the Robolectric
 * main looper forward while it polls. openWorkout first scrolls a feed to the workout's row key
 * and only then clicks its card. picture writes a gallery file, and answerPicker hands that file
 * back to a picker the app has already launched for a result, so a test triggers the picker first
 * and answers second.
 */
package com.brivabex.gymrats.app.workout

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.Workout
import com.brivabex.gymrats.app.support.AppRule
import java.io.File
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** Logs a workout (the older single-figure kind) at the stub server as [account]. */
fun AppRule.workout(account: Account, title: String, day: LocalDate = LocalDate.now().minusDays(1)): Workout =
    runBlocking { api(account.token).postWorkout(title, null, 30, null, null, null, null, day, LocalTime.NOON).getOrThrow() }

fun AppRule.string(id: Int, vararg args: Any): String = context.getString(id, *args)

/**
 * The search runs over the unmerged tree, so text inside a merged button still counts; with
 * substring = true, "Leg" also matches "Leg day".
 */
fun AppRule.shows(text: String, substring: Boolean = false): Boolean =
    compose.onAllNodes(hasText(text, substring = substring), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

/**
 * Waits, letting the main looper's clock run on (view models pause with delay() before some
 * updates), until [condition] holds.
 */
fun AppRule.await(timeoutMillis: Long = 20_000, condition: () -> Boolean) =
    compose.waitUntil(timeoutMillis) {
        // Each poll moves the shadow main looper 50 ms forward, so work scheduled one second ahead
        // becomes due after about 20 polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

fun AppRule.awaitText(text: String) = await { shows(text) }

fun AppRule.waitForGone(text: String) = await { !shows(text) }

/**
 * Taps what shows [text]: its clickable node, or a touch on the text itself (ClickableText takes
 * taps by pointer input, with no click action).
 */
fun AppRule.tap(text: String) {
    waitFor(hasText(text))
    // The merged tree is searched here, where a button's label text sits on its clickable node;
    // when several match, the first one is clicked.
    val clickable = compose.onAllNodes(hasText(text).and(hasClickAction()))
    if (clickable.fetchSemanticsNodes().isNotEmpty()) {
        clickable[0].performSemanticsAction(SemanticsActions.OnClick)
    } else {
        // The fallback is a pointer click at the centre of the first node that shows the text.
        compose.onAllNodes(hasText(text), useUnmergedTree = true)[0].performTouchInput { click() }
    }
}

/** Clicks the icon button described as [description]. */
fun AppRule.tapIcon(description: String) {
    val node = hasContentDescription(description).and(hasClickAction())
    // Only clickable nodes count, so an icon with the same description but no click action is
    // never chosen; the first match is the one clicked.
    waitUntil { compose.onAllNodes(node).fetchSemanticsNodes().isNotEmpty() }
    compose.onAllNodes(node)[0].performSemanticsAction(SemanticsActions.OnClick)
}

fun AppRule.longPress(text: String) {
    waitFor(hasText(text))
    compose.onAllNodes(hasText(text), useUnmergedTree = true)[0].performTouchInput { longClick() }
}

/** Replaces the text of the field labelled [label] (or, with no label, the [index]th field). */
fun AppRule.type(label: String?, text: String, index: Int = 0) {
    // With no label, any editable field matches and index picks among them in list order; with a
    // label, the first field whose text matches is used and index is ignored.
    val field = if (label == null) hasSetTextAction() else hasSetTextAction().and(hasText(label))
    waitUntil { compose.onAllNodes(field).fetchSemanticsNodes().isNotEmpty() }
    compose.onAllNodes(field)[if (label == null) index else 0].performTextReplacement(text)
}

/**
 * Scrolls the screen's list to the workout [workoutId] (its row key, as the feeds key their rows)
 * and clicks its card, found by the [title] it shows.
 */
fun AppRule.openWorkout(workoutId: Int, title: String) {
    // The list shows before its workouts have loaded.
    waitUntil { runCatching { compose.onNode(hasScrollToKeyAction()).performScrollToKey("workout-$workoutId") }.isSuccess }
    // The title may sit in any child, so the card is matched as a clickable node with a descendant
    // that shows it.
    val card = hasClickAction().and(hasAnyDescendant(hasText(title)))
    waitFor(card)
    // The innermost such node is the card (the list around it takes clicks too).
    val cards = compose.onAllNodes(card, useUnmergedTree = true)
    // With two matches, the list and the card, index 1 is taken, the last node in the order
    // onAllNodes lists them.
    cards[cards.fetchSemanticsNodes().size - 1].performSemanticsAction(SemanticsActions.OnClick)
}

/** Writes a small picture, as a gallery holds one, and gives its file Uri. */
fun AppRule.picture(name: String = "picked.jpg"): Uri {
    // The same name always gives the same cache file, which is overwritten on each call.
    val file = File(context.cacheDir, name)
    file.outputStream().use {
        // A real 64×48 JPEG is written at quality 90, so code that decodes the picked file gets an
        // image.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
    }
    return Uri.fromFile(file)
}

/**
 * Answers the picker the app has just opened for a result (the photo picker, say) as a person
 * picking [uri] would.
 */
fun AppRule.answerPicker(uri: Uri) {
    // peekNextStartedActivityForResult leaves the request queued, so the block below can still
    // take it; answering before the app starts one would find no request.
    await { var started = false; scenario.onActivity { started = shadowOf(it).peekNextStartedActivityForResult() != null }; started }
    scenario.onActivity { activity ->
        val request = shadowOf(activity).nextStartedActivityForResult
        // The reply goes to the same intent with RESULT_OK, and the picked Uri travels as the
        // result intent's data.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }
}
