/*
 * Shows the entry screen before sign-in, with a brand-tinted icon and headline in the middle and
 * the account actions at the bottom. WelcomeScreen emits two sibling columns that each fill the
 * available size. One centres its content vertically and the other pushes its content to the
 * bottom. Neither action changes local state: the button asks the view model's navigator for the
 * sign-up route and the link asks it for the sign-in route.
 */
package com.brivabex.gymrats.app.domain.auth.welcome

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.HyperlinkText
import com.brivabex.gymrats.app.navigation.Route
import com.brivabex.gymrats.app.ui.theme.AppColor
import com.brivabex.gymrats.app.ui.theme.GymRatsTheme
import com.brivabex.gymrats.app.ui.theme.ButtonStyle
import com.brivabex.gymrats.app.ui.theme.appTypography

@Composable
fun WelcomeScreen(viewModel: WelcomeViewModel = hiltViewModel()) {

    // LOGO
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // App Icon.
        Image(
            painter = painterResource(R.drawable.app_icon),
            contentDescription = "App icon",
            modifier = Modifier.size(200.dp),
            colorFilter = ColorFilter.tint(AppColor.brand)

        )

        // Title: "welcome to" followed by the app name in black weight.
        val welcomeText = buildAnnotatedString {
            // Both string resources are joined into one annotated string, so the app name stays on
            // the same line as the lead-in text and shares its typography, differing only in
            // weight.
            append(stringResource(R.string.welcomeTo))
            withStyle(style = SpanStyle(fontWeight = FontWeight.Black)) {
                append(stringResource(R.string.gymRats))
            }
        }

        // The Normal weight here applies to the whole text, while the span added above overrides
        // it for the app name only, so only that part renders as Black.
        Text(welcomeText, fontWeight = FontWeight.Normal, style = appTypography.headlineMedium)
    }

    // Buttons at bottom
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start,
    ) {
        // The outer column's Bottom arrangement places this block at the bottom edge; this inner
        // column only adds the 20dp padding and the 20dp gap between the button and the link.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start,
        ) {
            // Sign-up button.
            Button(
                onClick = { viewModel.navigator.navigateTo(Route.SignUp) },
                modifier = ButtonStyle.primaryModifier,
                shape = ButtonStyle.primaryShape,
            ) {
                Text(stringResource(R.string.joinToday))
            }

            // Sign-in link text.
            HyperlinkText(
                fullText = stringResource(R.string.signInFull),
                linkText = listOf(stringResource(R.string.signIn) + "."),
                links = listOf("sign-in"),
                onClick = { viewModel.navigator.navigateTo(Route.SignIn) },
            )
        }
    }

}

@Preview
@Composable
fun WelcomePreview() {
    // The screen is called without arguments, so its view model comes from the default
    // hiltViewModel() parameter.
    GymRatsTheme {
        WelcomeScreen()
    }
}
