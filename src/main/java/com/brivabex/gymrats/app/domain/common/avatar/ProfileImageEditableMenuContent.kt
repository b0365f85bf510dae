/*
 * Builds the items of a profile-image edit dropdown inside the caller's ColumnScope.
 * dropdownMenuContent puts its arguments into a private holder and runs the holder's Content
 * extension in that scope, so the items stack in the menu's column. Each item's label comes from
 * one of three item composables, and all three use MenuItemText for the icon-and-text row. Clicks
 * go straight to the caller's lambdas.
 */
package com.brivabex.gymrats.app.domain.common.avatar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.foundation.ProfileImage
import com.brivabex.gymrats.app.ui.theme.AppColor

/**
 * Holds the menu arguments unchanged, so Content can read them as fields. A new instance is built
 * on each composition of dropdownMenuContent.
 */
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
        // The upload item appears only when library upload is allowed.
        if (allowLibraryUpload) {
            DropdownMenuItem(
                text = { uploadMyOwnItem(photo) },
                onClick = uploadMyOwn,
            )
        }
        // The preset item has no condition, so the menu always has at least this one entry.
        DropdownMenuItem(
            text = { chooseAPresetItem(preset) },
            onClick = chooseAPreset,
        )
        // Every ProfileImage other than Empty shows the remove item.
        if (profileImage !is ProfileImage.Empty) {
            DropdownMenuItem(
                text = { removeItem(remove) },
                onClick = clear,
            )
        }
    }
}

/**
 * The edit menu of ProfileImageEditable: upload (when allowed), preset, and remove (when an image
 * is set).
 */
@Composable
fun ColumnScope.dropdownMenuContent(
    allowLibraryUpload: Boolean,
    uploadMyOwn: () -> Unit,
    chooseAPreset: () -> Unit,
    profileImage: ProfileImage,
    clear: () -> Unit,
    photo: Painter,
    preset: Painter,
    remove: Painter,
) {
    // with makes the holder a receiver alongside the caller's ColumnScope, which is what lets the
    // member extension Content() resolve.
    with(
        ProfileImageEditableMenuContent(
            allowLibraryUpload,
            uploadMyOwn,
            chooseAPreset,
            profileImage,
            clear,
            photo,
            preset,
            remove,
        )
    ) {
        Content()
    }
}

@Composable
fun uploadMyOwnItem(photo: Painter) {
    MenuItemText(icon = photo, text = stringResource(R.string.uploadMyOwn))
}

@Composable
fun chooseAPresetItem(preset: Painter) {
    MenuItemText(icon = preset, text = stringResource(R.string.chooseAPreset))
}

/**
 * Drawn in the brand color, as a destructive action.
 */
@Composable
fun removeItem(remove: Painter) {
    MenuItemText(icon = remove, text = stringResource(R.string.removePhoto), tint = AppColor.brand)
}

@Composable
private fun MenuItemText(icon: Painter, text: String, tint: Color = LocalContentColor.current) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The icon has no content description because the Text beside it carries the label.
        Icon(painter = icon, contentDescription = null, tint = tint)
        Spacer(Modifier.width(12.dp))
        Text(text = text, color = tint)
    }
}
