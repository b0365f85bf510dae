package com.brivabex.gymrats.app.domain.group_creation.create_group

import androidx.lifecycle.ViewModel
import com.brivabex.gymrats.app.navigation.Navigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The screen only navigates, so the navigator is all it needs.
 */
@HiltViewModel
class CreateGroupViewModel @Inject constructor(
    val navigator: Navigator
) : ViewModel()
