/*
 * Public methods turn their arguments into a Gson JsonObject through fields, or into query pairs,
 * and hand them to get, post, put or delete. Those build a Request through request and url, and
 * send executes it and unwraps the answer's envelope through decode. Calls that carry a picture or
 * media first run pictureUrl, uploadImage or uploadMedia, which compress, upload and put the
 * resulting URLs into the body; flatMap chains the two steps, so a failed upload means the main
 * request is never made. The OkHttp client and the bearer token live in the companion object, so
 * every instance shares them. The Sync methods return an ApiCall that makes its request only when
 * run.
 */
package com.brivabex.gymrats.app.api

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.AccountNotification
import com.brivabex.gymrats.app.api.model.AccountSettings
import com.brivabex.gymrats.app.api.model.ActivityType
import com.brivabex.gymrats.app.api.model.AdResponse
import com.brivabex.gymrats.app.api.model.AddMemberRequest
import com.brivabex.gymrats.app.api.model.AppIntegration
import com.brivabex.gymrats.app.api.model.ApproxGeo
import com.brivabex.gymrats.app.api.model.AuthUrlResponse
import com.brivabex.gymrats.app.api.model.Badges
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.ChallengeInfo
import com.brivabex.gymrats.app.api.model.ChallengeMembershipStatus
import com.brivabex.gymrats.app.api.model.ChallengeNotificationSettings
import com.brivabex.gymrats.app.api.model.ChatMessage
import com.brivabex.gymrats.app.api.model.ChatMessageType
import com.brivabex.gymrats.app.api.model.Comment
import com.brivabex.gymrats.app.api.model.DirectUpload
import com.brivabex.gymrats.app.api.model.DistanceUnit
import com.brivabex.gymrats.app.api.model.DistanceUnitConversionPromptState
import com.brivabex.gymrats.app.api.model.FitbitCode
import com.brivabex.gymrats.app.api.model.FitbitConnection
import com.brivabex.gymrats.app.api.model.GarminConnection
import com.brivabex.gymrats.app.api.model.GeonameFeature
import com.brivabex.gymrats.app.api.model.GroupStats
import com.brivabex.gymrats.app.api.model.IntegrationActivity
import com.brivabex.gymrats.app.api.model.IntegrationActivityList
import com.brivabex.gymrats.app.api.model.LanguageLocale
import com.brivabex.gymrats.app.api.model.LatestPhoto
import com.brivabex.gymrats.app.api.model.LinkTikTokInput
import com.brivabex.gymrats.app.api.model.MemberList
import com.brivabex.gymrats.app.api.model.MemberPreview
import com.brivabex.gymrats.app.api.model.Membership
import com.brivabex.gymrats.app.api.model.PlatformActivityList
import com.brivabex.gymrats.app.api.model.ProChallenge
import com.brivabex.gymrats.app.api.model.Ranking
import com.brivabex.gymrats.app.api.model.RemoveLinksInput
import com.brivabex.gymrats.app.api.model.SearchConfig
import com.brivabex.gymrats.app.api.model.ShareWorkout
import com.brivabex.gymrats.app.api.model.Team
import com.brivabex.gymrats.app.api.model.TeamRanking
import com.brivabex.gymrats.app.api.model.TeamStats
import com.brivabex.gymrats.app.api.model.TimePeriod
import com.brivabex.gymrats.app.api.model.TopRankings
import com.brivabex.gymrats.app.api.model.TwitterAuthCode
import com.brivabex.gymrats.app.api.model.Workout
import com.brivabex.gymrats.app.api.model.WorkoutActivity
import com.brivabex.gymrats.app.api.model.WorkoutMediumType
import com.brivabex.gymrats.app.api.model.WorkoutToConvert
import com.brivabex.gymrats.app.api.model.serverFormat
import com.brivabex.gymrats.app.domain.modify_workout.model.MediaItem
import com.brivabex.gymrats.app.foundation.ProfileImage
import com.brivabex.gymrats.app.helper.UriHelper
import com.brivabex.gymrats.app.library.formbuilder.Time
import com.brivabex.gymrats.app.service.CompressionService
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.net.URLEncoder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/**
 * The app's client of the GymRats server. Every suspend call runs on Dispatchers.IO and gives a
 * failed Result when the server answers with an error status (the exception carries the server's
 * message) or cannot be reached. Bodies are JSON; the server wraps each answer as
 * {"status": "success", "data": ...} or {"status": "failure", "error": "..."}.
 *
 * The server's address is the system property "gymrats.api.url", or http://localhost:4000/.
 * Instances are not shared (every injection builds one), so the account token set through
 * updateBaseHeaders is kept for the whole process.
 */
class GymRatsApi(
    private val gson: Gson,
    private val context: Context,
    private val compressionService: CompressionService
) {

    /**
     * State shared by every instance: one HTTP client and the current token, so a sign-in on one
     * instance applies to requests from all of them.
     */
    companion object {
        const val BASE_URL_PROPERTY = "gymrats.api.url"
        private const val DEFAULT_BASE_URL = "http://localhost:4000/"

        /**
         * Built on the first request. Every call, uploads included, uses these limits: 30 seconds
         * to connect and 60 seconds for each read or write.
         */
        private val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()
        }

        /**
         * Every JSON body is sent with this type, including the empty "{}" that request makes for
         * POST and PUT calls without a body.
         */
        private val jsonMediaType = "application/json; charset=utf-8".toMediaType()

        /**
         * Volatile because updateBaseHeaders may run on the main thread while execute reads the
         * token on IO threads; without it a request could still go out with the old token.
         */
        @Volatile
        private var token: String? = null

        fun baseUrl(): String = (System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL)
            .let { if (it.endsWith("/")) it else "$it/" }
    }

    /**
     * Later calls, from this and every other instance, send the account's token; null signs out.
     */
    fun updateBaseHeaders(token: String?) {
        // Assigns the companion field, not an instance field, which is why the token reaches every
        // instance.
        GymRatsApi.token = token
    }

    // region Account

    suspend fun signIn(email: String, password: String): Result<Account> =
        post("tokens", fields("email" to email, "password" to password))

    /**
     * The picture is uploaded before the account is posted; if that upload fails, no account is
     * created. A null profileImage leaves profile_picture_url out of the body.
     */
    suspend fun signUp(
        name: String,
        email: String,
        password: String,
        profileImage: ProfileImage? = null
    ): Result<Account> = pictureUrl(profileImage).flatMap { pictureUrl ->
        post<Account>(
            "accounts",
            fields(
                "full_name" to name,
                "email" to email,
                "password" to password,
                "profile_picture_url" to pictureUrl,
                "timezone" to ZoneId.systemDefault().id
            )
        )
    }

    /**
     * Asks the server to mail instructions for resetting the password of email's account.
     */
    suspend fun resetPassword(email: String): Result<Unit> =
        post("password_resets", fields("email" to email))

    /**
     * The id token is passed through unchanged, and the account comes back from the server.
     */
    suspend fun continueWithGoogle(idToken: String): Result<Account> =
        post("tokens/google", fields("id_token" to idToken))

    /**
     * Signs in with the token of an email link; nonce is the one the link was requested with.
     */
    suspend fun continueWithGymRats(token: String, nonce: String): Result<Account> =
        post("tokens/email", fields("token" to token, "nonce" to nonce))

    /**
     * Takes the same token and nonce pair as continueWithGymRats, but PUTs them to account/email
     * to change the signed-in account's address.
     */
    suspend fun updateEmail(token: String, nonce: String): Result<Account> =
        put("account/email", fields("token" to token, "nonce" to nonce))

    suspend fun getAccount(): Result<Account> = get("account")

    /**
     * Sends the device's zone id, e.g. "Europe/Berlin", not an offset.
     */
    suspend fun updateAccountTimezone(): Result<Account> =
        put("account", fields("timezone" to ZoneId.systemDefault().id))

    /**
     * A null here becomes ProfileImage.Empty, so it clears the picture (JSON null) instead of
     * leaving it unchanged, unlike null in signUp or updateTeam.
     */
    suspend fun updateAccountProfilePicture(profileImage: ProfileImage?): Result<Account> =
        pictureUrl(profileImage ?: ProfileImage.Empty(null)).flatMap { pictureUrl ->
            put<Account>("account", fields("profile_picture_url" to pictureUrl))
        }

    /**
     * Changes only the details that are passed; a new password goes with the current one.
     */
    suspend fun updateAccount(
        fullName: String? = null,
        email: String? = null,
        currentPassword: String? = null,
        password: String? = null,
        workoutNotificationsEnabled: Boolean? = null,
        commentNotificationsEnabled: Boolean? = null,
        chatMessageNotificationsEnabled: Boolean? = null
    ): Result<Account> = put(
        "account",
        fields(
            "full_name" to fullName,
            "email" to email,
            "current_password" to currentPassword,
            "password" to password,
            "workout_notifications_enabled" to workoutNotificationsEnabled,
            "comment_notifications_enabled" to commentNotificationsEnabled,
            "chat_message_notifications_enabled" to chatMessageNotificationsEnabled
        )
    )

    /**
     * Asks the server to send a code that deleteAccount then takes.
     */
    suspend fun initiateAccountDeletion(): Result<Unit> = post("account/deletion_code")

    /**
     * The code goes in the query because request gives DELETE calls no body.
     */
    suspend fun deleteAccount(code: String): Result<Unit> = delete("account", "code" to code)

    /**
     * Registers token for the account; it is sent as given.
     */
    suspend fun postDevice(token: String): Result<Unit> = post("devices", fields("token" to token))

    /**
     * Has no argument and sends no query, so the request covers every device of the account.
     */
    suspend fun deleteDevices(): Result<Unit> = delete("devices")

    suspend fun getAccountSettings(): Result<AccountSettings> = get("account/settings")

    /**
     * The enum goes through Gson in fields, so it is written in the same form the models read.
     */
    suspend fun updateDistanceUnit(distanceUnit: DistanceUnit): Result<AccountSettings> =
        put("account/settings", fields("distance_unit" to distanceUnit))

    /**
     * Serialized like updateDistanceUnit, through the app's Gson.
     */
    suspend fun updateLocale(languageLocale: LanguageLocale): Result<AccountSettings> =
        put("account/settings", fields("language_locale" to languageLocale))

    /**
     * Serialized like updateDistanceUnit, through the app's Gson.
     */
    suspend fun updateConversionPromptState(
        promptState: DistanceUnitConversionPromptState
    ): Result<AccountSettings> =
        put("account/settings", fields("distance_unit_conversion_prompt_state" to promptState))

    /**
     * Has no body, so request sends "{}"; the settings come back in their new state.
     */
    suspend fun convertAllWorkouts(): Result<AccountSettings> = post("account/settings/convert_all")

    /**
     * selections are the ids of the workouts whose distances are converted.
     */
    suspend fun convertSelectWorkouts(selections: List<Int>): Result<AccountSettings> =
        post("account/settings/convert_selected", fields("workout_ids" to selections))

    /**
     * Also sent with an empty "{}" body.
     */
    suspend fun convertedCleanly(): Result<AccountSettings> = post("account/settings/converted_cleanly")

    /**
     * The account's workouts with a distance, offered for a choice of which ones to convert.
     */
    suspend fun workoutsToConvert(): Result<List<WorkoutToConvert>> = get("account/settings/workouts_to_convert")

    /**
     * When isoCode is null the parameter is dropped from the URL, so the server receives no
     * iso_code at all.
     */
    suspend fun distanceUnitConversionMethod(isoCode: String?): Result<DistanceUnitConversion> =
        get("distance_unit_conversion_method", "iso_code" to isoCode)

    /**
     * Decoded as a list through a TypeToken, so each element becomes an AccountNotification.
     */
    suspend fun accountNotifications(): Result<List<AccountNotification>> = get("account/notifications")

    /**
     * POST with an empty body; only success or failure comes back.
     */
    suspend fun readAllAccountNotifications(): Result<Unit> = post("account/notifications/read_all")

    /**
     * The result is decoded from the envelope's data.
     */
    suspend fun badges(): Result<Badges> = get("account/badges")

    /**
     * The blocked accounts come back as member previews.
     */
    suspend fun blockedAccounts(): Result<List<MemberPreview>> = get("account/blocks")

    /**
     * toInt runs while the body is built, before send, so a non-numeric id throws
     * NumberFormatException from this call itself rather than giving a failed Result.
     */
    suspend fun blockAccount(accountId: String): Result<Unit> =
        post("account/blocks", fields("account_id" to accountId.toInt()))

    /**
     * The id is put into the path without encoding.
     */
    suspend fun unblockAccount(accountId: String): Result<Unit> = delete("account/blocks/$accountId")

    /**
     * The challenges the account asked to join and that have not answered yet.
     */
    suspend fun membershipRequests(): Result<List<Challenge>> = get("account/membership_requests")

    /**
     * The result is decoded from the envelope's data.
     */
    suspend fun latestPhoto(): Result<LatestPhoto> = get("account/latest_photo")

    // endregion Account

    // region Challenges

    suspend fun allChallenges(): Result<List<Challenge>> = get("challenges")

    /**
     * id goes into the path as given.
     */
    suspend fun challenge(id: String): Result<Challenge> = get("challenges/$id")

    /**
     * A join code can match more than one challenge, so a list comes back.
     */
    suspend fun challengePreview(code: String): Result<List<Challenge>> =
        get("challenges/preview", "code" to code)

    /**
     * Decoded from the envelope's data.
     */
    suspend fun getChallengeInfo(id: String): Result<ChallengeInfo> = get("challenges/$id/info")

    /**
     * Creates the challenge when id is null, otherwise replaces its details. The banner is
     * uploaded first when it is a local image; activityTypes are the challenge's scoring rules.
     * groupType makes a new group a challenge or a club; a new rat pack also sends its location
     * and whether new members need approval.
     */
    suspend fun putChallenge(
        id: String?,
        startDate: LocalDate?,
        endDate: LocalDate?,
        name: String?,
        description: String?,
        banner: ProfileImage?,
        scoreBy: Challenge.ScoreBy?,
        teamsEnabled: Boolean?,
        activityTypes: List<ActivityType>?,
        groupType: Challenge.GroupType? = null,
        geonameFeature: GeonameFeature? = null,
        newMembersRequireApproval: Boolean? = null
    ): Result<Challenge> = pictureUrl(banner).flatMap { bannerUrl ->
        val body = fields(
            "name" to name,
            "description" to description,
            "start_date" to startDate?.atStartOfDay()?.serverFormat(),
            "end_date" to endDate?.atTime(LocalTime.MAX.withNano(0))?.serverFormat(),
            "profile_picture_url" to bannerUrl,
            "score_by" to scoreBy,
            "teams_enabled" to teamsEnabled,
            "time_zone" to ZoneId.systemDefault().id,
            "activity_types" to activityTypes?.let { types -> JSONArray(types.map { it.toParams(false) }) },
            "group_type" to groupType?.rawValue,
            "geoname_feature_id" to geonameFeature?.geoname_feature_id,
            "new_members_require_approval" to newMembersRequireApproval
        )
        // By this point startDate has become 00:00 of its day and endDate 23:59:59 of its day
        // (LocalTime.MAX without nanoseconds). activityTypes is turned into an org.json array,
        // which toJson then re-parses into a Gson tree. A null id creates the challenge with POST;
        // otherwise the same body replaces the existing one with PUT.
        if (id == null) post<Challenge>("challenges", body) else put<Challenge>("challenges/$id", body)
    }

    /**
     * Changes only the details that are passed.
     */
    suspend fun updateChallenge(
        id: String,
        startDate: LocalDate? = null,
        endDate: LocalDate? = null,
        name: String? = null,
        description: String? = null,
        banner: ProfileImage? = null,
        scoreBy: Challenge.ScoreBy? = null,
        teamsEnabled: Boolean? = null,
        geonameFeature: GeonameFeature? = null,
        newMembersRequireApproval: Boolean? = null,
        searchable: Boolean? = null,
        posesEnabled: Boolean? = null,
        adminReviewEnabled: Boolean? = null
    ): Result<Challenge> = pictureUrl(banner).flatMap { bannerUrl ->
        put<Challenge>(
            "challenges/$id",
            fields(
                "name" to name,
                "description" to description,
                "start_date" to startDate?.atStartOfDay()?.serverFormat(),
                "end_date" to endDate?.atTime(LocalTime.MAX.withNano(0))?.serverFormat(),
                "profile_picture_url" to bannerUrl,
                "score_by" to scoreBy,
                "teams_enabled" to teamsEnabled,
                "geoname_feature_id" to geonameFeature?.geoname_feature_id,
                "new_members_require_approval" to newMembersRequireApproval,
                "searchable" to searchable,
                "poses_enabled" to posesEnabled,
                "admin_review_enabled" to adminReviewEnabled
            )
        )
    }

    /**
     * The challenge that was joined comes back.
     */
    suspend fun joinChallenge(code: String): Result<Challenge> = post("memberships", fields("code" to code))

    /**
     * The code travels as a query parameter and is URL-encoded.
     */
    suspend fun membershipStatus(code: String): Result<ChallengeMembershipStatus> =
        get("memberships/status", "code" to code)

    /**
     * Leaving gives back the challenge that was left.
     */
    suspend fun leaveChallenge(id: String): Result<Challenge> = delete("challenges/$id/membership")

    /**
     * The signed-in account's membership of challenge id.
     */
    suspend fun getMembership(id: String): Result<Membership> = get("challenges/$id/membership")

    /**
     * Takes back the account's own request to join, one the challenge has not answered.
     */
    suspend fun deletePendingMembershipRequest(id: String): Result<Unit> =
        delete("challenges/$id/membership_request")

    /**
     * The whole member list, with no paging.
     */
    suspend fun getMembers(id: String): Result<List<Account>> = get("challenges/$id/members")

    /**
     * One member's account within the challenge.
     */
    suspend fun getChallengeMember(id: String, accountId: String): Result<Account> =
        get("challenges/$id/members/$accountId")

    /**
     * A lighter preview of the same member.
     */
    suspend fun getMemberPreview(id: String, accountId: String): Result<MemberPreview> =
        get("challenges/$id/member_previews/$accountId")

    /**
     * A null query or cursor is dropped from the URL. The query is URL-encoded, so "ann lee" is
     * sent as "ann+lee".
     */
    suspend fun searchChallengeMembers(id: String, query: String?, cursor: String?): Result<MemberList> =
        get("challenges/$id/members/search", "query" to query, "cursor" to cursor)

    /**
     * Like searchChallengeMembers, limited to members who are on no team yet.
     */
    suspend fun searchChallengeAddMembers(id: String, query: String?, cursor: String?): Result<MemberList> =
        get("challenges/$id/members/search", "query" to query, "cursor" to cursor, "teamless" to true)

    /**
     * The accounts waiting to be approved.
     */
    suspend fun pendingRequests(id: String): Result<List<MemberPreview>> =
        get("challenges/$id/membership_requests")

    /**
     * POST without a body, so an empty "{}" is sent.
     */
    suspend fun acceptMemberRequest(id: String, memberId: String): Result<Unit> =
        post("challenges/$id/membership_requests/$memberId/accept")

    /**
     * POST without a body, like acceptMemberRequest.
     */
    suspend fun ignoreMemberRequest(id: String, memberId: String): Result<Unit> =
        post("challenges/$id/membership_requests/$memberId/ignore")

    /**
     * Members barred from the challenge.
     */
    suspend fun bannedChallengeMembers(id: String): Result<List<MemberPreview>> = get("challenges/$id/bans")

    /**
     * As in blockAccount, toInt throws on a non-numeric memberId before any request is made.
     */
    suspend fun banMember(id: String, memberId: String): Result<Unit> =
        post("challenges/$id/bans", fields("account_id" to memberId.toInt()))

    /**
     * The ids are put into the path unencoded.
     */
    suspend fun unbanMember(challengeId: String, memberId: String): Result<Unit> =
        delete("challenges/$challengeId/bans/$memberId")

    /**
     * The signed-in member's notification settings for one challenge.
     */
    suspend fun getChallengeNotificationSettings(id: String): Result<ChallengeNotificationSettings> =
        get("challenges/$id/notification_settings")

    /**
     * All five settings are written from settings; any of them that is null is left out, so the
     * server keeps its current value.
     */
    suspend fun updateChallengeNotificationSettings(
        id: String,
        settings: ChallengeNotificationSettings
    ): Result<ChallengeNotificationSettings> = put(
        "challenges/$id/notification_settings",
        fields(
            "chat" to settings.chat,
            "reactions" to settings.reactions,
            "comments" to settings.comments,
            "check_ins" to settings.check_ins,
            "periodic_winners" to settings.periodic_winners
        )
    )

    /**
     * Takes a member out of the challenge (its owner only).
     */
    suspend fun removeMember(challengeId: String, memberId: String): Result<Unit> =
        delete("challenges/$challengeId/members/$memberId")

    // endregion Challenges

    // region Figures

    /**
     * Rankings by the challenge's own score_by unless scoreBy is given; startDate and endDate
     * (inclusive, local days) limit the workouts counted, limit the number of entries.
     */
    suspend fun rankings(
        id: String,
        scoreBy: Challenge.ScoreBy? = null,
        startDate: LocalDate? = null,
        endDate: LocalDate? = null,
        limit: Int? = null
    ): Result<List<Ranking>> = get(
        "challenges/$id/rankings",
        "score_by" to scoreBy,
        *dayRange(startDate, endDate),
        "limit" to limit
    )

    /**
     * The result is decoded from the envelope's data.
     */
    suspend fun topChallengeRankings(id: String): Result<TopRankings> = get("challenges/$id/top_rankings")

    /**
     * dayRange adds start and end only for the dates that are given.
     */
    suspend fun challengeGroupStats(
        id: String,
        startDate: LocalDate? = null,
        endDate: LocalDate? = null
    ): Result<GroupStats> = get(
        "challenges/$id/group_stats",
        *dayRange(startDate, endDate)
    )

    /**
     * Members ranked by how many periods (weeks, months or years) they won.
     */
    suspend fun periodicRankings(id: String, timePeriod: TimePeriod, limit: Int?): Result<List<Ranking>> =
        get("challenges/$id/periodic_rankings", "period" to timePeriod, "limit" to limit, "time_zone" to ZoneId.systemDefault().id)

    /**
     * Teams ranked by the challenge's own score_by unless scoreBy is given.
     */
    suspend fun teamRankings(id: String, scoreBy: Challenge.ScoreBy? = null): Result<List<TeamRanking>> =
        get("challenges/$id/team_rankings", "score_by" to scoreBy)

    // endregion Figures

    // region Teams

    suspend fun getTeams(id: String): Result<List<Team>> = get("challenges/$id/teams")

    /**
     * Teams are addressed by their own id, without the challenge.
     */
    suspend fun getTeam(teamId: String): Result<Team> = get("teams/$teamId")

    /**
     * Decoded from the envelope's data.
     */
    suspend fun getTeamStats(teamId: String): Result<TeamStats> = get("teams/$teamId/stats")

    /**
     * The members of one team, ranked.
     */
    suspend fun getTeamMemberRankings(teamId: String): Result<List<Ranking>> = get("teams/$teamId/rankings")

    /**
     * Creates a team in the challenge, with the signed-in account on it. The photo is uploaded
     * first when it is a local image.
     */
    suspend fun createTeam(challengeId: String, name: String, photo: ProfileImage?): Result<Team> =
        pictureUrl(photo).flatMap { photoUrl ->
            post<Team>("challenges/$challengeId/teams", fields("name" to name, "photo_url" to photoUrl))
        }

    /**
     * A null name or photo leaves that detail unchanged. ProfileImage.Empty clears the photo.
     */
    suspend fun updateTeam(teamId: String, name: String?, photo: ProfileImage?): Result<Team> =
        pictureUrl(photo).flatMap { photoUrl ->
            put<Team>("teams/$teamId", fields("name" to name, "photo_url" to photoUrl))
        }

    /**
     * Only the account id from the request is sent.
     */
    suspend fun addMemberToTeam(teamId: String, addMemberRequest: AddMemberRequest): Result<Team> =
        post("teams/$teamId/members", fields("account_id" to addMemberRequest.accountId))

    /**
     * The signed-in account joins the team, leaving any other team of the challenge.
     */
    suspend fun joinTeam(teamId: String): Result<Team> = post("teams/$teamId/membership")

    /**
     * The team comes back after leaving.
     */
    suspend fun leaveTeam(teamId: String): Result<Team> = delete("teams/$teamId/membership")

    /**
     * Only success or failure comes back.
     */
    suspend fun deleteTeam(teamId: String): Result<Unit> = delete("teams/$teamId")

    // endregion Teams

    // region Activity types

    suspend fun getActivityTypes(challengeId: String): Result<List<ActivityType>> =
        get("challenges/$challengeId/activity_types")

    /**
     * Both ids go into the path.
     */
    suspend fun getActivityType(challengeId: String, activityTypeId: String): Result<ActivityType> =
        get("challenges/$challengeId/activity_types/$activityTypeId")

    /**
     * The default activity types come back as a list.
     */
    suspend fun defaultActivityTypes(): Result<List<ActivityType>> = get("activity_types/default")

    /**
     * Adds the activity type to the challenge when its id is null, otherwise replaces it. With
     * recalculate the points of the check-ins that already use it are worked out again.
     */
    suspend fun putActivityType(
        challengeId: String,
        activityType: ActivityType,
        recalculate: Boolean
    ): Result<ActivityType> {
        // Whatever toParams gives is turned into a Gson tree through toJson. asJsonObject requires
        // that tree to be an object, so the flag can be added next to its fields.
        val body = toJson(activityType.toParams(false)).asJsonObject
        // addProperty is used rather than fields, so the flag is sent even when it is false.
        body.addProperty("recalculate", recalculate)
        val id = activityType.id
        // The same choice as in putChallenge: an activity type without an id is created, one with
        // an id is replaced.
        return if (id == null) post("challenges/$challengeId/activity_types", body)
        else put("challenges/$challengeId/activity_types/$id", body)
    }

    /**
     * Only success or failure comes back.
     */
    suspend fun deleteActivityType(challengeId: String, activityTypeId: String): Result<Unit> =
        delete("challenges/$challengeId/activity_types/$activityTypeId")

    /**
     * Decoded from the envelope's data.
     */
    suspend fun platformActivities(): Result<PlatformActivityList> = get("platform_activities")

    // endregion Activity types

    // region Workouts

    suspend fun getWorkout(id: String): Result<Workout> = get("workouts/$id")

    /**
     * The page number is sent as plain text, e.g. "page=2".
     */
    suspend fun getWorkouts(challengeId: String, page: Int): Result<List<Workout>> =
        get("challenges/$challengeId/workouts", "page" to page)

    /**
     * The comments come back as a list.
     */
    suspend fun getComments(workoutId: String): Result<List<Comment>> = get("workouts/$workoutId/comments")

    /**
     * The result is the comment the server stored.
     */
    suspend fun postComment(workoutId: String, content: String): Result<Comment> =
        post("workouts/$workoutId/comments", fields("content" to content))

    /**
     * Comments are addressed by their own id.
     */
    suspend fun deleteComment(commentId: String): Result<Unit> = delete("comments/$commentId")

    /**
     * Only success or failure comes back.
     */
    suspend fun deleteWorkout(workoutId: String): Result<Unit> = delete("workouts/$workoutId")

    /**
     * Decoded as a list from the envelope's data.
     */
    suspend fun shareWorkouts(challengeId: String): Result<List<ShareWorkout>> =
        get("challenges/$challengeId/share_workouts")

    /**
     * Logs a workout with a single set of figures, occurring at day and time (local).
     */
    suspend fun postWorkout(
        title: String?,
        description: String?,
        duration: Int?,
        distance: String?,
        steps: Int?,
        calories: Int?,
        points: Double?,
        day: LocalDate?,
        time: Time?
    ): Result<Workout> = post(
        "workouts",
        fields(
            "title" to title,
            "description" to description,
            "duration" to duration,
            "distance" to distance,
            "steps" to steps,
            "calories" to calories,
            "points" to points,
            "occurred_at" to occurredAt(day, time).serverFormat()
        )
    )

    /**
     * Unlike updateAccount, each value that is null is sent as an explicit JSON null, so it clears
     * the stored value. Only a null title is left out. occurred_at is always sent: a missing day
     * means today and a missing time means midnight.
     */
    suspend fun updateWorkout(
        workoutId: String,
        title: String?,
        description: String?,
        activityType: ActivityType?,
        activityMetricAmount: Double?,
        duration: Int?,
        distance: String?,
        steps: Int?,
        calories: Int?,
        points: Double?,
        occurredAtDay: LocalDate?,
        occurredAtTime: Time?
    ): Result<Workout> = put(
        "workouts/$workoutId",
        fields(
            "title" to title,
            "description" to (description ?: JsonNull.INSTANCE),
            "activity_type_id" to (activityType?.id ?: JsonNull.INSTANCE),
            "activity_metric_amount" to (activityMetricAmount ?: JsonNull.INSTANCE),
            "duration" to (duration ?: JsonNull.INSTANCE),
            "distance" to (distance ?: JsonNull.INSTANCE),
            "steps" to (steps ?: JsonNull.INSTANCE),
            "calories" to (calories ?: JsonNull.INSTANCE),
            "points" to (points ?: JsonNull.INSTANCE),
            "occurred_at" to occurredAt(occurredAtDay, occurredAtTime).serverFormat()
        )
    )

    /**
     * Creates (workoutId null) or replaces a workout made of activities, posted to challengeIds.
     * Local media are uploaded first. The result is the workout's id.
     */
    suspend fun putWorkout(
        workoutId: String?,
        title: String?,
        description: String?,
        occurredAt: LocalDateTime,
        challengeIds: List<Int>,
        activities: List<WorkoutActivity>,
        media: List<MediaItem>
    ): Result<String> = uploadMedia(media).flatMap { uploaded ->
        val body = workoutBody(title, description, occurredAt, challengeIds, activities, uploaded)
        // Both branches decode a Workout and keep only its id as text, so creating and replacing
        // give the same kind of result.
        if (workoutId == null) {
            post<Workout>("workouts/v2", body)
        } else {
            put<Workout>("workouts/v2/$workoutId", body)
        }.map { it.id.toString() }
    }

    /**
     * Checks a workout as putWorkout would send it, without saving it or uploading its media. The
     * result is the server's message.
     */
    suspend fun validate(
        workoutId: String?,
        title: String?,
        description: String?,
        occurredAt: LocalDateTime,
        challengeIds: List<Int>,
        activities: List<WorkoutActivity>,
        media: List<MediaItem>
    ): Result<String> {
        // Only each item's medium type is sent, e.g. [{"medium_type": ...}]; nothing is compressed
        // or uploaded. mediumType can still query the content resolver for library items.
        val mediaTypes = JsonArray().apply {
            media.forEach { item -> add(fields("medium_type" to mediumType(item))) }
        }
        // The body is built exactly as putWorkout builds it, so the server checks the same fields.
        val body = workoutBody(title, description, occurredAt, challengeIds, activities, mediaTypes)
        // When editing, the id goes into the body as a number; a non-numeric id throws here.
        workoutId?.let { body.addProperty("id", it.toInt()) }
        // The data is decoded as a String, the message the server returns.
        return post("workouts/v2/validate", body)
    }

    /**
     * The result is the reaction as the server stored it.
     */
    suspend fun addReaction(workoutId: String, reaction: String): Result<String> =
        post("workouts/$workoutId/reactions", fields("reaction" to reaction))

    /**
     * The reaction travels in the query because DELETE calls get no body; it is URL-encoded, so
     * emoji arrive intact.
     */
    suspend fun removeReaction(workoutId: String, reaction: String): Result<String> =
        delete("workouts/$workoutId/reactions", "reaction" to reaction)

    /**
     * A member's workouts in the challenge, newest first; startDate and endDate (inclusive, local
     * days) limit them.
     */
    suspend fun getMemberWorkouts(
        challengeId: String,
        accountId: String,
        startDate: LocalDate? = null,
        endDate: LocalDate? = null
    ): Result<List<Workout>> = get(
        "challenges/$challengeId/members/$accountId/workouts",
        *dayRange(startDate, endDate)
    )

    /**
     * The signed-in account's own workouts in all its challenges, newest first.
     */
    suspend fun getAccountWorkouts(startDate: LocalDate? = null, endDate: LocalDate? = null): Result<List<Workout>> = get(
        "account/workouts",
        *dayRange(startDate, endDate)
    )

    // endregion Workouts

    // region Chat

    /**
     * One page of the challenge's chat, newest first; page 0 is the newest.
     */
    suspend fun getChatMessages(challengeId: String, page: Int): Result<List<ChatMessage>> =
        get("challenges/$challengeId/chat_messages", "page" to page)

    /**
     * Plain text messages carry ChatMessageType.TEXT.
     */
    suspend fun postChatMessage(challengeId: String, content: String): Result<ChatMessage> = post(
        "challenges/$challengeId/chat_messages",
        fields("content" to content, "message_type" to ChatMessageType.TEXT)
    )

    /**
     * The photo is compressed and uploaded first; the message's content is its URL.
     */
    suspend fun postChatPhoto(challengeId: String, uri: Uri): Result<ChatMessage> =
        pictureUrl(ProfileImage.Local(uri)).flatMap { photoUrl ->
            post<ChatMessage>(
                "challenges/$challengeId/chat_messages",
                fields("content" to photoUrl, "message_type" to ChatMessageType.IMAGE)
            )
        }

    /**
     * Messages are addressed by their own id.
     */
    suspend fun deleteChatMessage(messageId: String): Result<Unit> = delete("chat_messages/$messageId")

    // endregion Chat

    // region Discovery

    suspend fun approxGeo(lang: String): Result<ApproxGeo> = get("approx_geo", "lang" to lang)

    /**
     * lang is sent with each lookup.
     */
    suspend fun geonameFeature(id: String, lang: String): Result<GeonameFeature> =
        get("geoname_features/$id", "lang" to lang)

    /**
     * Places whose name matches q; featureClass "P" gives cities and "A" countries.
     */
    suspend fun searchGeonameFeatures(q: String, featureClass: String, lang: String): Result<List<GeonameFeature>> =
        get("geoname_features", "q" to q, "feature_class" to featureClass, "lang" to lang)

    /**
     * Every filter of searchConfig that is null is dropped from the query, so only the filters
     * that are set reach the server.
     */
    suspend fun proChallenges(searchConfig: SearchConfig, lang: String): Result<List<ProChallenge>> = get(
        "pro_challenges",
        "q" to searchConfig.q,
        "active" to searchConfig.active,
        "upcoming" to searchConfig.upcoming,
        "club" to searchConfig.club,
        "geoname_feature_id" to searchConfig.geonameFeature?.geoname_feature_id,
        "country_code" to searchConfig.countryCode,
        "score_by" to searchConfig.scoreBy,
        "teams_enabled" to searchConfig.teamsEnabled,
        "sort_by" to searchConfig.sortBy,
        "sort_direction" to searchConfig.sortDirection,
        "lang" to lang
    )

    /**
     * Decoded from the envelope's data.
     */
    suspend fun ad(challengeId: String): Result<AdResponse> = get("challenges/$challengeId/ad")

    // endregion Discovery

    // region Integrations

    suspend fun getIntegrationActivities(
        appIntegration: AppIntegration,
        next: String?
    ): Result<IntegrationActivityList> =
        get("integrations/${appIntegration.rawValue}/activities", "next" to next)

    /**
     * Hands the server activities read on the device (Health Connect), each as its params JSON.
     */
    suspend fun postIntegrationActivities(
        appIntegration: AppIntegration,
        activities: List<JSONObject>
    ): Result<List<IntegrationActivity>> =
        post("integrations/${appIntegration.rawValue}/activities", fields("activities" to JSONArray(activities)))

    /**
     * Decoded from the envelope's data.
     */
    suspend fun getGarminConnection(): Result<GarminConnection> = get("garmin/connection")

    /**
     * Decoded from the envelope's data.
     */
    suspend fun getGarminAuthorizeUrl(): Result<GarminAuthorizeUrl> = get("garmin/authorize_url")

    /**
     * code is the OAuth verifier that Garmin's authorize page hands back.
     */
    suspend fun createGarminConnection(code: String): Result<GarminConnection> =
        post("garmin/connection", fields("oauth_verifier" to code))

    /**
     * The connection comes back after the delete.
     */
    suspend fun deleteGarminConnection(): Result<GarminConnection> = delete("garmin/connection")

    /**
     * Decoded from the envelope's data.
     */
    suspend fun fetchFitbitStatus(): Result<FitbitConnection> = get("fitbit/connection")

    /**
     * Only the code from fitbitCode is sent.
     */
    suspend fun saveFitbitCode(fitbitCode: FitbitCode): Result<FitbitConnection> =
        post("fitbit/connection", fields("code" to fitbitCode.code))

    /**
     * The connection comes back after the disconnect.
     */
    suspend fun disconnectFitbit(): Result<FitbitConnection> = delete("fitbit/connection")

    /**
     * No request is made here; it happens when the returned ApiCall runs its block, on whichever
     * thread runs it. The ApiResponse keeps the response headers, which finishLinkTwitterSync
     * depends on.
     */
    fun getTwitterAuthUrlSync(): ApiCall<AuthUrlResponse> = callSync("GET", "twitter/auth_url")

    /**
     * cookieHeader is the Cookie header made from the Set-Cookie values of getTwitterAuthUrlSync.
     */
    fun finishLinkTwitterSync(cookieHeader: String, twitterAuthCode: TwitterAuthCode): ApiCall<SocialLinkResponse> =
        callSync(
            "POST", "twitter/link",
            fields("oauth_token" to twitterAuthCode.oauth_token, "oauth_verifier" to twitterAuthCode.oauth_verifier),
            Headers.headersOf("Cookie", cookieHeader)
        )

    /**
     * Like getTwitterAuthUrlSync, the request runs only when the ApiCall runs.
     */
    fun getTikTokAuthUrlSync(): ApiCall<AuthUrlResponse> = callSync("GET", "tik_tok/auth_url")

    /**
     * Only auth_code is sent.
     */
    fun finishLinkTikTokSync(linkTikTokInput: LinkTikTokInput): ApiCall<SocialLinkResponse> =
        callSync("POST", "tik_tok/link", fields("auth_code" to linkTikTokInput.auth_code))

    /**
     * The link is named by socialLink.key().
     */
    fun removeSocialLinksSync(removeLinksInput: RemoveLinksInput): ApiCall<SocialLinkResponse> =
        callSync("POST", "social_links/remove", fields("social_link" to removeLinksInput.socialLink.key()))

    // endregion Integrations

    // region Uploads

    /**
     * The URL to store for a picture: a local image is uploaded, Empty clears it (JSON null), and
     * null leaves it out of the request.
     */
    private suspend fun pictureUrl(image: ProfileImage?): Result<JsonElement?> = when (image) {
        // Only a Local image causes network work; a Remote image sends its existing URL again as a
        // string.
        null -> Result.success(null)
        is ProfileImage.Empty -> Result.success(JsonNull.INSTANCE)
        is ProfileImage.Remote -> Result.success(JsonPrimitive(image.url.toString()))
        is ProfileImage.Local -> uploadImage(image.uri).map { JsonPrimitive(it) }
    }

    /**
     * Uploads a picked image, e.g. an activity type's icon, and returns the URL it is served at.
     */
    suspend fun uploadImage(uri: Uri): Result<String> =
        compressImage(uri).flatMap { upload(it.first, "image/jpeg") }

    /**
     * The compression service gives back the compressed bytes and their size, or null, which
     * becomes a failed Result with a readable message.
     */
    private suspend fun compressImage(uri: Uri): Result<Pair<ByteArray, android.util.Size>> =
        compressionService.compress(uri, context)?.let { Result.success(it) }
            ?: Result.failure(Exception("The image could not be read."))

    /**
     * The same as the Uri version, for a Bitmap such as a camera image.
     */
    private suspend fun compressImage(bitmap: Bitmap): Result<Pair<ByteArray, android.util.Size>> =
        compressionService.compress(bitmap)?.let { Result.success(it) }
            ?: Result.failure(Exception("The image could not be read."))

    /**
     * Sends bytes through a direct upload: the server hands out an upload URL, the bytes are put
     * there, and the file is then served under media/<playback_id>. Returns that URL.
     */
    private suspend fun upload(bytes: ByteArray, contentType: String): Result<String> =
        post<DirectUpload>("direct_uploads", fields("content_type" to contentType, "byte_size" to bytes.size))
            .flatMap { directUpload ->
                val uploadUrl = directUpload.upload_url
                    ?: return@flatMap Result.failure<DirectUpload>(Exception("The upload could not be started."))
                // The bytes go through send, so the upload URL's answer must itself be a success
                // envelope whose data is a DirectUpload. The playback_id is read from this second
                // answer, not the first; a playback_id "abc" gives baseUrl() + "media/abc".
                send<DirectUpload>(
                    typeOf<DirectUpload>(),
                    Request.Builder().url(uploadUrl).put(bytes.toRequestBody(contentType.toMediaType()))
                )
            }
            .flatMap { directUpload ->
                directUpload.playback_id?.let { Result.success("${baseUrl()}media/$it") }
                    ?: Result.failure(Exception("The upload did not finish."))
            }

    /**
     * A stored medium without a type counts as an image. A library item is checked through
     * UriHelper, so this reads the content resolver.
     */
    private fun mediumType(item: MediaItem): WorkoutMediumType = when (item) {
        is MediaItem.WorkoutItem -> item.workoutMedium.medium_type ?: WorkoutMediumType.IMAGE
        is MediaItem.CameraImage -> WorkoutMediumType.IMAGE
        is MediaItem.LibraryItem ->
            if (UriHelper.isVideo(context, item.uri)) WorkoutMediumType.VIDEO else WorkoutMediumType.IMAGE
    }

    /**
     * The media of a workout as the server stores them: media already on the server are sent as
     * they are; images are compressed and uploaded; videos are uploaded as they are, with an
     * uploaded still as thumbnail.
     */
    private suspend fun uploadMedia(media: List<MediaItem>): Result<JsonArray> = runCatching {
        // runCatching turns the first getOrThrow failure into a failed Result for the whole list.
        // Media uploaded before that failure stay uploaded, since nothing here deletes them.
        val array = JsonArray()
        // Items are handled one after another, and the array keeps their order.
        media.forEach { item ->
            val medium = when (item) {
                is MediaItem.WorkoutItem -> gson.toJsonTree(item.workoutMedium)
                is MediaItem.CameraImage -> uploadedImage(compressImage(item.bitmap).getOrThrow())
                is MediaItem.LibraryItem -> if (mediumType(item) == WorkoutMediumType.VIDEO) {
                    // A video's bytes are uploaded as they are, without compression.
                    uploadedVideo(item.uri)
                } else {
                    // A picked image is compressed before it is uploaded, the same as a camera
                    // image.
                    uploadedImage(compressImage(item.uri).getOrThrow())
                }
            }
            // Stored media are added as Gson's tree of the existing medium; new ones as the
            // objects built below.
            array.add(medium)
        }
        // The array reaches putWorkout's body unchanged, as its "media".
        array
    }

    /**
     * The image's own URL also serves as its thumbnail, and its width and height are those of the
     * compressed image.
     */
    private suspend fun uploadedImage(image: Pair<ByteArray, android.util.Size>): JsonObject {
        val url = upload(image.first, "image/jpeg").getOrThrow()
        return fields(
            "url" to url,
            "thumbnail_url" to url,
            "medium_type" to WorkoutMediumType.IMAGE,
            "width" to image.second.width,
            "height" to image.second.height
        )
    }

    /**
     * The whole video is read into memory on the IO dispatcher; when the resolver gives no stream,
     * the method throws.
     */
    private suspend fun uploadedVideo(uri: Uri): JsonObject {
        val bytes = withContext(Dispatchers.IO) {
            context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
        } ?: throw Exception("The video could not be read.")
        // The content type comes from the resolver, falling back to "video/mp4".
        val url = upload(bytes, context.contentResolver.getType(uri) ?: "video/mp4").getOrThrow()
        // A still that cannot be made or compressed leaves the thumbnail null, and the video is
        // still uploaded.
        val thumbnail = (UriHelper.getThumbnailFromUri(context, uri) as? Bitmap)
            ?.let { compressImage(it).getOrNull() }
        // Unlike compression, a failed thumbnail upload throws and fails the whole media list.
        val thumbnailUrl = thumbnail?.let { upload(it.first, "image/jpeg").getOrThrow() }
        // Without a thumbnail, thumbnail_url, width and height are null and fields leaves them
        // out.
        return fields(
            "url" to url,
            "thumbnail_url" to thumbnailUrl,
            "medium_type" to WorkoutMediumType.VIDEO,
            "width" to thumbnail?.second?.width,
            "height" to thumbnail?.second?.height
        )
    }

    // endregion Uploads

    // region Requests

    /**
     * The query of a call limited to startDate through endDate, inclusive local days: the end is
     * sent as the start of the day after.
     */
    private fun dayRange(startDate: LocalDate?, endDate: LocalDate?): Array<Pair<String, Any?>> = arrayOf(
        "start" to startDate?.atStartOfDay()?.serverFormat(),
        "end" to endDate?.plusDays(1)?.atStartOfDay()?.serverFormat()
    )

    /**
     * Seconds are dropped and the time counts in the device's zone: a day with a 7:05 time gives
     * 07:05:00, and a null day with a null time gives 00:00 today.
     */
    private fun occurredAt(day: LocalDate?, time: Time?): LocalDateTime =
        LocalDateTime.of(day ?: LocalDate.now(), LocalTime.of(time?.hour ?: 0, time?.minute ?: 0))

    /**
     * Each activity's params are built from the workout's own occurredAt. description is sent as
     * an explicit null when it is missing, while a null title is left out.
     */
    private fun workoutBody(
        title: String?,
        description: String?,
        occurredAt: LocalDateTime,
        challengeIds: List<Int>,
        activities: List<WorkoutActivity>,
        media: JsonArray
    ): JsonObject = fields(
        "title" to title,
        "description" to (description ?: JsonNull.INSTANCE),
        "occurred_at" to occurredAt.serverFormat(),
        "challenge_ids" to challengeIds,
        "workout_activities" to JSONArray(activities.map { it.params(occurredAt) }),
        "media" to media
    )

    /**
     * A JSON object of the pairs whose value is not null; JsonNull.INSTANCE sends an explicit
     * null. Values go through the app's Gson, so enums are written as the models read them.
     */
    private fun fields(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
        // Pairs whose value is null are skipped: fields("a" to 1, "b" to null) gives {"a":1}.
        pairs.forEach { (key, value) -> value?.let { add(key, toJson(it)) } }
    }

    /**
     * org.json values are parsed from their text so they nest as real JSON, instead of being
     * reflected field by field by Gson.
     */
    private fun toJson(value: Any): JsonElement = when (value) {
        is JsonElement -> value
        is JSONObject, is JSONArray -> JsonParser.parseString(value.toString())
        else -> gson.toJsonTree(value)
    }

    /**
     * Strings, numbers and booleans are used as they are. Other values go through Gson, and a
     * primitive result such as an enum's serialized name is used without quotes, while objects
     * become JSON text.
     */
    private fun queryValue(value: Any): String = when (value) {
        is String -> value
        is Number, is Boolean -> value.toString()
        else -> toJson(value).let { if (it.isJsonPrimitive) it.asString else it.toString() }
    }

    /**
     * Only the values are URL-encoded, not the keys; pairs with null values are dropped, and with
     * none left the URL carries no "?".
     */
    private fun url(path: String, query: List<Pair<String, Any?>>): String {
        val params = query.mapNotNull { (key, value) ->
            value?.let { key to URLEncoder.encode(queryValue(it), "UTF-8") }
        }
        val url = baseUrl() + path
        return if (params.isEmpty()) url else url.appendQueryParams(params)
    }

    /**
     * OkHttp refuses a POST or PUT without a body, so those get "{}"; GET and DELETE never get a
     * body, even when one is passed.
     */
    private fun request(method: String, path: String, query: List<Pair<String, Any?>>, body: JsonObject?): Request.Builder {
        val requestBody: RequestBody? = when {
            body != null -> body.toString().toRequestBody(jsonMediaType)
            method == "POST" || method == "PUT" -> "{}".toRequestBody(jsonMediaType)
            else -> null
        }
        return Request.Builder().url(url(path, query)).method(method, requestBody)
    }

    /**
     * header() replaces any existing value, so extraHeaders can override the defaults. The token
     * is read when the request runs, not when the builder was made.
     */
    private fun execute(builder: Request.Builder, extraHeaders: Headers? = null): Response {
        builder.header("Accept", "application/json")
        builder.header("rat-app-platform", "Android")
        token?.let { builder.header("Authorization", "Bearer $it") }
        extraHeaders?.forEach { (name, value) -> builder.header(name, value) }
        // Blocking call; the caller has to close the Response, as send and callSync do with use.
        return client.newCall(builder.build()).execute()
    }

    /**
     * A body that is not JSON, or is JSON but not an object (an HTML error page, for instance),
     * gives null.
     */
    private fun envelope(text: String): JsonObject? =
        runCatching { JsonParser.parseString(text) }.getOrNull()?.takeIf { it.isJsonObject }?.asJsonObject

    /**
     * The envelope's error string comes first, then the HTTP reason phrase. An empty reason
     * phrase, as in HTTP/2, gives e.g. "The request failed (502)."
     */
    private fun errorMessage(response: Response, envelope: JsonObject?): String =
        envelope?.get("error")?.takeIf { it.isJsonPrimitive }?.asString
            ?: response.message.ifBlank { "The request failed (${response.code})." }

    @Suppress("UNCHECKED_CAST")
    private fun <T> decode(response: Response, type: Type): T {
        // The body can be read only once, so it is read here, before the status is checked, and
        // used for both the error and the data.
        val envelope = envelope(response.body?.string().orEmpty())
        // An error status throws whatever type is asked for, so even Unit calls fail on 4xx and
        // 5xx answers.
        if (!response.isSuccessful) throw ApiException(errorMessage(response, envelope), response.code)
        // Unit calls do not look at the data at all, so an empty or non-JSON success body is
        // accepted.
        if (type == Unit::class.java) return Unit as T
        val data = envelope?.get("data") ?: JsonNull.INSTANCE
        // A missing "data" becomes JsonNull, which Gson decodes as null; that then becomes an
        // ApiException carrying the status code.
        return gson.fromJson<T>(data, type) ?: throw ApiException("The server sent no data.", response.code)
    }

    /**
     * runCatching turns network IOExceptions, ApiExceptions and Gson parse errors into a failed
     * Result; use closes the response on both paths.
     */
    private suspend fun <T> send(type: Type, builder: Request.Builder): Result<T> = withContext(Dispatchers.IO) {
        runCatching { execute(builder).use { decode<T>(it, type) } }
    }

    /**
     * The TypeToken keeps the generic arguments, e.g. List<Challenge>, which a bare Class would
     * lose, so Gson builds the right element type.
     */
    private inline fun <reified T> typeOf(): Type = object : TypeToken<T>() {}.type

    /**
     * Only GET and DELETE take query pairs, and only POST and PUT take a body.
     */
    private suspend inline fun <reified T> get(path: String, vararg query: Pair<String, Any?>): Result<T> =
        send(typeOf<T>(), request("GET", path, query.toList(), null))

    private suspend inline fun <reified T> post(path: String, body: JsonObject? = null): Result<T> =
        send(typeOf<T>(), request("POST", path, emptyList(), body))

    private suspend inline fun <reified T> put(path: String, body: JsonObject? = null): Result<T> =
        send(typeOf<T>(), request("PUT", path, emptyList(), body))

    private suspend inline fun <reified T> delete(path: String, vararg query: Pair<String, Any?>): Result<T> =
        send(typeOf<T>(), request("DELETE", path, query.toList(), null))

    private inline fun <reified T> callSync(
        method: String,
        path: String,
        body: JsonObject? = null,
        headers: Headers? = null
    ): ApiCall<T> {
        // The type is captured here because reified T is not available once the call has been
        // deferred into the ApiCall block.
        val type = typeOf<T>()
        // Nothing is executed until the block runs. An error status does not throw here, but an
        // IOException from execute is not caught and reaches whoever runs the call.
        return ApiCall {
            execute(request(method, path, emptyList(), body), headers).use { response ->
                val envelope = envelope(response.body?.string().orEmpty())
                val data = envelope?.get("data")
                // On failure the message is the server's error, and data is null whenever the
                // status is an error or the envelope has no "data".
                ApiResponse(
                    response.code,
                    if (response.isSuccessful) response.message else errorMessage(response, envelope),
                    if (response.isSuccessful && data != null) gson.fromJson<T>(data, type) else null,
                    response.headers
                )
            }
        }
    }

    // endregion Requests
}

/**
 * Pairs are joined exactly as given, with no encoding here, which is why url encodes the values
 * first. "a?x=1" with ("y","2") gives "a?x=1&y=2".
 */
fun String.appendQueryParams(queryParams: List<Pair<String, String>>): String  {
    val stringBuilder = StringBuilder(this)
    if (this.contains("?")) {
        // If we already have query params, we need to prefix with "&" instead of "?"
        stringBuilder.append("&")
    } else {
        stringBuilder.append("?")
    }
    // The keys and values are joined with "=" and the pairs with "&".
    stringBuilder.append(queryParams.joinToString("&") { "${it.first}=${it.second}" })
    return stringBuilder.toString()
}

/**
 * A failure passes through unchanged. When block returns a failure or throws, the result is a
 * failure carrying that same exception.
 */
suspend inline fun<T, R> Result<T>.flatMap(block: suspend (T) -> Result<R>): Result<R> {
    return when {
        isSuccess -> {
            try {
                // getOrThrow rethrows a failed block result, and the catch below turns it back
                // into the same failure.
                Result.success(block(getOrThrow()).getOrThrow())
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }
        else -> Result.failure(exceptionOrNull()!!)
    }
}
