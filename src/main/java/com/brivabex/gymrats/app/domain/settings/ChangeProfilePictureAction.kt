package com.brivabex.gymrats.app.domain.settings

import com.brivabex.gymrats.app.foundation.ProfileImage

/**
 * Calls handleChangeProfilePicture on the view model it was made with; the settings screen passes
 * it to the image picker as its selection handler.
 */
internal class ChangeProfilePictureAction(private val viewModel: SettingsViewModel) : Function1<ProfileImage, Unit> {
    override fun invoke(p1: ProfileImage) {
        viewModel.handleChangeProfilePicture(p1)
    }
}
