/*
 * Shows a full-screen notice inside BaseConversionScreen: an icon and two centered lines of text,
 * with a confirm button at the bottom. The ViewModel supplies the navigator. Its snackbar host and
 * pop action are passed to the base screen, so the back arrow and any error messages go through
 * the navigator. The button calls confirm on the ViewModel, which does the actual work and decides
 * where to navigate next.
 */
package com.brivabex.gymrats.app.domain.conversion.hacker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.conversion.ui.BaseConversionScreen
import com.brivabex.gymrats.app.domain.conversion.ui.ConversionItem
import com.brivabex.gymrats.app.domain.conversion.ui.Style

/**
 * Callers normally pass nothing, and Hilt supplies the ViewModel through the default argument.
 */
@Composable
fun HackedTheAppScreen(
    model: HackedTheAppViewModel = hiltViewModel()
) {
    // No logo and no top action are shown here, so back navigation and the bottom button are the
    // only ways to leave the screen.
    BaseConversionScreen(
        logoResId = null,
        snackbarHostState = model.navigator.snackbarHostState,
        onBack = model.navigator::pop,
        action = null
    ) {
        Column(
            modifier = Modifier
                .padding(
                    bottom = 20.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives this inner column all the height the button does not use. The icon
            // and texts are centered in that space, and the button stays pinned at the bottom.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null content description marks the icon as decorative, so screen readers skip
                // it.
                Icon(
                    painter = painterResource(R.drawable.ic_magic),
                    contentDescription = null,
                    modifier = Modifier.size(44.dp),
                    tint = Color.White
                )

                Spacer(Modifier.height(20.dp))

                Text(
                    stringResource(R.string.wellKeepTheValuesTheSame),
                    color = Color.White,
                    fontSize = 28.sp,
                    textAlign = TextAlign.Center
                )

                // The larger gap sets the example line apart from the statement above it.
                Spacer(Modifier.height(40.dp))

                Text(
                    stringResource(R.string.forExampleKm),
                    color = Color.White,
                    fontSize = 28.sp,
                    textAlign = TextAlign.Center
                )
            }

            // Style.BUTTON draws the item as the screen's main button, and a tap starts the
            // workout conversion in the ViewModel.
            ConversionItem(stringResource(R.string.understood), model::confirm, Style.BUTTON)
        }
    }
}
