/*
 * Drives the stub server's chat socket directly with the Phoenix client, without any screen. The
 * StubApi rule supplies the API, sign-ups, the acting account and the Gson used to parse payloads.
 * join() opens a socket with an account's token and joins the challenge's channel. It hands the
 * first reply to the test thread through a queue. The test collects every socket so the @After
 * step can close them.
 */
package com.brivabex.gymrats.app.chat

import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.StubApi
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.ChatMessage
import com.brivabex.gymrats.app.domain.chat.ChatViewModel
import java.time.LocalDate
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.phoenixframework.Message
import org.phoenixframework.Socket
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The chat's live channel on the stub server, through the Phoenix client that ChatViewModel uses.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatSocketTest {
    @get:Rule
    val stub = StubApi()

    /**
     * Every socket opened is recorded here, so disconnect runs for each one even when an assertion
     * failed midway.
     */
    private val sockets = mutableListOf<Socket>()

    @After
    fun disconnect() = sockets.forEach { it.disconnect() }

    @Test
    fun membersReceiveNewMessagesAndOthersAreRefused() = runBlocking {
        val api = stub.api()
        val ann = stub.signUp("Ann")
        // The challenge runs from yesterday to a week ahead, so it is active when the chat is
        // used.
        val challenge = api.putChallenge(
            null, LocalDate.now().minusDays(1), LocalDate.now().plusDays(7), "Chatters", null,
            null, Challenge.ScoreBy.WORKOUTS, false, emptyList()
        ).getOrThrow()
        val ben = stub.signUp("Ben")
        // This call runs as Ben, the account signed up last. stub.act(ann) below switches the
        // acting account back to Ann.
        api.joinChallenge(challenge.code).getOrThrow()

        // Ben joins the group's channel, as ChatViewModel.connectToSocket() does.
        val received = LinkedBlockingQueue<Message>()
        assertEquals("ok", join(ben, challenge) { received.add(it) })

        stub.act(ann)
        api.postChatMessage(challenge.id.toString(), "Morning run, anyone?").getOrThrow()
        // The poll waits up to 10 seconds; if nothing arrives, the !! fails the test.
        val message = received.poll(10, TimeUnit.SECONDS)!!
        // The payload is parsed into the app's own ChatMessage model with the stub's Gson.
        val chatMessage = stub.gson.fromJson(message.payloadJson, ChatMessage::class.java)
        assertEquals("Morning run, anyone?", chatMessage.content)
        assertEquals(ann.id, chatMessage.account.id)

        // Someone outside the group may not listen in.
        val cat = stub.signUp("Cat")
        // Cat has no membership, so the join's error reply carries the reason "unauthorized".
        assertEquals("error: unauthorized", join(cat, challenge) {})

        // A token that signs no one in is refused before the upgrade.
        val refused = LinkedBlockingQueue<Int>()
        // replaceFirst changes only the scheme prefix, so "https" becomes "wss" as well.
        val stranger = Socket(GymRatsApi.baseUrl().replaceFirst("http", "ws") + "socket/websocket", mapOf("token" to "nope"))
        sockets.add(stranger)
        // Only errors that carry an HTTP response are recorded, and only their status codes.
        stranger.onError { _, response -> response?.let { refused.add(it.code) } }
        stranger.connect()
        assertEquals(401, refused.poll(10, TimeUnit.SECONDS))
    }

    /** The join's reply: "ok", or "error: <reason>". */
    private fun join(account: Account, challenge: Challenge, onNewMessage: (Message) -> Unit): String {
        val url = GymRatsApi.baseUrl().replaceFirst("http", "ws") + "socket/websocket"
        // The token is sent as a connection parameter, so the account must be signed in.
        val socket = Socket(url, mapOf("token" to account.token!!))
        sockets.add(socket)
        val channel = socket.channel("chat:${challenge.id}")
        // The handler is set before joining, so no message after the join is missed.
        channel.on(ChatViewModel.NEW_MESSAGE_EVENT, onNewMessage)
        val replies = LinkedBlockingQueue<String>()
        socket.connect()
        // The reply callbacks run on the socket's thread; the queue carries the result to the test
        // thread.
        channel.join()
            .receive("ok") { replies.add("ok") }
            .receive("error") { replies.add("error: ${it.payload["reason"]}") }
        // A timeout returns "no reply", so the failing assertion shows what happened.
        return replies.poll(10, TimeUnit.SECONDS) ?: "no reply"
    }
}
