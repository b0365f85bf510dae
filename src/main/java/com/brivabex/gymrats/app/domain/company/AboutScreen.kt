/*
 * Renders an About page inside the shared screen scaffold: a localized message with tappable
 * phrases, followed by three full-width cards that each open an external page through the platform
 * URI handler. The message is chosen from two private constants by the current locale's language
 * code. One list of phrases both marks the links and drives the click dispatch. The column scrolls
 * with a ScrollState the caller may supply, and the drawer toggle arrives as a callback shown as
 * the toolbar action.
 */
package com.brivabex.gymrats.app.domain.company

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Gavel
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.ScrollState

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.GymRatIcon
import com.brivabex.gymrats.app.domain.common.HyperlinkText
import com.brivabex.gymrats.app.domain.drawer.DrawerMenuIconButton
import com.brivabex.gymrats.app.domain.gym_rats.GymRats

/**
 * Passing scrollableState lets a caller hoist the scroll position and keep or restore it; the
 * default from rememberScrollState lives only as long as this call site stays in composition.
 */
@Composable
fun AboutScreen(
    openDrawer: () -> Unit,
    scrollableState: ScrollState = rememberScrollState(),
) {
    // BaseScreen gets a resource-based title, an actions slot holding only the drawer button, and
    // the scrollable column as content.
    BaseScreen(
        title = stringResource(id = R.string.about),
        actions = {
            DrawerMenuIconButton(openDrawer)
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollableState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // CompositionLocals can only be read during composition, so the handler is
                // captured here and reused by every onClick lambda below, which run later on tap.
                val uriHandler = LocalUriHandler.current
                // Each entry is both the phrase to mark as a link and the value handed to
                // onClick, so any phrase added here needs a matching branch in the when below.
                // Each entry must also appear verbatim in the message: "email" occurs only in the
                // English text and "e-mail" only in the Portuguese text.
                val linkTexts = listOf("email", "e-mail", "Google Play")

                // The same list goes to both linkText and links, so the phrase and its value
                // match. A language code of "pt" selects ptMessage; any other code, such as "en"
                // or "es", falls through to enMessage.
                HyperlinkText(
                    fullText = when (Locale.current.language) {
                        in listOf("pt", "pt-BR", "pt-PT") -> ptMessage
                        else -> enMessage
                    },
                    linkText = linkTexts,
                    links = linkTexts,
                    onClick = { text ->
                        uriHandler.openUri(
                            when (text) {
                                "email", "e-mail" -> "mailto:feedback@gymapp.example"
                                "Google Play" -> "https://play.google.com/store/apps/details?id=YOUR_APP_ID"
                                else -> ""
                            }
                        )
                    },
                )
                // A fixed 45dp gap separates the message from the first card.
                Spacer(modifier = Modifier.height(45.dp))
                // The whole card is the tap target and opens the address returned by
                // GymRats.coffee(). The 15dp bottom padding spaces this card from the next one,
                // and the same padding repeats on every card.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 15.dp),
                    onClick = {
                              uriHandler.openUri(GymRats.coffee())
                    },
                    shape = RoundedCornerShape(10.dp),
                ) {
                    // Unlike the other two cards, this row uses SpaceAround, so its text and icon
                    // sit slightly differently from the rows below.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceAround,
                        modifier = Modifier.padding(8.dp),
                    ) {
                        Text(stringResource(R.string.buy_me_a_cup_of_coffee))
                        Spacer(Modifier.width(16.dp))
                        // Only this card shows the app's own icon; the other two use the Gavel
                        // material icon.
                        GymRatIcon(
                            modifier = Modifier
                                .padding(8.dp)
                                .size(45.dp),
                            size = 50,
                        )
                    }
                }
                // Tapping opens the address from GymRats.terms(); the layout matches the coffee
                // card except for the arrangement and the icon.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 15.dp),
                    onClick = {
                        uriHandler.openUri(GymRats.terms())
                    },
                    shape = RoundedCornerShape(10.dp),
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        modifier = Modifier.padding(8.dp),
                    ) {
                        Text(stringResource(R.string.terms_and_conditions))
                        Spacer(Modifier.width(16.dp))
                        // contentDescription is null, so accessibility services announce only the
                        // Text beside the icon.
                        Icon(
                            Icons.Outlined.Gavel,
                            contentDescription = null,
                            modifier = Modifier
                                .padding(8.dp)
                                .size(45.dp),
                        )
                    }
                }
                // Tapping opens the address from GymRats.privacy(); it reuses the same Gavel icon
                // as the terms card.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 15.dp),
                    onClick = {
                        uriHandler.openUri(GymRats.privacy())
                    },
                    shape = RoundedCornerShape(10.dp),
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        modifier = Modifier.padding(8.dp),
                    ) {
                        Text(stringResource(R.string.privacy_policy))
                        Spacer(Modifier.width(16.dp))
                        Icon(
                            Icons.Outlined.Gavel,
                            contentDescription = null,
                            modifier = Modifier
                                .padding(8.dp)
                                .size(45.dp),
                        )
                    }
                }
            }
        }
    )
}

/**
 * trimIndent strips the shared leading indentation and the first and last blank lines, while the
 * empty lines inside stay as paragraph breaks. The text must keep "email" and "Google Play"
 * spelled exactly as in linkTexts to keep those phrases clickable.
 */
private val enMessage =
"""
    What's up rats!

    This app's goal is to act as a social motivator for fitness and health. Whether for a personal or group challenge, it is important to track workouts and hold yourself accountable. I hope you are finding it useful.

    If you have any ideas or suggestions on how to improve the app, please feel free to email me. I appreciate Google Play reviews, both praise and critique, so any feedback you have goes a long way.

    Happy ratting,

    Jordan Vale
    CPO (Chief Protein Officer)
""".trimIndent()

/**
 * The Portuguese text carries "e-mail" and "Google Play", which match entries in linkTexts;
 * rewording either phrase here would leave it as plain text.
 */
private val ptMessage =
"""
    E aí ratos!

    O objetivo deste aplicativo é atuar como um motivador social para boa forma e saúde. Seja para um desafio pessoal ou em grupo, é importante acompanhar os treinos e se responsabilizar. Espero que você esteja achando útil!

    Se você tiver alguma ideia ou sugestão sobre como melhorar o aplicativo, sinta-se à vontade para me enviar um e-mail. Eu aprecio as Google Play avaliações, tanto positivas quanto negativas, portanto, qualquer feedback que você tiver será muito útil.

    Rato feliz,

    Jordan Vale
    CPO (Diretor de Proteínas)
""".trimIndent()
