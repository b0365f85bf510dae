/*
 * Holds shared composable text lambdas: a brand-colored label for removing a member from a
 * challenge, plus Yes and Cancel labels. All of them read from string resources, so they follow
 * the app's localized strings.
 */
package com.brivabex.gymrats.app.domain.profile.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.ui.theme.AppColor

@Suppress("Filename")
internal object `ComposableSingletons$ProfileMoreOptionsKt` {
    val `lambda-1`: @Composable () -> Unit = {
        Text(
            stringResource(R.string.removeMemberFromChallenge),
            color = AppColor.brand
        )
    }
    /**
     * The RowScope receiver lets this be passed as a Material3 button's content slot.
     */
    val `lambda-2`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.yes)
        )
    }
    val `lambda-3`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.cancel)
        )
    }
}
