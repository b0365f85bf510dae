// Part of the stand-in for the GymRats app's real backend (for runs and tests): challenges and
// clubs, joining and leaving, member requests, bans, members, teams and activity types.
package gymrats.stub

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.Instant
import java.time.ZoneId

/**
 * Registers the challenge, membership, ban, team and activity type routes on a Router, all reading
 * and changing the shared Store. Each handler returns the JSON to send, or throws Fail with a
 * status and message. Membership status is one of the strings "active", "pending" or "banned". A
 * role other than "member" is treated as an admin role by isBlockedByAdmin.
 */
class ChallengeRoutes(private val store: Store) {
    /**
     * Turns store objects into the JSON the app reads, seen from the calling account.
     */
    private val render = Render(store)
    /**
     * Page length of the member search; its cursor is a plain offset into the sorted matches.
     */
    private val pageSize = 20

    fun register(router: Router) {
        // Only challenges where the caller's membership is active are listed, so pending and
        // banned groups are left out; they are ordered by start date.
        router.get("challenges") { call ->
            val account = call.account
            array(store.memberships.filter { it.accountId == account.id && it.status == "active" }
                .mapNotNull { store.challenges[it.challengeId] }
                .sortedBy { it.startDate }) { render.challenge(it, account) }
        }
        router.post("challenges") { call ->
            val account = call.account
            // The name is required and stored trimmed; the invite code comes from store.newCode.
            val name = call.requireString("name", "Please enter a name.")
            val challenge = Challenge(store.newId(), name.trim(), store.newCode(), account.id)
            // Both dates are required, and start_date is checked first.
            challenge.startDate = Store.parseInstant(call.string("start_date")) ?: throw Fail(422, "Please choose a start date.")
            challenge.endDate = Store.parseInstant(call.string("end_date")) ?: throw Fail(422, "Please choose an end date.")
            // isAfter is strict, so an end equal to the start is rejected as well.
            if (!challenge.endDate.isAfter(challenge.startDate)) throw Fail(422, "The end date must come after the start date.")
            applyDetails(challenge, call)
            // group_type and score_by are stored lowercased, whatever case the app sends.
            call.string("group_type")?.let { challenge.groupType = it.lowercase() }
            // Pro is copied from the creator at creation time; a later change to the account does
            // not reach the challenge.
            challenge.pro = account.pro
            // Unless the call says, a pro group with a place is listed for the rat-pack search.
            if (!call.has("searchable")) challenge.searchable = challenge.pro && challenge.geonameFeatureId != null
            store.challenges[challenge.id] = challenge
            // The creator becomes an active admin at once, with no approval step.
            store.memberships.add(Membership(challenge.id, account.id, "admin", "active"))
            // Runs after the challenge is stored, and first clears any types with this id, which a
            // new challenge cannot have.
            replaceActivityTypes(challenge, call)
            render.challenge(challenge, account)
        }
        router.get("challenges/preview") { call ->
            val account = call.account
            // A preview needs only the code: banned accounts get 403, and anyone else, member or
            // not, sees the rendered challenge.
            val challenge = store.challengeByCode(call.query["code"] ?: throw Fail(422, "Missing code."))
            if (store.membership(challenge.id, account.id)?.status == "banned") throw Fail(403, "You cannot join this group.")
            // The single challenge is wrapped in a one-element array.
            com.google.gson.JsonArray().apply { add(render.challenge(challenge, account)) }
        }
        router.get("challenges/{id}") { call ->
            render.challenge(store.memberChallenge(call.intParam("id"), call.account), call.account)
        }
        router.put("challenges/{id}") { call ->
            val account = call.account
            val challenge = store.managedChallenge(call.intParam("id"), account)
            // An absent name keeps the old one; a present but blank name is a 422.
            call.string("name")?.let { if (it.isBlank()) throw Fail(422, "Please enter a name.") else challenge.name = it.trim() }
            // Each date falls back to its stored value, so one date can be moved alone, but the
            // pair is still checked; moving only end_date to before the stored start fails.
            val start = Store.parseInstant(call.string("start_date")) ?: challenge.startDate
            val end = Store.parseInstant(call.string("end_date")) ?: challenge.endDate
            if (!end.isAfter(start)) throw Fail(422, "The end date must come after the start date.")
            challenge.startDate = start
            challenge.endDate = end
            applyDetails(challenge, call)
            // Unlike creation, the activity types are replaced only when the key is sent, so an
            // update without it keeps them.
            if (call.has("activity_types")) replaceActivityTypes(challenge, call)
            render.challenge(challenge, account)
        }
        router.get("challenges/{id}/info") { call ->
            val account = call.account
            val challenge = store.memberChallenge(call.intParam("id"), account)
            // The first ranking is the leader, shown only with a score above zero, so a group
            // where everyone is at zero reports no leader; member_count is the number of ranked
            // entries.
            val rankings = store.rankings(challenge)
            val leader = rankings.firstOrNull()?.takeIf { it.second > 0 }
            val teamLeader = store.teamRankings(challenge).firstOrNull()?.takeIf { it.second > 0 }
            obj(
                "member_count" to rankings.size,
                "workout_count" to store.challengeWorkouts(challenge).size,
                "current_account_score" to rankings.firstOrNull { it.first.id == account.id }?.let { Store.number(it.second) },
                "leader" to leader?.let { render.account(it.first, challenge = challenge) },
                "leader_score" to leader?.let { Store.number(it.second) },
                "team_leader" to teamLeader?.let { render.team(it.first, account) },
                "team_leader_score" to teamLeader?.let { Store.number(it.second) }
            )
        }

        // Joining and leaving
        router.post("memberships") { call ->
            val account = call.account
            // The join goes by code, and so does the status route below.
            val challenge = store.challengeByCode(call.requireString("code", "Please enter a code."))
            val existing = store.membership(challenge.id, account.id)
            // The order of cases matters: a ban gives 403 before anything else, and any other
            // existing membership (active or pending) returns the challenge unchanged, so repeated
            // joins add nothing. The admin block check and approval apply only to new joiners.
            when {
                existing?.status == "banned" -> throw Fail(403, "You cannot join this group.")
                existing != null -> {}
                // Blocked when any admin of the group has blocked the joining account.
                isBlockedByAdmin(challenge, account) -> throw Fail(403, "You cannot join this group.")
                challenge.newMembersRequireApproval -> {
                    // With approval on, the join is stored as pending, and the admins are notified
                    // with the ids that clearRequestNotifications later matches on.
                    store.memberships.add(Membership(challenge.id, account.id, "member", "pending"))
                    store.notifyAdmins(
                        challenge, "new_member_request",
                        obj(
                            "challenge_name" to challenge.name,
                            "challenge_id" to challenge.id,
                            "member_name" to account.fullName,
                            "member_id" to account.id,
                            "member_photo_url" to account.profilePictureUrl
                        ),
                        "${account.fullName} asked to join ${challenge.name}.",
                        account.profilePictureUrl
                    )
                }
                else -> store.memberships.add(Membership(challenge.id, account.id, "member", "active"))
            }
            // The challenge is rendered even when the join is only pending.
            render.challenge(challenge, account)
        }
        router.get("memberships/status") { call ->
            val account = call.account
            val challenge = store.challengeByCode(call.query["code"] ?: throw Fail(422, "Missing code."))
            // Maps the stored status to the app's words: active becomes "member", and no
            // membership at all becomes "none".
            val status = when (store.membership(challenge.id, account.id)?.status) {
                "active" -> "member"
                "pending" -> "pending"
                "banned" -> "banned"
                else -> "none"
            }
            obj("status" to status)
        }
        router.get("challenges/{id}/membership") { call ->
            val account = call.account
            val challenge = store.memberChallenge(call.intParam("id"), account)
            val membership = store.membership(challenge.id, account.id)!!
            // The owner flag comes from ownerId and is separate from the role, so an owner who
            // lost admin still reports owner true.
            obj("owner" to (challenge.ownerId == account.id), "role" to membership.role, "joined_at" to membership.joinedAt)
        }
        router.delete("challenges/{id}/membership") { call ->
            val account = call.account
            val challenge = store.memberChallenge(call.intParam("id"), account)
            // Leaving removes the membership whatever its status, and takes the account out of
            // every team of the group.
            store.memberships.removeIf { it.challengeId == challenge.id && it.accountId == account.id }
            store.teams.values.filter { it.challengeId == challenge.id }.forEach { it.members.remove(account.id) }
            // A group keeps at least one admin while it has members.
            val remaining = store.memberships.filter { it.challengeId == challenge.id && it.status == "active" }
            // The first remaining active membership, in list order, is promoted. For example, when
            // the only admin leaves and two members remain, the one who joined first becomes
            // admin.
            if (remaining.isNotEmpty() && remaining.none { it.role == "admin" }) remaining.first().role = "admin"
            render.challenge(challenge, account)
        }
        router.delete("challenges/{id}/membership_request") { call ->
            val account = call.account
            // The request must still be pending; otherwise, including when the account is already
            // active or banned, the result is 404.
            val challenge = store.challenge(call.intParam("id"))
            val removed = store.memberships.removeIf {
                it.challengeId == challenge.id && it.accountId == account.id && it.status == "pending"
            }
            if (!removed) throw Fail(404, "You have no request to join this group.")
            // The admins' notification for this request is withdrawn together with it.
            store.notifications.removeIf {
                it.type == "new_member_request" && it.data.get("challenge_id")?.asInt == challenge.id &&
                    it.data.get("member_id")?.asInt == account.id
            }
            obj("withdrawn" to true)
        }

        // Members
        router.get("challenges/{id}/members") { call ->
            val challenge = store.memberChallenge(call.intParam("id"), call.account)
            array(store.activeMembers(challenge)) { render.account(it, challenge = challenge) }
        }
        router.get("challenges/{id}/members/search") { call ->
            val challenge = store.memberChallenge(call.intParam("id"), call.account)
            // The query is trimmed and lowercased, and an empty query matches every active member;
            // teamless keeps only those without a team in this group.
            val query = call.query["query"].orEmpty().trim().lowercase()
            val teamless = call.queryBool("teamless") == true
            val matches = store.activeMembers(challenge)
                .filter { query.isEmpty() || it.fullName.lowercase().contains(query) }
                .filter { !teamless || store.teamOf(challenge, it.id) == null }
                .sortedBy { it.fullName.lowercase() }
            // A missing or non-numeric cursor counts as 0. With 45 matches and cursor 20, the page
            // is matches 20 to 39, next is "40" and prev is "0". At cursor 40, next is null
            // because 60 is not below 45. At cursor 10, prev is coerced from -10 to "0".
            val offset = call.query["cursor"]?.toIntOrNull() ?: 0
            val page = matches.drop(offset).take(pageSize)
            obj(
                "members" to array(page) { render.account(it, challenge = challenge) },
                "next" to (offset + pageSize).takeIf { it < matches.size }?.toString(),
                "prev" to (offset - pageSize).takeIf { offset > 0 }?.coerceAtLeast(0)?.toString(),
                "total" to matches.size
            )
        }
        router.get("challenges/{id}/members/{accountId}") { call ->
            val challenge = store.memberChallenge(call.intParam("id"), call.account)
            val member = store.account(call.intParam("accountId"))
            // Only active members are shown here; a pending or banned account gives 404.
            if (store.membership(challenge.id, member.id)?.status != "active") throw Fail(404, "This member is not in the group.")
            render.account(member, challenge = challenge)
        }
        router.get("challenges/{id}/member_previews/{accountId}") { call ->
            val challenge = store.memberChallenge(call.intParam("id"), call.account)
            val member = store.account(call.intParam("accountId"))
            // A preview needs any membership, so pending and banned accounts can be previewed too.
            if (store.membership(challenge.id, member.id) == null) throw Fail(404, "This account has nothing to do with the group.")
            render.memberPreview(member)
        }
        router.get("challenges/{id}/membership_requests") { call ->
            val challenge = store.managedChallenge(call.intParam("id"), call.account)
            // Lists pending requests; an entry whose account is not in the store is skipped.
            array(store.memberships.filter { it.challengeId == challenge.id && it.status == "pending" }
                .mapNotNull { store.accounts[it.accountId] }) { render.memberPreview(it) }
        }
        router.post("challenges/{id}/membership_requests/{memberId}/accept") { call ->
            val (challenge, request) = pendingRequest(call)
            // Accepting stamps joinedAt with the time of acceptance, replacing the time of the
            // request.
            request.status = "active"
            request.joinedAt = Instant.now()
            clearRequestNotifications(challenge, request.accountId)
            obj("accepted" to true)
        }
        router.post("challenges/{id}/membership_requests/{memberId}/ignore") { call ->
            val (challenge, request) = pendingRequest(call)
            // Ignoring deletes the membership, so the account can ask to join again.
            store.memberships.remove(request)
            clearRequestNotifications(challenge, request.accountId)
            obj("ignored" to true)
        }

        // Bans
        router.get("challenges/{id}/bans") { call ->
            val challenge = store.managedChallenge(call.intParam("id"), call.account)
            array(store.memberships.filter { it.challengeId == challenge.id && it.status == "banned" }
                .mapNotNull { store.accounts[it.accountId] }) { render.memberPreview(it) }
        }
        router.post("challenges/{id}/bans") { call ->
            val challenge = store.managedChallenge(call.intParam("id"), call.account)
            val member = store.account(call.int("account_id") ?: throw Fail(422, "Missing account."))
            // Neither the owner nor the banning caller can be banned. An account with no
            // membership can still be banned ahead of time through a new banned entry.
            if (member.id == challenge.ownerId || member.id == call.account.id) throw Fail(422, "This member cannot be banned.")
            val membership = store.membership(challenge.id, member.id)
                ?: Membership(challenge.id, member.id, "member", "banned").also { store.memberships.add(it) }
            // An existing membership of any status is turned into a banned plain member; the
            // account also leaves its teams and any pending request notification is cleared.
            membership.status = "banned"
            membership.role = "member"
            store.teams.values.filter { it.challengeId == challenge.id }.forEach { it.members.remove(member.id) }
            clearRequestNotifications(challenge, member.id)
            obj("banned" to true)
        }
        router.delete("challenges/{id}/bans/{memberId}") { call ->
            val challenge = store.managedChallenge(call.intParam("id"), call.account)
            val memberId = call.intParam("memberId")
            // Unbanning deletes the membership outright, so the account must join again by code.
            if (!store.memberships.removeIf { it.challengeId == challenge.id && it.accountId == memberId && it.status == "banned" }) {
                throw Fail(404, "This account is not banned.")
            }
            obj("banned" to false)
        }

        // Teams
        router.get("challenges/{id}/teams") { call ->
            val challenge = store.memberChallenge(call.intParam("id"), call.account)
            array(store.teams.values.filter { it.challengeId == challenge.id }) { render.team(it, call.account) }
        }
        router.post("challenges/{id}/teams") { call ->
            val account = call.account
            val challenge = store.memberChallenge(call.intParam("id"), account)
            // Creating a team needs teams enabled in the group.
            if (!challenge.teamsEnabled) throw Fail(422, "Teams are turned off in this group.")
            val team = Team(store.newId(), challenge.id, call.requireString("name", "Please enter a team name.").trim())
            team.photoUrl = call.string("photo_url")
            // The maker moves to the new team.
            store.teams.values.filter { it.challengeId == challenge.id }.forEach { it.members.remove(account.id) }
            team.members.add(account.id)
            store.teams[team.id] = team
            render.team(team, account)
        }
        router.get("teams/{id}") { call ->
            val (team, _) = team(call)
            render.team(team, call.account)
        }
        router.put("teams/{id}") { call ->
            val (team, challenge) = team(call)
            val role = store.membership(challenge.id, call.account.id)?.role
            // Team members may edit their team; a caller whose role is anything but "member" may
            // edit any team.
            if (call.account.id !in team.members && role == "member") throw Fail(403, "Only the team's members can change it.")
            call.string("name")?.let { if (it.isBlank()) throw Fail(422, "Please enter a team name.") else team.name = it.trim() }
            // A photo_url that is sent as null clears the photo; an absent key keeps it.
            if (call.has("photo_url")) team.photoUrl = call.string("photo_url")
            render.team(team, call.account)
        }
        router.post("teams/{id}/members") { call ->
            val (team, challenge) = team(call)
            val member = store.account(call.int("account_id") ?: throw Fail(422, "Missing account."))
            // Only active members can be placed; they leave any team they were in first.
            if (store.membership(challenge.id, member.id)?.status != "active") throw Fail(422, "This account is not in the group.")
            store.teams.values.filter { it.challengeId == challenge.id }.forEach { it.members.remove(member.id) }
            team.members.add(member.id)
            render.team(team, call.account)
        }
        router.get("teams/{id}/stats") { call ->
            val (team, challenge) = team(call)
            // Stats come from the workouts of the team's current members, so moving a member moves
            // their whole score.
            val workouts = store.challengeWorkouts(challenge).filter { it.accountId in team.members }
            obj(
                "points" to Store.number(store.score(workouts, challenge, "points")),
                "duration" to Store.number(store.score(workouts, challenge, "duration")),
                "distance" to Store.number(store.score(workouts, challenge, "distance")),
                "calories" to Store.number(store.score(workouts, challenge, "calories")),
                "steps" to Store.number(store.score(workouts, challenge, "steps")),
                "workouts" to workouts.size
            )
        }
        router.get("teams/{id}/rankings") { call ->
            val (team, challenge) = team(call)
            val members = team.members.mapNotNull { store.accounts[it] }
            // Rankings are limited to the team's members, each rendered with its score and rank.
            array(store.rankings(challenge, members = members)) { (member, score, rank) ->
                render.ranking(member, score, rank, challenge)
            }
        }

        // Activity types
        router.get("activity_types/default") { _ -> array(store.defaultActivityTypes) { render.activityType(it) } }
        router.get("challenges/{id}/activity_types") { call ->
            val challenge = store.memberChallenge(call.intParam("id"), call.account)
            array(store.activityTypes.values.filter { it.challengeId == challenge.id }) { render.activityType(it) }
        }
        router.get("challenges/{id}/activity_types/{typeId}") { call ->
            val challenge = store.memberChallenge(call.intParam("id"), call.account)
            // A type id that belongs to another challenge is treated as missing.
            val type = store.activityTypes[call.intParam("typeId")]?.takeIf { it.challengeId == challenge.id }
                ?: throw Fail(404, "This activity does not exist.")
            render.activityType(type)
        }
        // Points are worked out from the activity types whenever they are read, so a change (with
        // or without "recalculate") applies to earlier check-ins too.
        router.post("challenges/{id}/activity_types") { call ->
            val challenge = store.managedChallenge(call.intParam("id"), call.account)
            // The name is required and trimmed before any other field is read.
            val type = ActivityType(store.newId(), challenge.id, call.requireString("name", "Please enter a name.").trim())
            applyActivityType(type, call)
            store.activityTypes[type.id] = type
            render.activityType(type)
        }
        router.put("challenges/{id}/activity_types/{typeId}") { call ->
            val challenge = store.managedChallenge(call.intParam("id"), call.account)
            val type = store.activityTypes[call.intParam("typeId")]?.takeIf { it.challengeId == challenge.id }
                ?: throw Fail(404, "This activity does not exist.")
            // The name is checked before applyActivityType, which validates before it sets
            // anything, so a failed update leaves the type unchanged.
            val name = call.requireString("name", "Please enter a name.").trim()
            applyActivityType(type, call)
            type.name = name
            render.activityType(type)
        }
        router.delete("challenges/{id}/activity_types/{typeId}") { call ->
            val challenge = store.managedChallenge(call.intParam("id"), call.account)
            store.activityTypes[call.intParam("typeId")]?.takeIf { it.challengeId == challenge.id }
                ?: throw Fail(404, "This activity does not exist.")
            // The type is removed by the same path id that the check above read.
            store.activityTypes.remove(call.intParam("typeId"))
            obj("deleted" to true)
        }

        // A member's notification settings for one group
        router.get("challenges/{id}/notification_settings") { call ->
            val challenge = store.memberChallenge(call.intParam("id"), call.account)
            notificationSettings(store.membership(challenge.id, call.account.id)!!)
        }
        router.put("challenges/{id}/notification_settings") { call ->
            val challenge = store.memberChallenge(call.intParam("id"), call.account)
            val membership = store.membership(challenge.id, call.account.id)!!
            // Only keys already in the membership's settings map can change; unknown keys are
            // ignored and absent ones keep their value.
            membership.notificationSettings.keys.forEach { key ->
                call.bool(key)?.let { membership.notificationSettings[key] = it }
            }
            notificationSettings(membership)
        }
    }

    /**
     * Shared by create and update: each field changes only when its key is sent, so an update
     * leaves the unsent ones as they were.
     */
    private fun applyDetails(challenge: Challenge, call: Call) {
        // A blank description is stored as null.
        if (call.has("description")) challenge.description = call.string("description")?.takeIf { it.isNotBlank() }
        if (call.has("profile_picture_url")) challenge.profilePictureUrl = call.string("profile_picture_url")
        call.string("score_by")?.let { challenge.scoreBy = it.lowercase() }
        call.bool("teams_enabled")?.let { challenge.teamsEnabled = it }
        call.bool("new_members_require_approval")?.let { challenge.newMembersRequireApproval = it }
        call.bool("searchable")?.let { challenge.searchable = it }
        call.bool("poses_enabled")?.let { challenge.posesEnabled = it }
        call.bool("admin_review_enabled")?.let { challenge.adminReviewEnabled = it }
        // A geoname_feature_id sent as null clears the place; an id unknown to the store is a 422.
        if (call.has("geoname_feature_id")) {
            val id = call.int("geoname_feature_id")
            if (id != null && store.geonameFeatures.none { it.id == id }) throw Fail(422, "Unknown place.")
            challenge.geonameFeatureId = id
        }
        // A time zone id that ZoneId cannot parse is ignored without an error.
        call.string("time_zone")?.let { zone -> runCatching { ZoneId.of(zone) }.getOrNull()?.let { challenge.timeZone = it } }
    }

    /** The scoring of one activity type, from the app's ActivityType.toParams() fields. */
    private fun applyActivityType(type: ActivityType, call: Call) {
        // The scoring method defaults to how_often. how_much needs an amount above zero, so an
        // amount that is absent, 0 or negative gives 422.
        val scoringMethod = call.string("scoring_method") ?: "how_often"
        val amountNeeded = call.double("how_much_amount_needed")
        if (scoringMethod == "how_much" && (amountNeeded ?: 0.0) <= 0.0) {
            throw Fail(422, "The amount for one point must be more than zero.")
        }
        // Every field is overwritten, so on an update any optional field left out becomes null.
        type.iconUrl = call.string("icon_url")
        type.scoringMethod = scoringMethod
        type.howMuchAmountNeeded = amountNeeded
        type.howMuchMetricName = call.string("how_much_metric_name")
        type.howMuchMetricType = call.string("how_much_metric_type")
        type.howOftenPoints = call.double("how_often_points")
    }

    /**
     * Echoes the membership's settings map as a flat JSON object of key and value.
     */
    private fun notificationSettings(membership: Membership): JsonObject =
        obj(*membership.notificationSettings.map { (key, value) -> key to value }.toTypedArray())

    /** activity_types is a list of the app's ActivityType.toParams() objects. */
    private fun replaceActivityTypes(challenge: Challenge, call: Call) {
        // All of the challenge's old types are dropped first, so the new ones get fresh ids even
        // when nothing changed.
        store.activityTypes.values.removeIf { it.challengeId == challenge.id }
        // Entries that are not objects are skipped; a missing name becomes "Activity". Numbers are
        // read as text and parsed, an unparseable one becomes null, and no positive-amount check
        // is made here.
        call.array("activity_types").filter { it.isJsonObject }.map { it.asJsonObject }.forEach { params ->
            val type = ActivityType(store.newId(), challenge.id, params.text("name") ?: "Activity")
            type.iconUrl = params.text("icon_url")
            type.scoringMethod = params.text("scoring_method") ?: "how_often"
            type.howMuchAmountNeeded = params.text("how_much_amount_needed")?.toDoubleOrNull()
            type.howMuchMetricName = params.text("how_much_metric_name")
            type.howMuchMetricType = params.text("how_much_metric_type")
            type.howOftenPoints = params.text("how_often_points")?.toDoubleOrNull()
            store.activityTypes[type.id] = type
        }
    }

    /**
     * Null and missing keys both give null; Gson's getAsString turns a number into its text, for
     * example 2.5 into "2.5".
     */
    private fun JsonObject.text(key: String): String? =
        get(key)?.takeUnless { it.isJsonNull }?.let(JsonElement::getAsString)

    /**
     * An admin here is any active membership whose role is not "member".
     */
    private fun isBlockedByAdmin(challenge: Challenge, account: Account): Boolean =
        store.memberships.filter { it.challengeId == challenge.id && it.status == "active" && it.role != "member" }
            .any { admin -> store.accounts[admin.accountId]?.blocked?.contains(account.id) == true }

    /**
     * A request that was already accepted, ignored or withdrawn is no longer pending and gives
     * 404.
     */
    private fun pendingRequest(call: Call): Pair<Challenge, Membership> {
        val challenge = store.managedChallenge(call.intParam("id"), call.account)
        val request = store.membership(challenge.id, call.intParam("memberId"))?.takeIf { it.status == "pending" }
            ?: throw Fail(404, "This request was already handled.")
        return challenge to request
    }

    /**
     * Matches request notifications by both the challenge id and the member id stored in their
     * data.
     */
    private fun clearRequestNotifications(challenge: Challenge, memberId: Int) {
        store.notifications.removeIf {
            it.type == "new_member_request" && it.data.get("challenge_id")?.asInt == challenge.id &&
                it.data.get("member_id")?.asInt == memberId
        }
    }

    /**
     * The team is looked up first, then its challenge is resolved for the caller through
     * store.memberChallenge.
     */
    private fun team(call: Call): Pair<Team, Challenge> {
        val team = store.teams[call.intParam("id")] ?: throw Fail(404, "This team does not exist.")
        return team to store.memberChallenge(team.challengeId, call.account)
    }
}
