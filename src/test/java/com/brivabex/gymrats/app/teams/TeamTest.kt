/*
 * Tests of team screens against the stub server. Each test sets up accounts, a challenge and
 * sometimes a team through API calls, then drives the UI with the helpers from Screen.kt. Outcomes
 * are checked both on screen and in app.server.store. Screens that no UI path reaches yet are
 * opened with app.navigate.
 */
package com.brivabex.gymrats.app.teams

import androidx.compose.ui.test.hasText
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.support.AppRule
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Teams of a challenge, from the challenge's details: making one with a picture, joining, leaving,
 * editing and removing one, and adding a member to it.
 */
@RunWith(RobolectricTestRunner::class)
class TeamTest {
    @get:Rule
    val app = AppRule()

    /**
     * The challenge started two days ago and ends in 20 days, so it is running today. The tests
     * create teams in it, which it must allow.
     */
    private fun teamChallenge(owner: Account): Challenge = runBlocking {
        app.api(owner.token).putChallenge(
            null, LocalDate.now().minusDays(2), LocalDate.now().plusDays(20), "Kitchen Cup",
            null, null, Challenge.ScoreBy.WORKOUTS, true, null
        ).getOrThrow()
    }

    /** From the drawer's active challenge to its details, as the Rankings tab leads. */
    private fun openDetails(challenge: Challenge) {
        app.launch()
        // The app counts as loaded only once the challenge name shows in two places.
        app.waitFor(hasText(challenge.name), count = 2)
        app.tap("Rankings")
        app.see(app.text(R.string.teams))
    }

    @Test
    fun createTeamWithAPicture() {
        // signUp without signIn = false leaves Remy signed in, so the app opens as Remy.
        val challenge = teamChallenge(app.signUp("Remy"))
        openDetails(challenge)

        app.tapIcon(app.text(R.string.newTeam))
        app.see(app.text(R.string.modifyTeamHelpText))
        app.pickPicture(picture())
        app.type(app.text(R.string.teamName), "Blue Whisks")
        app.tap(app.text(R.string.createTeam))

        // The screen goes back to the challenge's details once the team is made.
        app.waitForGone(app.text(R.string.createTeam))
        app.see(app.text(R.string.teams))
        // single() fails if no team or more than one team was stored, so a doubled create would
        // also fail here.
        val team = app.server.store.teams.values.single()
        assertEquals("Blue Whisks", team.name)
        assertNotNull(team.photoUrl)
        // The creator is the only member, and the creator is found by the e-mail that signUp gave
        // Remy.
        assertEquals(listOf(app.server.store.accountByEmail("remy@example.com")!!.id), team.members.toList())
    }

    @Test
    fun teamWithoutANameIsNotCreated() {
        val challenge = teamChallenge(app.signUp("Remy"))
        openDetails(challenge)

        app.tapIcon(app.text(R.string.newTeam))
        app.tap(app.text(R.string.createTeam))

        app.see(app.text(R.string.nameRequired))
        // The form refuses the empty name itself, so the store stays without a team.
        assertTrue(app.server.store.teams.isEmpty())
    }

    @Test
    fun aTeamTheServerRefusesStaysOnTheForm() {
        val challenge = teamChallenge(app.signUp("Remy"))
        openDetails(challenge)
        app.tapIcon(app.text(R.string.newTeam))
        app.type(app.text(R.string.teamName), "Blue Whisks")

        // Meanwhile the group's teams were turned off.
        synchronized(app.server.store) { app.server.store.challenges.getValue(challenge.id).teamsEnabled = false }
        app.tap(app.text(R.string.createTeam))

        // Both the server's message and the form's help text must show, so the form stayed open
        // after the refusal.
        app.see("Teams are turned off in this group.")
        app.see(app.text(R.string.modifyTeamHelpText))
        assertTrue(app.server.store.teams.isEmpty())
    }

    @Test
    fun joinLeaveEditAndRemoveATeam() {
        // Emile is made without signing in, so the app stays signed in as Remy.
        val emile = app.signUp("Emile", signIn = false)
        val remy = app.signUp("Remy")
        val challenge = teamChallenge(remy)
        app.join(emile, challenge.code)
        // Emile creates the team through the API, so Remy starts outside it.
        val team = runBlocking { app.api(emile.token).createTeam(challenge.id.toString(), "Blue Whisks", null).getOrThrow() }
        // This is the live stored team, so the waits below see membership and name changes as soon
        // as the server makes them.
        val stored = app.server.store.teams.getValue(team.id)
        openDetails(challenge)

        app.tapCircle("BW")
        app.see("Blue Whisks")
        app.see("Emile")
        app.tap("Join")
        // The order is server first, then the screen, then no spinner, so the next menu opens on a
        // settled screen.
        app.waitUntil { remy.id in stored.members }
        app.waitForGone("Join")
        app.settle()

        app.tapIcon("More")
        app.tap(app.text(R.string.leaveTeam))
        app.waitUntil { remy.id !in stored.members }
        app.see("Join")
        app.settle()

        app.tapIcon("More")
        app.tap(app.text(R.string.edit))
        app.see(app.text(R.string.editTeam))
        // The stored name must become "Red Blue Whisks", so the typed "Red " ends up in front of
        // the name that was already there.
        app.type(app.text(R.string.teamName), "Red ")
        app.tap(app.text(R.string.save))
        app.waitUntil { stored.name == "Red Blue Whisks" }
        app.see("Red Blue Whisks")
        app.settle()

        // Only the group's owner is offered to remove the team, after a question.
        app.tapIcon("More")
        app.tap(app.text(R.string.removeTeam))
        // The first tap asks for confirmation, and this second tap confirms the removal.
        app.tap(app.text(R.string.remove))
        app.waitUntil { app.server.store.teams.isEmpty() }
        app.see(app.text(R.string.teams))
    }

    // Nothing in the app leads to the member picker yet, so it opens through its route.
    @Test
    fun addAMemberToATeamWithSearch() {
        val emile = app.signUp("Emile", signIn = false)
        val colette = app.signUp("Colette", signIn = false)
        val remy = app.signUp("Remy")
        val challenge = teamChallenge(remy)
        app.join(emile, challenge.code)
        app.join(colette, challenge.code)
        // Remy owns the team, so Emile and Colette are the members without a team that the picker
        // offers.
        val team = runBlocking { app.api(remy.token).createTeam(challenge.id.toString(), "Blue Whisks", null).getOrThrow() }
        app.launch()
        app.waitFor(hasText(challenge.name), count = 2)

        app.navigate(Route.MemberPicker(challenge.id.toString(), team.id.toString()))
        app.see(app.text(R.string.addMember))
        // Members without a team are offered.
        app.see("Emile")
        app.see("Colette")
        // "col" must leave Colette and drop Emile, so the search matches her name regardless of
        // case.
        app.type(app.text(R.string.search), "col")
        app.waitForGone("Emile")
        app.tap("Colette")

        app.waitUntil { colette.id in app.server.store.teams.getValue(team.id).members }
        // The picker closes once the member has been added.
        app.waitForGone(app.text(R.string.addMember))
    }

    @Test
    fun memberListWithoutATeamOpensAProfile() {
        val emile = app.signUp("Emile", signIn = false)
        val remy = app.signUp("Remy")
        val challenge = teamChallenge(remy)
        app.join(emile, challenge.code)
        app.launch()
        app.waitFor(hasText(challenge.name), count = 2)

        // With no team id, the picker is a plain member list, and a tap opens a profile instead of
        // adding a member.
        app.navigate(Route.MemberPicker(challenge.id.toString(), null))
        app.see(app.text(R.string.members))
        app.tap("Emile")

        // Emile's profile: the name over the check-ins.
        app.see("0 " + app.text(R.string.activities).lowercase())
        app.see("Emile")
    }
}
