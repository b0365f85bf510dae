// Part of the stand-in for the GymRats app's real backend (for runs and tests): rankings and
// stats, all computed from the stored workouts by each challenge's score_by.
package gymrats.stub

import java.time.DayOfWeek
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters

class FigureRoutes(private val store: Store) {
    private val render = Render(store)

    /** Early birds work out before this hour, night owls from the second one on (local time). */
    private val earlyBirdHour = 8
    private val nightOwlHour = 20

    fun register(router: Router) {
        router.get("challenges/{id}/rankings") { call ->
            val challenge = store.memberChallenge(call.intParam("id"), call.account)
            val scoreBy = call.query["score_by"]?.takeIf { it.isNotBlank() }?.lowercase() ?: challenge.scoreBy
            val rankings = store.rankings(
                challenge,
                Store.parseInstant(call.query["start"]),
                Store.parseInstant(call.query["end"]),
                scoreBy
            )
            val limit = call.queryInt("limit")
            array(if (limit != null) rankings.take(limit) else rankings) { (member, score, rank) ->
                render.ranking(member, score, rank, challenge)
            }
        }
        router.get("challenges/{id}/top_rankings") { call ->
            val challenge = store.memberChallenge(call.intParam("id"), call.account)
            obj(
                "top_members" to array(store.rankings(challenge).take(3)) { (member, score, rank) ->
                    render.ranking(member, score, rank, challenge)
                },
                "top_teams" to array(store.teamRankings(challenge).take(3)) { (team, score, rank) ->
                    obj("team" to render.team(team, call.account), "score" to Store.number(score), "rank" to rank)
                }
            )
        }
        router.get("challenges/{id}/group_stats") { call ->
            val challenge = store.memberChallenge(call.intParam("id"), call.account)
            val from = Store.parseInstant(call.query["start"])
            val until = Store.parseInstant(call.query["end"])
            val workouts = store.challengeWorkouts(challenge, from, until)
            val rangeStart = listOfNotNull(from, challenge.startDate).maxOrNull()!!
            val rangeEnd = listOfNotNull(until, challenge.endDate, Instant.now()).minOrNull()!!
            val days = (Duration.between(rangeStart, rangeEnd).toDays() + 1).coerceAtLeast(1)
            obj(
                "total_workouts" to workouts.size,
                "total_score" to Store.number(store.score(workouts, challenge)),
                "average_workout_per_day" to (workouts.size.toDouble() / days).toFloat(),
                "member_count" to store.activeMembers(challenge).size,
                "most_early_bird_workouts" to most(challenge, workouts) { it < earlyBirdHour },
                "most_night_owl_workouts" to most(challenge, workouts) { it >= nightOwlHour }
            )
        }
        router.get("challenges/{id}/periodic_rankings") { call ->
            val challenge = store.memberChallenge(call.intParam("id"), call.account)
            val period = call.query["period"]?.uppercase() ?: "WEEK"
            if (period !in setOf("WEEK", "MONTH", "YEAR")) throw Fail(422, "Wins are counted by week, month or year.")
            val zone = call.query["time_zone"]?.let { runCatching { ZoneId.of(it) }.getOrNull() } ?: challenge.timeZone
            val members = store.activeMembers(challenge)
            val wins = members.associateWith { 0 }.toMutableMap()
            completedPeriods(challenge, period, zone).forEach { (from, until) ->
                store.rankings(challenge, from, until, members = members)
                    .filter { it.third == 1 && it.second > 0 }
                    .forEach { (member, _, _) -> wins[member] = (wins[member] ?: 0) + 1 }
            }
            val scored = wins.entries.sortedWith(
                compareByDescending<Map.Entry<Account, Int>> { it.value }.thenBy { it.key.fullName.lowercase() }
            )
            var rank = 0
            var previous: Int? = null
            val ranked = scored.mapIndexed { index, (member, count) ->
                if (count != previous) rank = index + 1
                previous = count
                render.ranking(member, count.toDouble(), rank, challenge)
            }
            val limit = call.queryInt("limit")
            array(if (limit != null) ranked.take(limit) else ranked) { it }
        }
    }

    /** The member with the most workouts in the hours that match, with the count. */
    private fun most(challenge: Challenge, workouts: List<Workout>, hourMatches: (Int) -> Boolean): com.google.gson.JsonObject {
        val counts = workouts.filter { hourMatches(it.occurredAt.atZone(challenge.timeZone).hour) }
            .groupingBy { it.accountId }.eachCount()
        val best = counts.maxByOrNull { it.value }
        val account = best?.key?.let { store.accounts[it] }
            ?: store.accounts[challenge.ownerId]
            ?: store.activeMembers(challenge).firstOrNull()
        return obj(
            "number_of_workouts" to (best?.value ?: 0),
            "account" to account?.let { render.account(it, challenge = challenge) }
        )
    }

    /** The periods that ended between the challenge's start and now (or its end). */
    private fun completedPeriods(challenge: Challenge, period: String, zone: ZoneId): List<Pair<Instant, Instant>> {
        val first = challenge.startDate.atZone(zone).toLocalDate()
        val last = minOf(challenge.endDate, Instant.now())
        val periods = mutableListOf<Pair<Instant, Instant>>()
        var start: LocalDate = when (period) {
            "WEEK" -> first.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
            "MONTH" -> first.withDayOfMonth(1)
            else -> first.withDayOfYear(1)
        }
        while (true) {
            val end = when (period) {
                "WEEK" -> start.plusWeeks(1)
                "MONTH" -> start.plusMonths(1)
                else -> start.plusYears(1)
            }
            val until = end.atStartOfDay(zone).toInstant()
            if (until.isAfter(last)) break
            periods.add(start.atStartOfDay(zone).toInstant() to until)
            start = end
        }
        return periods
    }
}
