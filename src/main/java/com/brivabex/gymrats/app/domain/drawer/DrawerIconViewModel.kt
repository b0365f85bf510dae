/*
 * Hilt-injected view model that holds no logic and only exposes its AuthRepo to callers.
 */
package com.brivabex.gymrats.app.domain.drawer

import androidx.lifecycle.ViewModel
import com.brivabex.gymrats.app.service.AuthRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DrawerIconViewModel @Inject constructor(val authRepo: AuthRepo) : ViewModel()
