/*
 * Holds a chosen profile image as Compose state for a form.
 */
package com.brivabex.gymrats.app.library.formbuilder

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.brivabex.gymrats.app.foundation.ProfileImage

/**
 * An image field; null means no image has been picked.
 */
class ProfileImageState(
    name: String,
    value: ProfileImage? = null,
    validators: List<Validators<ProfileImage>> = listOf(),
) : BaseState<ProfileImage>(name, validators) {
    /**
     * Validators run on this value, so a check for a required image sees null until one is picked.
     */
    override var value: ProfileImage? by mutableStateOf(value)
}
