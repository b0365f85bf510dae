/*
 * Shows a workout's media either as one standalone photo or video, or as a swipeable pager. A
 * single medium goes straight to SinglePhoto or SingleVideo with its own aspect ratio and rounded
 * shape. Any other count goes to MultipleMedia, which puts a HorizontalPager inside one clipped
 * box and gives every page the same aspect ratio. Each page is then routed by medium type to an
 * image or video item. The mute flag is held once per pager and passed down with its setter, so
 * all its videos share one mute setting.
 */
package com.brivabex.gymrats.app.domain.workout.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.media3.datasource.cache.SimpleCache
import com.brivabex.gymrats.app.api.model.WorkoutMedium
import com.brivabex.gymrats.app.api.model.WorkoutMediumType
import kotlinx.coroutines.launch

@Composable
fun WorkoutMediaPager(
    media: List<WorkoutMedium>,
    cache: SimpleCache,
) {
    // Only exactly one medium takes this path; an empty list goes to MultipleMedia, which builds a
    // pager with zero pages and no indicator.
    if (media.size == 1) {
        // Videos start muted, and the choice survives recomposition through remember.
        var isDeviceMuted by remember { mutableStateOf(true) }
        // Medium types other than IMAGE and VIDEO render nothing.
        when (media.first().medium_type) {
            WorkoutMediumType.IMAGE -> {
                SinglePhoto(
                    medium = media.first(),
                    aspectRatio = media.first().aspectRatio(),
                    applyShape = true,
                )
            }

            WorkoutMediumType.VIDEO -> {
                // With no paging, the lone video is always treated as focused.
                SingleVideo(
                    medium = media.first(),
                    applyShape = true,
                    cache = cache,
                    isFocused = true,
                    isDeviceMuted = isDeviceMuted,
                    setIsDeviceMuted = { muted -> isDeviceMuted = muted },
                )
            }

            else -> {}
        }
    } else {
        MultipleMedia(
            media = media,
            cache = cache,
        )
    }
}

@Composable
fun MultipleMedia(
    media: List<WorkoutMedium>,
    cache: SimpleCache,
) {
    val scope = rememberCoroutineScope()
    var isDeviceMuted by remember { mutableStateOf(true) }
    // The page count lambda reads media.size, so the pager follows the list passed in.
    val pagerState = rememberPagerState { media.size }

    // Shared aspect ratio if every medium has the same one, otherwise square
    fun List<WorkoutMedium>.calculateAspectRatio(): Float = firstOrNull()
        ?.aspectRatio()
        ?.let { firstAspectRatio ->
            if (all { medium -> medium.aspectRatio() == firstAspectRatio })
                // Floats are compared exactly: ratios 1.5 and 1.5 give 1.5, while 1.5 and 0.8 fall
                // back to 1f, so every page gets the same ratio.
                firstAspectRatio
            else 1f
        }
        ?: 1f

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp)),
        contentAlignment = Alignment.BottomCenter,
    ) {
        HorizontalPager(
            state = pagerState,
        ) { page ->
            val isFocused = !pagerState.isScrollInProgress && page == pagerState.currentPage
            WorkoutMediumItem(
                medium = media[page],
                aspectRatio = media.calculateAspectRatio(),
                cache = cache,
                isFocused = isFocused,
                isDeviceMuted = isDeviceMuted,
                setIsDeviceMuted = { muted -> isDeviceMuted = muted },
            )
        }

        // Hides the indicator when the list holds fewer than two items, such as an empty list.
        if (media.size > 1) {
            PagerIndicator(
                pagerState = pagerState,
                itemCount = media.size,
                onClick = { page -> scope.launch { pagerState.scrollToPage(page) } },
            )
        }
    }
}

@Composable
fun WorkoutMediumItem(
    medium: WorkoutMedium,
    aspectRatio: Float,
    cache: SimpleCache,
    isFocused: Boolean,
    isDeviceMuted: Boolean,
    setIsDeviceMuted: (Boolean) -> Unit,
) {
    // Unknown medium types leave the page empty.
    when (medium.medium_type) {
        WorkoutMediumType.IMAGE -> {
            WorkoutImageItem(
                medium = medium,
                aspectRatio = aspectRatio,
            )
        }

        WorkoutMediumType.VIDEO -> {
            WorkoutVideoItem(
                medium = medium,
                aspectRatio = aspectRatio,
                cache = cache,
                isFocused = isFocused,
                isDeviceMuted = isDeviceMuted,
                setIsDeviceMuted = setIsDeviceMuted,
            )
        }

        else -> {}
    }
}

@Composable
fun WorkoutImageItem(
    medium: WorkoutMedium,
    aspectRatio: Float,
) {
    // The shape is off because MultipleMedia's Box already clips the corners.
    SinglePhoto(
        medium = medium,
        aspectRatio = aspectRatio,
        applyShape = false,
    )
}

@Composable
fun WorkoutVideoItem(
    medium: WorkoutMedium,
    aspectRatio: Float,
    cache: SimpleCache,
    isFocused: Boolean,
    isDeviceMuted: Boolean,
    setIsDeviceMuted: (Boolean) -> Unit,
) {
    // As with images, the pager's Box supplies the rounded clip, and focus comes from the pager's
    // settled page.
    SingleVideo(
        medium = medium,
        applyShape = false,
        aspectRatio = aspectRatio,
        cache = cache,
        isFocused = isFocused,
        isDeviceMuted = isDeviceMuted,
        setIsDeviceMuted = setIsDeviceMuted,
    )
}
