/*
 * Tests how the owner adds, edits, deletes and picks hustle-point activity types on a points
 * challenge, with every change checked at the stub server. openRules signs up an owner, makes the
 * challenge, creates any named types straight through the API, then launches the app and goes to
 * the rules screen. It also sets the challenge field that types() filters on, so each test must
 * call it first. Each test then drives the UI and polls the server store until the change appears,
 * before checking the screen.
 */
package com.brivabex.gymrats.app.challenge.create

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.ActivityType
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.domain.hustle_points.activity_type.ChooseActivityTypeViewModel
import com.brivabex.gymrats.app.support.AppRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A points challenge's hustle-point activity types, kept by its owner on the rules screen: add,
 * edit and delete, each saved at the stub server.
 */
@RunWith(RobolectricTestRunner::class)
class ActivityTypesTest {
    @get:Rule
    val app = AppRule()

    /**
     * Set by openRules. Because it is lateinit, calling types() before openRules throws.
     */
    private lateinit var challenge: Challenge

    /**
     * Reads the server store directly and keeps only this challenge's types, so types of any other
     * challenge never count.
     */
    private fun types() = app.server.store.activityTypes.values.filter { it.challengeId == challenge.id }

    /** Opens the rules of the owner's points challenge from its bottom bar, with [names] as its types. */
    private fun openRules(vararg names: String) {
        val account = app.signUp("Remy")
        challenge = app.challenge(account, "Points Party", scoreBy = Challenge.ScoreBy.POINTS)
        // runBlocking keeps the setup synchronous, so every named type exists at the server before
        // the app launches and loads the list.
        runBlocking {
            names.forEach { name ->
                val type = ActivityType(null, name, null, ActivityType.ScoringMethod.HOW_OFTEN, null, null, null, 2.0, null, null, null, null)
                app.api(account.token).putActivityType(challenge.id.toString(), type, false).getOrThrow()
            }
        }
        app.launch()
        // The challenge name shows twice once the challenge has loaded, so a single match would
        // not show the screen is ready.
        app.waitFor(hasText("Points Party"), count = 2)
        app.tap(app.string(R.string.rules))
        app.waitForText(app.string(R.string.activities))
    }

    @Test
    fun ownerAddsAnActivityType() {
        openRules()

        // The add button is found by its content description and clicked through its semantics
        // action, so no touch position is needed.
        app.compose.onNode(hasContentDescription("add activity")).performSemanticsAction(SemanticsActions.OnClick)
        app.waitForText(app.string(R.string.newActivity))
        app.type(app.string(R.string.name), "Cheese Tasting")
        app.type(app.string(R.string.points), "3")
        app.tap(app.string(R.string.done))

        // Saving is asynchronous. The store is polled, and the form must close before the list is
        // checked.
        app.waitUntil { types().isNotEmpty() }
        app.waitForGone(app.string(R.string.newActivity))
        app.waitForText("Cheese Tasting")
        val type = types().single()
        // A new type is stored with how-often scoring, and the typed 3 is stored as 3.0 points.
        assertEquals("how_often", type.scoringMethod)
        assertEquals(3.0, type.howOftenPoints!!, 0.0)
    }

    @Test
    fun emptyNameAndPointsAreNotSaved() {
        openRules()

        app.compose.onNode(hasContentDescription("add activity")).performSemanticsAction(SemanticsActions.OnClick)
        // The name is left empty and points gets a non-number, so both errors should show at once.
        app.type(app.string(R.string.points), "lots")
        app.tap(app.string(R.string.done))

        app.waitForText(app.string(R.string.nameRequired))
        app.waitForText(app.string(R.string.invalidFormat))
        // Nothing reaches the server when the form fails its checks.
        assertTrue(types().isEmpty())
    }

    @Test
    fun ownerEditsAnActivityTypeAndRecalculatesItsPoints() {
        openRules("Yoga")

        app.tap("Yoga")
        // The form starts from the server's copy.
        app.waitFor(hasSetTextAction().and(hasText("Yoga")))
        app.type(app.string(R.string.name), "Hot Yoga")
        app.tap(app.string(R.string.done))
        // A points-per-check-in type asks first whether earlier check-ins are recalculated.
        app.tapInDialog(app.string(R.string.yesRecalculate))

        // Comparing the whole list of names shows the type was renamed, not added next to the old
        // one.
        app.waitUntil { types().map { it.name } == listOf("Hot Yoga") }
        app.waitForGone(app.string(R.string.editActivity))
        app.waitForText("Hot Yoga")
    }

    @Test
    fun ownerDeletesAnActivityTypeFromItsScreen() {
        openRules("Yoga", "Boxing")

        app.tap("Yoga")
        app.tap(app.string(R.string.delete))
        // The dialog's confirm button is tapped by its literal text.
        app.tapInDialog("Delete")

        // Only the other type is left, so the delete removed just the tapped one.
        app.waitUntil { types().map { it.name } == listOf("Boxing") }
        app.waitForGone("Yoga")
        app.waitForText("Boxing")
    }

    @Test
    fun ownerSwipesAnActivityTypeAwayOnTheRules() {
        openRules("Yoga")

        app.waitForText("Yoga")
        // A left swipe on the row opens the same delete confirmation as the edit screen's button.
        app.compose.onNode(hasText("Yoga")).performTouchInput { swipeLeft() }
        app.tapInDialog("Delete")

        app.waitUntil { types().isEmpty() }
        app.waitForGone("Yoga")
    }

    @Test
    fun chooseActivityTypeListsTheChallengesTypesAndKeepsThePick() {
        openRules("Yoga")
        // Nothing in the app opens it yet; it is opened by its route text.
        app.scenario.onActivity { it.navigator.navigateTo("choose-activity-type/${challenge.id}") }
        app.waitForText(app.string(R.string.selectActivity))

        app.tap("Yoga")

        // Picking a type closes the screen. The pick stays in the view model, where it is read
        // afterwards.
        app.waitForGone(app.string(R.string.selectActivity))
        assertEquals("Yoga", app.viewModel(ChooseActivityTypeViewModel::class.java).selectedActivity.value?.name)
    }
}
