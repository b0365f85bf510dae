/*
 * Shows a full-screen choice with a white globe icon and two headline strings, followed by three
 * tappable rows. The composable gets its view model from Hilt, hands the navigator's snackbar host
 * state to BaseConversionScreen, and lays out its content inside that base screen. Each row passes
 * a method reference from the view model as its click handler, so this file decides only layout
 * and wiring, while the view model decides what each choice does.
 */
package com.brivabex.gymrats.app.domain.conversion.announcement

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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.conversion.ui.BaseConversionScreen
import com.brivabex.gymrats.app.domain.conversion.ui.ConversionItem

/**
 * The model parameter defaults to hiltViewModel(), so callers normally pass nothing, while a test
 * or preview can supply its own instance.
 */
@Composable
fun MetricSystemAnnouncementScreen(
    model: MetricSystemAnnouncementViewModel = hiltViewModel(),
) {
    BaseConversionScreen(snackbarHostState = model.navigator.snackbarHostState) {
        // The inner column's weight(1F) makes it fill whatever height the three action rows leave,
        // which pushes those rows to the bottom, above 20 dp of padding.
        Column(
            Modifier.padding(bottom = 20.dp),
            Arrangement.Top,
            Alignment.Start,
        ) {
            // Center section.
            Column(
                Modifier
                    .weight(1F)
                    .fillMaxSize(),
                Arrangement.Center,
                Alignment.CenterHorizontally,
            ) {
                // contentDescription is null, so accessibility services treat the icon as
                // decorative.
                Icon(
                    painter = painterResource(R.drawable.ic_globe),
                    contentDescription = null,
                    modifier = Modifier.size(44.dp),
                    tint = Color.White,
                )
                Spacer(Modifier.height(20.dp))
                Text(
                    text = stringResource(R.string.metricSystem),
                    color = Color.White,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Black,
                )
                Text(
                    text = stringResource(R.string.supportHasArrived),
                    color = Color.White,
                    fontSize = 28.sp,
                )
            }
            // Actions
            ConversionItem(
                text = stringResource(R.string.greatKm),
                onClick = model::kilometerUsage,
            )
            ConversionItem(
                text = stringResource(R.string.iPreferMiles),
                onClick = model::continueUsingMiles,
            )
            ConversionItem(
                text = stringResource(R.string.iWillHandleLater),
                onClick = model::handleLater,
            )
        }
    }
}
