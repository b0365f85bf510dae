/*
 * Runs the app's push handling end to end under Robolectric. AppRule supplies the context, the
 * server's store and the launched activity, and start() signs in one account that has joined
 * another account's challenge holding one workout. Each push test builds a data-only
 * RemoteMessage, hands it to a freshly created PushNotificationService, and reads the posted
 * notifications back from the shadow NotificationManager. tap() relaunches MainActivity with the
 * intent saved in the notification's PendingIntent, so the screen it opens is checked by its
 * visible text. The token tests compare the set of devices the server stores for the account.
 */
package com.brivabex.gymrats.app.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.Workout
import com.brivabex.gymrats.app.domain.main.MainActivity
import com.brivabex.gymrats.app.service.NotificationChannelManager
import com.brivabex.gymrats.app.service.PushNotificationService
import com.brivabex.gymrats.app.support.AppRule
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import gymrats.stub.ChatMessage
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Push: the device's token (from its stand-in, stubs/java/gymrats/standin/PushTokenStandIn.kt)
 * reaches the server at sign-in and leaves it at sign-out; a push message, which the test hands
 * to PushNotificationService as the push host would, becomes a notification whose tap opens the
 * workout or the chat it tells of.
 */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    @get:Rule
    val app = AppRule()

    private fun string(id: Int) = app.context.getString(id)

    /**
     * Reads the server's own record of the account rather than the app's state, and turns it into
     * a set, so order and duplicates play no part in the comparisons.
     */
    private fun devices(account: Account) = app.server.store.account(account.id).devices.toSet()

    /**
     * Every call makes a new service through Robolectric's service lifecycle, so onCreate has run,
     * and members such as authRepo are ready before onMessageReceived or onNewToken is called.
     */
    private fun service(): PushNotificationService =
        Robolectric.buildService(PushNotificationService::class.java).create().get()

    /**
     * Only the data map is set, so every title, body, type and id the service reads comes from
     * these key/value pairs.
     */
    private fun message(vararg data: Pair<String, String>): RemoteMessage =
        RemoteMessage.Builder("gymrats@fcm.googleapis.com").setData(mapOf(*data)).build()

    /**
     * The shadow keeps every notification posted through the manager, so an empty list means the
     * service posted nothing.
     */
    private fun notifications(): List<Notification> =
        shadowOf(app.context.getSystemService(NotificationManager::class.java)).allNotifications

    /** Remy, in Emile's challenge, where Emile logged a workout. */
    private fun start(): Triple<Account, Challenge, Workout> {
        val me = app.signUp("Remy")
        // signIn = false keeps the app signed in as the first account, while the second account
        // only owns the challenge.
        val owner = app.signUp("Emile", signIn = false)
        val challenge = app.challenge(owner, "Cheese Sprint")
        // Both calls go straight to the server API with each account's token. The workout's 30 is
        // what the workout screen later shows as "30 min".
        val workout = runBlocking {
            app.api(me.token).joinChallenge(challenge.code).getOrThrow()
            app.api(owner.token).postWorkout("Brie run", null, 30, null, null, null, null, LocalDate.now(), null).getOrThrow()
        }
        return Triple(me, challenge, workout)
    }

    /** Taps the notification: its intent opens the app. */
    private fun tap(notification: Notification) {
        // savedIntent is the Intent the PendingIntent was built from. Launching MainActivity with
        // a copy of it replaces the rule's scenario, the way a tap delivers it.
        val intent = shadowOf(notification.contentIntent).savedIntent
        app.scenario = ActivityScenario.launch<MainActivity>(Intent(intent))
    }

    @Test
    fun signingInRegistersTheDeviceAndSigningOutRemovesIt() {
        val me = app.signUp("Remy")
        app.challenge(me, "Cheese Sprint")
        app.launch()

        // The device's token, as Firebase gives it to the app.
        val token = FirebaseMessaging.getInstance().token
        // A Task's result can only be read once the task is complete, so the test waits before it
        // reads token.result.
        app.waitUntil { token.isComplete }
        // Registration runs asynchronously after launch, so the test polls until the server holds
        // exactly this one token.
        app.waitUntil { devices(me) == setOf(token.result) }

        // Also requiring a click action picks the clickable Settings entry, not just any node with
        // that text.
        app.compose.onNode(hasText(string(R.string.settings)).and(hasClickAction()))
            .performSemanticsAction(SemanticsActions.OnClick)
        app.click(string(R.string.signOut))
        app.waitForText(string(R.string.joinToday))
        // Checked only after the signed-out screen shows, so sign-out has had its chance to remove
        // the token from the server.
        assertTrue(devices(me).isEmpty())
    }

    @Test
    fun aWorkoutPushShowsANotificationWhoseTapOpensTheWorkout() {
        val (_, challenge, workout) = start()

        // The payload carries the type, the challenge id and the workout id. The test expects the
        // workouts channel, and a tap that reaches that workout.
        service().onMessageReceived(
            message(
                "title" to "Emile checked in", "body" to "Brie run",
                "notification_type" to "workout", "challenge_id" to "${challenge.id}", "workout_id" to "${workout.id}"
            )
        )

        // single() fails if the service posted no notification or more than one.
        val notification = notifications().single()
        assertEquals(NotificationChannelManager.WORKOUTS, notification.channelId)
        assertEquals("Emile checked in", notification.extras.getString(Notification.EXTRA_TITLE))
        tap(notification)
        app.waitForText("30 min")
    }

    @Test
    fun aChatPushOpensTheChat() {
        val (me, challenge, _) = start()
        // The message is written directly into the server's store, so the chat screen must load it
        // from the server after the tap.
        app.server.store.chatMessages.add(ChatMessage(app.server.store.newId(), challenge.id, me.id, "Who took my cheese?", "text"))

        service().onMessageReceived(
            message("body" to "Emile: hello", "notification_type" to "chat_message", "challenge_id" to "${challenge.id}")
        )

        val notification = notifications().single()
        assertEquals(NotificationChannelManager.CHAT_MESSAGES, notification.channelId)
        tap(notification)
        app.waitForText("Who took my cheese?")
    }

    @Test
    fun aPushWithNothingToSayShowsNoNotification() {
        start()

        // The type is present, but there is neither a title nor a body.
        service().onMessageReceived(message("notification_type" to "workout"))

        assertTrue(notifications().isEmpty())
    }

    @Test
    fun aNewTokenReachesTheServerOnlyForASignedInAccount() {
        val service = service()
        // No account is saved yet, so this token must not reach any account on the server.
        service.onNewToken("token-while-signed-out")

        // Signing in, as the app's sign-in does, through the app's own AuthRepo.
        val me = app.signUp("Remy", signIn = false)
        // Saving through the service's own authRepo makes the service see a signed-in account
        // without any UI sign-in.
        service.authRepo.saveAccount(me)
        service.onNewToken("token-while-signed-in")

        app.waitUntil { devices(me) == setOf("token-while-signed-in") }
        // Searches every account on the server, not only this one, for the token sent while signed
        // out.
        assertTrue(app.server.store.accounts.values.none { "token-while-signed-out" in it.devices })
    }
}
