package com.brivabex.gymrats.app.domain.recap

import androidx.lifecycle.ViewModel
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.service.AuthRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The recap page loads with the signed-in account's token; back goes through the navigator.
 */
@HiltViewModel
class RecapViewModel @Inject constructor(
    val navigator: Navigator,
    val authRepo: AuthRepo,
) : ViewModel()
