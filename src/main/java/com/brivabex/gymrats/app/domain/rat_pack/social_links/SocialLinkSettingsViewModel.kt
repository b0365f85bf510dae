/*
 * Holds the screen state for linking and unlinking a user's TikTok, Twitter and Instagram
 * accounts. At start it reads the current account, then keeps three collectors running: one for
 * account updates, and one each for the Twitter and TikTok auth results that arrive through
 * ArbitraryRepo. Tapping an unlinked Twitter or TikTok entry fetches an authorize URL into
 * authorizeUrl. The matching finish method then sends the returned code or params to the API,
 * saves the account and updates the field. Every network call runs on the IO dispatcher inside
 * runCatching, and any failure is shown as a snackbar with the error message. For Twitter,
 * startTwitter must store the cookies before the params arrive, or the params are ignored.
 */
package com.brivabex.gymrats.app.domain.rat_pack.social_links

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.LinkTikTokInput
import com.brivabex.gymrats.app.api.model.RemoveLinksInput
import com.brivabex.gymrats.app.api.model.SocialLink
import com.brivabex.gymrats.app.api.model.TwitterAuthCode
import com.brivabex.gymrats.app.domain.react_native.ReactScreenRoute
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.repository.ArbitraryRepo
import com.brivabex.gymrats.app.service.AuthRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

@HiltViewModel
class SocialLinkSettingsViewModel @Inject constructor(
    val navigator: Navigator,
    val authRepo: AuthRepo,
    val gymRatsApi: GymRatsApi,
    val arbitraryRepo: ArbitraryRepo
): ViewModel() {

    // region Variables
    // Cookies from the Twitter auth-url request, sent back when the link is finished
    private var cookies: Collection<String>? = null
    /**
     * A null value here means the account is not linked, and tappedSocialLink uses that to choose
     * between linking and removing.
     */
    var tikTok = MutableStateFlow<String?>(null)
    var twitter = MutableStateFlow<String?>(null)
    var instagram = MutableStateFlow<String?>(null)
    /**
     * A non-null value asks the UI to confirm removal of that link; removeSocialLink sets it back
     * to null.
     */
    var removeLink = MutableStateFlow<SocialLink?>(null)
    var loading = MutableStateFlow(false)
    /**
     * Only the two start methods set this, and it is never reset here.
     */
    var authorizeUrl = MutableStateFlow<String?>(null)
    // endregion Variables

    init {
        // Seeds the fields from the cached account so they have values before any collector emits.
        tikTok.value = authRepo.currentAccount.tik_tok
        twitter.value = authRepo.currentAccount.twitter
        instagram.value = authRepo.currentAccount.instagram

        viewModelScope.launch {
            arbitraryRepo.twitterParams.filterNotNull()
                .collect {
                    // If no cookies are stored, for example because startTwitter was never run or
                    // failed, the params are skipped and the repo value is left as it is.
                    finishTwitter(it, cookies ?: return@collect)
                }
        }
        viewModelScope.launch {
            // Every account emission overwrites all three fields, so changes saved elsewhere show
            // up here too.
            authRepo.currentAccountFlow.collect {
                instagram.value = it.instagram
                tikTok.value = it.tik_tok
                twitter.value = it.twitter
            }
        }
        viewModelScope.launch {
            arbitraryRepo.tikTokCode.filterNotNull().collect {
                finishTikTok(code = it)
            }
        }
    }

    // region Actions
    fun tappedSocialLink(socialLink: SocialLink) {
        // Instagram always opens its React Native settings screen, while Twitter and TikTok switch
        // between starting a link and asking to remove it.
        when (socialLink) {
            SocialLink.TWITTER -> {
                if (twitter.value == null) {
                    startTwitter()
                } else {
                    removeLink.value = socialLink
                }
            }
            SocialLink.INSTAGRAM -> navigator.navigateTo(Route.ReactNative(ReactScreenRoute.InstagramSettings))
            SocialLink.TIK_TOK -> {
                if (tikTok.value == null) {
                    startTikTok()
                } else {
                    removeLink.value = socialLink
                }
            }
        }
    }

    /**
     * Clears the confirmation request at once and shows loading until the request ends.
     */
    fun removeSocialLink(socialLink: SocialLink) {
        removeLink.value = null
        loading.value = true
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    val response = gymRatsApi.removeSocialLinksSync(RemoveLinksInput(socialLink = socialLink))
                        .execute()
                    val body = response.body()
                    // A non-2xx status or an empty body becomes an exception carrying the HTTP
                    // message, so it takes the same onFailure path as network errors.
                    if (!response.isSuccessful || body == null) throw Exception(response.message())
                    body.current_user
                }
            }.let {
                // Runs back on viewModelScope's main dispatcher, so loading is cleared on both
                // success and failure.
                loading.value = false
                it.onSuccess { account ->
                    authRepo.saveAccount(account)
                    when (socialLink) {
                        SocialLink.TIK_TOK -> tikTok.value = null
                        SocialLink.TWITTER -> twitter.value = null
                        // The Instagram field is not cleared here; only the account flow collector
                        // updates it.
                        SocialLink.INSTAGRAM -> {}
                    }
                }.onFailure { e ->
                    navigator.snackbarHostState.showSnackbar(e.message ?: "")
                }
            }
        }
    }
    // endregion Actions

    // region Helpers
    private fun startTikTok() {
        // No loading flag is set while the authorize URL is fetched.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    val response = gymRatsApi.getTikTokAuthUrlSync().execute()
                    val body = response.body()
                    if (!response.isSuccessful || body == null) throw Exception(response.message())
                    body
                }
            }.let {
                it.onSuccess { body ->
                    authorizeUrl.value = body.auth_url
                }.onFailure { e ->
                    navigator.snackbarHostState.showSnackbar(e.message ?: "")
                }
            }
        }
    }

    private fun finishTikTok(code: String) {
        loading.value = true
        // Nulls the repo code before the request, so each code is used once and the filterNotNull
        // collector skips the reset.
        arbitraryRepo.tikTokCode.value = null
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    val response = gymRatsApi.finishLinkTikTokSync(LinkTikTokInput(auth_code = code)).execute()
                    val body = response.body()
                    if (!response.isSuccessful || body == null) throw Exception(response.message())
                    body.current_user
                }
            }.let {
                loading.value = false
                it.onSuccess { account ->
                    authRepo.saveAccount(account)
                    tikTok.value = account.tik_tok
                }.onFailure { e ->
                    navigator.snackbarHostState.showSnackbar(e.message ?: "")
                }
            }
        }
    }

    private fun startTwitter() {
        // Drops old cookies so that Twitter params arriving before this request finishes are
        // ignored by the collector.
        cookies = null
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    val response = gymRatsApi.getTwitterAuthUrlSync().execute()
                    val body = response.body()
                    if (!response.isSuccessful || body == null) throw Exception(response.message())
                    // Keeps every Set-Cookie header value, so two such headers give a two-element
                    // list.
                    Pair(body, response.headers().values("Set-Cookie"))
                }
            }.let {
                it.onSuccess { pair ->

                    cookies = pair.second

                    authorizeUrl.value = pair.first.auth_url

                }.onFailure { e ->
                    navigator.snackbarHostState.showSnackbar(e.message ?: "")
                }
            }
        }
    }

    /**
     * The cookies come from the Twitter auth-url response and the params from the callback, passed
     * in through the collector in init.
     */
    private fun finishTwitter(params: List<Pair<String, String>>, cookies: Collection<String>) {

        // Clears the params first so the same callback is not handled twice.
        arbitraryRepo.twitterParams.value = null
        loading.value = true
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    // Joins the cookies into one Cookie header, for example ["a=1", "b=2"] becomes
                    // "a=1; b=2". If oauth_token or oauth_verifier is missing from params, that
                    // field is sent as null.
                    val response = gymRatsApi.finishLinkTwitterSync(cookies.joinToString("; "), TwitterAuthCode(
                        oauth_token = params.firstOrNull { it.first == "oauth_token"}?.second
                        , oauth_verifier = params.firstOrNull { it.first == "oauth_verifier"}?.second))
                        .execute()
                    val body = response.body()
                    if (!response.isSuccessful || body == null) throw Exception(response.message())
                    body.current_user
                }
            }.let {
                loading.value = false
                it.onSuccess { account ->
                    authRepo.saveAccount(account)
                    twitter.value = account.twitter
                }.onFailure { e ->
                    navigator.snackbarHostState.showSnackbar(e.message ?: "")
                }
            }
        }

    }
    // endregion Helpers
}
