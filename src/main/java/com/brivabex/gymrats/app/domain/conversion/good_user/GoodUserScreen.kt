/*
 * Draws the good-user conversion screen inside the shared conversion frame: a centered icon and
 * two headline texts, with a confirmation button at the bottom. The Hilt-provided view model
 * supplies the navigator for snackbars and back handling, plus the confirm action. The screen
 * holds no state of its own.
 */
package com.brivabex.gymrats.app.domain.conversion.good_user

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
 * The default argument gets the view model from Hilt, scoped to the current navigation entry, and
 * callers such as previews can pass their own instance.
 */
@Composable
fun GoodUserScreen(model: GoodUserViewModel = hiltViewModel()) {
    // Back presses go to the navigator's pop, and snackbars use the navigator's host state.
    BaseConversionScreen(
        snackbarHostState = model.navigator.snackbarHostState,
        onBack = model.navigator::pop
    ) {
        Column(
            modifier = Modifier.padding(bottom = 20.dp)
        ) {
            // weight(1F) gives this column all the height the button leaves free, so the icon and
            // texts stay centered above the bottom button.
            Column(
                modifier = Modifier
                    .weight(1F)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The null content description makes accessibility services skip the icon.
                Icon(painterResource(R.drawable.ic_magic), null, modifier = Modifier.size(44.dp), tint = Color.White)
                Spacer(Modifier.height(20.dp))
                Text(
                    text = stringResource(R.string.wellConvertMiles),
                    color = Color.White,
                    fontSize = 28.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(40.dp))
                Text(
                    text = stringResource(R.string.forExampleMi),
                    color = Color.White,
                    fontSize = 28.sp,
                    textAlign = TextAlign.Center
                )
            }
            // The button only calls the view model's confirm; the screen does no navigation
            // itself.
            ConversionItem(
                text = stringResource(R.string.understood),
                onClick = model::confirm,
                style = Style.BUTTON
            )
        }
    }
}
