package com.brivabex.gymrats.app.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

/*
 * The swipe-to-dismiss API of material3 1.1 (SwipeToDismiss, DismissDirection, rememberDismissState)
 * is gone from the material3 version the app builds with. These keep its names and shape on top of
 * SwipeToDismissBox, which replaced it.
 */

enum class DismissDirection {
    StartToEnd,
    EndToStart,
}

class DismissState internal constructor(internal val boxState: SwipeToDismissBoxState) {
    /**
     * True once the row has been swiped away in that direction.
     */
    fun isDismissed(direction: DismissDirection): Boolean = boxState.currentValue == when (direction) {
        DismissDirection.StartToEnd -> SwipeToDismissBoxValue.StartToEnd
        DismissDirection.EndToStart -> SwipeToDismissBoxValue.EndToStart
    }

    /**
     * Puts the row back in place.
     */
    suspend fun reset() = boxState.reset()
}

/**
 * positionalThreshold gets the row's width and returns how far a swipe must travel to dismiss it.
 */
@Composable
fun rememberDismissState(
    positionalThreshold: Density.(totalDistance: Float) -> Float,
): DismissState {
    val density = LocalDensity.current
    val boxState = rememberSwipeToDismissBoxState(
        positionalThreshold = { totalDistance -> with(density) { positionalThreshold(totalDistance) } }
    )
    return remember(boxState) { DismissState(boxState) }
}

/**
 * Only the directions in directions can dismiss; background shows behind the row while it moves.
 */
@Composable
fun SwipeToDismiss(
    state: DismissState,
    background: @Composable RowScope.() -> Unit,
    dismissContent: @Composable RowScope.() -> Unit,
    modifier: Modifier = Modifier,
    directions: Set<DismissDirection> = setOf(DismissDirection.EndToStart, DismissDirection.StartToEnd),
) {
    SwipeToDismissBox(
        state = state.boxState,
        backgroundContent = background,
        modifier = modifier,
        enableDismissFromStartToEnd = DismissDirection.StartToEnd in directions,
        enableDismissFromEndToStart = DismissDirection.EndToStart in directions,
        content = dismissContent,
    )
}
