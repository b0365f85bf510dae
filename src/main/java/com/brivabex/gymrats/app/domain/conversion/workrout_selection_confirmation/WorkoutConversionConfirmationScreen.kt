/*
 * Shows a confirmation page in the conversion flow. An icon and a centered message fill the free
 * space, and one button below them calls the view model's confirm. Going back and showing
 * snackbars both go through the navigator held by the view model.
 */
package com.brivabex.gymrats.app.domain.conversion.workrout_selection_confirmation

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
 * By default the view model comes from Hilt via hiltViewModel, but a caller may pass its own
 * instance.
 */
@Composable
fun WorkoutConversionConfirmationScreen(
    model: WorkoutConversionConfirmationViewModel = hiltViewModel()
) {
    // Back presses pop the navigator's stack, and snackbars shown through the navigator appear in
    // this screen's host.
    BaseConversionScreen(
        snackbarHostState = model.navigator.snackbarHostState,
        onBack = model.navigator::pop,
    ) {
        Column(
            modifier = Modifier.padding(bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives this inner column all the height the button leaves free. That keeps
            // the icon and message centered in that space while the button stays at the bottom.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The content description is null, so accessibility services treat the icon as
                // decorative and skip it.
                Icon(
                    painterResource(R.drawable.ic_magic),
                    null,
                    Modifier.size(44.dp),
                    tint = Color.White,
                )

                Spacer(Modifier.height(20.dp))

                Text(
                    text = stringResource(R.string.manualMilesConfirmation),
                    color = Color.White,
                    fontSize = 28.sp,
                    textAlign = TextAlign.Center
                )
            }

            // The label comes from the understood string resource, and tapping it hands control to
            // the view model's confirm.
            ConversionItem(
                text = stringResource(R.string.understood),
                onClick = model::confirm,
                style = Style.BUTTON
            )
        }
    }
}
