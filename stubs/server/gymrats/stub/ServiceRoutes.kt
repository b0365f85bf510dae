// Part of the stand-in for the GymRats app's real backend (for runs and tests): places, the pro
// challenge search, the ad fill answer, platform activities, integration activities, and plain
// stand-ins of the outside services the app links to (Fitbit, Garmin, TikTok, Twitter): an
// authorize URL whose page hands back a code, and the link that accepts that code; and the preset
// photos of the app's photo picker (a photo service in the real app): plain generated images.
package gymrats.stub

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.time.Instant
import javax.imageio.ImageIO

class ServiceRoutes(private val store: Store) {
    private val render = Render(store)
    private val pageSize = 20
    private val twitterCookie = "twitter_session"

    /** Google's published test unit for native ads: it never serves real ads. */
    private val testNativeAdUnit = "ca-app-pub-3940256099942544/2247696110"

    /** The preset photos, one plain colour each. */
    private val presetColors = listOf(0xE53935, 0x1E88E5, 0x43A047, 0xFDD835)

    fun register(router: Router) {
        router.get("presets") { _ -> json(presetColors.indices.map { "${store.baseUrl}presets/$it.png" }) }
        router.get("presets/{name}") { call ->
            val color = presetColors.getOrNull(call.param("name").removeSuffix(".png").toIntOrNull() ?: -1)
                ?: throw Fail(404, "Not found.")
            val image = BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB)
            for (x in 0 until 96) for (y in 0 until 96) image.setRGB(x, y, color)
            Reply.Raw(200, "image/png", ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray())
        }
        router.get("approx_geo") { call ->
            call.account
            val feature = store.geonameFeatures.firstOrNull { it.countryCode == store.approxCountryCode && it.featureClass == "A" }
            obj("iso_code" to store.approxCountryCode, "geoname_feature" to feature?.let { render.geonameFeature(it) })
        }
        router.get("geoname_features") { call ->
            val q = call.query["q"]?.trim().orEmpty()
            val featureClass = call.query["feature_class"]
            array(store.geonameFeatures.filter {
                (featureClass == null || it.featureClass == featureClass) && it.title.contains(q, ignoreCase = true)
            }) { render.geonameFeature(it) }
        }
        router.get("geoname_features/{id}") { call ->
            val id = call.intParam("id")
            render.geonameFeature(store.geonameFeatures.firstOrNull { it.id == id } ?: throw Fail(404, "Unknown place."))
        }
        router.get("pro_challenges") { call -> proChallenges(call) }
        router.get("challenges/{id}/ad") { call ->
            val account = call.account
            store.memberChallenge(call.intParam("id"), account)
            if (account.pro) {
                obj("primary" to "none", "fallback" to "none", "allow_swipe" to true, "hide_close" to false, "admob_android_ad_unit_id" to null)
            } else {
                obj(
                    "primary" to "admob", "fallback" to "get_rat_pack", "allow_swipe" to true, "hide_close" to false,
                    "admob_android_ad_unit_id" to testNativeAdUnit
                )
            }
        }
        router.get("platform_activities") { call ->
            call.account
            val used = store.workouts.values.filter { it.accountId == call.account.id }
                .flatMap { workout -> workout.activities.mapNotNull { it.platformActivityId } }
                .groupingBy { it }.eachCount()
            val common = store.platformActivities.filter { it.id in used }.sortedByDescending { used[it.id] }.take(5)
            obj(
                "common" to array(common) { render.platformActivity(it) },
                "standard" to array(store.platformActivities.sortedBy { it.name }) { render.platformActivity(it) }
            )
        }

        // Activities that a linked service or the device sent
        router.get("integrations/{type}/activities") { call ->
            val type = call.param("type")
            val activities = store.integrationActivities.values
                .filter { it.accountId == call.account.id && it.integration == type }
                .sortedByDescending { it.startTime ?: Instant.EPOCH }
            val offset = call.query["next"]?.toIntOrNull() ?: 0
            obj(
                "next" to (offset + pageSize).takeIf { it < activities.size }?.toString(),
                "prev" to (offset - pageSize).takeIf { offset > 0 }?.coerceAtLeast(0)?.toString(),
                "activities" to array(activities.drop(offset).take(pageSize)) { render.integrationActivity(it) }
            )
        }
        router.post("integrations/{type}/activities") { call ->
            val type = call.param("type")
            val added = call.array("activities").filter { it.isJsonObject }.map { it.asJsonObject }.map { params ->
                // One per account and integration id: a repeat replaces the one stored.
                val integrationId = params.text("integration_id") ?: params.text("id")
                val stored = store.integrationActivities.values.firstOrNull {
                    integrationId != null && it.accountId == call.account.id && it.integrationId == integrationId
                }
                IntegrationActivity(stored?.id ?: store.newId(), call.account.id, type).apply {
                    name = params.text("name") ?: params.text("title")
                    startTime = Store.parseInstant(params.text("start_time"))
                    val end = Store.parseInstant(params.text("end_time"))
                    durationMillis = params.text("duration_millis")?.toDoubleOrNull()?.toInt()
                        ?: if (startTime != null && end != null) Duration.between(startTime, end).toMillis().toInt() else null
                    distanceMiles = params.text("distance_miles")?.toDoubleOrNull()
                        ?: params.text("distance")?.toDoubleOrNull()
                    steps = params.text("steps")?.toDoubleOrNull()?.toInt()
                    calories = (params.text("calories") ?: params.text("total_calories"))?.toDoubleOrNull()?.toInt()
                    platformActivityId = params.text("platform_activity_id")?.toIntOrNull()
                    this.integrationId = integrationId
                    manual = params.text("manual")?.toBoolean() ?: false
                }
            }
            added.forEach { store.integrationActivities[it.id] = it }
            array(added) { render.integrationActivity(it) }
        }

        // Fitbit
        router.get("fitbit/connection") { call ->
            val account = call.account
            fitbit(account, if (account.fitbitConnected) null else authorizeUrl("fitbit", grant("fitbit", account).state))
        }
        router.post("fitbit/connection") { call ->
            val account = call.account
            redeem("fitbit", account, call.requireString("code", "Missing code."))
            account.fitbitConnected = true
            fitbit(account, null)
        }
        router.delete("fitbit/connection") { call ->
            call.account.fitbitConnected = false
            fitbit(call.account, null)
        }

        // Garmin
        router.get("garmin/connection") { call -> garmin(call.account) }
        router.get("garmin/authorize_url") { call -> obj("url" to authorizeUrl("garmin", grant("garmin", call.account).state)) }
        router.post("garmin/connection") { call ->
            val account = call.account
            redeem("garmin", account, call.requireString("oauth_verifier", "Missing verifier."))
            account.garminConnected = true
            garmin(account)
        }
        router.delete("garmin/connection") { call ->
            call.account.garminConnected = false
            garmin(call.account)
        }

        // TikTok
        router.get("tik_tok/auth_url") { call -> obj("auth_url" to authorizeUrl("tik_tok", grant("tik_tok", call.account).state)) }
        router.post("tik_tok/link") { call ->
            val account = call.account
            redeem("tik_tok", account, call.requireString("auth_code", "Missing code."))
            account.tikTok = handle(account)
            obj("current_user" to render.account(account, call.token()))
        }

        // Twitter: the auth URL request opens a session kept in a cookie, and the link must come
        // back with that cookie.
        router.get("twitter/auth_url") { call ->
            val grant = grant("twitter", call.account)
            Reply.Data(
                200,
                obj("auth_url" to "${store.baseUrl}oauth/twitter/authorize?oauth_token=${grant.state}"),
                mapOf("Set-Cookie" to listOf("$twitterCookie=${grant.state}; Path=/; HttpOnly"))
            )
        }
        router.post("twitter/link") { call ->
            val account = call.account
            val session = call.header("Cookie").orEmpty().split(';').map { it.trim() }
                .firstOrNull { it.startsWith("$twitterCookie=") }?.substringAfter('=')
            val token = call.requireString("oauth_token", "Missing token.")
            if (session != token) throw Fail(401, "The Twitter session has expired. Please try again.")
            redeem("twitter", account, call.requireString("oauth_verifier", "Missing verifier."))
            account.twitter = handle(account)
            obj("current_user" to render.account(account, call.token()))
        }
        router.post("social_links/remove") { call ->
            val account = call.account
            when (call.requireString("social_link", "Missing link.")) {
                "twitter" -> account.twitter = null
                "tik_tok" -> account.tikTok = null
                "instagram" -> account.instagram = null
                else -> throw Fail(422, "Unknown link.")
            }
            obj("current_user" to render.account(account, call.token()))
        }

        // The stand-in authorize pages: the user "approves" and is sent back to the app.
        router.get("oauth/{service}/authorize") { call ->
            val service = call.param("service")
            // Unlike the real Fitbit, Garmin, TikTok and Twitter authorize pages, this one asks
            // for no sign-in or consent: any request whose state matches a stored grant is
            // approved at once and answered with a 302 to the app's callback.
            val state = call.query["state"] ?: call.query["oauth_token"] ?: throw Fail(400, "Missing state.")
            val grant = store.oauthGrants.firstOrNull { it.service == service && it.state == state }
                ?: throw Fail(404, "This authorization has expired.")
            val code = grant.code ?: store.secret(16).also { grant.code = it }
            val callback = when (service) {
                "garmin" -> "gymrats://garmin?oauth_verifier=$code"
                "twitter" -> "gymrats://twitter?oauth_token=$state&oauth_verifier=$code"
                "tik_tok" -> "gymrats://tik-tok?code=$code"
                else -> "gymrats://$service?code=$code"
            }
            val page = "<html><body><p>Stand-in $service authorization approved.</p>" +
                "<p><a href=\"$callback\">Return to GymRats</a></p></body></html>"
            Reply.Raw(302, "text/html; charset=utf-8", page.toByteArray(Charsets.UTF_8), mapOf("Location" to listOf(callback)))
        }
    }

    private fun proChallenges(call: Call): JsonElement {
        val account = call.account
        val now = Instant.now()
        val q = call.query["q"].orEmpty().trim().lowercase()
        val active = call.queryBool("active")
        val upcoming = call.queryBool("upcoming")
        val club = call.queryBool("club")
        val featureId = call.queryInt("geoname_feature_id")
        val country = call.query["country_code"]?.uppercase()
        val scoreBy = call.query["score_by"]?.lowercase()
        val teams = call.queryBool("teams_enabled")
        val found = store.challenges.values.filter { it.searchable }
            .filter { store.membership(it.id, account.id)?.status != "banned" }
            .filter { q.isEmpty() || it.name.lowercase().contains(q) || it.description.orEmpty().lowercase().contains(q) }
            // active, upcoming and club name the kinds of group asked for (any of them); with
            // none given, every kind is.
            .filter { challenge ->
                val isClub = challenge.groupType == "club"
                val asked = listOfNotNull(
                    isClub.takeIf { club == true },
                    (!isClub && !challenge.startDate.isAfter(now) && challenge.endDate.isAfter(now)).takeIf { active == true },
                    (!isClub && challenge.startDate.isAfter(now)).takeIf { upcoming == true }
                )
                if (asked.isEmpty()) listOf(club, active, upcoming).all { it == null } else asked.any { it }
            }
            // A country takes in the places within it.
            .filter { challenge ->
                val searched = featureId?.let { id -> store.geonameFeatures.firstOrNull { it.id == id } }
                featureId == null || challenge.geonameFeatureId == featureId ||
                    searched?.featureClass == "A" && feature(challenge)?.countryCode == searched.countryCode
            }
            .filter { country == null || feature(it)?.countryCode == country }
            .filter { scoreBy == null || it.scoreBy == scoreBy }
            .filter { teams == null || it.teamsEnabled == teams }
        val weekAgo = now.minus(Duration.ofDays(7))
        val sorted = when (call.query["sort_by"]?.uppercase()) {
            "START_DATE" -> found.sortedBy { it.startDate }
            "MEMBER_COUNT" -> found.sortedBy { store.activeMembers(it).size }
            else -> found.sortedBy { challenge -> store.challengeWorkouts(challenge, weekAgo).size }
        }.let { if (call.query["sort_direction"]?.uppercase() == "ASC") it else it.reversed() }
        return array(sorted) { challenge ->
            obj(
                "owner" to store.accounts[challenge.ownerId]?.let { render.account(it) },
                "challenge" to render.challenge(challenge, account),
                "member_count" to store.activeMembers(challenge).size,
                "geoname_feature" to feature(challenge)?.let { render.geonameFeature(it) }
            )
        }
    }

    private fun feature(challenge: Challenge): GeonameFeature? =
        challenge.geonameFeatureId?.let { id -> store.geonameFeatures.firstOrNull { it.id == id } }

    private fun fitbit(account: Account, authorizeUrl: String?): JsonObject =
        obj("connected" to account.fitbitConnected, "auto_sync_enabled" to account.fitbitConnected, "authorize_url" to authorizeUrl)

    private fun garmin(account: Account): JsonObject =
        obj("connected" to account.garminConnected, "auto_sync_enabled" to account.garminConnected)

    /** The account's open authorization with the service, or a new one. */
    private fun grant(service: String, account: Account): OAuthGrant =
        store.oauthGrants.firstOrNull { it.service == service && it.accountId == account.id }
            ?: OAuthGrant(service, account.id, store.secret(24)).also { store.oauthGrants.add(it) }

    private fun authorizeUrl(service: String, state: String) = "${store.baseUrl}oauth/$service/authorize?state=$state"

    /** Accepts the code the service's authorize page handed out to this account, once. */
    private fun redeem(service: String, account: Account, code: String) {
        val grant = store.oauthGrants.firstOrNull { it.service == service && it.accountId == account.id && it.code == code }
            ?: throw Fail(401, "The authorization code is not valid.")
        store.oauthGrants.remove(grant)
    }

    private fun handle(account: Account) = account.fullName.lowercase().replace(Regex("[^a-z0-9]"), "").ifEmpty { "rat" } + account.id

    private fun JsonObject.text(key: String): String? =
        get(key)?.takeUnless { it.isJsonNull }?.let(JsonElement::getAsString)
}
