/*
 * Hands out DataFetcher instances, each pairing a cache key with a lambda that calls one
 * GymRatsApi method. Most factories build a string key from a prefix plus their arguments, while
 * single entities (account, challenge member, challenge, member preview, team, activity type,
 * workout) pass a bare id together with their model class instead. The two challenge lists are
 * properties created once per AppData, and every factory call builds a new DataFetcher. The
 * refresh methods call suspend hydrate() on these fetchers one after another, and refreshTeams
 * reads the cached challenge list.
 */
package com.brivabex.gymrats.app.fetcher

import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.AccountNotification
import com.brivabex.gymrats.app.api.model.ActivityType
import com.brivabex.gymrats.app.api.model.Badges
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.ChallengeInfo
import com.brivabex.gymrats.app.api.model.Comment
import com.brivabex.gymrats.app.api.model.GeonameFeature
import com.brivabex.gymrats.app.api.model.GroupStats
import com.brivabex.gymrats.app.api.model.MemberPreview
import com.brivabex.gymrats.app.api.model.Membership
import com.brivabex.gymrats.app.api.model.PlatformActivityList
import com.brivabex.gymrats.app.api.model.Ranking
import com.brivabex.gymrats.app.api.model.Team
import com.brivabex.gymrats.app.api.model.TeamStats
import com.brivabex.gymrats.app.api.model.TimePeriod
import com.brivabex.gymrats.app.api.model.TopRankings
import com.brivabex.gymrats.app.api.model.Workout

import java.time.LocalDate

import javax.inject.Inject

/**
 * Centralized store of DataFetcher instances
 */
class AppData @Inject constructor(
    private val api: GymRatsApi
) {

    /**
     * Built once per AppData, so refresh() and refreshTeams() work on this same instance rather
     * than a new one.
     */
    public val challengeList = DataFetcher<List<Challenge>>("challenges", {
        api.allChallenges()
    })

    public val completedChallengeList = DataFetcher<List<Challenge>>("challenges:completed", {
        api.allChallenges()
    })

    /**
     * currentAccountId serves only as the key; getAccount() takes no argument.
     */
    public fun currentAccount(currentAccountId: String) = DataFetcher<Account>(
        currentAccountId, Account::class.java
    ) { api.getAccount() }

    /**
     * Keyed by the bare accountId with Account::class.java, the same pair that currentAccount()
     * builds, and challengeId is left out of the key.
     */
    public fun challengeMember(challengeId: String, accountId: String) = DataFetcher<Account>(
        accountId, Account::class.java
    ) { api.getChallengeMember(challengeId, accountId) }

    public fun challenge(challengeId: String) = DataFetcher<Challenge>(
        challengeId, Challenge::class.java
    ) { api.challenge(challengeId) }

    public fun challengePreview(
        code: String
    ) = DataFetcher<List<Challenge>>("challenge-preview", {
        api.challengePreview(code)
    })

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

    /**
     * This overload's key has no suffix, which keeps it apart from the range and limit overloads
     * below.
     */
    public fun challengeRankings(
        challengeId: String
    ) = DataFetcher<List<Ranking>>("challenge:rankings:${challengeId}", {
        api.rankings(challengeId)
    })

    /**
     * Rankings of the workouts from start to end (inclusive), at most limit entries. Every range
     * and limit gets its own key.
     */
    public fun challengeRankings(
        challengeId: String,
        start: LocalDate,
        end: LocalDate,
        limit: Int
    ) = DataFetcher<List<Ranking>>("challenge:rankings:${challengeId}:${start}:${end}:${limit}", {
        // The key holds both dates in LocalDate's ISO-8601 text form, so each distinct range gets
        // a distinct key.
        api.rankings(challengeId, startDate = start, endDate = end, limit = limit)
    })

    /**
     * For challenge "c1" and limit 10 the key is "challenge:rankings:c1:10", which differs from
     * the unlimited key "challenge:rankings:c1".
     */
    public fun challengeRankings(
        challengeId: String,
        limit: Int
    ) = DataFetcher<List<Ranking>>("challenge:rankings:${challengeId}:${limit}", {
        api.rankings(challengeId, limit = limit)
    })

    /**
     * Here the id comes before the suffix ("challenge:c1:teams"), unlike the
     * "challenge:<kind>:<id>" form that most other keys use.
     */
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
     * The range is part of the key, so the same challenge over two different ranges yields two
     * separate keys.
     */
    public fun challengeGroupStats(
        challengeId: String,
        start: LocalDate,
        end: LocalDate
    ) = DataFetcher<GroupStats>("challenge:group-stats:${challengeId}:${start}:${end}", {
        api.challengeGroupStats(challengeId, start, end)
    })

    /**
     * Members ranked by the periods of timePeriod they won.
     */
    public fun periodicRankings(
        challengeId: String,
        timePeriod: TimePeriod
    ) = DataFetcher<List<Ranking>>("challenge:periodic-rankings:${challengeId}:${timePeriod}", {
        // The third argument is always passed as null here, and the key carries only the challenge
        // id and the period.
        api.periodicRankings(challengeId, timePeriod, null)
    })

    /**
     * Keyed by the bare member id with MemberPreview::class.java, like the other single entities.
     */
    public fun memberPreview(
        challengeId: String,
        memberId: String
    ) = DataFetcher<MemberPreview>(memberId, MemberPreview::class.java) {
        api.getMemberPreview(challengeId, memberId)
    }

    /**
     * The requests to join the challenge that wait for an answer.
     */
    public fun pendingRequests(
        challengeId: String
    ) = DataFetcher<List<MemberPreview>>("challenge:pending-requests:${challengeId}", {
        api.pendingRequests(challengeId)
    })

    public fun bannedChallengeMembers(
        challengeId: String
    ) = DataFetcher<List<MemberPreview>>("challenge:banned-members:${challengeId}", {
        api.bannedChallengeMembers(challengeId)
    })

    /**
     * The current account's own requests to join challenges that wait for an answer.
     */
    public fun membershipRequests() = DataFetcher<List<Challenge>>("account:membership-requests", {
        api.membershipRequests()
    })

    /**
     * Has a fixed key with no id, so every call builds a fetcher under the same key.
     */
    public fun accountNotifications() = DataFetcher<List<AccountNotification>>("account:notifications", {
        api.accountNotifications()
    })

    /**
     * The id serves only as the key, like currentAccount(); badges() takes no argument.
     */
    public fun badges(accountId: String) = DataFetcher<Badges>("account:badges:${accountId}", {
        api.badges()
    })

    public fun blockedAccounts() = DataFetcher<List<MemberPreview>>("account:blocked-accounts", {
        api.blockedAccounts()
    })

    /**
     * Each language gets its own key, since the titles are translated.
     */
    public fun geonameFeature(
        geonameFeatureId: String,
        lang: String
    ) = DataFetcher<GeonameFeature>("geoname-feature:${geonameFeatureId}:${lang}", {
        api.geonameFeature(geonameFeatureId, lang)
    })

    public fun platformActivities() = DataFetcher<PlatformActivityList>("platform-activities", {
        api.platformActivities()
    })

    /**
     * Keyed by the bare team id with Team::class.java; refreshTeam() reloads this fetcher.
     */
    public fun team(
        teamId: String
    ) = DataFetcher<Team>(teamId, Team::class.java) { api.getTeam(teamId) }

    /**
     * The stats key is "team:stats:<id>", which keeps it apart from the bare-id key that team()
     * uses.
     */
    public fun teamStats(
        teamId: String
    ) = DataFetcher<TeamStats>("team:stats:${teamId}", { api.getTeamStats(teamId) })

    public fun teamMembers(teamId: String) = DataFetcher<List<Ranking>>(
        "team:members:$teamId", { api.getTeamMemberRankings(teamId) }
    )

    /**
     * The key holds only activityTypeId, so the same type id under two challenges yields the same
     * key and class pair.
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

    public fun defaultActivityTypes() = DataFetcher<List<ActivityType>>("activity-types:default", {
        api.defaultActivityTypes()
    })

    /**
     * Keyed by the bare workout id with Workout::class.java, while its comments use the prefixed
     * key below.
     */
    public fun workout(workoutId: String) = DataFetcher<Workout>(
        workoutId, Workout::class.java
    ) { api.getWorkout(workoutId) }

    public fun workoutComments(workoutId: String) = DataFetcher<List<Comment>>(
        "workout:comments:$workoutId", { api.getComments(workoutId) }
    )

    /**
     * Reloads the team and its member rankings.
     */
    public suspend fun refreshTeam(teamId: String) {
        // Each hydrate() is a suspend call, so the member rankings load only after the team has
        // finished loading.
        team(teamId).hydrate()
        teamMembers(teamId).hydrate()
    }

    /**
     * Reloads the team list of every challenge in the cached challenge list.
     */
    public suspend fun refreshTeams() {
        // If no challenge list is cached yet, or it holds no data, nothing reloads. Each id goes
        // through toString() to build the same "challenge:<id>:teams" key that challengeTeams()
        // produces, and the challenges load one after another.
        challengeList.cacheData?.data()?.forEach { challenge ->
            challengeTeams(challenge.id.toString()).hydrate()
        }
    }

    /**
     * Builds a new fetcher under "challenge:members:<id>" and hydrates it.
     */
    public suspend fun refreshChallengeMembers(challengeId: String) {
        challengeMembers(challengeId).hydrate()
    }

    /**
     * Reloads the challenge lists, and with them what the drawer and the challenge screens show.
     */
    public suspend fun refresh() {
        // The completed list starts only after the full list has finished hydrating, so a failure
        // in the first call stops the second.
        challengeList.hydrate()
        completedChallengeList.hydrate()
    }

}
