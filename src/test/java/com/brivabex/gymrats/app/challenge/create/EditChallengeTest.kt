/*
 * Drives the edit-challenge form on Robolectric. openEdit signs up an account, gives it a
 * challenge, launches the app and opens the form from the active challenge's menu, returning the
 * challenge's id. The tests then read the challenge's stored copy on app.server. One test expects
 * the new name to be stored, the form to close and the name to show twice. The other expects an
 * empty name to leave the form open with its error and the stored name unchanged.
 */
package com.brivabex.gymrats.app.challenge.create

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.support.AppRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Editing a challenge's basic details from its owner's menu on the active challenge.
 */
@RunWith(RobolectricTestRunner::class)
class EditChallengeTest {
    @get:Rule
    val app = AppRule()

    private fun openEdit(): Int {
        val challenge = app.challenge(app.signUp("Remy"), "Cheese Sprint")
        app.launch()
        // Waits until two nodes show the name, so the menu is pressed only once the challenge has
        // loaded.
        app.waitFor(hasText("Cheese Sprint"), count = 2)
        app.waitFor(hasContentDescription("More"))
        app.compose.onNode(hasContentDescription("More")).performSemanticsAction(SemanticsActions.OnClick)
        app.tap("Edit Challenge")
        app.waitForText(app.string(R.string.editChallenge))
        // Returned so the tests can look up the stored challenge after pressing Save.
        return challenge.id
    }

    @Test
    fun editSavesTheDetailsAndTheDrawerShowsThem() {
        val id = openEdit()

        // The form starts from the challenge.
        app.waitFor(hasSetTextAction().and(hasText("Cheese Sprint")))
        app.type(app.string(R.string.name), "Cheese Marathon")
        app.tap(app.string(R.string.save))

        // Saving is asynchronous, so the store is polled rather than read once.
        app.waitUntil { app.server.store.challenges.getValue(id).name == "Cheese Marathon" }
        app.waitForGone(app.string(R.string.editChallenge))
        app.waitFor(hasText("Cheese Marathon"), count = 2)
    }

    @Test
    fun emptyNameIsNotSaved() {
        val id = openEdit()

        app.waitFor(hasSetTextAction().and(hasText("Cheese Sprint")))
        // Replacing the field's text with an empty string clears it before Save is pressed.
        app.type(app.string(R.string.name), "")
        app.tap(app.string(R.string.save))

        app.waitForText(app.string(R.string.nameRequired))
        app.waitForText(app.string(R.string.editChallenge))
        // The stored name is the original, so the rejected form changed nothing on the server.
        assertEquals("Cheese Sprint", app.server.store.challenges.getValue(id).name)
    }
}
