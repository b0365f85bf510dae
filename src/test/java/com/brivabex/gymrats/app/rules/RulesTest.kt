/*
 * Drives the app through a challenge's rules screen against the stub server, signed in as a member
 * who did not create the challenge. One helper sets up the challenge: another account creates it
 * and adds any activity types, the signed-in account joins it, the app launches, and Rules is
 * tapped. One test then checks the scoring and proof pages of a workouts challenge. The other
 * checks that a points challenge lists its types and hides the add control from a member.
 */
package com.brivabex.gymrats.app.rules

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.ActivityType
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.challenge.create.string
import com.brivabex.gymrats.app.challenge.create.tap
import com.brivabex.gymrats.app.challenge.create.waitForGone
import com.brivabex.gymrats.app.support.AppRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A challenge's rules, opened from the active challenge's bottom bar: its scoring system and the
 * activity proof, and for points challenges its activity types.
 */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    @get:Rule
    val app = AppRule()

    /** [name] made by another account, scored by [scoreBy], joined by the signed-in one. */
    private fun joinAndOpenRules(name: String, scoreBy: Challenge.ScoreBy, vararg types: String) {
        // The creator stays signed out, so the app later runs as the account made at the join
        // step, not as the owner.
        val owner = app.signUp("Skinner", signIn = false)
        val challenge = app.challenge(owner, name, scoreBy = scoreBy)
        runBlocking {
            types.forEach {
                // The type is put through the owner's token, because the owner is the account that
                // created the challenge.
                val type = ActivityType(null, it, null, ActivityType.ScoringMethod.HOW_OFTEN, null, null, null, 1.0, null, null, null, null)
                app.api(owner.token).putActivityType(challenge.id.toString(), type, false).getOrThrow()
            }
            app.api(app.signUp("Linguini").token).joinChallenge(challenge.code).getOrThrow()
        }
        app.launch()
        // Waits until two nodes show the challenge name before Rules is tapped.
        app.waitFor(hasText(name), count = 2)
        app.tap(app.string(R.string.rules))
        // The scoring system entry only shows on the rules screen, so waiting for it confirms that
        // the screen is open.
        app.waitForText(app.string(R.string.scoringSystem))
    }

    @Test
    fun rulesShowTheScoringSystemAndTheActivityProof() {
        joinAndOpenRules("Cheese Sprint", Challenge.ScoreBy.WORKOUTS)

        app.waitForText(app.string(R.string.activityCount))
        app.tap(app.string(R.string.scoringSystem))
        // A workouts challenge describes its scoring as check-ins, so the expected text is the
        // resource followed by that word.
        app.waitForText("${app.string(R.string.thisChallengeIsScored)} check-ins.")
        app.waitForText("${app.string(R.string.afterItsOverItsOver)} check-ins ${app.string(R.string.loggedWins)}.")

        // Going back returns from the scoring page to the rules list, where the activity proof
        // entry can be tapped.
        app.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        app.tap(app.string(R.string.activityProof))
        // The scoring system entry disappears only once the proof page has replaced the list.
        app.waitForGone(app.string(R.string.scoringSystem))
        app.waitForText(app.string(R.string.activityProof))
    }

    @Test
    fun pointsRulesListTheActivityTypesAndOnlyTheOwnerMayAddOne() {
        joinAndOpenRules("Points Party", Challenge.ScoreBy.POINTS, "Yoga", "Boxing")

        app.waitForText(app.string(R.string.activities))
        app.waitForText("Yoga")
        app.waitForText("Boxing")
        // No node is found because the signed-in account joined the challenge but does not own it.
        assertEquals(0, app.compose.onAllNodes(hasContentDescription("add activity")).fetchSemanticsNodes().size)
    }
}
