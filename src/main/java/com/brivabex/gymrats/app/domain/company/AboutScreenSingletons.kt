/*
 * Supplies three centered text rows that are placed by invoking the lambda inside a Column, since
 * each has a ColumnScope receiver; each row reads one string resource and applies the same padding
 * and full width.
 */
package com.brivabex.gymrats.app.domain.company

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.brivabex.gymrats.app.R

object AboutScreenSingletons {
    /**
     * The two padding calls combine, giving 12dp top and bottom plus 20dp start and 10dp end;
     * fillMaxWidth comes after them, so the centered text spans the width left inside those
     * insets.
     */
    internal val supportTheAppText: @Composable ColumnScope.() -> Unit = {
        Text(
            text = stringResource(R.string.supportTheApp),
            modifier = Modifier
                .padding(vertical = 12.dp)
                .padding(start = 20.dp, end = 10.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }

    /**
     * Same layout as supportTheAppText; only the string resource differs.
     */
    internal val termsText: @Composable ColumnScope.() -> Unit = {
        Text(
            text = stringResource(R.string.terms),
            modifier = Modifier
                .padding(vertical = 12.dp)
                .padding(start = 20.dp, end = 10.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }

    internal val privacyPolicyText: @Composable ColumnScope.() -> Unit = {
        Text(
            text = stringResource(R.string.privacyPolicy),
            modifier = Modifier
                .padding(vertical = 12.dp)
                .padding(start = 20.dp, end = 10.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }
}
