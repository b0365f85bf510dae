// Part of the stand-in for the GymRats app's real backend (for runs and tests): workouts, their
// media and uploads, comments and reactions.
package gymrats.stub

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.time.Instant
import java.time.temporal.ChronoUnit

class WorkoutRoutes(private val store: Store) {
    private val render = Render(store)
    private val pageSize = 20

    fun register(router: Router) {
        // Single-activity workouts (the app's older flow)
        router.post("workouts") { call ->
            val account = call.account
            val workout = Workout(store.newId(), account.id, "v1")
            workout.title = call.requireString("title", "Please enter a title.")
            workout.occurredAt = occurredAt(call)
            applyFigures(workout, call)
            val requested = call.array("challenge_ids").map { it.asInt }
            // Without a choice the workout goes to every active group that runs on its day.
            val challengeIds = requested.ifEmpty {
                store.memberships.filter { it.accountId == account.id && it.status == "active" }
                    .mapNotNull { store.challenges[it.challengeId] }
                    .filter { runsOn(it, workout.occurredAt) }
                    .map { it.id }
            }
            checkChallenges(account, challengeIds, workout.occurredAt, requireOne = true)
            workout.challengeIds.addAll(challengeIds)
            store.workouts[workout.id] = workout
            render.workout(workout)
        }
        router.put("workouts/{id}") { call ->
            val workout = ownWorkout(call)
            call.string("title")?.let { if (it.isBlank()) throw Fail(422, "Please enter a title.") else workout.title = it }
            if (call.has("occurred_at")) workout.occurredAt = occurredAt(call)
            applyFigures(workout, call)
            render.workout(workout)
        }

        // Workouts made of activities and media
        router.post("workouts/v2/validate") { call ->
            val account = call.account
            val existing = call.int("id")?.let { store.workouts[it] }
            check(account, call, requireChallenge = existing == null)
            JsonPrimitive("The workout is valid.")
        }
        router.post("workouts/v2") { call ->
            val account = call.account
            check(account, call, requireChallenge = true)
            val workout = Workout(store.newId(), account.id, "v2")
            applyV2(workout, call)
            store.workouts[workout.id] = workout
            render.workout(workout)
        }
        router.put("workouts/v2/{id}") { call ->
            val workout = ownWorkout(call)
            check(call.account, call, requireChallenge = false)
            workout.version = "v2"
            applyV2(workout, call)
            render.workout(workout)
        }
        router.get("workouts/{id}") { call ->
            val workout = visibleWorkout(call)
            render.workout(workout)
        }
        router.delete("workouts/{id}") { call ->
            val workout = ownWorkout(call)
            store.workouts.remove(workout.id)
            obj("deleted" to true)
        }
        router.get("challenges/{id}/workouts") { call ->
            val challenge = store.memberChallenge(call.intParam("id"), call.account)
            val page = call.queryInt("page") ?: 0
            val workouts = store.challengeWorkouts(challenge)
                .filter { it.accountId !in call.account.blocked }
                .sortedWith(compareByDescending<Workout> { it.occurredAt }.thenByDescending { it.id })
            array(workouts.drop(page * pageSize).take(pageSize)) { render.workout(it, challenge) }
        }
        router.get("challenges/{id}/share_workouts") { call ->
            val challenge = store.memberChallenge(call.intParam("id"), call.account)
            array(store.challengeWorkouts(challenge).filter { it.photoUrl != null }.sortedByDescending { it.occurredAt }) {
                obj("id" to it.id, "photo_url" to it.photoUrl)
            }
        }

        // Comments and reactions
        router.get("workouts/{id}/comments") { call ->
            array(visibleWorkout(call).comments) { render.comment(it) }
        }
        router.post("workouts/{id}/comments") { call ->
            val workout = visibleWorkout(call)
            val content = call.requireString("content", "Please write a comment.").trim()
            val comment = Comment(store.newId(), call.account.id, content)
            workout.comments.add(comment)
            render.comment(comment)
        }
        router.delete("comments/{id}") { call ->
            val id = call.intParam("id")
            val workout = store.workouts.values.firstOrNull { workout -> workout.comments.any { it.id == id } }
                ?: throw Fail(404, "This comment does not exist.")
            val comment = workout.comments.first { it.id == id }
            if (comment.accountId != call.account.id && workout.accountId != call.account.id) {
                throw Fail(403, "You can only delete your own comments.")
            }
            workout.comments.remove(comment)
            obj("deleted" to true)
        }
        router.post("workouts/{id}/reactions") { call ->
            val workout = visibleWorkout(call)
            val reaction = call.requireString("reaction", "Missing reaction.")
            val entry = call.account.id to reaction
            if (entry !in workout.reactions) workout.reactions.add(entry)
            JsonPrimitive(reaction)
        }
        router.delete("workouts/{id}/reactions") { call ->
            val workout = visibleWorkout(call)
            val reaction = call.query["reaction"] ?: throw Fail(422, "Missing reaction.")
            if (!workout.reactions.remove(call.account.id to reaction)) throw Fail(404, "You did not react with $reaction.")
            JsonPrimitive(reaction)
        }

        // Direct uploads: the app asks for an upload, puts the bytes at its upload_url, and the
        // file is then served under media/<playback_id>.
        // Uploads take no sign-in: sign-up uploads the new account's photo before the account exists.
        router.post("direct_uploads") { call ->
            val upload = Upload(store.newId(), store.secret(16), call.string("content_type") ?: "application/octet-stream")
            store.uploads[upload.id] = upload
            render.upload(upload)
        }
        router.put("direct_uploads/{id}") { call ->
            val upload = store.uploads[call.intParam("id")] ?: throw Fail(404, "This upload does not exist.")
            if (call.raw.isEmpty()) throw Fail(422, "The upload is empty.")
            upload.bytes = call.raw
            upload.playbackId = store.secret(20)
            render.upload(upload)
        }
        router.get("media/{playbackId}") { call ->
            val upload = store.uploads.values.firstOrNull { it.playbackId == call.param("playbackId") }
                ?: throw Fail(404, "Not found.")
            Reply.Raw(200, upload.contentType, upload.bytes ?: ByteArray(0))
        }
    }

    private fun occurredAt(call: Call): Instant {
        val occurredAt = Store.parseInstant(call.string("occurred_at")) ?: Instant.now()
        if (occurredAt.isAfter(Instant.now().plus(5, ChronoUnit.MINUTES))) throw Fail(422, "Workouts cannot happen in the future.")
        return occurredAt
    }

    private fun runsOn(challenge: Challenge, time: Instant): Boolean {
        val day = time.atZone(challenge.timeZone).toLocalDate()
        return !day.isBefore(challenge.startDate.atZone(challenge.timeZone).toLocalDate()) &&
            !day.isAfter(challenge.endDate.atZone(challenge.timeZone).toLocalDate())
    }

    private fun checkChallenges(account: Account, challengeIds: List<Int>, occurredAt: Instant, requireOne: Boolean) {
        if (requireOne && challengeIds.isEmpty()) throw Fail(422, "Please choose at least one group.")
        challengeIds.forEach { id ->
            val challenge = store.memberChallenge(id, account)
            if (!runsOn(challenge, occurredAt)) throw Fail(422, "${challenge.name} does not run on the day of this workout.")
        }
    }

    private fun check(account: Account, call: Call, requireChallenge: Boolean) {
        val occurredAt = occurredAt(call)
        checkChallenges(account, call.array("challenge_ids").map { it.asInt }, occurredAt, requireChallenge)
        if (call.array("media").size() == 0 && call.array("workout_activities").size() == 0) {
            throw Fail(422, "A workout needs a photo, a video or an activity.")
        }
    }

    private fun applyFigures(workout: Workout, call: Call) {
        if (call.has("description")) workout.description = call.string("description")?.takeIf { it.isNotBlank() }
        if (call.has("duration")) workout.duration = call.int("duration")
        if (call.has("distance")) workout.distance = call.double("distance")
        if (call.has("steps")) workout.steps = call.int("steps")
        if (call.has("calories")) workout.calories = call.int("calories")
        if (call.has("points")) workout.points = call.double("points")
        if (call.has("activity_type_id")) workout.activityTypeId = call.int("activity_type_id")
        if (call.has("activity_metric_amount")) workout.activityMetricAmount = call.double("activity_metric_amount")
    }

    private fun applyV2(workout: Workout, call: Call) {
        workout.title = call.string("title").orEmpty()
        workout.description = call.string("description")?.takeIf { it.isNotBlank() }
        workout.occurredAt = occurredAt(call)
        val challengeIds = call.array("challenge_ids").map { it.asInt }
        if (challengeIds.isNotEmpty() || workout.challengeIds.isEmpty()) {
            workout.challengeIds.clear()
            workout.challengeIds.addAll(challengeIds)
        }
        workout.media = call.array("media").filter { it.isJsonObject }.map { it.asJsonObject }.map { medium ->
            Medium(
                medium.int("id")?.takeIf { id -> workout.media.any { it.id == id } } ?: store.newId(),
                medium.text("url") ?: throw Fail(422, "A medium has no URL."),
                medium.text("thumbnail_url"),
                medium.text("medium_type") ?: "image",
                medium.int("width"),
                medium.int("height")
            )
        }
        workout.activities = call.array("workout_activities").filter { it.isJsonObject }.map { it.asJsonObject }.map { params ->
            val known = params.int("id")?.takeIf { id -> workout.activities.any { it.id == id } }
            WorkoutActivity(known ?: store.newId()).apply {
                durationMillis = params.int("duration_millis")
                distance = params.text("distance")?.toDoubleOrNull()
                steps = params.int("steps")
                calories = params.int("calories")
                points = params.text("points")?.toDoubleOrNull()
                startTime = Store.parseInstant(params.text("start_time"))
                activityMetricAmount = params.text("activity_metric_amount")?.toDoubleOrNull()
                platformActivityId = params.int("platform_activity_id")
                integrationActivityId = params.int("integration_activity_id")
                challengeActivities = params.get("challenge_activity_types")?.takeIf { it.isJsonObject }?.asJsonObject
                    ?.entrySet()?.mapNotNull { (challengeId, value) ->
                        val mapped = value.takeIf { it.isJsonObject }?.asJsonObject ?: return@mapNotNull null
                        ChallengeActivity(
                            challengeId.toIntOrNull() ?: return@mapNotNull null,
                            mapped.int("activity_type_id"),
                            mapped.text("activity_metric_amount")?.toDoubleOrNull(),
                            mapped.text("points")?.toDoubleOrNull()
                        )
                    }.orEmpty()
            }
        }
    }

    private fun JsonObject.text(key: String): String? =
        get(key)?.takeUnless { it.isJsonNull }?.let(JsonElement::getAsString)

    private fun JsonObject.int(key: String): Int? = text(key)?.toDoubleOrNull()?.toInt()

    private fun ownWorkout(call: Call): Workout {
        val workout = store.workouts[call.intParam("id")] ?: throw Fail(404, "This workout does not exist.")
        if (workout.accountId != call.account.id) throw Fail(403, "This is not your workout.")
        return workout
    }

    private fun visibleWorkout(call: Call): Workout {
        val account = call.account
        val workout = store.workouts[call.intParam("id")] ?: throw Fail(404, "This workout does not exist.")
        val shared = workout.challengeIds.any { store.membership(it, account.id)?.status == "active" }
        if (workout.accountId != account.id && !shared) throw Fail(403, "You cannot see this workout.")
        return workout
    }
}
