/*
 * Seeds one account, one challenge and one workout for each test, launches the app, and opens the
 * workout from the feed with openWorkout. It then checks commenting and removal both on screen and
 * in the stub server's store. The "30 min" text marks the details screen as shown and, later, as
 * gone.
 */
package com.brivabex.gymrats.app.workout

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.support.AppRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A workout opened from the challenge's feed: its comments (add, delete) and removing it.
 */
@RunWith(RobolectricTestRunner::class)
class WorkoutDetailsTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun commentOnAWorkoutFromTheFeedAndDeleteIt() {
        val remy = app.signUp("Remy")
        app.challenge(remy, "Cheese Sprint")
        val workout = app.workout(remy, "Morning run")
        app.launch()
        app.openWorkout(workout.id, "Morning run")
        app.waitForText("30 min")

        // A null label types into the comment field, which is found without a label.
        app.type(null, "Nice pace!")
        app.tap(app.string(R.string.send))
        // Once posted, it shows among the comments and the field is emptied.
        app.waitFor(hasText("Nice pace!").and(hasSetTextAction().not()))
        app.waitUntil { !app.compose.onAllNodes(hasText("Nice pace!").and(hasSetTextAction())).fetchSemanticsNodes().any() }
        // stored keeps the store's comment list itself, and it is checked again after the delete
        // without a new lookup.
        val stored = app.server.store.workouts.getValue(workout.id).comments
        assertEquals(listOf("Nice pace!"), stored.map { it.content })

        // One's own comment is deleted after a long press and a confirmation.
        app.longPress("Nice pace!")
        // The capitalised "DELETE" is the confirmation button of the comment dialog.
        app.tap("DELETE")
        app.waitForGone("Nice pace!")
        assertTrue(stored.isEmpty())
    }

    @Test
    fun aBlankCommentCannotBeSent() {
        val remy = app.signUp("Remy")
        app.challenge(remy, "Cheese Sprint")
        val workout = app.workout(remy, "Morning run")
        app.launch()
        app.openWorkout(workout.id, "Morning run")

        // Only spaces are typed, so the text is blank and Send must stay disabled.
        app.type(null, "   ")
        app.waitFor(hasText(app.string(R.string.send)))
        // onNode also fails if more than one node shows the Send text.
        app.compose.onNode(hasText(app.string(R.string.send))).assertIsNotEnabled()
    }

    @Test
    fun removeOnesWorkoutAfterConfirming() {
        val remy = app.signUp("Remy")
        app.challenge(remy, "Cheese Sprint")
        val workout = app.workout(remy, "Morning run")
        app.launch()
        app.openWorkout(workout.id, "Morning run")

        app.tapIcon("More")
        app.tap(app.string(R.string.label_remove_workout))
        app.tap("Delete")

        // "30 min" leaving means the details screen closed.
        app.waitForGone("30 min")
        app.waitFor(hasText("Cheese Sprint"), count = 2)
        // The workout's id must no longer be a key in the store.
        assertTrue(workout.id !in app.server.store.workouts)
        // The banner follows: Remy's score is 0 again.
        val you = app.string(R.string.you)
        // texts() lists the screen's texts in order, and the one just before the "you" label is
        // the score; if the label is missing, indexOf gives -1, getOrNull(-2) gives null, and the
        // wait keeps polling.
        app.waitUntil { app.texts().let { it.getOrNull(it.indexOf(you) - 1) } == "0" }
    }
}
