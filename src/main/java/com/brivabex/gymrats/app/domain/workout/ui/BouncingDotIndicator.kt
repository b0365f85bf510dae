/*
 * Draws a row of page dots for a Compose pager, filled with the active colour for the current page
 * and the inactive colour for the rest. The current page is read from the PagerState through a
 * derived state. Each change of it launches an animated scroll that tries to centre that dot in
 * the row. Dots are shrunk by drawing scale alone, so their layout size and spacing never change,
 * and a dot reports its index through onClick only when a callback is given.
 */
package com.brivabex.gymrats.app.domain.workout.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

@Composable
fun PagerIndicator(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    itemCount: Int,
    indicatorSize: Dp = 12.dp,
    indicatorShape: Shape = CircleShape,
    space: Dp = 8.dp,
    activeColor: Color = Color.White,
    inActiveColor: Color = MaterialTheme.colorScheme.secondary,
    onClick: ((Int) -> Unit)? = null,
) {

    // The list is moved only by the effect below, because user scrolling is turned off on the
    // LazyRow.
    val lazyListState = rememberLazyListState()
    // calculate total width of indicators
    val indicatorWidth = ((itemCount * indicatorSize) + ((itemCount - 1) * space))

    // Full dot size in pixels; it is halved at the point of use to get the dot's centre.
    val indicatorCenterPoint = with(LocalDensity.current) { indicatorSize.toPx() }

    // Reading the page through derivedStateOf means the effect restarts only when the page index
    // changes.
    val currentPage by remember {
        derivedStateOf {
            pagerState.currentPage
        }
    }

    // handle lazy list scroll position
    LaunchedEffect(currentPage) {
        // A negative offset shifts the item right by the difference between the half-viewport
        // width and the half dot size. For example, with a 24px dot and a 184px viewport the
        // offset is 12 - 92 = -80, so the dot spans 80 to 104 and its centre sits at 92, the
        // viewport's middle.
        val scrollToPosition =
            ((indicatorCenterPoint / 2) - (lazyListState.layoutInfo.viewportSize.width / 2))
                .toInt()
        lazyListState.animateScrollToItem(
            index = currentPage, scrollOffset = scrollToPosition
        )
    }

    // The width fits every dot plus the gaps between them. For example, 5 dots of 12dp with 8dp
    // gaps gives 60 + 32 = 92dp.
    LazyRow(
        modifier = modifier.width(indicatorWidth),
        state = lazyListState,
        contentPadding = PaddingValues(
            vertical = space
        ),
        horizontalArrangement = Arrangement.spacedBy(space),
        userScrollEnabled = false
    ) {
        items(
            count = itemCount,
        ) { index ->
            val isSelected = index == currentPage
            // With 5 items (half is 2) and page 1, only index 4 matches. With page 2, index 4
            // matches through the second branch, since it needs index >= 4 and <= 4.
            val isRightEdgeItem =
                (currentPage < itemCount / 2 && index >= itemCount - 1) ||
                        (currentPage >= itemCount / 2 && index >= currentPage + (itemCount / 2) && index <= itemCount - (itemCount / 2) + 1)
            // Since itemCount - itemCount + 1 is 1, only index 0 can match, and only when the page
            // is above half the count. For example, with 5 items, page 3 or 4 marks index 0.
            val isLeftEdgeItem =
                index <= currentPage - (itemCount / 2) && currentPage > itemCount / 2 && index < itemCount - itemCount + 1

            Box(
                modifier = Modifier
                    .graphicsLayer {
                        // The selected check comes first, so the current page stays full size even
                        // when it is also an edge item.
                        val scale = if (isSelected) 1f
                        else if (isLeftEdgeItem || isRightEdgeItem) 0.5f
                        else 0.8f
                        scaleX = scale
                        scaleY = scale
                    }
                    .clip(shape = indicatorShape)
                    .size(indicatorSize)
                    .background(
                        color = if (isSelected) activeColor else inActiveColor,
                        shape = indicatorShape
                    )
                    .then(if (onClick != null) Modifier.clickable { onClick(index) } else Modifier)
            )
        }
    }
}
