package com.brivabex.gymrats.app.domain.company

import androidx.lifecycle.ViewModel
import com.brivabex.gymrats.app.navigation.Navigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Gives the contact-support screen the navigator for its back button; it keeps no state.
 */
@HiltViewModel
class ContactSupportViewModel @Inject constructor(
    val navigator: Navigator,
) : ViewModel()
