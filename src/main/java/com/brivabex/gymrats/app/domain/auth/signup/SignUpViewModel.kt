/*
 * Drives the sign-up form. formState holds a profile picture and four text fields. createAccount()
 * validates them, reads their values and sends them to GymRatsApi.signUp off the main thread, then
 * saves the returned account. loading stays true only between launch and the server's answer, and
 * the result always goes to processFailure.
 */
package com.brivabex.gymrats.app.domain.auth.signup

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.helper.processFailure
import com.brivabex.gymrats.app.library.formbuilder.BaseState
import com.brivabex.gymrats.app.library.formbuilder.FormState
import com.brivabex.gymrats.app.library.formbuilder.ProfileImageState
import com.brivabex.gymrats.app.library.formbuilder.TextFieldState
import com.brivabex.gymrats.app.library.formbuilder.Validators
import com.brivabex.gymrats.app.library.formbuilder.findType
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.service.AuthRepo
import com.brivabex.gymrats.app.service.DeviceSettingsService
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Creates an account from the name, email, password and optional photo, then signs it in by
 * saving it. A refused sign-up shows the server's message in the snackbar.
 */
@HiltViewModel
class SignUpViewModel @Inject constructor(
    val navigator: Navigator,
    private val gymRatsApi: GymRatsApi,
    private val authRepo: AuthRepo,
    @ApplicationContext private val context: Context,
    private val deviceSettingsService: DeviceSettingsService,
) : ViewModel() {

    val loading = MutableStateFlow(false)

    /**
     * Name is trimmed but keeps its case, while email is also lowercased. The confirm-password
     * check reads the password field's current value through formState each time it runs, which
     * works because the lambda runs only after the property is set. Neither password field is
     * trimmed, so "abc1" and "abc1 " do not match.
     */
    val formState: FormState<BaseState<*>> = FormState(
        listOf(
            ProfileImageState("profile-picture"),
            TextFieldState(
                "name",
                transform = { it.trim() },
                validators = listOf(Validators.Required(context.getString(R.string.nameRequired)))
            ),
            TextFieldState(
                "email",
                transform = { it.trim().lowercase() },
                validators = listOf(Validators.Required(context.getString(R.string.emailRequired)))
            ),
            TextFieldState(
                "password",
                validators = listOf(Validators.Required(context.getString(R.string.passwordRequired)))
            ),
            TextFieldState(
                "confirm-password",
                validators = listOf(
                    Validators.Custom(context.getString(R.string.passwordsDoNotMatch)) { value ->
                        value == formState.fields.findType<TextFieldState>("password").value
                    }
                )
            ),
        )
    )

    fun createAccount() {
        // A single failing validator stops the whole sign-up before loading is raised.
        if (!formState.validate()) return
        val fields = formState.fields
        val profileImage = fields.findType<ProfileImageState>("profile-picture").value
        val name = fields.findType<TextFieldState>("name").value
        val email = fields.findType<TextFieldState>("email").value
        val password = fields.findType<TextFieldState>("password").value

        // This is set on the calling thread before the coroutine starts, so progress shows before
        // the request reaches IO.
        loading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                gymRatsApi.signUp(name, email, password, profileImage)
            }
            loading.value = false
            // The account is saved only on success; processFailure still runs afterwards with
            // either outcome.
            result.onSuccess { account -> authRepo.saveAccount(account) }
            processFailure(result, navigator, context)
        }
    }
}
