/*
 * Checks the challenge extensions that derive status, route, date text, day counts, workout
 * buckets and the block rule from a challenge's dates, type and join time. Every challenge comes
 * from one helper that copies the sample challenge with a start at midnight of its first day and
 * an end at 23:59:59 of its last. The default locale is set to US before each test, so month
 * abbreviations read in English, and put back afterwards. String resources go through translate,
 * which knows only four ids. Most dates lie far in the past or the future, so statuses do not
 * change with the day the tests run; the tests that need today work from LocalDate.now().
 */
package com.brivabex.gymrats.app.core.extension

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.Workout
import com.brivabex.gymrats.app.di.CoreModule
import com.brivabex.gymrats.app.extension.BlockResult
import com.brivabex.gymrats.app.extension.ChallengeStatus
import com.brivabex.gymrats.app.extension.active
import com.brivabex.gymrats.app.extension.activeOrUpcoming
import com.brivabex.gymrats.app.extension.buckets
import com.brivabex.gymrats.app.extension.completed
import com.brivabex.gymrats.app.extension.days
import com.brivabex.gymrats.app.extension.daysLeft
import com.brivabex.gymrats.app.extension.getBlockResult
import com.brivabex.gymrats.app.extension.isActive
import com.brivabex.gymrats.app.extension.isComplete
import com.brivabex.gymrats.app.extension.isUpcoming
import com.brivabex.gymrats.app.extension.numDays
import com.brivabex.gymrats.app.extension.route
import com.brivabex.gymrats.app.extension.status
import com.brivabex.gymrats.app.extension.timeDesc
import com.brivabex.gymrats.app.navigation.Route
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class ChallengeRulesTest {
    private val locale = Locale.getDefault()
    /**
     * JUnit builds a new instance for every test, so today is read afresh for each one.
     */
    private val today = LocalDate.now()
    private val words = mapOf(
        R.string.dayLeft to "day left", R.string.daysLeft to "days left", R.string.starts to "Starts", R.string.ends to "Ends",
    )
    /**
     * getValue throws for any id missing from the map, so a lookup of some other string fails the
     * test.
     */
    private val translate: (Int) -> String = { words.getValue(it) }

    @Before
    fun englishDates() = Locale.setDefault(Locale.US)

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    /** A challenge from the start of its first day to the end of its last, as the app saves them. */
    private fun challenge(
        first: LocalDate, last: LocalDate, id: Int = 1,
        type: Challenge.GroupType = Challenge.GroupType.CHALLENGE, joined: Instant? = null,
    ) = Challenge.createSample().copy(
        id = id, group_type = type, start_date = first.atStartOfDay(), end_date = last.atTime(LocalTime.MAX.withNano(0)),
        joined_at = joined,
    )

    @Test
    fun statusRouteAndTimeFollowTheDates() {
        // The upcoming challenge is centuries ahead, the active one spans from the past to the far
        // future, and the complete one and the club ended long ago.
        val upcoming = challenge(LocalDate.of(2999, 3, 5), LocalDate.of(2999, 4, 5), id = 1)
        val active = challenge(LocalDate.of(2000, 1, 1), LocalDate.of(2999, 12, 31), id = 2)
        val complete = challenge(LocalDate.of(2020, 1, 1), LocalDate.of(2020, 1, 31), id = 3)
        val club = challenge(LocalDate.of(2020, 1, 1), LocalDate.of(2020, 1, 31), id = 4, type = Challenge.GroupType.CLUB)
        val all = listOf(upcoming, active, complete, club)

        assertEquals(listOf(true, false, false, false), all.map { it.isUpcoming() })
        assertEquals(listOf(false, true, false, false), all.map { it.isActive() })
        // The club with past dates counts as complete here, even though status() puts it apart as
        // CLUB.
        assertEquals(listOf(false, false, true, true), all.map { it.isComplete() })
        // A club is a club whatever its dates.
        assertEquals(
            listOf(ChallengeStatus.UPCOMING, ChallengeStatus.ACTIVE, ChallengeStatus.COMPLETE, ChallengeStatus.CLUB),
            all.map { it.status() },
        )
        // route() passes the id as a string and picks the screen by status, with the club going to
        // Route.Club.
        assertEquals(
            listOf(Route.UpcomingChallenge("1"), Route.ActiveChallenge("2"), Route.CompletedChallenge("3"), Route.Club("4")),
            all.map { it.route() },
        )
        // Upcoming shows its start, active its end and complete the whole range; the club, though
        // its dates are past, shows "Ends" with its end date.
        assertEquals(
            listOf("Starts Mar 5, 2999", "Ends Dec 31, 2999", "Jan 1, 2020 - Jan 31, 2020", "Ends Jan 31, 2020"),
            all.map { it.timeDesc(translate) },
        )
        assertEquals(listOf(active), all.active())
        assertEquals(listOf(upcoming, active), all.activeOrUpcoming())
        // completed() takes in the club, in line with isComplete above.
        assertEquals(listOf(complete, club), all.completed())

        // The last day still runs and counts as one day left; a finished challenge has none.
        val endsToday = challenge(today.minusDays(3), today)
        assertEquals(true, endsToday.isActive())
        // Also when its last day is stored at midnight.
        assertEquals(true, endsToday.copy(end_date = today.atStartOfDay()).isActive())
        // Today counts as a day left: a challenge running from today to today+3 has 4 days left,
        // and one that has ended shows 0, never a negative count.
        assertEquals(
            listOf("1 day left", "0 days left", "4 days left"),
            listOf(endsToday, complete, challenge(today, today.plusDays(3))).map { it.daysLeft(translate) },
        )
    }

    @Test
    fun daysCountBothEnds() {
        // The range crosses the 29th of a leap February, so both ends and the leap day give four
        // dates in order.
        val overMonthEnd = challenge(LocalDate.of(2024, 2, 27), LocalDate.of(2024, 3, 1))
        assertEquals(
            listOf(LocalDate.of(2024, 2, 27), LocalDate.of(2024, 2, 28), LocalDate.of(2024, 2, 29), LocalDate.of(2024, 3, 1)),
            overMonthEnd.days(),
        )
        assertEquals(4, overMonthEnd.numDays())
        // Start and end on the same date still give one day.
        val oneDay = challenge(LocalDate.of(2024, 2, 27), LocalDate.of(2024, 2, 27))
        assertEquals(listOf(LocalDate.of(2024, 2, 27)) to 1, oneDay.days() to oneDay.numDays())
    }

    @Test
    fun bucketsGroupWorkoutsByDayLatestFirst() {
        // Workouts are parsed from JSON with the app's own Gson, so occurred_at goes through its
        // configured adapters; the instant comes from the system zone, so it maps back to the
        // local time chosen here.
        fun workout(id: Int, at: LocalDateTime): Workout = CoreModule.providesGson().fromJson(
            """{"id": $id, "occurred_at": "${at.atZone(java.time.ZoneId.systemDefault()).toInstant()}"}""",
            Workout::class.java,
        )
        val monday = LocalDate.of(2025, 1, 6)
        val early = workout(1, monday.atTime(7, 0))
        val late = workout(2, monday.atTime(22, 0))
        // 00:30 on the next day falls into that day's bucket, not Monday's, so grouping goes by
        // local date, not by 24 hours from the first workout.
        val tuesday = workout(3, monday.plusDays(1).atTime(0, 30))
        // The input is out of order; the result puts the later day first and, within Monday, the
        // 22:00 workout before the 7:00 one.
        val buckets = challenge(monday, monday.plusDays(6)).buckets(listOf(late, tuesday, early))
        assertEquals(listOf(monday.plusDays(1) to listOf(tuesday), monday to listOf(late, early)), buckets)
    }

    @Test
    fun aFreeAccountMayUseTheFirstThreeActiveOrUpcomingGroupsItJoined() {
        // The range starts yesterday, so these groups are active now.
        val running = today.minusDays(1) to today.plusDays(9)
        // Join times are a fixed base plus whole days, so only their order matters.
        fun joined(day: Long) = Instant.parse("2025-01-01T00:00:00Z").plusSeconds(day * 86_400)
        val groups = listOf(
            challenge(LocalDate.of(2020, 1, 1), LocalDate.of(2020, 2, 1), id = 10, joined = joined(0)), // over
            challenge(running.first, running.second, id = 11, joined = joined(3)),
            challenge(today.plusDays(3), today.plusDays(9), id = 12, joined = joined(1)), // upcoming
            challenge(running.first, running.second, id = 14, joined = joined(3)),
            challenge(running.first, running.second, id = 13, joined = joined(3)), // same time as 11 and 14: by id
            challenge(running.first, running.second, id = 15, joined = null), // unknown: last
        )
        // Group 10 has ended and is blocked. The rest rank by join time, then id, with no join
        // time last: 12 (day 1), then 11, 13 and 14 (day 3), then 15. The first three, 12, 11 and
        // 13, are allowed; 14 and 15 are blocked.
        assertEquals(
            listOf(BlockResult.BLOCK, BlockResult.ALLOW, BlockResult.ALLOW, BlockResult.BLOCK, BlockResult.ALLOW, BlockResult.BLOCK),
            listOf("10", "11", "12", "14", "13", "15").map { groups.getBlockResult(it) },
        )
        // Leaving a group frees its place for the next one joined.
        assertEquals(BlockResult.ALLOW, groups.filter { it.id != 12 }.getBlockResult("14"))
    }
}
