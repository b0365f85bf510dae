/*
 * Checks the account's own profile from the drawer and a member's profile from the rankings.
 * Workouts today and one month back fall inside a challenge that started two months ago, so the
 * calendar has a check-in in both months. The removal tests read the stub server's membership
 * records: the owner's action deletes the member's record, and viewing one's own profile leaves
 * the owner's record in place.
 */
package com.brivabex.gymrats.app.teams

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.support.AppRule
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Profiles: the account's own (from the drawer) with its check-in calendar, and a member's, whom
 * the group's owner may remove.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun ownProfileShowsWorkoutsByDayOnTheCalendar() {
        val remy = app.signUp("Remy")
        // The start is moved two months back so the workout a month ago counts toward the
        // challenge.
        val challenge = app.challenge(remy, "Cheese Sprint", start = LocalDate.now().minusMonths(2))
        app.workout(remy, 30)
        val monthAgo = LocalDate.now().minusMonths(1)
        app.workout(remy, 45, monthAgo)

        app.launch()
        app.waitFor(hasText(challenge.name), count = 2)
        // The account's name in the drawer opens its own profile.
        app.tap("Remy")

        // Today is picked: its workout shows under the month.
        app.see("2 " + app.text(R.string.activities).lowercase())
        app.see(LocalDate.now().month.getDisplayName(TextStyle.FULL, Locale.getDefault()), substring = true)
        app.see("Run")
        // A month back, the day with a check-in shows its workout.
        app.tapIcon("Previous")
        app.see(monthAgo.month.getDisplayName(TextStyle.FULL, Locale.getDefault()), substring = true)
        // Tapping the circle with that day's number picks it, and the header shows the day as
        // weekday, short month and day of month.
        app.tapCircle(monthAgo.dayOfMonth.toString())
        app.see(monthAgo.format(DateTimeFormatter.ofPattern("EEEE, MMM d")))
        app.tap("Run")
        // This opens the 45-minute workout of that day, whose minutes appear inside a longer text.
        app.see("45", substring = true)
    }

    @Test
    fun ownerRemovesAMemberFromTheirProfile() {
        val emile = app.signUp("Emile", signIn = false)
        val remy = app.signUp("Remy")
        val challenge = app.challenge(remy, "Cheese Sprint")
        app.join(emile, challenge.code)
        app.workout(emile, 20)

        app.launch()
        app.waitFor(hasText(challenge.name), count = 2)
        app.tap("Rankings")
        // Opens the member's profile through its circle in the rankings.
        app.tapCircle("EE")
        app.see("1 " + app.text(R.string.activities).lowercase())
        app.see("Emile")

        app.tapIcon("More")
        // The menu item and the confirmation differ only in capitalization; the second tap
        // confirms.
        app.tap("Remove Member")
        app.tap("Remove member")
        // Removal is checked on the server, by polling until the membership record is gone.
        app.waitUntil { app.server.store.membership(challenge.id, emile.id) == null }
        // Back on the challenge's details.
        app.see(app.text(R.string.allRankings))
    }

    @Test
    fun theOwnerIsNotOfferedToRemoveThemselves() {
        val remy = app.signUp("Remy")
        val challenge = app.challenge(remy, "Cheese Sprint")
        app.workout(remy, 30)

        app.launch()
        app.waitFor(hasText(challenge.name), count = 2)
        app.tap("Rankings")
        app.tapCircle("RR")
        app.see("1 " + app.text(R.string.activities).lowercase())
        // Absence is only meaningful once the screen has finished updating, hence the settle step
        // first.
        app.settle()

        // No More menu appears on the owner's own profile, so no removal is offered.
        assertTrue(app.compose.onAllNodes(hasContentDescription("More")).fetchSemanticsNodes().isEmpty())
        assertNotNull(app.server.store.membership(challenge.id, remy.id))
    }
}
