/*
 * Holds a one-field form for the account's full name, filled in from the stored account, and saves
 * it through the API. save validates first and sends the field's value. On success it stores the
 * account the server returns and pops. processFailure is then handed every result, successful or
 * not.
 */
package com.brivabex.gymrats.app.domain.settings.change_name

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
 * Edits the signed-in account's name, starting from the current one. A saved name replaces the
 * stored account and the screen closes.
 */
@HiltViewModel
class ChangeNameViewModel @Inject constructor(
    val navigator: Navigator,
    private val gymRatsApi: GymRatsApi,
    private val authRepo: AuthRepo,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    val loading = MutableStateFlow(false)

    val formState = FormState(
        listOf(
            TextFieldState(
                "name",
                value = authRepo.currentAccount.full_name,
                transform = { it.trim() },
                validators = listOf(Validators.Required(context.getString(R.string.nameRequired)))
            )
        )
    )

    fun save() {
        // Invalid input returns before loading is set, so nothing is sent.
        if (!formState.validate()) return
        val name = formState.fields.findType<TextFieldState>("name").value

        loading.value = true
        viewModelScope.launch {
            // Runs on the IO dispatcher so the request stays off the main thread. Only the full
            // name is passed.
            val result = withContext(Dispatchers.IO) { gymRatsApi.updateAccount(fullName = name) }
            loading.value = false
            // Stores the account the server returned, not the typed text, so the stored account
            // matches the server's copy.
            result.onSuccess { account ->
                authRepo.saveAccount(account)
                navigator.pop()
            }
            // Runs after the success branch, so on success the pop has already happened when this
            // runs.
            processFailure(result, navigator, context)
        }
    }
}
