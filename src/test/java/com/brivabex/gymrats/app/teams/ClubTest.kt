/*
 * Seeds a club that one account hosts and the signed-in account joins, plus workouts on chosen
 * dates, then walks the club's screens from the drawer. The first test covers the details screen,
 * the host's Instagram link firing a view intent, the notification settings, and leaving, which is
 * confirmed in the stub server's store. The second covers rankings and wins by week, month and all
 * time. Its minutes are picked so that each period ranks differently.
 */
package com.brivabex.gymrats.app.teams

import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.support.AppRule
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A club, from the drawer: its screen, its details (members, admins, notifications, leaving) and its
 * stats with rankings and wins by period.
 */
@RunWith(RobolectricTestRunner::class)
class ClubTest {
    @get:Rule
    val app = AppRule()

    /** A club that [host] runs since five weeks ago, which [members] joined. */
    private fun club(host: Account, vararg members: Account): Challenge = runBlocking {
        // Starts five weeks ago so workouts dated up to four weeks back fall inside the club, and
        // ends years ahead so it stays active.
        val club = app.api(host.token).putChallenge(
            null, LocalDate.now().minusWeeks(5), LocalDate.now().plusYears(5), "Bistro Runners",
            "We run to the market.", null, Challenge.ScoreBy.DURATION, false, null, Challenge.GroupType.CLUB
        ).getOrThrow()
        // Each member joins with its own token and the club's code; any failure throws and fails
        // the test.
        members.forEach { app.api(it.token).joinChallenge(club.code).getOrThrow() }
        club
    }

    @Test
    fun clubDetailsShowMembersAndAdminsAndLeaveTheClub() {
        // The host is not saved, so the app opens as the member.
        val emile = app.signUp("Emile", signIn = false)
        val remy = app.signUp("Remy")
        val club = club(emile, remy)
        // Set directly in the server's store, not through the API, before the app loads the
        // details.
        app.server.store.accounts.getValue(emile.id).instagram = "emile.cooks"
        app.workout(emile, 40)

        app.launch()
        app.waitFor(hasText(club.name), count = 2)
        app.see("Run")
        app.tapIcon("Details")

        app.see("Since", substring = true)
        // The host is the club's admin; both members stand under the club's count.
        app.see(app.text(R.string.group_admin))
        app.see("Emile")
        // Two members, the host and the signed-in account. The count text is a number followed by
        // the lowercased plural string.
        app.see("2 " + app.text(R.string.rats).lowercase())
        app.see("RR")

        // The host's Instagram opens in the browser.
        val back = hasContentDescription("Back")
        // The matcher must single out the Instagram button: a node with the button role that is
        // neither Back nor contains Back.
        app.tapNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button).and(back.not()).and(hasAnyDescendant(back).not()))
        // Robolectric records started activities instead of launching them, so the intent can be
        // read back.
        val opened = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.instagram.com/emile.cooks", opened.dataString)

        app.tap(app.text(R.string.notifications))
        app.see(app.text(R.string.challengeNotificationSettings))
        app.tapIcon("Back")

        app.tap(app.text(R.string.leave))
        app.tap(app.text(R.string.yesLeave))
        app.see(app.text(R.string.noParticipation))
        // The membership is gone from the server's store, not only from the screen.
        assertNull(app.server.store.membership(club.id, remy.id))
    }

    @Test
    fun clubStatsRankAndCountWinsByPeriod() {
        val emile = app.signUp("Emile", signIn = false)
        val remy = app.signUp("Remy")
        val club = club(emile, remy)
        app.workout(emile, 40)
        app.workout(remy, 30)
        // Won weeks: Emile two, Remy one.
        app.workout(remy, 60, LocalDate.now().minusWeeks(2))
        app.workout(emile, 20, LocalDate.now().minusWeeks(3))
        app.workout(emile, 25, LocalDate.now().minusWeeks(4))

        app.launch()
        app.waitFor(hasText(club.name), count = 2)
        app.tap("Rankings")

        // This week's rankings and the weeks won.
        app.see("40 minutes")
        app.see("30 minutes")
        app.see("2 weekly wins")
        app.see("1 weekly wins")
        // The first "All rankings" ranks over this week too.
        app.compose.onAllNodes(hasText(app.text(R.string.allRankings)).and(hasClickAction()))[0]
            .performSemanticsAction(SemanticsActions.OnClick)
        // The wins line goes away once the full list for this week replaces the stats.
        app.waitForGone("2 weekly wins")
        app.see("40 minutes")
        app.see("30 minutes")
        // 90 is the member's all-time total (30 + 60), so its absence shows that this list covers
        // only the week.
        assertFalse(app.shows("90 minutes"))
        // Back through the dispatcher, as the system back button would, returns to the stats.
        app.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // All time counts every workout; there are no wins for it.
        app.tap(app.text(R.string.all_time))
        // All time, the member leads with 30 + 60 = 90 over the host's 40 + 20 + 25 = 85.
        app.see("90 minutes")
        app.see("85 minutes")
        app.waitForGone(app.text(R.string.wins))

        // Every week's winners, then by month.
        app.tap(app.text(R.string.week))
        app.see("2 weekly wins")
        // The second "All rankings", under the wins.
        app.waitFor(hasText(app.text(R.string.allRankings)), count = 2)
        app.compose.onAllNodes(hasText(app.text(R.string.allRankings)).and(hasClickAction()))[1]
            .performSemanticsAction(SemanticsActions.OnClick)
        app.see(app.text(R.string.weekly_wins))
        app.see("2 weekly wins")
        app.tap(app.text(R.string.month))
        app.see(app.text(R.string.monthly_wins))
        app.tap("Emile")
        // The host has three activities: this week's, and those three and four weeks back.
        app.see("3 " + app.text(R.string.activities).lowercase())
    }
}
