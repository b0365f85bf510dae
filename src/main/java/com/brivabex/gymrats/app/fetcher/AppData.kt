package com.brivabex.gymrats.app.fetcher

import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.ActivityType
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.ChallengeInfo
import com.brivabex.gymrats.app.api.model.Comment
import com.brivabex.gymrats.app.api.model.GroupStats
import com.brivabex.gymrats.app.api.model.Membership
import com.brivabex.gymrats.app.api.model.Ranking
import com.brivabex.gymrats.app.api.model.Team
import com.brivabex.gymrats.app.api.model.TeamStats
import com.brivabex.gymrats.app.api.model.TopRankings
import com.brivabex.gymrats.app.api.model.Workout

import javax.inject.Inject

/**
 * Centralized store of DataFetcher instances
 */
class AppData @Inject constructor(
    private val api: GymRatsApi
) {

    /**
     * These properties are built once per AppData. Each function below returns a new DataFetcher
     * on every call.
     */
    public val challengeList = DataFetcher<List<Challenge>>("challenges", {
        api.allChallenges()
    })

    public val completedChallengeList = DataFetcher<List<Challenge>>("challenges:completed", {
        api.allChallenges()
    })

    /**
     * The id serves only as the key here; getAccount() takes no argument.
     */
    public fun currentAccount(currentAccountId: String) = DataFetcher<Account>(
        currentAccountId, Account::class.java
    ) { api.getAccount() }

    public fun challengeMember(challengeId: String, accountId: String) = DataFetcher<Account>(
        accountId, Account::class.java
    ) { api.getChallengeMember(challengeId, accountId) }

    /**
     * Single entities are keyed by their raw id plus their class. Lists and aggregates use
     * prefixed string keys such as "challenge:info:<id>".
     */
    public fun challenge(challengeId: String) = DataFetcher<Challenge>(
        challengeId, Challenge::class.java
    ) { api.challenge(challengeId) }

    public fun challengePreview(
        code: String
    ) = DataFetcher<List<Challenge>>("challenge-preview", {
        api.challengePreview(code)
    })

    /**
     * The challenge id is part of the key, so each challenge gets its own key.
     */
    public fun challengeInfo(
        challengeId: String
    ) = DataFetcher<ChallengeInfo>("challenge:info:${challengeId}", {
        api.getChallengeInfo(challengeId)
    })

    public fun challengeMembers(
        challengeId: String
    ) = DataFetcher<List<Account>>("challenge:members:${challengeId}", {
        api.getMembers(challengeId)
    })

    public fun challengeRankings(
        challengeId: String
    ) = DataFetcher<List<Ranking>>("challenge:rankings:${challengeId}", {
        api.rankings(challengeId)
    })

    public fun challengeTeams(challengeId: String) = DataFetcher<List<Team>>(
        "challenge:$challengeId:teams", { api.getTeams(challengeId) }
    )

    public fun challengeMembership(challengeId: String) = DataFetcher<Membership>(
        "challenge:membership:$challengeId", { api.getMembership(challengeId) }
    )

    public fun challengeTopRankings(
        challengeId: String
    ) = DataFetcher<TopRankings>("challenge:rankings:top:${challengeId}", {
        api.topChallengeRankings(challengeId)
    })

    public fun challengeGroupStats(
        challengeId: String
    ) = DataFetcher<GroupStats>("challenge:group-stats:${challengeId}", {
        api.challengeGroupStats(challengeId)
    })

    /**
     * Keyed by the bare team id with Team::class.java, in the same form as challenge() and
     * workout().
     */
    public fun team(
        teamId: String
    ) = DataFetcher<Team>(teamId, Team::class.java) { api.getTeam(teamId) }

    public fun teamStats(
        teamId: String
    ) = DataFetcher<TeamStats>("team:stats:${teamId}", { api.getTeamStats(teamId) })

    /**
     * The list holds Ranking entries rather than Account entries, as getTeamMemberRankings returns
     * them.
     */
    public fun teamMembers(teamId: String) = DataFetcher<List<Ranking>>(
        "team:members:$teamId", { api.getTeamMemberRankings(teamId) }
    )

    /**
     * Only activityTypeId forms the key; challengeId is passed to the request alone.
     */
    public fun activityType(
        challengeId: String,
        activityTypeId: String
    ) = DataFetcher<ActivityType>(
        activityTypeId,
        ActivityType::class.java
    ) { api.getActivityType(challengeId, activityTypeId) }

    public fun activityTypeList(challengeId: String) = DataFetcher<List<ActivityType>>(
        "challenge:activity-types:$challengeId", { api.getActivityTypes(challengeId) }
    )

    /**
     * The key has no challenge id, so one key covers the default list for all challenges.
     */
    public fun defaultActivityTypes() = DataFetcher<List<ActivityType>>("activity-types:default", {
        api.defaultActivityTypes()
    })

    public fun workout(workoutId: String) = DataFetcher<Workout>(
        workoutId, Workout::class.java
    ) { api.getWorkout(workoutId) }

    public fun workoutComments(workoutId: String) = DataFetcher<List<Comment>>(
        "workout:comments:$workoutId", { api.getComments(workoutId) }
    )

}
