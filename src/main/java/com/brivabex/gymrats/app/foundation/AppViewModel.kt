/*
 * Shared base for the app's view models: injected services plus one operate() helper that runs a
 * call in viewModelScope, tracks it in loading, and passes the result on.
 */
package com.brivabex.gymrats.app.foundation

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.datasource.cache.SimpleCache
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.helper.processFailure
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.service.AuthRepo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base view model whose common dependencies are field-injected (AppViewModel_MembersInjector sets
 * them after the constructor has run, so constructors must not read them).
 */
abstract class AppViewModel : ViewModel() {
    @Inject
    lateinit var appData: AppData

    @Inject
    lateinit var gymRatsApi: GymRatsApi

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var authRepo: AuthRepo

    @Inject
    @ApplicationContext
    lateinit var context: Context

    @Inject
    lateinit var cache: SimpleCache

    /**
     * Set true when operate() starts and false when its call returns; all calls share this one
     * flag.
     */
    val loading = MutableStateFlow(false)

    /**
     * Runs op off the main thread with loading set while it runs. A success is handed to onSuccess
     * with the navigator; a failure shows its message in the snackbar.
     */
    fun <T> operate(
        op: suspend () -> Result<T>,
        onSuccess: suspend (T, Navigator) -> Unit = { _, _ -> }
    ) {
        // Set before launching so the UI shows loading at once, rather than when the coroutine
        // starts.
        loading.value = true
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { op() }
            // Cleared as soon as op returns, before onSuccess runs, back on viewModelScope's
            // dispatcher.
            loading.value = false
            result.onSuccess { onSuccess(it, navigator) }
            // Receives every result, after onSuccess has already run for a success.
            processFailure(result, navigator, context)
        }
    }
}
