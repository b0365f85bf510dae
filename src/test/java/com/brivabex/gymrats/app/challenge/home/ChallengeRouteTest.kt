/*
 * Checks status() and route() together on copies of one sample challenge, with dates offset from a
 * single moment. Each pair is asserted as one value, so a failure shows both halves.
 */
package com.brivabex.gymrats.app.challenge.home

import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.extension.ChallengeStatus
import com.brivabex.gymrats.app.extension.route
import com.brivabex.gymrats.app.extension.status
import com.brivabex.gymrats.app.navigation.Route
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Which screen a challenge opens (the drawer's items, joining, the completed list): by its kind
 * and its dates as they stand now.
 */
class ChallengeRouteTest {
    /**
     * Read once per test instance, so every copy's dates are offsets from the same moment.
     */
    private val now = LocalDateTime.now()
    /**
     * An id of 7 makes every expected route carry "7".
     */
    private val sample = Challenge.createSample().copy(id = 7)

    @Test
    fun aChallengeOpensByItsDatesAndAClubAlwaysAsAClub() {
        // Starting five minutes ahead keeps it upcoming even if the test runs slowly.
        val upcoming = sample.copy(start_date = now.plusMinutes(5), end_date = now.plusDays(5))
        val completed = sample.copy(start_date = now.minusDays(5), end_date = now.minusDays(1))
        // Both ends of its days are inside: it runs from its start to its end.
        val lastMinute = sample.copy(start_date = now.minusDays(5), end_date = now.plusMinutes(1))
        // Built from the completed copy with its past dates, yet it must still map to Club, so the
        // group type takes precedence over the dates.
        val club = completed.copy(group_type = Challenge.GroupType.CLUB)

        assertEquals(ChallengeStatus.ACTIVE to Route.ActiveChallenge("7"), sample.status() to sample.route())
        assertEquals(ChallengeStatus.ACTIVE to Route.ActiveChallenge("7"), lastMinute.status() to lastMinute.route())
        assertEquals(ChallengeStatus.UPCOMING to Route.UpcomingChallenge("7"), upcoming.status() to upcoming.route())
        assertEquals(ChallengeStatus.COMPLETE to Route.CompletedChallenge("7"), completed.status() to completed.route())
        assertEquals(ChallengeStatus.CLUB to Route.Club("7"), club.status() to club.route())
    }
}
