/*
 * Keeps a challenge's chat as one list of messages, newest first (chatMessages), which every path
 * feeds through merge() and show(): page loads, the refresh after joining the channel, sent
 * messages, live new_message events and deletions. show() rebuilds the screen's list of message
 * and day-header states from scratch each time, so messages is always derived from chatMessages.
 * The first page loads in init; the screen calls connectToSocket() and disconnectFromSocket() as
 * it resumes and pauses, and onCleared() disconnects as a last step. API failures reach the user
 * only as a snackbar.
 */
package com.brivabex.gymrats.app.domain.chat

import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.Account
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.ChatMessage
import com.brivabex.gymrats.app.domain.chat.state.MessageState
import com.brivabex.gymrats.app.domain.challenge.navigation.ChallengeArgs
import com.brivabex.gymrats.app.domain.modify_workout.toLocalDateTime
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.fetcher.DataFetchStrategy
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.service.AuthRepo
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.phoenixframework.Channel
import org.phoenixframework.Message
import org.phoenixframework.Socket

/**
 * A challenge's chat: its messages paged back in time, new ones arriving live through the
 * challenge's Phoenix channel while the screen is resumed, and sending text and photos.
 */
@HiltViewModel
class ChatViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val navigator: Navigator,
    private val appData: AppData,
    private val gson: Gson,
    private val gymRatsApi: GymRatsApi,
    private val authRepo: AuthRepo,
    @ApplicationContext private val context: Context
) : ViewModel() {
    private val challengeArgs = ChallengeArgs(savedStateHandle)
    private val challengeId = challengeArgs.challengeId

    /**
     * Not read inside this view model.
     */
    val challenge: StateFlow<ResultState<Challenge>> =
        appData.challenge(challengeId).connect(viewModelScope, DataFetchStrategy.CACHE_ELSE_NETWORK)

    /**
     * Newest first, as the reversed list shows them from the bottom up, with a header after the
     * messages of each day.
     */
    val messages = MutableStateFlow<List<MessageState>>(emptyList())

    /**
     * The last message sent or received while the screen is open; the screen scrolls to it.
     */
    val latestMessage = MutableStateFlow<ChatMessage?>(null)
    /**
     * Raised only for the first page and for photo uploads.
     */
    val loading = MutableStateFlow(false)

    /**
     * False once the first page came back empty, so the screen shows the no-chat label instead.
     */
    val noChatsLabelHidden = MutableStateFlow(true)

    // Every message loaded so far, newest first.
    private var chatMessages: List<ChatMessage> = emptyList()
    /**
     * Index of the last page loaded successfully; a failed fetch leaves it unchanged, so the next
     * loadNextPage() asks for the same page again.
     */
    private var page = 0
    /**
     * Set when a fetched page comes back empty and never cleared, so paging stops for the rest of
     * this view model's life.
     */
    private var lastPageReached = false
    /**
     * Set before a page request starts and cleared after it ends, whether it succeeded or not, so
     * fetches never overlap.
     */
    private var fetchingPage = false

    /**
     * Both stay null while disconnected; connectToSocket() uses socket as the marker of an open
     * connection.
     */
    private var socket: Socket? = null
    private var channel: Channel? = null

    init {
        // Page 0 loads once here; later pages come only through loadNextPage().
        fetchPage(0)
    }

    fun loadNextPage() {
        // Nothing loads while a fetch runs or after an empty page, nor while nothing is shown yet,
        // which covers a failed or empty first page.
        if (fetchingPage || lastPageReached || chatMessages.isEmpty()) return
        fetchPage(page + 1)
    }

    /**
     * Joins the challenge's channel, "chat:<challengeId>", as the signed-in account. Messages that
     * came in while the screen was paused are read again once the channel is joined.
     */
    fun connectToSocket() {
        // A second call while connected does nothing, so calling this on every resume is harmless.
        if (socket != null) return
        // Without a cached account token no connection is made and socket stays null, so a later
        // call tries again.
        val token = authRepo.currentAccountCache?.token ?: return
        // The token travels as a connection parameter, and a new socket is built for each connect.
        val socket = Socket(socketUrl(), mapOf("token" to token))
        val channel = socket.channel("chat:$challengeId")
        // Both handlers only parse the payload and then launch into viewModelScope to change
        // state.
        channel.on(NEW_MESSAGE_EVENT) { message -> received(message) }
        channel.on(DELETED_MESSAGE_EVENT) { message -> deleted(message) }
        socket.connect()
        // Skipped when nothing is shown yet, so an empty or failed first load is not retried here.
        channel.join().receive("ok") {
            viewModelScope.launch { if (chatMessages.isNotEmpty()) refreshLatest() }
        }
        // Stored after connect and join were started, so disconnectFromSocket() finds both.
        this.socket = socket
        this.channel = channel
    }

    fun disconnectFromSocket() {
        // The channel is left before the socket closes, and both fields are cleared so the next
        // connectToSocket() builds new ones.
        channel?.leave()
        socket?.disconnect()
        channel = null
        socket = null
    }

    fun sendMessage(text: String) {
        // Sending text sets no loading flag, unlike sendPhoto().
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { gymRatsApi.postChatMessage(challengeId, text) }
            handleSent(result)
        }
    }

    fun sendPhoto(uri: Uri) {
        // Raised before the upload and cleared as soon as it returns, before the result is
        // handled.
        loading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { gymRatsApi.postChatPhoto(challengeId, uri) }
            loading.value = false
            handleSent(result)
        }
    }

    /**
     * Only your own messages offer this; the message leaves the list once the server agrees.
     */
    fun deleteMessage(chatMessage: ChatMessage) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { gymRatsApi.deleteChatMessage(chatMessage.id.toString()) }
            // Filters chatMessages as they are when the response arrives, not when the delete
            // started, so messages added meanwhile survive.
            result.onSuccess { show(chatMessages.filter { it.id != chatMessage.id }) }
            result.onFailure { showError(it) }
        }
    }

    fun navigateToProfile(account: Account) {
        navigator.navigateTo(Route.Profile(account.id.toString(), challengeId))
    }

    fun gotoChallengePreview(code: String) {
        navigator.navigateTo(Route.ChallengePreview(code))
    }

    override fun onCleared() {
        // Leaves the channel and closes the socket when the view model goes away, even if the
        // screen never disconnected.
        disconnectFromSocket()
        super.onCleared()
    }

    /**
     * page is the index requested; only page 0 raises the visible loading flag, later pages load
     * silently.
     */
    private fun fetchPage(page: Int) {
        fetchingPage = true
        if (page == 0) loading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { gymRatsApi.getChatMessages(challengeId, page) }
            result.onSuccess { pageMessages ->
                this@ChatViewModel.page = page
                // For example, pages 0 and 1 hold messages and page 2 is empty: page becomes 2,
                // this turns true, and loadNextPage() stops.
                lastPageReached = pageMessages.isEmpty()
                // Merging rather than appending keeps the list sorted and without duplicates when
                // live messages already brought some of the page's entries.
                show(merge(chatMessages, pageMessages))
                // Read after show() replaced chatMessages, so it reflects the merged list rather
                // than the page alone.
                if (page == 0) noChatsLabelHidden.value = chatMessages.isNotEmpty()
            }
            result.onFailure { showError(it) }
            // Cleared after both branches, so a failed page can be requested again.
            fetchingPage = false
            if (page == 0) loading.value = false
        }
    }

    /**
     * The newest page again, merged into what is shown; the screen scrolls to the newest message.
     */
    private suspend fun refreshLatest() {
        // A failure here is not reported; the list keeps what it had.
        val result = withContext(Dispatchers.IO) { gymRatsApi.getChatMessages(challengeId, 0) }
        result.onSuccess {
            show(merge(chatMessages, it))
            // firstOrNull because the list is newest first; it is null only if the merge left the
            // list empty.
            latestMessage.value = chatMessages.firstOrNull()
        }
    }

    private suspend fun handleSent(result: Result<ChatMessage>) {
        // The message returned by the server is added at once, without waiting for the channel.
        result.onSuccess { add(it) }
        result.onFailure { showError(it) }
    }

    private fun received(message: Message) {
        // A parse error and a null result both end the handler with no change.
        val chatMessage = runCatching { gson.fromJson(message.payloadJson, ChatMessage::class.java) }.getOrNull()
            ?: return
        viewModelScope.launch { add(chatMessage) }
    }

    private fun deleted(message: Message) {
        // Only a numeric id is used; any other payload is ignored.
        val id = (message.payload["id"] as? Number)?.toInt() ?: return
        viewModelScope.launch { show(chatMessages.filter { it.id != id }) }
    }

    /**
     * A sent message also comes back through the channel; it is shown once.
     */
    private fun add(chatMessage: ChatMessage) {
        show(merge(chatMessages, listOf(chatMessage)))
        // Any added message hides the no-chat label, since the list can no longer be empty.
        noChatsLabelHidden.value = true
        latestMessage.value = chatMessage
    }

    private fun merge(shown: List<ChatMessage>, more: List<ChatMessage>): List<ChatMessage> =
        (more + shown).distinctBy { it.id }.sortedByDescending { it.created_at }

    private fun show(chatMessages: List<ChatMessage>) {
        this.chatMessages = chatMessages
        // Read on every rebuild, so the own-message flag follows the currently cached account.
        val currentAccountId = authRepo.currentAccountCache?.id
        val states = mutableListOf<MessageState>()
        // groupBy keeps first-seen order, so with the list newest first, days run newest to oldest
        // and day.last() is the day's oldest message. For example, Tue 10:00, Mon 18:00, Mon 09:00
        // give: Tue message, Tue header, Mon 18:00, Mon 09:00, then a header at Mon 09:00.
        chatMessages.groupBy { it.created_at.toLocalDateTime().toLocalDate() }.values.forEach { day ->
            day.forEach { states.add(MessageState.Message(it, it.account.id == currentAccountId)) }
            // The reversed list draws the header above the day's oldest message.
            states.add(MessageState.DayHeader(day.last().created_at.toLocalDateTime()))
        }
        // One assignment of the complete list, so the screen never sees it half built.
        messages.value = states
    }

    private suspend fun showError(error: Throwable) {
        // A throwable without a message shows the generic error title.
        navigator.showSnackbar(error.message ?: context.getString(R.string.errorTitle))
    }

    /**
     * The server's socket endpoint, next to its REST API: ws(s)://<host>/socket/websocket.
     */
    private fun socketUrl(): String = GymRatsApi.baseUrl().replaceFirst("http", "ws") + "socket/websocket"

    companion object {
        /**
         * The event names the channel handlers listen for; they must match what the server pushes.
         */
        const val NEW_MESSAGE_EVENT = "new_message"
        const val DELETED_MESSAGE_EVENT = "deleted_message"
    }
}
