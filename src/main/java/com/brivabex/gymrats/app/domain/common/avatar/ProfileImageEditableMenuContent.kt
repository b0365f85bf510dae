package com.brivabex.gymrats.app.domain.common.avatar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.brivabex.gymrats.app.foundation.ProfileImage

private class ProfileImageEditableMenuContent(
    private val allowLibraryUpload: Boolean,
    private val uploadMyOwn: () -> Unit,
    private val chooseAPreset: () -> Unit,
    private val profileImage: ProfileImage,
    private val clear: () -> Unit,
    private val photo: Painter,
    private val preset: Painter,
    private val remove: Painter,
) {
    @Composable
    fun ColumnScope.Content() {
        // Library upload is shown only when allowed; otherwise choosing a preset is the only pick
        // this menu offers.
        if (allowLibraryUpload) {
            DropdownMenuItem(
                text = { uploadMyOwnItem(photo) },
                onClick = uploadMyOwn,
            )
        }
        DropdownMenuItem(
            text = { chooseAPresetItem(preset) },
            onClick = chooseAPreset,
        )
        // The remove item appears only when an image is set, so ProfileImage.Empty never offers a
        // clear action.
        if (profileImage !is ProfileImage.Empty) {
            DropdownMenuItem(
                text = { removeItem(remove) },
                onClick = clear,
            )
        }
    }
}
