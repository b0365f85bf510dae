// Part of the stand-in for the GymRats app's real backend (for runs and tests): a member's and the
// account's own workouts, taking a member out of a group, joining, leaving and removing teams, and
// team rankings by a score option.
package gymrats.stub

import java.time.Instant

class MemberRoutes(private val store: Store) {
    private val render = Render(store)

    fun register(router: Router) {
        router.get("challenges/{id}/members/{accountId}/workouts") { call ->
            val challenge = store.memberChallenge(call.intParam("id"), call.account)
            val member = store.account(call.intParam("accountId"))
            if (store.membership(challenge.id, member.id) == null) throw Fail(404, "This member is not in the group.")
            val (from, until) = range(call)
            array(newestFirst(store.challengeWorkouts(challenge, from, until).filter { it.accountId == member.id })) {
                render.workout(it, challenge)
            }
        }
        router.get("account/workouts") { call ->
            val account = call.account
            val (from, until) = range(call)
            val workouts = store.workouts.values.filter { workout ->
                workout.accountId == account.id &&
                    (from == null || !workout.occurredAt.isBefore(from)) &&
                    (until == null || workout.occurredAt.isBefore(until))
            }
            array(newestFirst(workouts)) { render.workout(it) }
        }
        router.delete("challenges/{id}/members/{accountId}") { call ->
            val challenge = store.managedChallenge(call.intParam("id"), call.account)
            val memberId = call.intParam("accountId")
            if (memberId == challenge.ownerId || memberId == call.account.id) throw Fail(422, "This member cannot be removed.")
            if (!store.memberships.removeIf { it.challengeId == challenge.id && it.accountId == memberId && it.status == "active" }) {
                throw Fail(404, "This member is not in the group.")
            }
            store.teams.values.filter { it.challengeId == challenge.id }.forEach { it.members.remove(memberId) }
            obj("removed" to true)
        }

        // Teams
        router.post("teams/{id}/membership") { call ->
            val (team, challenge) = team(call)
            store.teams.values.filter { it.challengeId == challenge.id }.forEach { it.members.remove(call.account.id) }
            team.members.add(call.account.id)
            render.team(team, call.account)
        }
        router.delete("teams/{id}/membership") { call ->
            val (team, _) = team(call)
            if (!team.members.remove(call.account.id)) throw Fail(422, "You are not on this team.")
            render.team(team, call.account)
        }
        router.delete("teams/{id}") { call ->
            val (team, challenge) = team(call)
            if (store.membership(challenge.id, call.account.id)?.role == "member") {
                throw Fail(403, "Only the group's admins can remove a team.")
            }
            store.teams.remove(team.id)
            obj("removed" to true)
        }
        router.get("challenges/{id}/team_rankings") { call ->
            val challenge = store.memberChallenge(call.intParam("id"), call.account)
            val scoreBy = call.query["score_by"]?.takeIf { it.isNotBlank() }?.lowercase() ?: challenge.scoreBy
            array(store.teamRankings(challenge, scoreBy)) { (team, score, rank) ->
                obj("team" to render.team(team, call.account), "score" to Store.number(score), "rank" to rank)
            }
        }
    }

    /** start and end (exclusive) of the query, as the app's serverFormat writes them. */
    private fun range(call: Call): Pair<Instant?, Instant?> =
        Store.parseInstant(call.query["start"]) to Store.parseInstant(call.query["end"])

    private fun newestFirst(workouts: List<Workout>): List<Workout> =
        workouts.sortedWith(compareByDescending<Workout> { it.occurredAt }.thenByDescending { it.id })

    private fun team(call: Call): Pair<Team, Challenge> {
        val team = store.teams[call.intParam("id")] ?: throw Fail(404, "This team does not exist.")
        return team to store.memberChallenge(team.challengeId, call.account)
    }
}
