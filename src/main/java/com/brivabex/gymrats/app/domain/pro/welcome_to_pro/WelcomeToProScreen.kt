package com.brivabex.gymrats.app.domain.pro.welcome_to_pro

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
import com.brivabex.gymrats.app.domain.drawer.DrawerMenuIconButton
import com.brivabex.gymrats.app.domain.pro.group_limit.PartyPresets
import nl.dionsegijn.konfetti.compose.KonfettiView

/**
 * Shown after a purchase: waits until the server reports the account as pro, then welcomes it,
 * with confetti when the route asks for the dance. openDrawer shows the drawer's menu button;
 * without it the screen has a back button.
 */
@Composable
fun WelcomeToProScreen(
    openDrawer: (() -> Unit)? = null,
    model: WelcomeToProViewModel = hiltViewModel(),
) {
    val loading by model.loading.collectAsState()

    BaseScreen(
        topBarStyle = TopBarStyle.CENTER,
        snackbarHostState = model.navigator.snackbarHostState,
        navigationIcon = openDrawer?.let { { DrawerMenuIconButton(it) } },
        onBack = if (openDrawer == null) model.navigator::pop else null,
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                GymRatIcon(size = 80)
                Spacer(Modifier.height(20.dp))
                if (loading) {
                    // The purchase reaches the account a moment after the store reports it.
                    CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
                    Spacer(Modifier.height(12.dp))
                    Text(
                        text = stringResource(R.string.welcomeToProActivating),
                        textAlign = TextAlign.Center,
                    )
                } else {
                    Text(
                        text = stringResource(R.string.welcomeToPro),
                        style = MaterialTheme.typography.headlineMedium,
                        fontWeight = FontWeight.Black,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = stringResource(R.string.welcomeToProDescription),
                        textAlign = TextAlign.Center,
                    )
                }
            }
            if (!loading && model.dance) {
                KonfettiView(
                    modifier = Modifier.fillMaxSize(),
                    parties = PartyPresets.festive(),
                )
            }
        }
    }
}
