/*
 * Tests the challenge settings hub and the screens it leads to, checking each saved change at the
 * stub server. openHub launches the app, waits for the challenge to load and then pushes the hub's
 * route through the activity's navigator, so every test starts at the hub of one challenge.
 * Switches are clicked by their position among all toggleable nodes, so the index a test uses
 * depends on which switches the current screen shows and in what order. Saves finish after the tap
 * returns, so results at the server are polled.
 */
package com.brivabex.gymrats.app.challenge.create

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performSemanticsAction
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.support.AppRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A challenge's settings hub and the screens it leads to. Nothing in the app's own screens opens
 * the hub; it is opened by its route text, as a React Native screen pushes one through the
 * navigator.
 */
@RunWith(RobolectricTestRunner::class)
class ChallengeSettingsTest {
    @get:Rule
    val app = AppRule()

    /**
     * The route is pushed only after the challenge name shows twice, so it opens on a loaded app.
     */
    private fun openHub(challenge: Challenge) {
        app.launch()
        app.waitFor(hasText(challenge.name), count = 2)
        app.scenario.onActivity { it.navigator.navigateTo("challenge-settings/${challenge.id}") }
        app.waitForText(app.string(R.string.group_settings))
    }

    /**
     * Clicks the switch at that index among all toggleable nodes on screen. The index shifts if
     * the screen's switches change or appear later.
     */
    private fun toggle(index: Int) =
        app.compose.onAllNodes(isToggleable())[index].performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun hubLeadsToTheBasicDetails() {
        val challenge = app.challenge(app.signUp("Remy"), "Cheese Sprint")
        openHub(challenge)

        app.waitForText(app.string(R.string.advanced_settings))
        app.waitForText(app.string(R.string.manage_members))
        // Only points challenges have hustle point settings.
        assertEquals(0, app.compose.onAllNodes(hasText(app.string(R.string.hustlePointSettings))).fetchSemanticsNodes().size)
        app.tap(app.string(R.string.basic_details))
        app.waitForText(app.string(R.string.editChallenge))
    }

    @Test
    fun advancedSettingsSaveEachChangeAtTheServer() {
        val challenge = app.challenge(app.signUp("Remy"), "Cheese Sprint")
        openHub(challenge)
        app.tap(app.string(R.string.advanced_settings))
        app.waitForText(app.string(R.string.teamChallenge))

        toggle(0)
        // On this challenge, which is not pro, index 0 is the team challenge switch.
        app.waitUntil { app.server.store.challenges.getValue(challenge.id).teamsEnabled }
        // The restricted option makes new members need approval.
        app.tap(app.string(R.string.restricted))
        app.waitUntil { app.server.store.challenges.getValue(challenge.id).newMembersRequireApproval }
    }

    @Test
    fun aProChallengeIsListedPubliclyAndGetsALocation() {
        val challenge = app.challenge(app.signUp("Remy"), "Cheese Sprint")
        // The stand-in server has no purchases: the challenge is made pro in its data.
        app.server.store.challenges.getValue(challenge.id).pro = true
        openHub(challenge)
        app.waitForText(app.string(R.string.pro_challenge))
        app.tap(app.string(R.string.advanced_settings))
        app.waitForText(app.string(R.string.publicly_listed))

        // Team challenge, then publicly listed.
        toggle(1)
        // Index 1, after the team switch, is the public listing, and it is saved before a location
        // is set.
        app.waitUntil { app.server.store.challenges.getValue(challenge.id).searchable }
        app.tap(app.string(R.string.set_location))
        // The picked place is saved as the challenge's geoname feature id, which is compared below
        // with the id the test expects.
        app.pickPlace("Berlin", "Berlin, Germany")

        app.waitUntil { app.server.store.challenges.getValue(challenge.id).geonameFeatureId == 2950159 }
        // After the pick, the advanced settings come back and show the place's name.
        app.waitForText(app.string(R.string.publicly_listed))
        app.waitForText("Berlin")
    }

    @Test
    fun aMemberWhoIsNoAdminIsToldSoAndNothingChanges() {
        // The owner is never signed in. The device belongs to the member, who joins with the
        // challenge code through the API before launch.
        val owner = app.signUp("Skinner", signIn = false)
        val challenge = app.challenge(owner, "Cheese Sprint")
        val member = app.signUp("Linguini")
        runBlocking { app.api(member.token).joinChallenge(challenge.code).getOrThrow() }
        openHub(challenge)
        app.tap(app.string(R.string.advanced_settings))
        app.waitForText(app.string(R.string.teamChallenge))

        toggle(0)

        // The server refuses the change, and the app shows the server's message.
        app.waitForText("Only the group's admins can do this.")
        // teamsEnabled stays false, so the refused switch was not saved.
        assertFalse(app.server.store.challenges.getValue(challenge.id).teamsEnabled)
    }

    @Test
    fun notificationSettingsAreSavedForTheMember() {
        val account = app.signUp("Remy")
        val challenge = app.challenge(account, "Cheese Sprint")
        openHub(challenge)
        app.tap(app.string(R.string.notifications))
        app.waitForText(app.string(R.string.chatMessage))
        // Clubs alone have winner updates.
        assertEquals(0, app.compose.onAllNodes(hasText(app.string(R.string.winner_updates))).fetchSemanticsNodes().size)

        // The switches wait for the member's settings to load.
        app.waitUntil { app.compose.onAllNodes(isToggleable().and(isEnabled())).fetchSemanticsNodes().size == 4 }
        // Check-in, chat message, comment, reaction: chat goes off.
        toggle(1)
        // Toggling only changes the form. Nothing is sent until save is tapped.
        app.tap(app.string(R.string.save))

        // The member is the only one in the challenge, so single finds exactly one membership. It
        // is fetched once and then polled, so the save must update this object in place.
        val membership = app.server.store.memberships.single { it.challengeId == challenge.id }
        app.waitUntil { membership.notificationSettings["chat"] == false }
        // Only chat changed, so check-ins stay on.
        assertEquals(true, membership.notificationSettings["check_ins"])
        // Saved, it returns to the hub.
        app.waitForGone(app.string(R.string.chatMessage))
        app.waitForText(app.string(R.string.group_settings))
    }

    @Test
    fun pointsChallengeHubLeadsToItsHustlePointRules() {
        val challenge = app.challenge(app.signUp("Remy"), "Points Party", scoreBy = Challenge.ScoreBy.POINTS)
        openHub(challenge)

        // Only points challenges show this entry, which leads to the activity types list.
        app.tap(app.string(R.string.hustlePointSettings))
        app.waitForText(app.string(R.string.activities))
    }
}
