/*
 * Builds the help-center contact list. contactOptions resolves five drawable painters and the
 * composition's URI handler, then lays out six HelpCenterItem rows in a scrolling column; each row
 * pairs an image, a title and a subtitle from string resources with a click that opens a fixed
 * URI. reviewIcon is a separate lambda reused as one row's image, and preview renders
 * HelpCenterScreen on its own.
 */
package com.brivabex.gymrats.app.domain.company

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivabex.gymrats.app.R

/**
 * Holds composable lambdas as values, so each is created once with the object and can be handed to
 * other composables as a parameter rather than called as a function.
 */
object HelpCenterScreenSingletons {
    /**
     * The receiver is BoxScope, so whatever slot takes it must supply a Box; HelpCenterItem's
     * infoImage accepts that type, which is why the Google Play row passes this value directly
     * instead of an inline lambda. Icon tints the star with the current content color, and the
     * null contentDescription makes accessibility services skip it, leaving the row's title to
     * describe the action.
     */
    internal val reviewIcon: @Composable BoxScope.() -> Unit = {
        painterResource(R.drawable.ic_star).let { painter ->
            Icon(
                painter = painter,
                contentDescription = null
            )
        }
    }

    /**
     * Painters are resolved before the Column so every row's image lambda captures an already
     * loaded resource; the nested lets only scope those names. LocalUriHandler.current is read
     * here, in composable context, because the onClick lambdas are plain callbacks and cannot read
     * a CompositionLocal themselves. The Column fills the available space and scrolls vertically
     * through rememberScrollState, so all six rows stay reachable on short screens. Messenger,
     * Instagram and Twitter use Image, keeping the drawable's own colors, while email and FAQ use
     * Icon, which tints to the content color.
     */
    internal val contactOptions: @Composable () -> Unit = {
        painterResource(R.drawable.messenger).let { messenger ->
            painterResource(R.drawable.twitter).let { twitter ->
                painterResource(R.drawable.ic_mail).let { email ->
                    painterResource(R.drawable.ic_instagram).let { insta ->
                        painterResource(R.drawable.ic_help).let { question ->
                            LocalUriHandler.current.let { uriHandler ->
                                Column(
                                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start,
                                    content = {
                            HelpCenterItem(
                                infoImage = {
                                            Image(
                                                painter = messenger,
                                                contentDescription = "Messenger"
                                            )
                                },
                                infoImageTitle = stringResource(R.string.connnectOnMessenger),
                                infoImageText = stringResource(R.string.talkToMessenger),
                                onClick = { uriHandler.openUri("https://m.me/100000000000000") }
                            )
                            HelpCenterItem(
                                infoImage = {
                                            Image(
                                                painter = insta,
                                                contentDescription = "Instagram"
                                            )
                                },
                                infoImageTitle = stringResource(R.string.instagramDM),
                                infoImageText = stringResource(R.string.talkToInsta),
                                onClick = { uriHandler.openUri("https://ig.me/m/exampleaccount") }
                            )
                            HelpCenterItem(
                                infoImage = {
                                            Image(
                                                painter = twitter,
                                                contentDescription = "Twitter"
                                            )
                                },
                                infoImageTitle = stringResource(R.string.twitterDM),
                                infoImageText = stringResource(R.string.talkToTwitter),
                                onClick = { uriHandler.openUri("https://twitter.com/messages/compose?recipient_id=1000000000000000000") }
                            )
                            HelpCenterItem(
                                infoImage = reviewIcon,
                                infoImageTitle = stringResource(R.string.googlePlayReview),
                                infoImageText = stringResource(R.string.reviewOnGooglePlay),
                                onClick = { uriHandler.openUri("https://play.google.com/store/apps/details?id=com.example.app") }
                            )
                            HelpCenterItem(
                                infoImage = {
                                            Icon(
                                                painter = email,
                                                contentDescription = "Email"
                                            )
                                },
                                infoImageTitle = stringResource(R.string.sendAnEmail),
                                infoImageText = stringResource(R.string.forIssuesThatCanWait),
                                onClick = { uriHandler.openUri("mailto:support@app.example") }
                            )
                            HelpCenterItem(
                                infoImage = {
                                            Icon(
                                                painter = question,
                                                contentDescription = "Frequently asked questions"
                                            )
                                },
                                infoImageTitle = stringResource(R.string.faq),
                                infoImageText = stringResource(R.string.seeAboutQuestion),
                                onClick = { uriHandler.openUri("https://www.app.example/faq") }
                            )
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Renders HelpCenterScreen with a lambda that does nothing as its only argument, so the screen
     * can be shown without any handler attached.
     */
    internal val preview: @Composable () -> Unit = { HelpCenterScreen({})
    }
}
