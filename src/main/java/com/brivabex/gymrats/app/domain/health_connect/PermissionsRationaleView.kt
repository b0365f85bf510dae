/*
 * Renders a single full-screen page with the Health Connect icon, a heading, a description, a
 * rationale and a Done button pinned to the bottom. All the text except the heading comes from
 * string resources. Done finishes the hosting activity, so this page has to be the content of an
 * Activity for the button to do anything.
 */
package com.brivabex.gymrats.app.domain.health_connect

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.ui.component.HeadlineText
import com.brivabex.gymrats.app.ui.theme.ButtonStyle
import com.brivabex.gymrats.app.ui.theme.GymRatsTheme

/**
 * What Health Connect shows when the user asks why GymRats wants its data: what is read and what
 * for. Done closes the activity and returns to Health Connect.
 */
@Composable
fun PermissionsRationaleView() {
    // Read here during composition, because onClick runs later, outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    GymRatsTheme {
        // Surface hands its full-size minimum constraints to the column, so the weighted spacer
        // below has height to fill.
        Surface(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.height(40.dp))
                // contentDescription is null because the icon is decorative; the heading next to
                // it already names Health Connect.
                Icon(
                    painter = painterResource(R.drawable.ic_health_connect),
                    contentDescription = null,
                    modifier = Modifier.size(44.dp),
                )
                Spacer(Modifier.height(20.dp))
                HeadlineText("Health Connect")
                Spacer(Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.healthConnectDescription),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge,
                )
                Spacer(Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.healthConnectRationale),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // Takes all the height left over, so the button sits at the bottom however short
                // the two texts are.
                Spacer(Modifier.weight(1f))
                // With a context that is not an Activity itself, such as a ContextWrapper, the
                // cast gives null and Done does nothing.
                Button(
                    modifier = ButtonStyle.primaryModifier,
                    shape = ButtonStyle.primaryShape,
                    onClick = { (context as? Activity)?.finish() },
                ) {
                    Text(stringResource(R.string.done))
                }
            }
        }
    }
}
