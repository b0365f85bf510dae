/*
 * Groups the picker's composable icons and labels in nested objects, so call sites read as
 * Res.Icon.search() or Res.Label.search(). The search icon's description and the search label
 * share R.string.search.
 */
package com.brivabex.gymrats.app.domain.team.member_picker

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivabex.gymrats.app.R

/**
 * The icons and labels of the member picker.
 */
internal object Res {
    object Icon {
        @Composable
        fun back() {
            Icon(painterResource(R.drawable.ic_back), contentDescription = "Back")
        }

        @Composable
        fun search() {
            Icon(painterResource(R.drawable.ic_search), contentDescription = stringResource(R.string.search))
        }
    }

    object Label {
        @Composable
        fun search() {
            Text(stringResource(R.string.search))
        }
    }
}
