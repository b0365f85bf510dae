/*
 * Backs the join-group screen. It holds a one-field form for an invite code and turns pasted text
 * into that code. It then asks JoinChallengeService, on the IO dispatcher, which route the code
 * leads to. The loading flag guards the whole path: a new request can only start once the previous
 * one has finished and reset it. The navigator then opens the route the service returned.
 */
package com.brivabex.gymrats.app.domain.challenge.join

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.library.formbuilder.FormState
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.library.formbuilder.Transform
import com.brivabex.gymrats.app.library.formbuilder.Validators
import com.brivabex.gymrats.app.library.formbuilder.findType
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.service.JoinChallengeService
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The application context is used only to load the Required message when the form is built.
 */
@HiltViewModel
class JoinGroupViewModel @Inject constructor(
    val navigator: Navigator,
    private val gymRatsApi: GymRatsApi,
    private val appData: AppData,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    /**
     * The screen looks the field up by the name "code".
     */
    val formState = FormState(
        listOf(
            TextFieldState(
                "code",
                validators = listOf(Validators.Required(context.getString(R.string.required))),
                transform = Transform { it.trim() }
            )
        )
    )

    /**
     * True from just before the request starts until the service returns.
     */
    val loading = MutableStateFlow(false)

    /**
     * The service is built here from the injected API and app data, not injected itself.
     */
    private val joinChallengeService = JoinChallengeService(gymRatsApi, appData)

    /**
     * Opens the group the invite names: a group already joined opens in the drawer, any other code
     * opens its preview, where the user joins.
     */
    fun joinGroup() {
        // Returns while a request is in flight, so repeated taps start only one.
        if (loading.value) return
        // Stops if any validator fails, such as the Required check on an empty code.
        if (!formState.validate()) return
        // The field is found by its name. A link whose code parameter is blank, for example one
        // ending in "?code=", falls back to the whole text.
        val code = code(formState.fields.findType<TextFieldState>("code").value)
        loading.value = true
        viewModelScope.launch {
            // The network work runs on IO. The coroutine then resumes on viewModelScope's main
            // dispatcher to update state and navigate.
            val route = withContext(Dispatchers.IO) {
                joinChallengeService.joinChallenge(code, prefetchStatus = true)
            }
            loading.value = false
            // The service alone picks the destination; this model only follows it.
            navigator.navigateTo(route)
        }
    }

    /**
     * The code of an invite link ("https://…/join?code=BKOQW"), or the text itself when it is a
     * bare code.
     */
    private fun code(text: String): String =
        // An opaque text such as "a:b" has no query and makes getQueryParameter throw.
        runCatching { Uri.parse(text).getQueryParameter("code") }.getOrNull()
            ?.takeIf { it.isNotBlank() } ?: text
}
