package com.brivabex.gymrats.app.domain.pro.paywall

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.BaseScreen
import com.brivabex.gymrats.app.domain.common.GymRatIcon
import com.brivabex.gymrats.app.domain.common.TopBarStyle
import com.brivabex.gymrats.app.foundation.ResultState
import com.brivabex.gymrats.app.ui.component.DetailText
import com.brivabex.gymrats.app.ui.theme.ButtonStyle

/**
 * What Pro gives and the store's packages to buy it with. The store (RevenueCat) does the billing;
 * when it cannot be reached the reason shows instead of the packages.
 */
@Composable
fun PaywallScreen(model: PaywallViewModel = hiltViewModel()) {
    val packages by model.packages.collectAsState()
    val purchasing by model.purchasing.collectAsState()
    val activity = LocalContext.current as? Activity

    BaseScreen(
        title = stringResource(R.string.gymRatsPro),
        topBarStyle = TopBarStyle.CENTER,
        snackbarHostState = model.navigator.snackbarHostState,
        loading = purchasing,
        onBack = model.navigator::pop,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(12.dp))
            GymRatIcon(size = 64)
            Text(
                text = stringResource(R.string.gymRatsPro),
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Black,
            )
            Text(stringResource(R.string.pro_account_benefit), textAlign = TextAlign.Center)
            Text(stringResource(R.string.proGuardDescription), textAlign = TextAlign.Center)
            Text(stringResource(R.string.paywallCustomTheme), textAlign = TextAlign.Center)
            Spacer(Modifier.height(12.dp))
            when (val state = packages) {
                is ResultState.Loading -> CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    strokeWidth = 2.dp,
                )
                is ResultState.Failure -> DetailText(state.error.message.orEmpty())
                is ResultState.Success -> state.data.forEach { pkg ->
                    Button(
                        onClick = { activity?.let { model.purchase(it, pkg) } },
                        enabled = !purchasing,
                        modifier = ButtonStyle.primaryModifier,
                        shape = ButtonStyle.primaryShape,
                    ) {
                        Text("${pkg.product.title} · ${pkg.product.price.formatted}")
                    }
                }
            }
        }
    }
}
