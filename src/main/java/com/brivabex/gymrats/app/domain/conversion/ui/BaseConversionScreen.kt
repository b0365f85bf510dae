/*
 * Gives every conversion-flow screen the same frame: a brand-coloured Scaffold whose top bar is a
 * fixed 56dp Box with three optional slots placed by alignment, and a body Column inside the
 * Scaffold's insets. Callers pick what shows by passing or leaving out values.
 */
package com.brivabex.gymrats.app.domain.conversion.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.domain.common.BackButton
import com.brivabex.gymrats.app.ui.component.SwipeToDismissSnackbar
import com.brivabex.gymrats.app.ui.theme.AppColor

/**
 * The frame of the distance-unit conversion screens: white content on the brand colour, a top row
 * with the back button (when [onBack] is set), the [title] or else the logo, and the [action] at
 * the end. Snackbars of [snackbarHostState] show at the bottom.
 */
@Composable
fun BaseConversionScreen(
    title: String? = null,
    snackbarHostState: SnackbarHostState,
    onBack: (() -> Unit)? = null,
    action: (@Composable () -> Unit)? = null,
    @DrawableRes logoResId: Int? = R.drawable.app_icon,
    content: @Composable () -> Unit,
) {
    // contentColor White becomes the content colour for everything inside, so Text and Icon with
    // no colour of their own draw white.
    Scaffold(
        containerColor = AppColor.brand,
        contentColor = Color.White,
        snackbarHost = { SwipeToDismissSnackbar(snackbarHostState) },
        topBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .padding(horizontal = 4.dp),
            ) {
                // When onBack is null, no back button is drawn and the start slot stays empty.
                onBack?.let {
                    Box(Modifier.align(Alignment.CenterStart)) {
                        BackButton(onBack = it, tint = Color.White)
                    }
                }
                // A title wins over the logo. With the title "Confirm" the logo is skipped, even
                // though logoResId defaults to the app icon. The centre is empty only when both
                // are null.
                if (title != null) {
                    // The title is kept to one line with an ellipsis, so a long title cannot grow
                    // the bar past 56dp.
                    Text(
                        text = title,
                        color = Color.White,
                        style = MaterialTheme.typography.titleMedium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.align(Alignment.Center),
                    )
                } else if (logoResId != null) {
                    // The logo is sized to 36dp and then clipped to 8dp rounded corners.
                    Image(
                        painter = painterResource(logoResId),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(36.dp)
                            .clip(RoundedCornerShape(8.dp)),
                    )
                }
                // The action sits at the end with 16dp of extra padding, in a Row so that several
                // composables line up centred vertically.
                action?.let {
                    Row(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = 16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        it()
                    }
                }
            }
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = 20.dp)
                .fillMaxSize(),
        ) {
            // paddingValues comes first, so the content clears the top bar before the 20dp side
            // inset. content has no ColumnScope receiver and cannot use weight against this
            // Column, so a caller that needs weights wraps its own Column, as KilometerUsageScreen
            // does.
            content()
        }
    }
}
