/*
 * Backs the deletion-code screen with a one-field form and a resend action. check() validates the
 * trimmed code and navigates to Route.DeleteAccount carrying it, without contacting the server.
 * resendCode() calls initiateAccountDeletion on the IO dispatcher and keeps loading true while the
 * call runs. It shows a snackbar on success and passes every result to processFailure.
 */
package com.brivabex.gymrats.app.domain.settings.delete_account.verification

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
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.service.AuthRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Takes the account-deletion code the server mailed and hands it to the deletion screen, which
 * sends it with the deletion itself. The code can be sent again.
 */
@HiltViewModel
class VerifyDeletionTokenViewModel @Inject constructor(
    val navigator: Navigator,
    private val gymRatsApi: GymRatsApi,
    private val authRepo: AuthRepo,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    val loading = MutableStateFlow(false)

    /**
     * The single field is keyed "code", and check() reads it back by that key, so the two names
     * must stay the same.
     */
    val formState = FormState(
        listOf(
            TextFieldState(
                "code",
                transform = { it.trim() },
                validators = listOf(Validators.Required(context.getString(R.string.codeRequired)))
            )
        )
    )

    fun check() {
        if (!formState.validate()) return
        val code = formState.fields.findType<TextFieldState>("code").value
        // loading is never set here, because nothing waits on the network; the code only travels
        // on as a route argument.
        navigator.navigateTo(Route.DeleteAccount(code))
    }

    fun resendCode() {
        loading.value = true
        viewModelScope.launch {
            // A new code is requested with the same call that starts the deletion.
            val result = withContext(Dispatchers.IO) { gymRatsApi.initiateAccountDeletion() }
            loading.value = false
            // The confirmation snackbar appears only on success; failures are left to
            // processFailure below.
            if (result.isSuccess) {
                navigator.showSnackbar(context.getString(R.string.verificationCodeMessage))
            }
            processFailure(result, navigator, context)
        }
    }
}
