/*
 * Builds the settings screen: a scrolling list of tappable rows grouped under General, Display,
 * Communications and Account headings, plus a delete-account confirmation dialog and an image
 * picker sheet for the profile picture. Account data and the loading flag come from
 * SettingsViewModel flows. Each row's tap handler is built from the view model or from local
 * dialog state. Two remembered booleans decide whether the dialog and the picker sheet are shown,
 * and the rows that open them only flip those flags.
 */
package com.brivabex.gymrats.app.domain.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.drawer.DrawerMenuIconButton
import com.brivabex.gymrats.app.ui.component.ImagePicker
import com.brivabex.gymrats.app.ui.theme.AppColor
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

@Composable
fun SettingsScreen(
    openDrawer: (() -> Unit)? = null,
    viewModel: SettingsViewModel = hiltViewModel()
) {
    // The State object is kept as well as its value so it can be passed to SettingsAvatarSlot. The
    // initial value is null until the flow emits, so until then the name and email rows show no
    // second line and no picture counts as set.
    val accountState = viewModel.account.collectAsState(null)
    val account by accountState
    // Without an initial value this overload needs the loading flow to be a StateFlow, which
    // already holds a current value.
    val loading by viewModel.loading.collectAsState()

    // painterResource is itself composable, so the icons are loaded here in composable scope and
    // then handed to the slot functions.
    val mailIcon = painterResource(R.drawable.ic_mail)
    val keyIcon = painterResource(R.drawable.ic_key)
    val personIcon = painterResource(R.drawable.ic_person)
    val bellIcon = painterResource(R.drawable.ic_bell)
    val rulerIcon = painterResource(R.drawable.ic_ruler)
    val removePersonIcon = painterResource(R.drawable.ic_remove_person)
    val signOutIcon = painterResource(R.drawable.ic_sign_out)

    // Both flags use remember rather than rememberSaveable. They survive recomposition but reset
    // to false when the composable leaves composition.
    val isUploadingProfilePicture = remember { mutableStateOf(false) }
    val accountDeletionDialogOpen = remember { mutableStateOf(false) }
    // This is recomputed on every recomposition from the latest account. It only decides whether
    // the picker offers removal.
    val isProfilePictureSet = account?.profile_picture_url != null
    val snackbarHostState = viewModel.navigator.snackbarHostState

    // A drawer button is shown only when openDrawer is supplied. Horizontal padding is zero so
    // each row can fill the width and add its own 20dp inset.
    BaseScreen(
        "Settings",
        navigationIcon = openDrawer?.let { { DrawerMenuIconButton(openDrawer) } },
        horizontalPadding = 0.dp,
        onBack = viewModel.navigator::pop,
        loading = loading,
        snackbarHostState = snackbarHostState,
    ) {
        // The sections are spaced 25dp apart and the whole list scrolls, so more rows fit on small
        // screens.
        Column(
            Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(25.dp)
        ) {
            Column {
                // Unlike the later headings, this one is a Box with no bottom padding.
                Box(Modifier.padding(horizontal = 20.dp), contentAlignment = Alignment.TopStart) {
                    Text(stringResource(R.string.general), style = MaterialTheme.typography.titleLarge)
                }
                // The trailing () runs whatever the slot call returns. Because it sits inside the
                // lambda, that happens when ProfileItem runs image() inside its 48dp box.
                ProfileItem(
                    image = { SettingsAvatarSlot(accountState)() },
                    top = stringResource(R.string.changeProfilePicture),
                    bottom = null,
                    onClick = OpenProfilePictureDialog(isUploadingProfilePicture)
                )
                ProfileItem(
                    image = { NameIconSlot(personIcon)() },
                    top = stringResource(R.string.name),
                    bottom = account?.full_name,
                    onClick = ChangeNameAction(viewModel)
                )
                ProfileItem(
                    image = { EmailIconSlot(mailIcon)() },
                    top = stringResource(R.string.email),
                    bottom = account?.email,
                    onClick = ChangeEmailAction(viewModel),
                )
                // The password is never shown. Nine bullets are always displayed whatever its real
                // length.
                ProfileItem(
                    image = { PasswordIconSlot(keyIcon)() },
                    top = stringResource(R.string.password),
                    bottom = "•".repeat(9),
                    onClick = ChangePasswordAction(viewModel)
                )
            }
            Column {
                Row(
                    Modifier
                        .padding(horizontal = 20.dp)
                        .padding(bottom = 10.dp), horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(stringResource(R.string.display), style = MaterialTheme.typography.titleLarge)
                }

                ProfileItem(
                    image = { DistanceUnitIconSlot(rulerIcon)() },
                    top = stringResource(R.string.distanceUnit),
                    bottom = null,
                    onClick = ChangeDistanceUnitAction(viewModel)
                )
            }
            Column {
                Row(
                    Modifier
                        .padding(horizontal = 20.dp)
                        .padding(bottom = 10.dp), horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(stringResource(R.string.communications), style = MaterialTheme.typography.titleLarge)
                }
                ProfileItem(
                    image = { NotificationsIconSlot(bellIcon)() },
                    top = stringResource(R.string.pushNotifications),
                    bottom = null,
                    onClick = PushNotificationsAction(viewModel)
                )
            }
            Column {
                Row(
                    Modifier
                        .padding(horizontal = 20.dp)
                        .padding(bottom = 10.dp), horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(stringResource(R.string.account), style = MaterialTheme.typography.titleLarge)
                }
                ProfileItem(
                    image = { SignOutIconSlot(signOutIcon)() },
                    top = stringResource(R.string.signOut),
                    bottom = null,
                    onClick = SignOutAction(viewModel)
                )
                // No bottom text is given, and the brand tint colors the label instead of the
                // theme's onSurface color.
                ProfileItem(
                    image = { DeleteAccountIconSlot(removePersonIcon)() },
                    top = stringResource(R.string.deleteAccount),
                    tintColor = AppColor.brand,
                    onClick = OpenAccountDeletionDialog(accountDeletionDialogOpen),
                )
            }
        }

        // Confirming closes the dialog, then asks the server for the deletion code; nothing is
        // deleted before that code is entered.
        if (accountDeletionDialogOpen.value) {
            // Canceling and confirming both receive the same open flag, so either handler can
            // close the dialog.
            AccountDeletionDialog(
                onCancel = CloseAccountDeletionDialog(accountDeletionDialogOpen),
                onOK = ConfirmAccountDeletion(viewModel, accountDeletionDialogOpen)
            )
        }

        // The picker is always composed and only its showSheet flag changes. Removal is offered
        // only when the account has a profile picture URL.
        ImagePicker(
            showSheet = isUploadingProfilePicture.value,
            allowRemoval = isProfilePictureSet,
            onSelection = ChangeProfilePictureAction(viewModel),
            closeSheet = CloseProfilePictureDialog(isUploadingProfilePicture)
        )
    }
}

@Composable
fun ProfileItem(
    image: @Composable () -> Unit,
    top: String,
    bottom: String? = null,
    tintColor: Color? = null,
    onClick: () -> Unit,
) {
    // If no tint is given, the text falls back to the theme's onSurface color. A tint colors both
    // the label and the secondary line.
    val textColor = tintColor ?: MaterialTheme.colorScheme.onSurface

    // clickable comes before padding, so the touch area includes the padding around the row and
    // not just its content.
    Row(
        Modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 10.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        // The fixed 48dp box keeps every label starting at the same x position, whatever size the
        // icon or avatar is.
        Box(Modifier.size(48.dp), contentAlignment = Alignment.Center) {
            image()
        }
        Column {
            Text(
                top, style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold),
                color = textColor
            )
            // A null bottom drops the second line. An empty string would still add an empty Text.
            if (bottom != null) {
                Text(bottom, color = textColor)
            }
        }
    }
}

/**
 * The expression body returns whatever AlertDialog returns.
 */
@Composable
fun AccountDeletionDialog(
    onCancel: () -> Unit,
    onOK: () -> Unit
) = AlertDialog(
    onDismissRequest = onCancel,
    confirmButton = {
        Button(onClick = onOK) {
            Text(stringResource(R.string.yes))
        }
    },
    dismissButton = {
        Button(onClick = onCancel, colors = ButtonStyle.secondaryColors()) {
            Text(stringResource(R.string.cancel))
        }
    },
    title = { Text(stringResource(R.string.wantToDeleteAccount)) },
    text = { Text(stringResource(R.string.areYouSureToDelete)) }
)
