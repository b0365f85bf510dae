/*
 * Chat tests that drive Remy's app while Emile's messages reach the stub server another way.
 * said() puts them straight into the store before the app opens. emileWrites() posts them over
 * HTTP with Emile's token while the chat is open. members() must run first, because it sets the
 * lateinit accounts and the challenge. openChat() then launches the app and switches to the Chat
 * tab. Each test checks what the screen shows against the store's chatMessages.
 */
package com.brivabex.gymrats.app.chat

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.Lifecycle
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.support.AppRule
import com.brivabex.gymrats.app.teams.join
import com.brivabex.gymrats.app.teams.pickPictureWith
import com.brivabex.gymrats.app.teams.pickedPhoto
import com.brivabex.gymrats.app.teams.pressLong
import com.brivabex.gymrats.app.teams.see
import com.brivabex.gymrats.app.teams.shows
import com.brivabex.gymrats.app.teams.tap
import com.brivabex.gymrats.app.teams.tapCircle
import com.brivabex.gymrats.app.teams.tapIcon
import com.brivabex.gymrats.app.teams.text
import com.brivabex.gymrats.app.teams.type
import com.brivabex.gymrats.app.teams.waitForGone
import com.google.gson.JsonPrimitive
import gymrats.stub.ChatMessage
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A challenge's chat, opened from the Chat tab of the active challenge: Remy uses the app, Emile
 * writes from elsewhere through the stub server.
 */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    @get:Rule
    val app = AppRule()

    private lateinit var emile: Account
    private lateinit var remy: Account
    private lateinit var challenge: Challenge

    /**
     * Emile signs up without signing in before Remy does, so the app's session is Remy's. Remy
     * owns the challenge and Emile joins it by code.
     */
    private fun members() {
        emile = app.signUp("Emile", signIn = false)
        remy = app.signUp("Remy")
        challenge = app.challenge(remy, "Cheese Sprint")
        app.join(emile, challenge.code)
    }

    /** A message in the chat before the app opens it. */
    private fun said(account: Account, content: String) = synchronized(app.server.store) {
        app.server.store.chatMessages.add(ChatMessage(app.server.store.newId(), challenge.id, account.id, content, "text"))
    }

    /** Emile writes, from his own phone: a request of its own, so the app's sign-in stays Remy's. */
    private fun emileWrites(content: String) {
        // JsonPrimitive quotes and escapes the content, so text with quotes or backslashes still
        // makes valid JSON.
        val body = """{"content": ${JsonPrimitive(content)}, "message_type": "text"}"""
        val request = Request.Builder()
            .url(app.server.baseUrl + "challenges/${challenge.id}/chat_messages")
            .header("Authorization", "Bearer ${emile.token}")
            .post(body.toRequestBody("application/json".toMediaType()))
            .build()
        // use closes the response. Any status other than 200 fails the test at once.
        OkHttpClient().newCall(request).execute().use { assertEquals(200, it.code) }
    }

    private fun openChat() {
        app.launch()
        // The name must appear twice before the tab is tapped.
        app.waitFor(hasText(challenge.name), count = 2)
        app.tap("Chat")
    }

    @Test
    fun anotherMembersMessageArrivesLiveWhileTheChatIsOpen() {
        members()
        said(emile, "Who is in for tomorrow?")
        openChat()
        app.see("Who is in for tomorrow?")

        // The first one may come with the catch-up read when the channel is joined; the second
        // can only come through the channel.
        emileWrites("Six o'clock at the market.")
        app.see("Six o'clock at the market.")
        emileWrites("Bring water.")
        app.see("Bring water.")

        // Paused, the screen leaves the channel; resumed, it joins again and reads what it missed.
        app.scenario.moveToState(Lifecycle.State.STARTED)
        emileWrites("Never mind, it rains.")
        app.scenario.moveToState(Lifecycle.State.RESUMED)
        app.see("Never mind, it rains.")
    }

    @Test
    fun sendTextAndAPhoto() {
        members()
        openChat()
        app.see(app.text(R.string.noChat))

        app.type("Message", "Pans are washed.")
        app.tap("Send")
        app.see("Pans are washed.")
        // It may come back through the channel as well; it shows once.
        app.waitUntil { app.server.store.chatMessages.size == 1 }

        app.tapIcon("Photo")
        app.pickPictureWith(app.pickedPhoto())
        // The preview asks before sending.
        app.see("Cancel")
        app.tap("Send")
        app.waitUntil { app.server.store.chatMessages.size == 2 }

        // A count of one on screen shows that an echo through the channel was not added as a
        // second row.
        assertEquals(1, app.texts().count { it == "Pans are washed." })
        // The store keeps messages in send order, so the text comes first and the photo second.
        val (text, photo) = app.server.store.chatMessages
        assertEquals(listOf("Pans are washed.", remy.id, "text"), listOf(text.content, text.accountId, text.type))
        assertEquals(listOf(remy.id, "image"), listOf(photo.accountId, photo.type))
        // The photo's content is a URL on the stub server, which shows the image was uploaded
        // before the message was sent.
        assertTrue(photo.content.startsWith(app.server.baseUrl))
    }

    @Test
    fun aBlankMessageCannotBeSent() {
        members()
        openChat()
        app.type("Message", "   ")

        // A message of only spaces leaves Send disabled, and nothing reaches the store.
        app.compose.onNode(hasText("Send").and(hasClickAction())).assertIsNotEnabled()
        assertTrue(app.server.store.chatMessages.isEmpty())
    }

    @Test
    fun aMessageTheServerRefusesShowsWhy() {
        members()
        openChat()
        app.see(app.text(R.string.noChat))

        // Meanwhile Remy was put out of the group.
        synchronized(app.server.store) { app.server.store.membership(challenge.id, remy.id)!!.status = "banned" }
        app.type("Message", "Anyone?")
        app.tap("Send")

        app.see("You are not a member of this group.")
        assertTrue(app.server.store.chatMessages.isEmpty())
    }

    @Test
    fun deleteYourOwnMessage() {
        members()
        said(emile, "Mine stays.")
        said(remy, "Oops, wrong group.")
        openChat()

        app.pressLong("Oops, wrong group.")
        app.tap("Delete Message")
        app.waitForGone("Oops, wrong group.")
        // Only Remy's own message was removed from the store.
        assertEquals(listOf("Mine stays."), app.server.store.chatMessages.map { it.content })

        // Another member's message offers copying only.
        app.pressLong("Mine stays.")
        app.see("Copy Text")
        assertFalse(app.shows("Delete Message"))
    }

    @Test
    fun olderMessagesLoadWhenScrollingBack() {
        members()
        (1..35).forEach { said(if (it % 2 == 0) remy else emile, "Message $it") }
        openChat()
        app.see("Message 35")

        // A page holds 30 messages; the 5 oldest come when the list nears the last of them.
        val ids = app.server.store.chatMessages.associate { it.content to it.id }
        val list = app.compose.onNode(hasScrollAction())
        // With 35 messages and pages of 30, Message 6 is the oldest loaded (35 − 30 + 1).
        // Scrolling to it brings the list to its end.
        list.performScrollToKey("chat-message:${ids.getValue("Message 6")}")
        app.waitUntil {
            // performScrollToKey throws while the key is not in the list, so the retry ends once
            // Message 1 has loaded.
            runCatching { list.performScrollToKey("chat-message:${ids.getValue("Message 1")}") }.isSuccess
        }
        app.see("Message 1")
    }

    @Test
    fun aMembersAvatarOpensTheProfileAndAChallengeLinkItsPreview() {
        members()
        val other = app.challenge(emile, "Garbage Dash")
        // A link in a message carries the other challenge's code.
        said(emile, "https://share.fitness-app.example/join?code=${other.code}")
        openChat()

        // Tapping the avatar circle showing "EE" opens the profile. Emile logged no workouts, so
        // it shows 0 activities.
        app.tapCircle("EE")
        app.see("0 " + app.text(R.string.activities).lowercase())
        app.tapIcon("Back")

        val link = hasText("code=${other.code}", substring = true)
        app.waitFor(link)
        // The touch lands 20 by 10 pixels inside the text node of the unmerged tree, on the link
        // near its start.
        app.compose.onNode(link, useUnmergedTree = true).performTouchInput { click(topLeft + Offset(20f, 10f)) }
        app.see(other.name)
    }
}
