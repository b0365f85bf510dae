/*
 * Shows a profile avatar or a wide banner with a pencil badge and an edit dropdown, and reports
 * the user's new image choice to the caller. One remembered flag, displayMenu, links it all:
 * tapping the image, banner or empty-state override sets it true, and each menu action sets it
 * false before acting. The two pickers are the system photo picker and UnsplashActivityContract. A
 * non-null result is wrapped as ProfileImage.Local or ProfileImage.Remote and passed to
 * onSelectionChange, and clearing passes null. The caller must feed the new value back as
 * profileImage for the display to change.
 */
package com.brivabex.gymrats.app.domain.common.avatar

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.contract.UnsplashActivityContract
import com.brivabex.gymrats.app.extension.toHslColor
import com.brivabex.gymrats.app.foundation.ProfileImage
import com.brivabex.gymrats.app.foundation.TheLastAirbender
import com.brivabex.gymrats.app.ui.component.ShimmerImage

/**
 * emptyStateOverride receives a callback that opens the menu, and it is drawn only while
 * profileImage is ProfileImage.Empty. allowLibraryUpload is only forwarded to dropdownMenuContent.
 */
@Composable
fun ProfileImageEditable(
    profileImage: ProfileImage,
    emptyStateOverride: (@Composable (() -> Unit) -> Unit)? = null,
    allowLibraryUpload: Boolean = true,
    wideAngle: Boolean = false,
    onSelectionChange: (ProfileImage?) -> Unit
) {
    // Shared by every click handler and by the DropdownMenu's expanded and dismiss logic.
    var displayMenu by remember { mutableStateOf(false) }

    val pencilIcon: Painter =
        painterResource(id = R.drawable.ic_pencil)
    val photoIcon: Painter =
        painterResource(id = R.drawable.ic_photo)
    val globeIcon: Painter =
        painterResource(id = R.drawable.ic_globe)
    val trashIcon: Painter =
        painterResource(id = R.drawable.ic_trash)

    // Keyed on profileImage, so the TheLastAirbender wrapper is rebuilt only when the image
    // changes, not on every recomposition.
    val avatar = remember(profileImage) { TheLastAirbender(profileImage) }
    // remember(Unit) computes the colour once, while this composable stays in the composition, so
    // it stays stable across recompositions. The seed is two random five-character strings joined
    // by a space, for example "aB3xQ 9kLm2", passed to toHslColor.
    val color = remember(Unit) { Color((getRandomString(5) + ' ' + getRandomString(5)).toHslColor()) }

    val modifier = Modifier.fillMaxWidth()
    val verticalArrangement = Arrangement.Top
    val horizontalAlignment = Alignment.CenterHorizontally

    val pencilContainer = Modifier
        .zIndex(2F)
        .clip(CircleShape)
        .background(Color.White)
        .padding(8.dp)

    // The photo picker yields a null URI when the user backs out; that case is ignored, so the
    // current selection is kept.
    val yearsSelectionLauncher =
        rememberLauncherForActivityResult(
            contract =
            ActivityResultContracts.PickVisualMedia(),
            onResult = { uri ->
                if (uri != null) {
                    onSelectionChange(ProfileImage.Local(uri))
                }
            }
        )

    // As with the library picker, a null result from the Unsplash contract leaves the selection
    // unchanged.
    val unsplashRepositoryLauncher =
        rememberLauncherForActivityResult(contract = UnsplashActivityContract(), onResult = {
            if (it != null) {
                onSelectionChange(ProfileImage.Remote(it))
            }
        })

    val uploadMyOwn = {
        displayMenu = false
        yearsSelectionLauncher.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        )
    }

    val chooseAPreset = {
        displayMenu = false
        unsplashRepositoryLauncher.launch(Unit)
    }

    val clear = {
        displayMenu = false
        onSelectionChange(null)
    }

    Column(
        modifier,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment
    ) {

        // BoxWithConstraints supplies maxWidth for the banner's badge and menu offsets. The pencil
        // column is a later child, so it is laid over the image instead of below it.
        BoxWithConstraints {
            if (profileImage is ProfileImage.Empty && emptyStateOverride != null) {
                emptyStateOverride {
                    displayMenu = true
                }
            } else {
                if (wideAngle) {
                    WideAngle(profileImage = profileImage) {
                        displayMenu = true
                    }
                } else {
                    val avatarSize = 100.dp
                    val titleTextStyle = MaterialTheme.typography.titleLarge

                    Avatar(
                        avatar = avatar,
                        color = color,
                        size = avatarSize,
                        textStyle = titleTextStyle,
                        onClick = { displayMenu = true }
                    )
                }
            }

            // Pushes the badge down from the top of the box. In banner mode that is 130dp into a
            // 150dp banner, and in avatar mode 70dp into a 100dp avatar, so the badge sits near
            // the lower edge.
            val editSpacerNegativeHeight =
                if (wideAngle) {
                    130.dp
                } else {
                    70.dp
                }

            val editSpacerWidth =
                if (wideAngle) {
                    // Places the badge just left of the banner's middle. With maxWidth 360dp the
                    // spacer is 160dp.
                    this.maxWidth / 2 - 20.dp
                } else {
                    60.dp
                }

            val dropOffset = if (wideAngle) {
                // Moves the menu into the banner, because its anchor Row starts at the box's left
                // edge. With maxWidth 360dp the offset is (100dp, 15dp).
                DpOffset(this.maxWidth / 2 - 80.dp, 15.dp)
            } else {
                DpOffset(0.dp, 0.dp)
            }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(editSpacerNegativeHeight))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Spacer(modifier = Modifier.width(editSpacerWidth))
                    // zIndex(2F) keeps the white circular badge drawn above the image. The badge
                    // has no click handler of its own.
                    Box(modifier = pencilContainer, contentAlignment = Alignment.TopStart) {
                        Image(painter = pencilIcon, contentDescription = "Edit image")
                    }

                    DropdownMenu(
                        expanded = displayMenu,
                        onDismissRequest = { displayMenu = false },
                        offset = dropOffset,
                    ) {
                        dropdownMenuContent(
                            allowLibraryUpload,
                            uploadMyOwn,
                            chooseAPreset,
                            profileImage,
                            clear,
                            photoIcon,
                            globeIcon,
                            trashIcon
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws a 150dp rounded, tertiary-coloured, clickable banner. It shows placeholder text for Empty
 * and loads the URL or URI through ShimmerImage for Remote or Local. Any other ProfileImage
 * subtype leaves the banner blank.
 */
@Composable
fun WideAngle(profileImage: ProfileImage, onClick: () -> Unit) {
    val modifier = Modifier
        .fillMaxWidth()
        .height(150.dp)
        .clip(RoundedCornerShape(10.dp))
        .background(MaterialTheme.colorScheme.tertiary)
        .clickable(onClick = onClick)

    val horizontalArrangement = Arrangement.Center
    val verticalAlignment = Alignment.CenterVertically

    val imageModifier = Modifier.fillMaxSize()

    Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment
    ) {
        if (profileImage is ProfileImage.Empty) {
            Text(stringResource(R.string.bannerPhoto))
        } else if (profileImage is ProfileImage.Remote) {
            ShimmerImage(
                modifier = imageModifier,
                imageUrl = profileImage.url,
                contentDescription = "Banner"
            )
        } else if (profileImage is ProfileImage.Local) {
            ShimmerImage(
                modifier = imageModifier,
                imageUrl = profileImage.uri,
                contentDescription = "Banner"
            )
        }
    }
}

/**
 * Each of the length characters is drawn independently from 62 letters and digits with Kotlin's
 * default Random. A length of zero or less gives an empty string, because (1..length) is then an
 * empty range.
 */
fun getRandomString(length: Int): String {
    val allowedChars = ('A'..'Z') + ('a'..'z') + ('0'..'9')
    return (1..length)
        .map { allowedChars.random() }
        .joinToString("")
}
