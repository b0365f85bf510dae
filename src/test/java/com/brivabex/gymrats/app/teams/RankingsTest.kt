/*
 * Seeds a challenge, its members and their workouts through AppRule, then opens the rankings from
 * the active challenge's Rankings tab. Individual rankings are checked by the challenge's own
 * score and by duration. Team rankings must lead to a team's members. A reload the server refuses
 * must leave the earlier rankings on screen next to the error.
 */
package com.brivabex.gymrats.app.teams

import androidx.compose.ui.test.hasText
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.support.AppRule
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A challenge's rankings, from the Rankings tab of the active challenge through its details.
 */
@RunWith(RobolectricTestRunner::class)
class RankingsTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun memberRankingsByEachScoreType() {
        val emile = app.signUp("Emile", signIn = false)
        val remy = app.signUp("Remy")
        val challenge = app.challenge(remy, "Cheese Sprint")
        app.join(emile, challenge.code)
        // The signed-in account has one 50-minute workout and the other member has two, of 20 and
        // 25 minutes. By check-ins the other member leads with 2; by duration the signed-in
        // account leads, 50 to 45.
        app.workout(remy, 50)
        app.workout(emile, 20)
        app.workout(emile, 25)

        app.launch()
        app.waitFor(hasText(challenge.name), count = 2)
        app.tap("Rankings")
        app.tap(app.text(R.string.allRankings))

        // By the challenge's own score: check-ins.
        app.see("2 check-ins")
        // The chip shows the current score type; tapping it offers the others, and Duration is
        // picked.
        app.tap("Check-in count")
        app.tap("Duration")
        app.see("50 minutes", substring = true)
        app.see("45 minutes", substring = true)
    }

    @Test
    fun teamRankingsLeadToTheTeam() {
        val emile = app.signUp("Emile", signIn = false)
        val remy = app.signUp("Remy")
        val challenge = runBlocking {
            // Built directly because the challenge() helper always passes false in the argument
            // this call sets to true.
            app.api(remy.token).putChallenge(
                null, LocalDate.now().minusDays(2), LocalDate.now().plusDays(20), "Kitchen Cup",
                null, null, Challenge.ScoreBy.WORKOUTS, true, null
            ).getOrThrow()
        }
        app.join(emile, challenge.code)
        runBlocking {
            // Each account creates its own team, and the challenge id is passed as text.
            app.api(emile.token).createTeam(challenge.id.toString(), "Blue Whisks", null).getOrThrow()
            app.api(remy.token).createTeam(challenge.id.toString(), "Red Pans", null).getOrThrow()
        }
        // One team has two workouts of 20 and 30 minutes and leads by check-ins with 2. The other
        // has one 90-minute workout and leads by duration.
        app.workout(emile, 20)
        app.workout(emile, 30)
        app.workout(remy, 90)

        app.launch()
        app.waitFor(hasText(challenge.name), count = 2)
        app.tap("Rankings")
        app.tap(app.text(R.string.viewAllRankings))

        app.see(app.text(R.string.teamRankings))
        app.see("2 check-ins")
        app.tap("Check-in count")
        app.tap("Duration")
        app.see("90 minutes", substring = true)
        app.tap("Red Pans")
        app.see("Remy")
    }

    @Test
    fun aFailedReloadKeepsTheRankingsShown() {
        val remy = app.signUp("Remy")
        val challenge = app.challenge(remy, "Cheese Sprint")
        app.workout(remy, 50)
        app.launch()
        app.waitFor(hasText(challenge.name), count = 2)
        app.tap("Rankings")
        app.tap(app.text(R.string.allRankings))
        app.see("1 check-ins")

        // Meanwhile Remy was put out of the group: the server refuses, and the screen says why.
        synchronized(app.server.store) { app.server.store.membership(challenge.id, remy.id)!!.status = "banned" }
        app.tap("Check-in count")
        app.tap("Duration")
        // The error is shown while the earlier list stays, so the name and its 1st place are still
        // there.
        app.see("You are not a member of this group.")
        app.see("Remy")
        app.see("1st")
    }
}
