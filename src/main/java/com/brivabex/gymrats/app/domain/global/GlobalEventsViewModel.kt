/*
 * A Hilt-injected view model that only exposes the global event publishers and the Google auth
 * service as public properties for its callers.
 */
package com.brivabex.gymrats.app.domain.global

import androidx.lifecycle.ViewModel
import com.brivabex.gymrats.app.service.GoogleAuthService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class GlobalEventsViewModel @Inject constructor(
    val globalEventPublishers: GlobalEventPublishers,
    val googleAuthService: GoogleAuthService,
) : ViewModel()
