/*
 * Drives the sign-in form. formState holds the email and password fields with their rules.
 * signIn() validates them and sends them to GymRatsApi off the main thread, and resetPassword()
 * asks the server for a reset mail. Both calls raise loading only for the length of the network
 * request, and both hand their result to processFailure together with the navigator and context.
 */
package com.brivabex.gymrats.app.domain.auth.signin

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.helper.processFailure
import com.brivabex.gymrats.app.library.formbuilder.FormState
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.library.formbuilder.Validators
import com.brivabex.gymrats.app.library.formbuilder.findType
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.service.AccountSettingsService
import com.brivabex.gymrats.app.service.AuthRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Signs in with email and password. A saved account moves the app to its signed-in screens; a
 * refused sign-in shows the server's message in the snackbar.
 */
@HiltViewModel
class SignInViewModel @Inject constructor(
    val navigator: Navigator,
    private val authRepo: AuthRepo,
    private val gymRatsApi: GymRatsApi,
    private val accountSettingsService: AccountSettingsService,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    /**
     * True only while a sign-in or reset request is in flight; each call sets it before launching
     * and clears it once the API answers.
     */
    val loading = MutableStateFlow(false)

    /**
     * Email gets a trim-and-lowercase transform and password gets none; each field carries a
     * Required validator with its own message.
     */
    val formState = FormState(
        listOf(
            TextFieldState(
                "email",
                transform = { it.trim().lowercase() },
                validators = listOf(Validators.Required(context.getString(R.string.emailRequired)))
            ),
            TextFieldState(
                "password",
                validators = listOf(Validators.Required(context.getString(R.string.passwordRequired)))
            ),
        )
    )

    fun signIn() {
        // When any field fails its validators, nothing is sent and loading is left untouched.
        if (!formState.validate()) return
        val email = formState.fields.findType<TextFieldState>("email").value
        val password = formState.fields.findType<TextFieldState>("password").value

        loading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { gymRatsApi.signIn(email, password) }
            loading.value = false
            // Only a successful result saves the account; on failure nothing is stored.
            result.onSuccess { account -> authRepo.saveAccount(account) }
            processFailure(result, navigator, context)
        }
    }

    /**
     * Asks the server to mail reset instructions to email and says so in the snackbar.
     */
    fun resetPassword(email: String) {
        // Unlike signIn, no form validation runs here; email is sent exactly as passed in.
        loading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { gymRatsApi.resetPassword(email) }
            loading.value = false
            if (result.isSuccess) {
                navigator.showSnackbar(context.getString(R.string.resetPasswordSent))
            }
            processFailure(result, navigator, context)
        }
    }
}
