package com.brivabex.gymrats.app.domain.settings

import com.brivabex.gymrats.app.foundation.ProfileImage
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 and the name and signature strings must match handleChangeProfilePicture exactly.
 */
private class ChangeProfilePictureAction(viewModel: SettingsViewModel) : FunctionReferenceImpl(1, viewModel, SettingsViewModel::class.java, "handleChangeProfilePicture", "handleChangeProfilePicture(Lcom/brivabex/gymrats/app/foundation/ProfileImage;)V", 0), Function1<ProfileImage, Unit> {
    override fun invoke(p1: ProfileImage) {
        (this.receiver as SettingsViewModel).handleChangeProfilePicture(p1)
    }
}
