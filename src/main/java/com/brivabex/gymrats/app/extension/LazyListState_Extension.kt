/*
 * Turns scroll position into load-more events: a derived flag tracks whether the end is near, and
 * a coroutine reports only the flag's changes from false to true.
 */
package com.brivabex.gymrats.app.extension

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * Calls onLoadMore each time the last visible item comes within buffer items of the end of the
 * list. It fires once per arrival; scrolling away and back fires again.
 */
@Composable
fun LazyListState.OnBottomReached(buffer: Int = 0, onLoadMore: () -> Unit) {
    val currentOnLoadMore by rememberUpdatedState(onLoadMore)
    // Remembered per list state and buffer, and derived, so it is recomputed only when the layout
    // info changes.
    val shouldLoadMore = remember(this, buffer) {
        derivedStateOf {
            val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull() ?: return@derivedStateOf false
            // For example, with 20 items and buffer 2, this is true once the last visible index
            // reaches 17. An empty list has no visible items, so it stays false.
            lastVisibleItem.index >= layoutInfo.totalItemsCount - 1 - buffer
        }
    }
    LaunchedEffect(shouldLoadMore) {
        snapshotFlow { shouldLoadMore.value }
            .distinctUntilChanged()
            .filter { it }
            .collect { currentOnLoadMore() }
    }
}

/**
 * Calls onEndReached when the last item of the list becomes visible.
 */
@Composable
fun LazyListState.OnEndReached(onEndReached: () -> Unit) = OnBottomReached(onLoadMore = onEndReached)
