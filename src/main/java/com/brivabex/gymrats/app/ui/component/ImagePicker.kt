/*
 * Shows a modal bottom sheet for setting a profile image: choosing a preset through
 * UnsplashActivityContract, picking a local image with the system photo picker, or, if allowed,
 * removing the current image. ImagePicker holds the two activity-result launchers and builds each
 * option with ImagePickerItem, which places a 48dp icon box beside a label. The caller controls
 * visibility through showSheet and closeSheet. Each action closes the sheet first, and results
 * reach the caller only through onSelection.
 */
package com.brivabex.gymrats.app.ui.component

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.contract.UnsplashActivityContract
import com.brivabex.gymrats.app.foundation.ProfileImage
import com.brivabex.gymrats.app.ui.theme.AppColor

/**
 * The launchers are registered on every composition, outside the showSheet check, because each
 * action closes the sheet before launching and the launchers must stay alive to receive the
 * result.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ImagePicker(
    showSheet: Boolean,
    allowRemoval: Boolean,
    onSelection: (ProfileImage) -> Unit,
    closeSheet: () -> Unit
) {
    val globe = painterResource(R.drawable.ic_globe)
    val photo = painterResource(R.drawable.ic_photo)
    val close = painterResource(R.drawable.ic_close)

    val sheetState = rememberModalBottomSheetState()

    // Activity Contracts
    val pickMedia = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
        uri?.let {
            // A null uri means the user left the picker without choosing; nothing is reported. A
            // chosen image closes the sheet again and is wrapped as ProfileImage.Local.
            closeSheet()
            onSelection(ProfileImage.Local(it))
        }
    }
    // Same handling for presets: a non-null url becomes ProfileImage.Remote, and null is ignored.
    val pickUnsplash = rememberLauncherForActivityResult(UnsplashActivityContract()) { url ->
        url?.let {
            closeSheet()
            onSelection(ProfileImage.Remote(it))
        }
    }

    // The sheet is closed before launching so it does not stay open behind the picker; ImageOnly
    // keeps videos out of the selection.
    val uploadMyOwn: () -> Unit = {
        closeSheet()
        pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }
    val chooseAPreset: () -> Unit = {
        closeSheet()
        pickUnsplash.launch(Unit)
    }

    // The sheet appears only while showSheet is true. A swipe or scrim tap only calls closeSheet,
    // so the caller must set showSheet to false to hide it.
    if (showSheet) {
        ModalBottomSheet(
            onDismissRequest = { closeSheet() },
            sheetState = sheetState,
            dragHandle = { BottomSheetDefaults.DragHandle() }
        ) {
            // Header
            Box(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 10.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = stringResource(R.string.photoSelection),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Black
                )
            }

            ImagePickerItem(
                image = { Icon(painter = globe, contentDescription = "Preset") },
                text = stringResource(R.string.chooseAPreset),
                onClick = chooseAPreset
            )
            ImagePickerItem(
                image = { Icon(painter = photo, contentDescription = "Upload photo") },
                text = stringResource(R.string.uploadMyOwn),
                onClick = uploadMyOwn
            )
            // Removal still goes through onSelection, with ProfileImage.Empty(null), so the caller
            // can clear the stored image the same way it stores a new one.
            if (allowRemoval) {
                ImagePickerItem(
                    image = { Image(painter = close, contentDescription = "Remove", colorFilter = ColorFilter.tint(AppColor.brand))},
                    text = stringResource(R.string.removePhoto),
                    tintColor = AppColor.brand,
                    onClick = {
                        closeSheet()
                        onSelection(ProfileImage.Empty(null))
                    }
                )
            }
            // Keeps at least 30dp of space under the last option.
            Spacer(modifier = Modifier.heightIn(min = 30.dp))
        }
    }
}

@Composable
fun ImagePickerItem(
    image: @Composable BoxScope.() -> Unit,
    text: String,
    tintColor: Color? = null,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the padded area also takes touches.
    Row(
        modifier = Modifier
            .clickable(
                onClick = onClick
            )
            .padding(horizontal = 20.dp, vertical = 2.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed 48dp box keeps icons of any painter size aligned in one column across rows.
        Box(
            modifier = Modifier.size(48.dp),
            contentAlignment = Alignment.Center
        ) {
            image()
        }
        Column {
            // A null tintColor falls back to Color.Unspecified, so the text takes its colour from
            // the style. The removal row passes AppColor.brand to match its tinted icon.
            Text(
                text = text,
                color = tintColor ?: Color.Unspecified,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}
