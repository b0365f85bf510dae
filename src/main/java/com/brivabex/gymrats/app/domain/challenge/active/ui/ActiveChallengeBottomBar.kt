/*
 * Renders a Material 3 bottom navigation bar with three items, Rules, Rankings and Chat, each
 * forwarding its click to the matching callback passed in. The bar keeps no selection state: every
 * item is marked unselected, so the caller must track and show which screen is active.
 */
package com.brivabex.gymrats.app.domain.challenge.active.ui

import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.brivabex.gymrats.app.R

@Composable
fun ActiveChallengeBottomBar(selectedRules: () -> Unit, selectedRankings: () -> Unit, selectedChat: () -> Unit) {
    // The painters are resolved once in the composable body and then captured by the icon lambdas
    // below.
    val rules = painterResource(R.drawable.ic_clipboard)
    val rankings = painterResource(R.drawable.ic_award)
    val chat = painterResource(R.drawable.ic_chat)

    NavigationBar {
        // Because selected is hard-coded to false, no item ever gets the selected highlight,
        // whichever callback has fired.
        NavigationBarItem(
            selected = false,
            onClick = selectedRules,
            icon = {
                Icon(
                    painter = rules,
                    contentDescription = "Rules"
                )
            },
            label = { Text("Rules") }
        )
        NavigationBarItem(
            selected = false,
            onClick = selectedRankings,
            icon = {
                Icon(
                    painter = rankings,
                    contentDescription = "Rankings"
                )
            },
            label = { Text("Rankings") }
        )
        NavigationBarItem(
            selected = false,
            onClick = selectedChat,
            icon = {
                Icon(
                    painter = chat,
                    contentDescription = "Chat"
                )
            },
            label = { Text("Chat") }
        )
    }
}
