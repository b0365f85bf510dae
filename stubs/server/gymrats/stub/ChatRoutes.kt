// Part of the stand-in for the GymRats app's real backend (for runs and tests): a group's chat,
// paged newest first, and sending and deleting messages.
package gymrats.stub

import java.time.Instant

/** type is "text" or "image"; an image's content is its URL. */
class ChatMessage(val id: Int, val challengeId: Int, val accountId: Int, val content: String, val type: String) {
    val createdAt: Instant = Instant.now()
}

class ChatRoutes(private val store: Store) {
    private val render = Render(store)
    private val pageSize = 30

    fun register(router: Router) {
        router.get("challenges/{id}/chat_messages") { call ->
            val challenge = store.memberChallenge(call.intParam("id"), call.account)
            val page = call.queryInt("page") ?: 0
            val messages = store.chatMessages
                .filter { it.challengeId == challenge.id && it.accountId !in call.account.blocked }
                .sortedWith(compareByDescending<ChatMessage> { it.createdAt }.thenByDescending { it.id })
            array(messages.drop(page * pageSize).take(pageSize)) { chatMessage(it, challenge) }
        }
        router.post("challenges/{id}/chat_messages") { call ->
            val challenge = store.memberChallenge(call.intParam("id"), call.account)
            val content = call.requireString("content", "Please enter a message.")
            val type = call.string("message_type")?.lowercase() ?: "text"
            if (type !in setOf("text", "image")) throw Fail(422, "Unknown message type.")
            val message = ChatMessage(store.newId(), challenge.id, call.account.id, content, type)
            store.chatMessages.add(message)
            val rendered = chatMessage(message, challenge)
            store.chatListeners.forEach { it(challenge.id, "new_message", rendered) }
            rendered
        }
        router.delete("chat_messages/{id}") { call ->
            val message = store.chatMessages.firstOrNull { it.id == call.intParam("id") }
                ?: throw Fail(404, "This message does not exist.")
            store.memberChallenge(message.challengeId, call.account)
            if (message.accountId != call.account.id) throw Fail(403, "You can only delete your own messages.")
            store.chatMessages.remove(message)
            store.chatListeners.forEach { it(message.challengeId, "deleted_message", obj("id" to message.id)) }
            obj("deleted" to true)
        }
    }

    /** The app's ChatMessage: id, content, message_type, account and created_at. */
    fun chatMessage(message: ChatMessage, challenge: Challenge): com.google.gson.JsonObject = obj(
        "id" to message.id,
        "content" to message.content,
        "message_type" to message.type,
        "account" to store.accounts[message.accountId]?.let { render.account(it, challenge = challenge) },
        "created_at" to message.createdAt
    )
}
