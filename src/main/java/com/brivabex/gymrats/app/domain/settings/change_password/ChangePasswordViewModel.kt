/*
 * Runs the change-password form: three text fields are checked locally, then one updateAccount
 * call sends the current and the new password. save() validates the form and reads the values on
 * the calling thread. It then sets loading and runs the request on the IO dispatcher. On success,
 * the returned account is stored through authRepo and the screen is popped. Every result, success
 * or failure, is also handed to processFailure.
 */
package com.brivabex.gymrats.app.domain.settings.change_password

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
import com.brivabex.gymrats.app.service.AuthRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Changes the password: the current one, a new one of 8 to 128 characters and the same new one
 * again. The server checks the current password; a saved change closes the screen.
 */
@HiltViewModel
class ChangePasswordViewModel @Inject constructor(
    val navigator: Navigator,
    private val gymRatsApi: GymRatsApi,
    private val authRepo: AuthRepo,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    /**
     * Set true just before the request and back to false as soon as its result arrives, before the
     * success or failure handling runs.
     */
    val loading = MutableStateFlow(false)

    /**
     * The confirmation check looks up the new-password field through formState itself. That works
     * only because the lambda runs at validation time, after this property has been assigned. The
     * length bounds are inclusive: 7 characters fails, 8 and 128 pass, and 129 fails. A null value
     * counts as length 0.
     */
    val formState: FormState<TextFieldState> = FormState(
        listOf(
            TextFieldState(
                "current-password",
                validators = listOf(Validators.Required(context.getString(R.string.passwordRequired)))
            ),
            TextFieldState(
                "new-password",
                validators = listOf(
                    Validators.Custom(context.getString(R.string.passwordRangeMessage)) { value ->
                        value.orEmpty().length in 8..128
                    }
                )
            ),
            TextFieldState(
                "new-password-confirm",
                validators = listOf(
                    Validators.Custom(context.getString(R.string.passwordsDoNotMatch)) { value ->
                        value == formState.fields.findType<TextFieldState>("new-password").value
                    }
                )
            ),
        )
    )

    fun save() {
        // A failed validation returns here, before loading changes or any request starts.
        if (!formState.validate()) return
        val currentPassword = formState.fields.findType<TextFieldState>("current-password").value
        val newPassword = formState.fields.findType<TextFieldState>("new-password").value

        loading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                // The current password travels with the change, so the server can reject a wrong
                // one.
                gymRatsApi.updateAccount(currentPassword = currentPassword, password = newPassword)
            }
            loading.value = false
            result.onSuccess { account ->
                authRepo.saveAccount(account)
                navigator.pop()
            }
            // Runs after the success branch too, so it sees every result.
            processFailure(result, navigator, context)
        }
    }
}
