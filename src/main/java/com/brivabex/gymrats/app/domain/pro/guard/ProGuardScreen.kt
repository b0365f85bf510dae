package com.brivabex.gymrats.app.domain.pro.guard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.GymRatIcon
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

@Composable
fun ProGuardScreen(model: ProGuardViewModel = hiltViewModel()) {
    BaseScreen(
        topBarStyle = TopBarStyle.CENTER,
        snackbarHostState = model.navigator.snackbarHostState,
        onBack = model.navigator::pop,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.weight(1f))
            GymRatIcon(size = 64)
            Spacer(Modifier.height(20.dp))
            Text(
                text = stringResource(R.string.proGuardTitle),
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Black,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.proGuardDescription),
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.weight(1f))
            Button(
                onClick = model::getPro,
                modifier = ButtonStyle.primaryModifier,
                shape = ButtonStyle.primaryShape,
            ) {
                Text(stringResource(R.string.getPro))
            }
            Spacer(Modifier.height(12.dp))
        }
    }
}
