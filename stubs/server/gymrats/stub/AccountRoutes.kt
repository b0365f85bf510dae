// Part of the stand-in for the GymRats app's real backend (for runs and tests): accounts, sign-in,
// settings, devices, notifications and blocks.
package gymrats.stub

import com.google.gson.JsonParser
import java.util.Base64

class AccountRoutes(private val store: Store) {
    private val render = Render(store)

    /** Countries that measure in miles: their accounts are never asked to convert distances. */
    private val milesCountries = setOf("US", "GB", "LR", "MM")

    fun register(router: Router) {
        // Sign-up and sign-in
        router.post("accounts") { call ->
            val name = call.string("full_name")?.trim().orEmpty().ifEmpty { "Gym Rat" }
            val email = call.requireString("email", "Please enter your email.").trim()
            val password = call.requireString("password", "Please enter a password.")
            if (!email.contains('@')) throw Fail(422, "Please enter a valid email.")
            if (password.length < 6) throw Fail(422, "Your password needs at least 6 characters.")
            if (store.accountByEmail(email) != null) throw Fail(422, "An account with this email already exists.")
            val account = Account(store.newId(), name, email)
            account.passwordSalt = store.secret(16)
            account.passwordHash = store.hash(password, account.passwordSalt)
            account.profilePictureUrl = call.string("profile_picture_url")
            account.timezone = call.string("timezone")
            store.accounts[account.id] = account
            render.account(account, store.issueToken(account))
        }
        router.post("tokens") { call ->
            val email = call.requireString("email", "Please enter your email.")
            val password = call.requireString("password", "Please enter your password.")
            val account = store.accountByEmail(email)
                ?.takeIf { it.passwordHash != null && it.passwordHash == store.hash(password, it.passwordSalt) }
                ?: throw Fail(401, "The email or password is incorrect.")
            render.account(account, store.issueToken(account))
        }
        router.post("password_resets") { call ->
            val email = call.requireString("email", "Please enter your email.").trim()
            // The same answer whether or not the email has an account. Asked with a nonce (as the
            // app's reset screen asks), the mail is a link that also signs in on the device that
            // asked: "auth" is a sign-in token for that nonce, "token" the reset token.
            val nonce = call.string("nonce")
            store.accountByEmail(email)?.let { account ->
                val token = store.secret(24)
                if (nonce == null) {
                    store.mail(account.email ?: email, "Reset your password", "Choose a new password with the reset token $token.", token)
                } else {
                    val auth = store.secret(24)
                    store.emailLinks[auth] = Store.EmailLink(account.email ?: email, nonce, "sign_in", null)
                    store.mail(account.email ?: email, "Reset your password", "Open gymrats://app/reset-password?auth=$auth&token=$token to choose a new password.", token)
                }
            }
            obj("sent" to true)
        }
        router.post("tokens/google") { call ->
            val claims = decodeJwt(call.requireString("id_token", "Missing Google token."))
                ?: throw Fail(401, "The Google sign-in could not be verified.")
            val subject = claims.get("sub")?.asString ?: throw Fail(401, "The Google sign-in could not be verified.")
            val email = claims.get("email")?.asString
            val account = store.accounts.values.firstOrNull { it.googleSubject == subject }
                ?: email?.let { store.accountByEmail(it) }
                ?: Account(store.newId(), claims.get("name")?.asString ?: "Gym Rat", email).also { store.accounts[it.id] = it }
            account.googleSubject = subject
            render.account(account, store.issueToken(account))
        }
        // Email links: the link's token is "mailed" (kept in the outbox) and comes back with the
        // nonce the app asked with. The links have the paths the app's AuthLinkService takes
        // (/confirm-email, /reset-password).
        router.post("email_links") { call ->
            val email = call.requireString("email", "Please enter your email.").trim()
            val nonce = call.requireString("nonce", "Missing nonce.")
            val token = store.secret(24)
            store.emailLinks[token] = Store.EmailLink(email, nonce, "sign_in", null)
            store.mail(email, "Sign in to GymRats", "Open gymrats://app/confirm-email?token=$token to sign in.", token)
            obj("sent" to true)
        }
        router.post("tokens/email") { call ->
            val link = emailLink(call, "sign_in")
            val account = store.accountByEmail(link.email)
                ?: Account(store.newId(), "", link.email).also { store.accounts[it.id] = it }
            render.account(account, store.issueToken(account))
        }
        router.get("outbox") { call ->
            val to = call.query["to"]
            array(store.outbox.filter { to == null || it.to.equals(to, ignoreCase = true) }) { mail ->
                obj("to" to mail.to, "subject" to mail.subject, "body" to mail.body, "secret" to mail.secret, "time" to mail.time)
            }
        }

        // The signed-in account
        router.get("account") { call -> render.account(call.account, call.token()) }
        router.put("account") { call ->
            val account = call.account
            call.string("full_name")?.trim()?.let {
                if (it.isEmpty()) throw Fail(422, "Please enter a name.")
                account.fullName = it
            }
            call.string("email")?.trim()?.let { email ->
                if (!email.contains('@')) throw Fail(422, "Please enter a valid email.")
                if (store.accountByEmail(email)?.let { it.id != account.id } == true) {
                    throw Fail(422, "An account with this email already exists.")
                }
                account.email = email
            }
            call.string("password")?.let { password ->
                val current = call.string("current_password").orEmpty()
                if (account.passwordHash != null && account.passwordHash != store.hash(current, account.passwordSalt)) {
                    throw Fail(422, "Your current password is incorrect.")
                }
                if (password.length < 6) throw Fail(422, "Your password needs at least 6 characters.")
                account.passwordSalt = store.secret(16)
                account.passwordHash = store.hash(password, account.passwordSalt)
            }
            if (call.has("profile_picture_url")) account.profilePictureUrl = call.string("profile_picture_url")
            if (call.has("timezone")) account.timezone = call.string("timezone")
            call.bool("workout_notifications_enabled")?.let { account.workoutNotificationsEnabled = it }
            call.bool("comment_notifications_enabled")?.let { account.commentNotificationsEnabled = it }
            call.bool("chat_message_notifications_enabled")?.let { account.chatMessageNotificationsEnabled = it }
            render.account(account, call.token())
        }
        router.post("account/email_change") { call ->
            val account = call.account
            val email = call.requireString("email", "Please enter your new email.").trim()
            val nonce = call.requireString("nonce", "Missing nonce.")
            if (store.accountByEmail(email)?.let { it.id != account.id } == true) {
                throw Fail(422, "An account with this email already exists.")
            }
            val token = store.secret(24)
            store.emailLinks[token] = Store.EmailLink(email, nonce, "update_email", account.id)
            store.mail(email, "Confirm your new email", "Open gymrats://app/confirm-email?token=$token to confirm.", token)
            obj("sent" to true)
        }
        router.put("account/email") { call ->
            val link = emailLink(call, "update_email")
            val account = link.accountId?.let { store.accounts[it] } ?: throw Fail(404, "This account does not exist.")
            account.email = link.email
            render.account(account, store.tokens.entries.firstOrNull { it.value == account.id }?.key ?: store.issueToken(account))
        }
        router.post("account/deletion_code") { call ->
            val account = call.account
            val code = store.digits(6)
            account.deletionCode = code
            store.mail(account.email ?: "", "Your account deletion code", "Enter $code to delete your account.", code)
            obj("sent" to true)
        }
        router.delete("account") { call ->
            val account = call.account
            val code = call.query["code"]?.trim()
            if (account.deletionCode == null || code != account.deletionCode) throw Fail(422, "The code is not correct.")
            store.deleteAccount(account)
            obj("deleted" to true)
        }

        // Settings
        router.get("account/settings") { call -> render.settings(call.account) }
        router.put("account/settings") { call ->
            val account = call.account
            call.string("distance_unit")?.let {
                if (it !in setOf("miles", "kilometers", "implicit")) throw Fail(422, "Unknown distance unit $it.")
                account.distanceUnit = it
            }
            call.string("language_locale")?.let { account.languageLocale = it }
            call.string("distance_unit_conversion_prompt_state")?.let {
                if (it !in setOf("needs_prompt", "not_right_now", "converted")) throw Fail(422, "Unknown state $it.")
                account.conversionPromptState = it
            }
            render.settings(account)
        }
        router.post("account/settings/convert_all") { call ->
            val account = call.account
            convert(store.workouts.values.filter { it.accountId == account.id })
            converted(account, true)
        }
        router.post("account/settings/convert_selected") { call ->
            val account = call.account
            val ids = call.array("workout_ids").map { it.asInt }.toSet()
            convert(store.workouts.values.filter { it.accountId == account.id && it.id in ids })
            converted(account, true)
        }
        // Real miles were logged: the values stay and are shown in kilometers from now on.
        router.post("account/settings/converted_cleanly") { call -> converted(call.account, true) }
        router.get("account/settings/workouts_to_convert") { call ->
            val account = call.account
            array(store.workouts.values.filter { it.accountId == account.id && store.distanceMiles(it) > 0 }
                .sortedByDescending { it.occurredAt }) { workout ->
                obj(
                    "id" to workout.id,
                    "title" to workout.title,
                    "photo_url" to workout.photoUrl,
                    "distance" to String.format(java.util.Locale.US, "%.2f mi", store.distanceMiles(workout)),
                    "challenge_name" to workout.challengeIds.firstOrNull()?.let { store.challenges[it]?.name }
                )
            }
        }
        router.get("distance_unit_conversion_method") { call ->
            val account = call.account
            val country = call.query["iso_code"]?.uppercase()
            val hasDistances = store.workouts.values.any { it.accountId == account.id && store.distanceMiles(it) > 0 }
            val method = if (country == null || country in milesCountries || !hasDistances) "skip" else "prompt"
            if (method == "skip" && account.conversionPromptState == "needs_prompt") {
                // Nothing to convert: the unit follows the country and the prompt is settled.
                if (country != null && country !in milesCountries) account.distanceUnit = "kilometers"
                account.conversionPromptState = "converted"
            }
            obj("method" to method)
        }

        // Devices
        router.post("devices") { call ->
            call.account.devices.add(call.requireString("token", "Missing device token."))
            obj("devices" to call.account.devices.size)
        }
        router.delete("devices") { call ->
            call.account.devices.clear()
            obj("devices" to 0)
        }

        // Notifications
        router.get("account/notifications") { call ->
            array(store.notifications.filter { it.accountId == call.account.id }.sortedByDescending { it.time }) {
                render.notification(it)
            }
        }
        router.post("account/notifications/read_all") { call ->
            store.notifications.filter { it.accountId == call.account.id }.forEach { it.read = true }
            obj("read" to true)
        }
        router.get("account/badges") { call ->
            obj(
                "account_notification_count" to store.notifications.count { it.accountId == call.account.id && !it.read },
                "chat_count" to 0,
                "check_in_reviews_count" to 0
            )
        }

        // Blocks
        router.get("account/blocks") { call ->
            array(call.account.blocked.mapNotNull { store.accounts[it] }) { render.memberPreview(it) }
        }
        router.post("account/blocks") { call ->
            val account = call.account
            val blocked = store.account(call.int("account_id") ?: throw Fail(422, "Missing account."))
            if (blocked.id == account.id) throw Fail(422, "You cannot block yourself.")
            account.blocked.add(blocked.id)
            // Requests of the blocked account to join groups the blocker runs are dropped.
            store.memberships.removeIf { membership ->
                membership.accountId == blocked.id && membership.status == "pending" &&
                    store.membership(membership.challengeId, account.id)?.let { it.status == "active" && it.role != "member" } == true
            }
            store.notifications.removeIf {
                it.accountId == account.id && it.data.get("member_id")?.asInt == blocked.id
            }
            obj("blocked" to true)
        }
        router.delete("account/blocks/{id}") { call ->
            call.account.blocked.remove(call.intParam("id"))
            obj("blocked" to false)
        }

        router.get("account/membership_requests") { call ->
            array(store.memberships.filter { it.accountId == call.account.id && it.status == "pending" }
                .mapNotNull { store.challenges[it.challengeId] }) { render.challenge(it, call.account) }
        }
        router.get("account/latest_photo") { call ->
            val challengeIds = store.memberships.filter { it.accountId == call.account.id && it.status == "active" }
                .map { it.challengeId }.toSet()
            val latest = store.workouts.values
                .filter { workout -> workout.photoUrl != null && workout.challengeIds.any { it in challengeIds } }
                .maxByOrNull { it.createdAt }
            obj("workout" to latest?.let { render.workout(it) })
        }
    }

    private fun emailLink(call: Call, purpose: String): Store.EmailLink {
        val token = call.requireString("token", "Missing token.")
        val nonce = call.requireString("nonce", "Missing nonce.")
        val link = store.emailLinks[token]?.takeIf { it.purpose == purpose }
            ?: throw Fail(401, "This link is not valid anymore.")
        if (link.nonce != nonce) throw Fail(401, "Please open the link on the device that asked for it.")
        store.emailLinks.remove(token)
        return link
    }

    /** Distances logged as if they were miles while meant as kilometers become real miles. */
    private fun convert(workouts: List<Workout>) {
        val kilometersToMiles = 1 / 1.609344
        workouts.forEach { workout ->
            workout.distance = workout.distance?.times(kilometersToMiles)
            workout.activities.forEach { it.distance = it.distance?.times(kilometersToMiles) }
        }
    }

    private fun converted(account: Account, toKilometers: Boolean): com.google.gson.JsonObject {
        if (toKilometers) account.distanceUnit = "kilometers"
        account.conversionPromptState = "converted"
        return render.settings(account)
    }

    /** The claims of a JWT, read without checking its signature (a stand-in has no Google keys). */
    private fun decodeJwt(token: String): com.google.gson.JsonObject? = runCatching {
        // Besides the signature, the audience, issuer and expiry claims that Google's ID-token
        // verification checks also go unread, so any token whose middle segment decodes to a JSON
        // object is taken.
        val payload = token.split('.')[1]
        val text = String(Base64.getUrlDecoder().decode(payload.padEnd((payload.length + 3) / 4 * 4, '=')), Charsets.UTF_8)
        JsonParser.parseString(text).asJsonObject
    }.getOrNull()
}
