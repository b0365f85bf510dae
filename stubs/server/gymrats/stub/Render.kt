// Part of the stand-in for the GymRats app's real backend (for runs and tests): the JSON the stub
// server answers with. Keys are the property names of the app's models (snake_case); dates are
// ISO-8601 instants; enums are the lowercase strings the models read.
package gymrats.stub

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.time.Instant

fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
    pairs.forEach { (key, value) -> add(key, json(value)) }
}

fun json(value: Any?): JsonElement = when (value) {
    null -> JsonNull.INSTANCE
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Instant -> JsonPrimitive(value.toString())
    is Iterable<*> -> JsonArray().apply { value.forEach { add(json(it)) } }
    else -> JsonPrimitive(value.toString())
}

fun <T> array(items: Iterable<T>, render: (T) -> JsonElement): JsonArray =
    JsonArray().apply { items.forEach { add(render(it)) } }

class Render(private val store: Store) {

    /**
     * token is only given when the account is the signed-in one; role only when the account is
     * read as a member of challenge.
     */
    fun account(member: Account, token: String? = null, challenge: Challenge? = null): JsonObject = obj(
        "id" to member.id,
        "full_name" to member.fullName,
        "email" to if (token != null) member.email else null,
        "profile_picture_url" to member.profilePictureUrl,
        "token" to token,
        "pro" to member.pro,
        "role" to challenge?.let { store.membership(it.id, member.id)?.role },
        "twitter" to member.twitter,
        "instagram" to member.instagram,
        "tik_tok" to member.tikTok,
        "timezone" to member.timezone,
        "workout_notifications_enabled" to member.workoutNotificationsEnabled,
        "comment_notifications_enabled" to member.commentNotificationsEnabled,
        "chat_message_notifications_enabled" to member.chatMessageNotificationsEnabled,
        "created_at" to member.createdAt
    )

    fun memberPreview(account: Account): JsonObject = obj(
        "id" to account.id,
        "uuid" to account.uuid,
        "instagram" to account.instagram,
        "tik_tok" to account.tikTok,
        "twitter" to account.twitter,
        "full_name" to account.fullName,
        "profile_picture_url" to account.profilePictureUrl,
        "created_at" to account.createdAt
    )

    fun settings(account: Account): JsonObject = obj(
        "distance_unit" to account.distanceUnit,
        "language_locale" to account.languageLocale,
        "distance_unit_conversion_prompt_state" to account.conversionPromptState
    )

    /** role and joined_at are the viewer's membership. */
    fun challenge(challenge: Challenge, viewer: Account?): JsonObject {
        val membership = viewer?.let { store.membership(challenge.id, it.id) }?.takeIf { it.status == "active" }
        return obj(
            "id" to challenge.id,
            "group_type" to challenge.groupType,
            "name" to challenge.name,
            "code" to challenge.code,
            "profile_picture_url" to challenge.profilePictureUrl,
            "start_date" to challenge.startDate,
            "end_date" to challenge.endDate,
            "description" to challenge.description,
            "role" to membership?.role,
            "score_by" to challenge.scoreBy,
            "teams_enabled" to challenge.teamsEnabled,
            "new_members_require_approval" to challenge.newMembersRequireApproval,
            "pro" to challenge.pro,
            "searchable" to challenge.searchable,
            "geoname_feature_id" to challenge.geonameFeatureId,
            "joined_at" to membership?.joinedAt,
            "next_challenge" to null,
            "poses_enabled" to challenge.posesEnabled,
            "admin_review_enabled" to challenge.adminReviewEnabled,
            "time_zone" to challenge.timeZone.id,
            "created_at" to challenge.createdAt
        )
    }

    fun team(team: Team, viewer: Account?): JsonObject = obj(
        "id" to team.id,
        "name" to team.name,
        "photo_url" to team.photoUrl,
        "member" to (viewer != null && viewer.id in team.members),
        "challenge_id" to team.challengeId
    )

    fun activityType(type: ActivityType): JsonObject = obj(
        "id" to type.id.toString(),
        "name" to type.name,
        "icon_url" to type.iconUrl,
        "scoring_method" to type.scoringMethod,
        "how_much_amount_needed" to type.howMuchAmountNeeded,
        "how_much_metric_name" to type.howMuchMetricName,
        "how_much_metric_type" to type.howMuchMetricType,
        "how_often_points" to type.howOftenPoints,
        "challenge_id" to type.challengeId,
        "formatted_details" to obj(
            "how_much_amount_needed" to type.howMuchAmountNeeded?.let { Store.number(it) },
            "how_often_points" to type.howOftenPoints?.let { Store.number(it) }
        )
    )

    fun platformActivity(activity: PlatformActivity): JsonObject = obj(
        "id" to activity.id,
        "name" to activity.name,
        "category" to store.platformCategories.firstOrNull { it.id == activity.categoryId }?.let { platformCategory(it, false) },
        "icon_url" to null
    )

    fun platformCategory(category: PlatformCategory, withActivities: Boolean): JsonObject = obj(
        "id" to category.id,
        "name" to category.name,
        "activities" to if (withActivities) {
            array(store.platformActivities.filter { it.categoryId == category.id }) { platformActivity(it) }
        } else null,
        "icon_url" to null
    )

    fun integrationActivity(activity: IntegrationActivity): JsonObject = obj(
        "id" to activity.id,
        "name" to activity.name,
        "duration_millis" to activity.durationMillis,
        "distance_miles" to activity.distanceMiles?.let { Store.number(it) },
        "steps" to activity.steps,
        "calories" to activity.calories,
        "start_time" to activity.startTime,
        "platform_activity" to activity.platformActivityId
            ?.let { id -> store.platformActivities.firstOrNull { it.id == id } }?.let { platformActivity(it) },
        "integration_type" to activity.integration,
        "integration_id" to activity.integrationId,
        "manual" to activity.manual,
        "reference_start_date" to (activity.startTime ?: Instant.EPOCH)
    )

    fun medium(medium: Medium): JsonObject = obj(
        "id" to medium.id,
        "url" to medium.url,
        "thumbnail_url" to medium.thumbnailUrl,
        "medium_type" to medium.type,
        "width" to medium.width,
        "height" to medium.height
    )

    private fun workoutActivity(activity: WorkoutActivity): JsonObject = obj(
        "id" to activity.id,
        "duration_millis" to activity.durationMillis,
        "distance" to activity.distance?.let { Store.number(it) },
        "steps" to activity.steps,
        "calories" to activity.calories,
        "points" to activity.points,
        "start_time" to activity.startTime,
        "activity_metric_amount" to activity.activityMetricAmount,
        "platform_activity" to activity.platformActivityId
            ?.let { id -> store.platformActivities.firstOrNull { it.id == id } }?.let { platformActivity(it) },
        "activity_type" to null,
        "integration_activity" to activity.integrationActivityId
            ?.let { store.integrationActivities[it] }?.let { integrationActivity(it) },
        "challenge_activities" to array(activity.challengeActivities) { mapped ->
            obj(
                "challenge_id" to mapped.challengeId,
                "challenge_activity" to mapped.activityTypeId?.let { store.activityTypes[it] }?.let { activityType(it) },
                "points" to mapped.points
            )
        }
    )

    /** challenge (when given) sets challenge_id and the points the workout earned there. */
    fun workout(workout: Workout, challenge: Challenge? = null): JsonObject {
        val owner = store.accounts[workout.accountId]
        val scoringChallenge = challenge ?: workout.challengeIds.firstOrNull()?.let { store.challenges[it] }
        val duration = store.durationMinutes(workout)
        val distance = store.distanceMiles(workout)
        val steps = store.steps(workout)
        val calories = store.calories(workout)
        val points = scoringChallenge?.let { store.workoutPoints(workout, it) }
        return obj(
            "id" to workout.id,
            "account" to owner?.let { account(it) },
            "challenge_id" to (challenge?.id ?: workout.challengeIds.firstOrNull()),
            "challenge_ids" to workout.challengeIds,
            "workout_entry_id" to null,
            "title" to workout.title,
            "description" to workout.description,
            "photo_url" to workout.photoUrl,
            "media" to array(workout.media) { medium(it) },
            "occurred_at" to workout.occurredAt,
            "created_at" to workout.createdAt,
            "duration" to duration.takeIf { it > 0 }?.toInt(),
            "distance" to distance.takeIf { it > 0 }?.let { Store.number(it) },
            "calories" to calories.takeIf { it > 0 }?.toInt(),
            "activity" to workout.activityTypeId?.let { store.activityTypes[it] }?.let { activityType(it) },
            "activity_type_version_two" to null,
            "apple_device_name" to null,
            "version" to workout.version,
            "formatted_details" to obj(
                "duration" to duration.takeIf { it > 0 }?.let { Store.number(it) },
                "distance" to distance.takeIf { it > 0 }?.let { Store.number(it) },
                "steps" to steps.takeIf { it > 0 }?.let { Store.number(it) },
                "calories" to calories.takeIf { it > 0 }?.let { Store.number(it) },
                "points" to points?.takeIf { it > 0 }?.let { Store.number(it) },
                "activity_metric_amount" to workout.activityMetricAmount?.let { Store.number(it) }
            ),
            "workout_activities" to array(workout.activities) { workoutActivity(it) },
            "reactions" to array(workout.reactions) { (accountId, reaction) ->
                obj("reaction" to reaction, "account" to store.accounts[accountId]?.let { account(it) })
            }
        )
    }

    fun comment(comment: Comment): JsonObject = obj(
        "id" to comment.id,
        "account" to store.accounts[comment.accountId]?.let { account(it) },
        "content" to comment.content,
        "created_at" to comment.createdAt
    )

    fun notification(notification: Notification): JsonObject = obj(
        "id" to notification.id,
        "read" to notification.read,
        "data" to notification.data,
        "notification_type" to notification.type,
        "time" to notification.time,
        "message_plain_english" to notification.message,
        "image_url" to notification.imageUrl
    )

    fun geonameFeature(feature: GeonameFeature): JsonObject = obj(
        "geoname_feature_id" to feature.id,
        "title" to feature.title,
        "description" to feature.description,
        "flag" to feature.flag,
        "country_code" to feature.countryCode,
        "feature_class" to feature.featureClass
    )

    fun upload(upload: Upload): JsonObject = obj(
        "id" to upload.id,
        "upload_url" to "${store.baseUrl}direct_uploads/${upload.id}",
        "upload_id" to upload.uploadId,
        "playback_id" to upload.playbackId,
        "status" to upload.status
    )

    fun ranking(member: Account, score: Double, rank: Int, challenge: Challenge?): JsonObject = obj(
        "account" to account(member, challenge = challenge),
        "score" to Store.number(score),
        "rank" to rank
    )
}
