// Part of the stand-in for the GymRats app's real backend (for runs and tests): the in-memory
// records the stub server keeps, and the figures it computes from them.
package gymrats.stub

import com.google.gson.JsonObject
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Locale
import java.util.UUID

/**
 * Holds every record of the stub server in insertion-ordered maps and lists that all routes share
 * and change directly, with ids from newId drawn from one counter for all record kinds. Scores are
 * worked out on demand: challengeWorkouts picks a group's workouts within an optional time window,
 * score totals them by score_by, reading v1 workouts from their own fields and other versions by
 * summing their activities, and rankings order members by score, then by lowercased name, giving
 * equal scores the same rank. deleteAccount removes an account's tokens, memberships, team places,
 * workouts, reactions, comments, notifications, chat messages and entries in others' block lists.
 */
class Account(val id: Int, var fullName: String, var email: String?) {
    val uuid: String = UUID.randomUUID().toString()
    val createdAt: Instant = Instant.now()
    var passwordSalt: String = ""
    var passwordHash: String? = null
    var googleSubject: String? = null
    var profilePictureUrl: String? = null
    var timezone: String? = null

    /** Set only by the billing backend's report of a purchase (BillingRoutes' webhook). */
    var pro: Boolean = false
    var twitter: String? = null
    var instagram: String? = null
    var tikTok: String? = null
    var workoutNotificationsEnabled = true
    var commentNotificationsEnabled = true
    var chatMessageNotificationsEnabled = true

    var distanceUnit = "miles"
    var languageLocale = "en"
    var conversionPromptState = "needs_prompt"

    val devices = linkedSetOf<String>()
    val blocked = linkedSetOf<Int>()
    var deletionCode: String? = null

    var fitbitConnected = false
    var garminConnected = false
}

class Challenge(val id: Int, var name: String, val code: String, val ownerId: Int) {
    val createdAt: Instant = Instant.now()
    var description: String? = null
    var profilePictureUrl: String? = null
    var startDate: Instant = Instant.now()
    var endDate: Instant = Instant.now()
    var scoreBy = "workouts"
    var groupType = "challenge"
    var teamsEnabled = false
    var newMembersRequireApproval = false
    var pro = false
    var searchable = false
    var geonameFeatureId: Int? = null
    var posesEnabled = false
    var adminReviewEnabled = false
    var timeZone: ZoneId = ZoneOffset.UTC
}

/** status is "active", "pending" (asked to join) or "banned". role is "admin", "mod" or "member". */
class Membership(val challengeId: Int, val accountId: Int, var role: String, var status: String) {
    var joinedAt: Instant = Instant.now()

    /** The member's notification switches for this group, by the app's key; all on at first. */
    val notificationSettings = linkedMapOf(
        "chat" to true, "reactions" to true, "comments" to true, "check_ins" to true, "periodic_winners" to true
    )
}

class Team(val id: Int, val challengeId: Int, var name: String) {
    var photoUrl: String? = null
    val members = linkedSetOf<Int>()
}

class ActivityType(val id: Int, val challengeId: Int?, var name: String) {
    var iconUrl: String? = null
    var scoringMethod = "how_often"
    var howMuchAmountNeeded: Double? = null
    var howMuchMetricName: String? = null
    var howMuchMetricType: String? = null
    var howOftenPoints: Double? = null

    /** Points earned: a fixed amount per check-in, or one point per amount needed. */
    fun points(amount: Double?): Double = when (scoringMethod) {
        "how_much" -> {
            val needed = howMuchAmountNeeded ?: 0.0
            if (amount == null || needed <= 0.0) 0.0 else amount / needed
        }
        else -> howOftenPoints ?: 0.0
    }
}

class ChallengeActivity(val challengeId: Int, val activityTypeId: Int?, val amount: Double?, val points: Double?)

class WorkoutActivity(val id: Int) {
    var durationMillis: Int? = null
    var distance: Double? = null
    var steps: Int? = null
    var calories: Int? = null
    var points: Double? = null
    var startTime: Instant? = null
    var activityMetricAmount: Double? = null
    var platformActivityId: Int? = null
    var integrationActivityId: Int? = null
    var challengeActivities: List<ChallengeActivity> = emptyList()
}

class Medium(val id: Int, val url: String, val thumbnailUrl: String?, val type: String, val width: Int?, val height: Int?)

class Comment(val id: Int, val accountId: Int, val content: String) {
    val createdAt: Instant = Instant.now()
}

class Workout(val id: Int, val accountId: Int, var version: String) {
    val createdAt: Instant = Instant.now()
    var title: String = ""
    var description: String? = null
    var occurredAt: Instant = Instant.now()
    val challengeIds = mutableListOf<Int>()
    var media: List<Medium> = emptyList()
    var activities: List<WorkoutActivity> = emptyList()
    // Figures of a single-activity (v1) workout; duration in minutes, distance in miles.
    var duration: Int? = null
    var distance: Double? = null
    var steps: Int? = null
    var calories: Int? = null
    var points: Double? = null
    var activityTypeId: Int? = null
    var activityMetricAmount: Double? = null
    val reactions = mutableListOf<Pair<Int, String>>()
    val comments = mutableListOf<Comment>()

    val photoUrl: String? get() = media.firstOrNull { it.type == "image" }?.url ?: media.firstOrNull()?.thumbnailUrl
}

class Notification(val id: Int, val accountId: Int, val type: String, val data: JsonObject, val message: String, val imageUrl: String?) {
    val time: Instant = Instant.now()
    var read = false
}

class Upload(val id: Int, val uploadId: String, val contentType: String) {
    var playbackId: String? = null
    var bytes: ByteArray? = null
    val status: String get() = if (bytes == null) "waiting" else "ready"
}

class IntegrationActivity(val id: Int, val accountId: Int, val integration: String) {
    var name: String? = null
    var durationMillis: Int? = null
    var distanceMiles: Double? = null
    var steps: Int? = null
    var calories: Int? = null
    var startTime: Instant? = null
    var platformActivityId: Int? = null
    var integrationId: String? = null
    var manual = false
}

/** A mail the stub "sent": codes and sign-in links are read from here instead of an inbox. */
class Mail(val to: String, val subject: String, val body: String, val secret: String) {
    val time: Instant = Instant.now()
}

/** A stand-in for an outside OAuth service (Fitbit, Garmin, TikTok, Twitter). */
class OAuthGrant(val service: String, val accountId: Int, val state: String) {
    var code: String? = null
}

class GeonameFeature(val id: Int, val title: String, val description: String?, val flag: String?, val countryCode: String, val featureClass: String)

class PlatformActivity(val id: Int, val name: String, val categoryId: Int)

class PlatformCategory(val id: Int, val name: String)

/**
 * Everything the stub server knows. Not thread-safe: the server handles one request at a time.
 */
class Store {
    var baseUrl: String = "http://127.0.0.1:4000/"

    /** The country approx_geo answers with: the stand-in has no IP lookup. */
    var approxCountryCode: String = System.getProperty("gymrats.stub.country") ?: "US"

    private var nextId = 1
    fun newId(): Int = nextId++

    private val random = SecureRandom()

    val accounts = linkedMapOf<Int, Account>()
    val tokens = linkedMapOf<String, Int>()
    val challenges = linkedMapOf<Int, Challenge>()
    val memberships = mutableListOf<Membership>()
    val teams = linkedMapOf<Int, Team>()
    val activityTypes = linkedMapOf<Int, ActivityType>()
    val workouts = linkedMapOf<Int, Workout>()
    val notifications = mutableListOf<Notification>()
    val uploads = linkedMapOf<Int, Upload>()
    val integrationActivities = linkedMapOf<Int, IntegrationActivity>()
    val chatMessages = mutableListOf<ChatMessage>()
    /**
     * Told of every chat event as (challenge id, event, payload): "new_message" with the message,
     * "deleted_message" with {"id": ...}. The chat socket relays them to the group's channel.
     */
    val chatListeners = mutableListOf<(Int, String, JsonObject) -> Unit>()
    val outbox = mutableListOf<Mail>()
    val oauthGrants = mutableListOf<OAuthGrant>()
    /** Email links: token to (email, nonce, purpose, account id for an email change). */
    val emailLinks = linkedMapOf<String, EmailLink>()

    class EmailLink(val email: String, val nonce: String, val purpose: String, val accountId: Int?)

    val geonameFeatures: List<GeonameFeature> = listOf(
        GeonameFeature(6252001, "United States", "Country", "\uD83C\uDDFA\uD83C\uDDF8", "US", "A"),
        GeonameFeature(6251999, "Canada", "Country", "\uD83C\uDDE8\uD83C\uDDE6", "CA", "A"),
        GeonameFeature(2635167, "United Kingdom", "Country", "\uD83C\uDDEC\uD83C\uDDE7", "GB", "A"),
        GeonameFeature(2921044, "Germany", "Country", "\uD83C\uDDE9\uD83C\uDDEA", "DE", "A"),
        GeonameFeature(5128581, "New York City", "New York, United States", null, "US", "P"),
        GeonameFeature(5368361, "Los Angeles", "California, United States", null, "US", "P"),
        GeonameFeature(6167865, "Toronto", "Ontario, Canada", null, "CA", "P"),
        GeonameFeature(2643743, "London", "England, United Kingdom", null, "GB", "P"),
        GeonameFeature(2950159, "Berlin", "Berlin, Germany", null, "DE", "P"),
    )

    val platformCategories: List<PlatformCategory> = listOf(
        PlatformCategory(1, "Cardio"), PlatformCategory(2, "Strength"), PlatformCategory(3, "Mind & Body")
    )

    val platformActivities: List<PlatformActivity> = listOf(
        PlatformActivity(1, "Running", 1), PlatformActivity(2, "Walking", 1), PlatformActivity(3, "Cycling", 1),
        PlatformActivity(4, "Swimming", 1), PlatformActivity(5, "Hiking", 1), PlatformActivity(6, "HIIT", 1),
        PlatformActivity(7, "Strength Training", 2), PlatformActivity(8, "CrossFit", 2),
        PlatformActivity(9, "Yoga", 3), PlatformActivity(10, "Pilates", 3),
    )

    /** The activity types a new challenge is offered (challenge_id null). */
    val defaultActivityTypes: List<ActivityType> = listOf(
        ActivityType(newId(), null, "Check-in").apply { scoringMethod = "how_often"; howOftenPoints = 1.0 },
        ActivityType(newId(), null, "Running").apply {
            scoringMethod = "how_much"; howMuchMetricType = "distance"; howMuchAmountNeeded = 1.0
        },
        ActivityType(newId(), null, "Steps").apply {
            scoringMethod = "how_much"; howMuchMetricType = "steps"; howMuchAmountNeeded = 10000.0
        },
        ActivityType(newId(), null, "Strength Training").apply {
            scoringMethod = "how_much"; howMuchMetricType = "duration"; howMuchAmountNeeded = 30.0
        },
        ActivityType(newId(), null, "Yoga").apply { scoringMethod = "how_often"; howOftenPoints = 1.0 },
    )

    // region Accounts

    fun hash(password: String, salt: String): String = MessageDigest.getInstance("SHA-256")
        .digest("$salt:$password".toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }

    fun secret(length: Int = 32): String {
        val bytes = ByteArray(length)
        random.nextBytes(bytes)
        return bytes.joinToString("") { "%02x".format(it) }.take(length)
    }

    fun digits(count: Int): String = (1..count).map { random.nextInt(10) }.joinToString("")

    fun issueToken(account: Account): String = secret(40).also { tokens[it] = account.id }

    fun accountForToken(token: String): Account? = tokens[token]?.let { accounts[it] }

    fun accountByEmail(email: String): Account? =
        accounts.values.firstOrNull { it.email?.equals(email.trim(), ignoreCase = true) == true }

    fun account(id: Int): Account = accounts[id] ?: throw Fail(404, "This account does not exist.")

    fun mail(to: String, subject: String, body: String, secret: String) {
        outbox.add(Mail(to, subject, body, secret))
    }

    fun deleteAccount(account: Account) {
        accounts.remove(account.id)
        tokens.entries.removeIf { it.value == account.id }
        memberships.removeIf { it.accountId == account.id }
        teams.values.forEach { it.members.remove(account.id) }
        workouts.values.removeIf { it.accountId == account.id }
        workouts.values.forEach { workout ->
            workout.reactions.removeIf { it.first == account.id }
            workout.comments.removeIf { it.accountId == account.id }
        }
        notifications.removeIf { it.accountId == account.id }
        chatMessages.removeIf { it.accountId == account.id }
        accounts.values.forEach { it.blocked.remove(account.id) }
    }

    // endregion Accounts

    // region Challenges

    fun newCode(): String {
        val letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
        while (true) {
            val code = (1..6).map { letters[random.nextInt(letters.length)] }.joinToString("")
            if (challenges.values.none { it.code == code }) return code
        }
    }

    fun challenge(id: Int): Challenge = challenges[id] ?: throw Fail(404, "This group does not exist.")

    fun challengeByCode(code: String): Challenge =
        challenges.values.firstOrNull { it.code.equals(code.trim(), ignoreCase = true) }
            ?: throw Fail(404, "No group has the code ${code.trim()}.")

    fun membership(challengeId: Int, accountId: Int): Membership? =
        memberships.firstOrNull { it.challengeId == challengeId && it.accountId == accountId }

    fun activeMembers(challenge: Challenge): List<Account> = memberships
        .filter { it.challengeId == challenge.id && it.status == "active" }
        .mapNotNull { accounts[it.accountId] }

    /** The challenge, if the account is an active member; otherwise the request is refused. */
    fun memberChallenge(id: Int, account: Account): Challenge {
        val challenge = challenge(id)
        if (membership(id, account.id)?.status != "active") throw Fail(403, "You are not a member of this group.")
        return challenge
    }

    /** The challenge, if the account is one of its admins or mods. */
    fun managedChallenge(id: Int, account: Account): Challenge {
        val challenge = memberChallenge(id, account)
        if (membership(id, account.id)?.role == "member") throw Fail(403, "Only the group's admins can do this.")
        return challenge
    }

    fun teamOf(challenge: Challenge, accountId: Int): Team? =
        teams.values.firstOrNull { it.challengeId == challenge.id && accountId in it.members }

    fun notifyAdmins(challenge: Challenge, type: String, data: JsonObject, message: String, imageUrl: String?) {
        memberships.filter { it.challengeId == challenge.id && it.status == "active" && it.role != "member" }
            .forEach { notifications.add(Notification(newId(), it.accountId, type, data, message, imageUrl)) }
    }

    // endregion Challenges

    // region Figures

    fun challengeWorkouts(challenge: Challenge, from: Instant? = null, until: Instant? = null): List<Workout> =
        workouts.values.filter { workout ->
            challenge.id in workout.challengeIds &&
                (from == null || !workout.occurredAt.isBefore(from)) &&
                (until == null || workout.occurredAt.isBefore(until))
        }

    private fun points(workout: Workout, challenge: Challenge): Double = if (workout.version == "v1") {
        workout.points ?: workout.activityTypeId?.let { activityTypes[it] }?.points(workout.activityMetricAmount) ?: 0.0
    } else {
        workout.activities.sumOf { activity ->
            val mapped = activity.challengeActivities.firstOrNull { it.challengeId == challenge.id }
            mapped?.points
                ?: mapped?.activityTypeId?.let { activityTypes[it] }?.points(mapped.amount ?: activity.activityMetricAmount)
                ?: activity.points
                ?: 0.0
        }
    }

    fun durationMinutes(workout: Workout): Double = if (workout.version == "v1") {
        (workout.duration ?: 0).toDouble()
    } else {
        workout.activities.sumOf { (it.durationMillis ?: 0) / 60000.0 }
    }

    fun distanceMiles(workout: Workout): Double =
        if (workout.version == "v1") workout.distance ?: 0.0 else workout.activities.sumOf { it.distance ?: 0.0 }

    fun steps(workout: Workout): Double =
        if (workout.version == "v1") (workout.steps ?: 0).toDouble() else workout.activities.sumOf { (it.steps ?: 0).toDouble() }

    fun calories(workout: Workout): Double =
        if (workout.version == "v1") (workout.calories ?: 0).toDouble() else workout.activities.sumOf { (it.calories ?: 0).toDouble() }

    fun workoutPoints(workout: Workout, challenge: Challenge): Double = points(workout, challenge)

    /** The score of a set of workouts by a challenge's score_by (or the one given). */
    fun score(workouts: List<Workout>, challenge: Challenge, scoreBy: String = challenge.scoreBy): Double =
        when (scoreBy.lowercase(Locale.ROOT)) {
            "workouts" -> workouts.size.toDouble()
            "days" -> workouts.map { it.occurredAt.atZone(challenge.timeZone).toLocalDate() }.distinct().size.toDouble()
            "duration" -> workouts.sumOf { durationMinutes(it) }
            "distance" -> workouts.sumOf { distanceMiles(it) }
            "steps" -> workouts.sumOf { steps(it) }
            "calories" -> workouts.sumOf { calories(it) }
            "points" -> workouts.sumOf { points(it, challenge) }
            else -> workouts.size.toDouble()
        }

    /** Members with their scores, best first; ties share a rank (1, 2, 2, 4). */
    fun rankings(
        challenge: Challenge,
        from: Instant? = null,
        until: Instant? = null,
        scoreBy: String = challenge.scoreBy,
        members: List<Account> = activeMembers(challenge)
    ): List<Triple<Account, Double, Int>> {
        val workouts = challengeWorkouts(challenge, from, until)
        val scored = members.map { member -> member to score(workouts.filter { it.accountId == member.id }, challenge, scoreBy) }
            .sortedWith(compareByDescending<Pair<Account, Double>> { it.second }.thenBy { it.first.fullName.lowercase() })
        return ranked(scored)
    }

    fun teamRankings(challenge: Challenge, scoreBy: String = challenge.scoreBy): List<Triple<Team, Double, Int>> {
        val workouts = challengeWorkouts(challenge)
        val scored = teams.values.filter { it.challengeId == challenge.id }
            .map { team -> team to score(workouts.filter { it.accountId in team.members }, challenge, scoreBy) }
            .sortedWith(compareByDescending<Pair<Team, Double>> { it.second }.thenBy { it.first.name.lowercase() })
        return ranked(scored)
    }

    private fun <T> ranked(scored: List<Pair<T, Double>>): List<Triple<T, Double, Int>> {
        var rank = 0
        var previous: Double? = null
        return scored.mapIndexed { index, (item, score) ->
            if (score != previous) rank = index + 1
            previous = score
            Triple(item, score, rank)
        }
    }

    // endregion Figures

    companion object {
        /** Text with an offset is read at it; without one it is UTC (the app's serverFormat). */
        fun parseInstant(text: String?): Instant? {
            if (text.isNullOrBlank()) return null
            return runCatching { OffsetDateTime.parse(text).toInstant() }
                .recoverCatching { LocalDateTime.parse(text).toInstant(ZoneOffset.UTC) }
                .recoverCatching { LocalDate.parse(text).atStartOfDay().toInstant(ZoneOffset.UTC) }
                .getOrNull()
        }

        /** Plain numbers as the app reads them: no grouping, at most two decimals, "." as point. */
        fun number(value: Double): String {
            val rounded = Math.round(value * 100) / 100.0
            return if (rounded == Math.floor(rounded)) rounded.toLong().toString()
            else String.format(Locale.US, "%.2f", rounded).trimEnd('0').trimEnd('.')
        }
    }
}
