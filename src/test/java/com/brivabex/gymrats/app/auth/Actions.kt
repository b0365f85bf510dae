/*
 * Extension helpers on AppRule that act on the Compose screens as a person would, plus one that
 * answers the system photo picker. Every finder goes through last, which waits until some node
 * matches and then takes the final match, so when a dialog repeats a label over the screen, the
 * dialog's copy gets the action.
 */
package com.brivabex.gymrats.app.auth

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.brivabex.gymrats.app.support.AppRule
import java.io.File
import org.robolectric.Shadows.shadowOf

// What a person does on the screens of the auth and settings tests. Buttons and rows merge their
// texts into one clickable node, so these look in the merged tree.

private fun AppRule.last(matcher: SemanticsMatcher) = compose.onAllNodes(matcher).let { nodes ->
    waitUntil { nodes.fetchSemanticsNodes().isNotEmpty() }
    // waitUntil returns only once a node matches, so size - 1 is never negative here.
    nodes[nodes.fetchSemanticsNodes().size - 1]
}

/** Clicks the button or row that shows [text] (the last one, when a dialog repeats it). */
fun AppRule.tap(text: String, substring: Boolean = false) =
    last(hasText(text, substring).and(hasClickAction())).performSemanticsAction(SemanticsActions.OnClick)

/** Types into the text field labelled [label] (the last one, when a dialog repeats it). */
fun AppRule.type(label: String, value: String) = last(hasSetTextAction().and(hasText(label))).performTextInput(value)

/** Replaces what the text field labelled [label] holds with [value]. */
fun AppRule.replace(label: String, value: String) = last(hasSetTextAction().and(hasText(label))).let {
    // Clearing first leaves the field holding only value, since performTextInput adds to whatever
    // text is there.
    it.performTextClearance()
    it.performTextInput(value)
}

/** Answers the system's photo picker, which the app opened for a result, with a small PNG. */
fun AppRule.pickPhoto() {
    // A 40 by 30 bitmap, compressed to PNG at full quality, is written to a temp file whose Uri
    // becomes the picker's answer.
    val picture = File.createTempFile("photo", ".png").apply {
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    scenario.onActivity { activity ->
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
    }
}
