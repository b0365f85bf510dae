/*
 * Asks which unit earlier distances were entered in and offers three answers. Each answer is a
 * view-model method that navigates onward, so the screen holds no state. No title is passed to
 * BaseConversionScreen, so the top bar falls back to its default logo.
 */
package com.brivabex.gymrats.app.domain.conversion.kilometer_usage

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

@Composable
fun KilometerUsageScreen(model: KilometerUsageViewModel = hiltViewModel()) {
    // Uses the Navigator's shared snackbarHostState, so a snackbar that any view model shows on it
    // appears here. Back pops the Navigator's stack.
    BaseConversionScreen(
        snackbarHostState = model.navigator.snackbarHostState,
        onBack = model.navigator::pop,
    ) {
        // The 20dp bottom padding keeps the last answer clear of the screen edge.
        Column(
            modifier = Modifier.padding(bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The question takes the height the three answers leave, so the answers stay at the
            // bottom.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // contentDescription is null because the icon is decorative; the question text
                // carries the meaning.
                Icon(
                    painter = painterResource(R.drawable.ic_ruler),
                    contentDescription = null,
                    modifier = Modifier.size(44.dp),
                    tint = Color.White,
                )
                Spacer(Modifier.height(20.dp))
                Text(
                    text = stringResource(R.string.kilometerUsageQuestion),
                    color = Color.White,
                    fontSize = 28.sp,
                    textAlign = TextAlign.Center,
                )
            }
            // The answers map to routes in KilometerUsageViewModel: miles to GoodUser, kilometers
            // to HackedTheApp and both to WorkoutConversionSelection.
            ConversionItem(
                text = stringResource(R.string.kilometerUsageMiles),
                onClick = model::enteredMiles,
            )
            ConversionItem(
                text = stringResource(R.string.kilometerUsageKilometers),
                onClick = model::enteredKilometers,
            )
            ConversionItem(
                text = stringResource(R.string.kilometerUsageBoth),
                onClick = model::enteredBoth,
            )
        }
    }
}
