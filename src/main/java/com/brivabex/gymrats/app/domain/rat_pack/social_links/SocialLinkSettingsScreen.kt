/*
 * Renders the social-link settings page, where each of Instagram, TikTok and Twitter shows either
 * its linked value or a "not connected" placeholder, all read as Compose state from
 * SocialLinkSettingsViewModel. Every row sends its tap to the view model's tappedSocialLink, and
 * the screen then reacts to two values the model may set. A non-null authorizeUrl is opened in a
 * Custom Tab and cleared at once. A non-null removeLink shows a confirmation dialog whose cancel
 * or dismiss resets it to null and whose confirm calls removeSocialLink. SocialLinkView draws one
 * row and the Icon overload maps each link to its drawable.
 */
package com.brivabex.gymrats.app.domain.rat_pack.social_links

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.SocialLink
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.ScrollBehavior
import com.brivabex.gymrats.app.domain.common.TopBarStyle

@Composable
fun SocialLinkSettingsScreen(model: SocialLinkSettingsViewModel = hiltViewModel()) {
    val context = LocalContext.current

    // Each linked value is a nullable string, and null means the account is not connected, which
    // SocialLinkView shows as placeholder text.
    val tikTok by model.tikTok.collectAsState()
    val instagram by model.instagram.collectAsState()
    val twitter by model.twitter.collectAsState()
    val removeLink by model.removeLink.collectAsState()
    val loading by model.loading.collectAsState()

    val authorizeUrl by model.authorizeUrl.collectAsState()

    // Keyed on the URL, so the effect runs again each time the value changes, and the null it is
    // reset to just returns early.
    LaunchedEffect(authorizeUrl) {
        val url = authorizeUrl ?: return@LaunchedEffect
        val builder = CustomTabsIntent.Builder()
        val customTabsIntent = builder.build()
        customTabsIntent.launchUrl(context, Uri.parse(url))
        // Clearing the URL moves the key back to null, so a later URL, even an identical one,
        // changes the key again and opens a new tab.
        model.authorizeUrl.value = null
    }

    // The loading flag is passed through to BaseScreen, and back navigation pops the model's
    // navigator.
    BaseScreen(
        title = stringResource(R.string.social_links),
        snackbarHostState = model.navigator.snackbarHostState,
        topBarStyle = TopBarStyle.CENTER,
        loading = loading,
        scrollBehavior = ScrollBehavior.PINNED,
        onBack = model.navigator::pop,
    ) {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxSize(),
        ) {
            Text(text = stringResource(R.string.connect_social_links))

            Spacer(modifier = Modifier.height(12.dp))

            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The row order is fixed here rather than taken from SocialLink. All three rows
                // share one callback and are told apart only by the SocialLink argument passed
                // back.
                SocialLinkView(socialLink = SocialLink.INSTAGRAM, linked = instagram, tapped = model::tappedSocialLink)
                SocialLinkView(socialLink = SocialLink.TIK_TOK, linked = tikTok, tapped = model::tappedSocialLink)
                SocialLinkView(socialLink = SocialLink.TWITTER, linked = twitter, tapped = model::tappedSocialLink)
            }
        }

        // The dialog exists only while removeLink is non-null, and sl is that non-null value.
        // Confirming calls removeSocialLink(sl) without clearing removeLink here, so the dialog
        // stays up until the model resets it.
        removeLink?.let { sl ->
            AlertDialog(
                onDismissRequest = {
                    model.removeLink.value = null
                },
                confirmButton = {
                    Button(
                        onClick = { model.removeSocialLink(sl) },
                        colors = ButtonDefaults.buttonColors().copy(
                            containerColor = MaterialTheme.colorScheme.errorContainer,
                            contentColor = MaterialTheme.colorScheme.onErrorContainer,
                        )
                    ) {
                        Text(text = stringResource(R.string.remove_link))
                    }
                },
                dismissButton = {
                    TextButton(
                        onClick = {
                            model.removeLink.value = null
                        },
                    ) { Text(text = stringResource(R.string.cancel)) }
                },
                title = {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Icon(imageVector = Icons.Outlined.Warning, contentDescription = null)
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(text = stringResource(R.string.remove_link))
                    }
                },
                text = {
                    Text(
                        text = buildAnnotatedString {
                            // The platform name from sl.desc() is the format argument of the
                            // confirmation message.
                            append(
                                stringResource(
                                    R.string.sure_you_want_to_disconnect_x_from_your_account,
                                    sl.desc()
                                )
                            )
                        }
                    )
                },
            )
        }
    }
}

/**
 * Draws a bold platform label above a tappable rounded row holding the platform icon and the
 * linked value. A null linked shows the not_connected string in the secondary color instead.
 */
@Composable
fun SocialLinkView(
    socialLink: SocialLink,
    linked: String?,
    tapped: (link: SocialLink) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = socialLink.desc(),
            fontWeight = FontWeight.Bold,
            fontSize = 14.sp,
        )

        // Modifier order matters: clip comes before clickable so the ripple keeps the rounded
        // corners, and background comes before padding so the fill also covers the padded area.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp))
                .clickable { tapped(socialLink) }
                .background(MaterialTheme.colorScheme.surfaceVariant)
                .padding(vertical = 12.dp, horizontal = 8.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(socialLink = socialLink)
            Text(
                text = linked ?: stringResource(R.string.not_connected),
                color = if (linked == null) {
                    MaterialTheme.colorScheme.secondary
                } else {
                    MaterialTheme.colorScheme.onSurface
                }
            )
        }
    }
}

/**
 * Overloads the Material Icon name with a SocialLink parameter. The when has no else branch, so as
 * an expression it must cover every SocialLink case, and any new case needs a drawable here before
 * the code compiles.
 */
@Composable
fun Icon(socialLink: SocialLink) {
    @DrawableRes val icon = when (socialLink) {
        SocialLink.INSTAGRAM -> R.drawable.ic_gram
        SocialLink.TWITTER -> R.drawable.ic_formally_twitter
        SocialLink.TIK_TOK -> R.drawable.ic_tik_tok
    }

    // The content description is null because the bold label above the row already names the
    // platform.
    Icon(painter = painterResource(id = icon), contentDescription = null)
}
