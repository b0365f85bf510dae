/*
 * Tests the create-challenge wizard from start to finish, tapping through its steps and then
 * reading what the stub server stored. startInTheDrawer gives the account one challenge, so the
 * wizard starts from the drawer. The first test instead starts from the empty home. awaitCreated
 * polls the server for the new name and then waits for the review's Create button to go, which
 * shows the wizard has finished. created then requires exactly one challenge with that name.
 * Screens that nothing in the app opens are reached with app.navigate.
 */
package com.brivabex.gymrats.app.challenge.create

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.support.AppRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The create-challenge wizard from MainActivity's start: details, scoring system, hustle rules
 * (for points), review, then the new group at the stub server and in the drawer.
 */
@RunWith(RobolectricTestRunner::class)
class CreateChallengeTest {
    @get:Rule
    val app = AppRule()

    /**
     * With one challenge, the app opens on it rather than on the empty home. Its name shows twice
     * once loaded.
     */
    private fun startInTheDrawer() {
        app.challenge(app.signUp("Remy"), "Cheese Sprint")
        app.launch()
        app.waitFor(hasText("Cheese Sprint"), count = 2)
    }

    /**
     * single throws if no challenge, or more than one, has the name, so duplicate creates fail the
     * test.
     */
    private fun created(name: String) = app.server.store.challenges.values.single { it.name == name }

    /** Waits for the review to send the new group and the app to return to the drawer. */
    private fun awaitCreated(name: String) {
        app.waitUntil { app.server.store.challenges.values.any { it.name == name } }
        // The Create button going away marks the wizard's return from the review.
        app.waitForGone("Create")
    }

    @Test
    fun wizardCreatesAFirstChallengeThatTheDrawerThenOpens() {
        app.signUp("Remy")
        app.launch()
        // An account with no challenge opens on home.
        app.waitForText(app.string(R.string.home))

        app.tap(app.string(R.string.createChallenge))
        app.type(app.string(R.string.name), "Ratatouille Run")
        app.tap(app.string(R.string.next))
        // Picks workout counting, which the stored scoreBy below confirms.
        app.tap(app.string(R.string.activityCount))
        // The review shows the details before anything is sent.
        app.waitForText("Ratatouille Run")
        // The review's button is tapped by its literal text.
        app.tap("Create")

        awaitCreated("Ratatouille Run")
        // The empty home gives way to the new challenge: its title and its item in the menu.
        app.waitFor(hasText("Ratatouille Run"), count = 2)
        val stored = created("Ratatouille Run")
        // A plain wizard run stores the group type challenge and makes the creator its admin.
        assertEquals("workouts", stored.scoreBy)
        assertEquals("challenge", stored.groupType)
        assertTrue(app.server.store.memberships.any { it.challengeId == stored.id && it.role == "admin" })
    }

    @Test
    fun emptyNameKeepsTheDetailsStep() {
        startInTheDrawer()

        app.tap(app.string(R.string.createChallenge))
        // Tapped with the name still empty.
        app.tap(app.string(R.string.next))

        app.waitForText(app.string(R.string.nameRequired))
        // The scoring step never appeared, and the store still holds only the drawer's challenge.
        assertEquals(0, app.compose.onAllNodes(hasText(app.string(R.string.activityCount))).fetchSemanticsNodes().size)
        assertEquals(1, app.server.store.challenges.size)
    }

    @Test
    fun pointsTakeTheHustleRulesStepAndSendItsActivityTypes() {
        startInTheDrawer()

        app.tap(app.string(R.string.createChallenge))
        app.type(app.string(R.string.name), "Points Party")
        app.tap(app.string(R.string.next))
        // Choosing hustle points adds the hustle rules step before the review.
        app.tap(app.string(R.string.hustlePoints))
        // The server's recommended activity types fill the list.
        app.waitForText("Yoga")
        app.waitForText("Check-in")
        app.tap(app.string(R.string.next))
        app.tap("Create")

        awaitCreated("Points Party")
        val stored = created("Points Party")
        assertEquals("points", stored.scoreBy)
        val types = app.server.store.activityTypes.values.filter { it.challengeId == stored.id }.map { it.name }
        // Both lists are sorted, so the order the server stores types in does not matter. All five
        // recommended types must arrive.
        assertEquals(listOf("Check-in", "Running", "Steps", "Strength Training", "Yoga").sorted(), types.sorted())
    }

    @Test
    fun startingHustleRulesFromScratchAddsOwnActivityType() {
        startInTheDrawer()

        app.tap(app.string(R.string.createChallenge))
        app.type(app.string(R.string.name), "Own Rules")
        app.tap(app.string(R.string.next))
        app.tap(app.string(R.string.hustlePoints))
        app.waitForText("Yoga")
        // Off the recommended list, then one activity type of our own, kept until the review.
        app.tap(app.string(R.string.startWithRecommended))
        // Waiting for the list to empty shows the recommended types are gone before the new type
        // is added.
        app.waitForGone("Yoga")
        app.compose.onNode(hasContentDescription("add activity")).performSemanticsAction(SemanticsActions.OnClick)
        app.type(app.string(R.string.name), "Cheese Tasting")
        app.type(app.string(R.string.points), "3")
        app.tap(app.string(R.string.done))
        app.waitForGone(app.string(R.string.newActivity))
        app.waitForText("Cheese Tasting")
        app.tap(app.string(R.string.next))
        app.tap("Create")

        awaitCreated("Own Rules")
        val types = app.server.store.activityTypes.values.filter { it.challengeId == created("Own Rules").id }
        assertEquals(listOf("Cheese Tasting"), types.map { it.name })
        // The 3 typed in the form is sent as 3.0 how-often points.
        assertEquals(3.0, types.single().howOftenPoints!!, 0.0)
    }

    @Test
    fun createGroupChoiceMakesAClub() {
        startInTheDrawer()
        // Nothing in the app opens the choice yet; it is opened by its route, as a view model would.
        app.navigate(Route.CreateGroup)

        // Choosing club sets the group type before the same details and scoring steps.
        app.tap(app.string(R.string.club))
        app.type(app.string(R.string.name), "Cook Club")
        app.tap(app.string(R.string.next))
        app.tap(app.string(R.string.activityCount))
        app.tap("Create")

        awaitCreated("Cook Club")
        assertEquals("club", created("Cook Club").groupType)
    }

    @Test
    fun newRatPackSendsItsApprovalAndLocationWithTheChallenge() {
        startInTheDrawer()
        // As the rat packs' screen opens it for a pro account (the stand-in server sells none).
        app.navigate(Route.NewRatPack)

        // The approval switch, then the location step and its picker.
        app.waitForText(app.string(R.string.new_members_approval))
        // On this screen, the only toggleable node and so index 0 is the approval switch.
        app.compose.onAllNodes(isToggleable())[0].performSemanticsAction(SemanticsActions.OnClick)
        app.tap(app.string(R.string.next))
        app.tap(app.string(R.string.set_location))
        // The picked place's feature id is sent with the challenge and compared below.
        app.pickPlace("Toronto", "Ontario, Canada")
        app.waitForText("Toronto")
        // This button leaves the location step for the details step.
        app.tap(app.string(R.string.lets_get_lifting))
        app.type(app.string(R.string.name), "Rat Pack North")
        app.tap(app.string(R.string.next))
        app.tap(app.string(R.string.activityCount))
        app.tap("Create")

        awaitCreated("Rat Pack North")
        val stored = created("Rat Pack North")
        // The id expected here is the one the test takes for the picked place.
        assertEquals(6167865, stored.geonameFeatureId)
        assertTrue(stored.newMembersRequireApproval)
    }
}
