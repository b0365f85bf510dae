// Part of the stand-in for the GymRats app's real backend (for runs and tests): the chat's live
// socket, the server side of the Phoenix channels protocol (version 2.0.0) at socket/websocket.
package gymrats.stub

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Each frame is a JSON array [join_ref, ref, topic, event, payload]. A socket connects with its
 * account's token (?token=...&vsn=2.0.0), joins a group's channel "chat:<challenge id>" as an
 * active member, and then gets the group's chat events from Store.chatListeners as
 * [null, null, topic, event, payload]. Every frame is handled holding the store's lock, as the
 * requests are.
 */
class PhoenixSocket(private val store: Store) {
    private val connections = mutableListOf<Connection>()

    init {
        store.chatListeners.add { challengeId, event, payload -> broadcast("chat:$challengeId", event, payload) }
    }

    /** The listener of an upgrade request to PATH; a token that signs no one in is refused. */
    fun connect(call: Call): WebSocketListener {
        if (!call.header("Upgrade").equals("websocket", ignoreCase = true)) throw Fail(400, "Not a websocket request.")
        val token = call.query["token"]?.takeIf { store.accountForToken(it) != null }
            ?: throw Fail(401, "Please sign in again.")
        return Connection(token)
    }

    private fun broadcast(topic: String, event: String, payload: JsonObject) {
        val frame = frame(JsonNull.INSTANCE, JsonNull.INSTANCE, topic, event, payload)
        connections.filter { topic in it.topics }.forEach { it.webSocket?.send(frame) }
    }

    private fun frame(joinRef: JsonElement, ref: JsonElement, topic: String, event: String, payload: JsonObject) =
        JsonArray().apply {
            add(joinRef)
            add(ref)
            add(topic)
            add(event)
            add(payload)
        }.toString()

    private fun reply(status: String, response: JsonObject = JsonObject()) = JsonObject().apply {
        addProperty("status", status)
        add("response", response)
    }

    private fun error(reason: String) = reply("error", JsonObject().apply { addProperty("reason", reason) })

    /** Whether the token's account is an active member of the topic's group. */
    private fun mayJoin(token: String, topic: String): Boolean {
        val account = store.accountForToken(token) ?: return false
        val challengeId = topic.removePrefix("chat:").toIntOrNull() ?: return false
        return store.challenges[challengeId] != null && store.membership(challengeId, account.id)?.status == "active"
    }

    private inner class Connection(private val token: String) : WebSocketListener() {
        var webSocket: WebSocket? = null

        /** The joined topics. */
        val topics = mutableSetOf<String>()

        override fun onOpen(webSocket: WebSocket, response: okhttp3.Response) {
            synchronized(store) {
                this.webSocket = webSocket
                connections.add(this)
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            synchronized(store) { handle(text)?.let { webSocket.send(it) } }
        }

        /** The phx_reply to the frame, if it gets one. */
        private fun handle(text: String): String? {
            val message = runCatching { JsonParser.parseString(text).asJsonArray }.getOrNull() ?: return null
            val topic = message.stringAt(2) ?: return null
            val payload = when (message.stringAt(3)) {
                "heartbeat" -> reply("ok").takeIf { topic == "phoenix" }
                "phx_join" -> when {
                    !topic.startsWith("chat:") -> error("unmatched topic")
                    mayJoin(token, topic) -> reply("ok").also { topics.add(topic) }
                    else -> error("unauthorized")
                }
                "phx_leave" -> reply("ok").also { topics.remove(topic) }
                else -> error("unmatched topic").takeIf { topic !in topics }
            } ?: return null
            return frame(message.elementAt(0), message.elementAt(1), topic, "phx_reply", payload)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            synchronized(store) { connections.remove(this) }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: okhttp3.Response?) {
            synchronized(store) { connections.remove(this) }
        }
    }

    private fun JsonArray.elementAt(index: Int): JsonElement = if (index < size()) get(index) else JsonNull.INSTANCE

    private fun JsonArray.stringAt(index: Int): String? =
        elementAt(index).takeIf { it.isJsonPrimitive }?.asString

    companion object {
        val PATH = listOf("socket", "websocket")
    }
}
