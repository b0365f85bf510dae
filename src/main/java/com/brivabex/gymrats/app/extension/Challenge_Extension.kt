/*
 * Derives what the app shows about a challenge or club from its dates: status, route, day lists,
 * countdown and date captions, plus workouts grouped by day. The checks always run in one order:
 * club type first, then upcoming, then complete, with active as whatever is left. route() and
 * timeDesc() follow that same order. The list helpers filter by these checks, and getBlockResult
 * picks which groups a free account may use.
 */
package com.brivabex.gymrats.app.extension

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.Workout
import com.brivabex.gymrats.app.api.model.occurredAt
import com.brivabex.gymrats.app.navigation.Route
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

enum class ChallengeStatus {
    ACTIVE,
    CLUB,
    COMPLETE,
    UPCOMING,
}

/**
 * Whether a free account may log to a group: ALLOW for the groups within the free limit, BLOCK for
 * the rest.
 */
enum class BlockResult {
    ALLOW,
    BLOCK,
}

/**
 * How many active or upcoming groups a free account can use at a time.
 */
const val FREE_GROUP_LIMIT = 3

// start_date and end_date are local date-times: a challenge runs from the start of its first day
// to the end of its last day, both inclusive.

fun Challenge.isUpcoming(): Boolean = LocalDateTime.now().isBefore(start_date)

/**
 * The comparison is by date, so the whole last day still counts as running; a challenge is
 * complete only once today is past end_date's day.
 */
fun Challenge.isComplete(): Boolean = LocalDate.now().isAfter(end_date.toLocalDate())

fun Challenge.isActive(): Boolean = !isUpcoming() && !isComplete()

/**
 * Clubs are always CLUB; challenges go by their dates.
 */
fun Challenge.status(): ChallengeStatus = when {
    // The club check comes first, so a club's dates never change its status.
    group_type == Challenge.GroupType.CLUB -> ChallengeStatus.CLUB
    isUpcoming() -> ChallengeStatus.UPCOMING
    isComplete() -> ChallengeStatus.COMPLETE
    else -> ChallengeStatus.ACTIVE
}

/**
 * The screen for the group as it stands now: a club's own screen, or upcoming, completed or
 * active.
 */
fun Challenge.route(): Route = when {
    group_type == Challenge.GroupType.CLUB -> Route.Club(id.toString())
    isUpcoming() -> Route.UpcomingChallenge(id.toString())
    isComplete() -> Route.CompletedChallenge(id.toString())
    else -> Route.ActiveChallenge(id.toString())
}

/**
 * Every day of the challenge, first to last.
 */
fun Challenge.days(): List<LocalDate> {
    val last = end_date.toLocalDate()
    // The sequence steps one day at a time up to the last day. If end_date's day falls before
    // start_date's, the list is empty.
    return generateSequence(start_date.toLocalDate()) { it.plusDays(1) }
        .takeWhile { !it.isAfter(last) }
        .toList()
}

/**
 * The number of days the challenge spans, both ends included.
 */
fun Challenge.numDays(): Int =
    (ChronoUnit.DAYS.between(start_date.toLocalDate(), end_date.toLocalDate()) + 1).toInt()

/**
 * Days left including today, e.g. "1 day left" on the last day and "0 days left" once it is over.
 * The number comes first.
 */
fun Challenge.daysLeft(translate: (Int) -> String): String {
    // For example, a challenge ending three days from now: between gives 3, and adding today makes
    // 4. Once the end has passed, the count goes negative and is held at 0.
    val left = (ChronoUnit.DAYS.between(LocalDate.now(), end_date.toLocalDate()) + 1).coerceAtLeast(0)
    return if (left == 1L) "$left ${translate(R.string.dayLeft)}" else "$left ${translate(R.string.daysLeft)}"
}

/**
 * The date that matters now: when an upcoming challenge starts, when a running one ends, or the
 * whole span of a completed one.
 */
fun Challenge.timeDesc(translate: (Int) -> String): String {
    // Short month names, such as "Jan 5, 2025", in the device's default locale.
    val formatter = DateTimeFormatter.ofPattern("MMM d, yyyy")
    return when (status()) {
        ChallengeStatus.UPCOMING -> "${translate(R.string.starts)} ${start_date.format(formatter)}"
        ChallengeStatus.COMPLETE -> "${start_date.format(formatter)} - ${end_date.format(formatter)}"
        // A club gets the same "ends" caption as an active challenge.
        ChallengeStatus.ACTIVE, ChallengeStatus.CLUB -> "${translate(R.string.ends)} ${end_date.format(formatter)}"
    }
}

/**
 * The workouts grouped by the day they occurred on, latest day first. Within a day the given order
 * is kept.
 */
fun Challenge.buckets(workouts: List<Workout>): List<Pair<LocalDate, List<Workout>>> =
    workouts
        .groupBy { it.occurredAt().toLocalDate() }
        .toList()
        .sortedByDescending { it.first }

fun List<Challenge>.active(): List<Challenge> = filter { it.isActive() }

fun List<Challenge>.activeOrUpcoming(): List<Challenge> = filter { it.isActive() || it.isUpcoming() }

fun List<Challenge>.completed(): List<Challenge> = filter { it.isComplete() }

/**
 * For a free account: the active or upcoming groups joined first, up to FREE_GROUP_LIMIT of them,
 * are allowed; any other group is blocked. Pro accounts are not limited and need no check.
 */
fun List<Challenge>.getBlockResult(challengeId: String): BlockResult {
    // The oldest join comes first; a null joined_at sorts after every real time, and equal times
    // fall back to id. For example, with four active groups joined Monday to Thursday, the first
    // three are allowed and Thursday's is blocked. Any completed group is blocked too, since
    // completed groups never appear in this list.
    val allowed = activeOrUpcoming()
        .sortedWith(compareBy<Challenge> { it.joined_at ?: Instant.MAX }.thenBy { it.id })
        .take(FREE_GROUP_LIMIT)
    return if (allowed.any { it.id.toString() == challengeId }) BlockResult.ALLOW else BlockResult.BLOCK
}
