/*
 * Plays one workout video in Compose through a single ExoPlayer that reads through the shared
 * SimpleCache and loops, starting silent. SingleVideo builds and configures the player once,
 * drives play and pause from focus and lifecycle events, sets volume from the mute flag, and lays
 * a thumbnail and a mute toggle over the video. VideoPlayer shows that player in a PlayerView and
 * releases it when it leaves composition, so the player's life ends with that view rather than
 * with SingleVideo's remember.
 */
package com.brivabex.gymrats.app.domain.workout.ui

import android.net.Uri
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.OptIn
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.brivabex.gymrats.app.R
import com.brivabex.gymrats.app.api.model.WorkoutMedium
import com.brivabex.gymrats.app.effect.OnLifecycleEvent

/**
 * The caller owns the mute flag: this composable only reads isDeviceMuted and asks for a change
 * through setIsDeviceMuted. A null aspectRatio adds no aspect-ratio constraint to the container.
 */
@OptIn(UnstableApi::class)
@Composable
fun SingleVideo(
    medium: WorkoutMedium,
    applyShape: Boolean,
    aspectRatio: Float? = null,
    cache: SimpleCache,
    isFocused: Boolean,
    isDeviceMuted: Boolean,
    setIsDeviceMuted: (Boolean) -> Unit,
) {
    // Starts false so the thumbnail covers the player; once set to true nothing here resets it, so
    // the thumbnail stays hidden for the rest of this composition.
    val showThumbnail = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val currentCache = rememberUpdatedState(newValue = cache)
    // Remembered so one listener instance is added to the player; the callback acts only when
    // given true, and then hides the thumbnail overlay.
    val listener = remember {
        EZListener {
            if (it) {
                showThumbnail.value = true
            }
        }
    }
    // Built once per composition and not keyed on medium or cache, so showing a different url
    // needs a new SingleVideo in composition.
    val player = remember {
        val exoPlayer = ExoPlayer.Builder(context).build()
        // Reads from the cache first and goes to the default upstream source for data the cache
        // does not hold.
        val cacheDataSourceFactory
                = CacheDataSource.Factory()
            .setUpstreamDataSourceFactory(DefaultDataSource.Factory(context))
            .setCache(currentCache.value)

        val videoSource =
            ProgressiveMediaSource.Factory(cacheDataSourceFactory)
                .createMediaSource(MediaItem.fromUri(Uri.parse(medium.url)))

        exoPlayer.setMediaSource(videoSource)

        exoPlayer.prepare()
        // Starts silent; the isDeviceMuted effect below sets the real volume once it runs.
        exoPlayer.volume = 0.0f
        // Playback begins as soon as buffering allows, unless the focus effect below pauses it.
        exoPlayer.playWhenReady = true
        exoPlayer.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
        // Loops the single media item endlessly.
        exoPlayer.repeatMode =  Player.REPEAT_MODE_ONE
        exoPlayer.addListener(listener)
        exoPlayer
    }

    // Resume and pause only act on a focused player, so an unfocused video stays paused when the
    // screen resumes.
    OnLifecycleEvent { _, event ->
        if (isFocused) {
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    player.play()
                }

                Lifecycle.Event.ON_PAUSE -> {
                    player.pause()
                }

                else -> {
                    //do nothing
                }
            }
        }
    }

    // Also runs on first composition, so the silent start is replaced right away. For example,
    // isDeviceMuted false gives volume 1f and true gives 0f.
    LaunchedEffect(key1 = isDeviceMuted) {
        player.volume = if (isDeviceMuted) {
            0f
        } else {
            1f
        }
    }

    // Runs on entry as well, which pauses an unfocused player even though playWhenReady was set.
    LaunchedEffect(key1 = isFocused) {
        if (isFocused) {
            player.play()
        } else {
            player.pause()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (applyShape) {
                    Modifier.clip(RoundedCornerShape(10.dp))
                } else {
                    Modifier
                }
            )
            .then(
                if (aspectRatio != null) {
                    Modifier.aspectRatio(aspectRatio)
                } else {
                    Modifier
                }
            )

    ) {
        // The video is drawn first and the thumbnail after it, so the thumbnail covers the video
        // while it is shown.
        VideoPlayer(exoPlayer = player)
        // The thumbnail shows only until the listener sets showThumbnail and only when the medium
        // has a thumbnail url.
        if (!showThumbnail.value && medium.thumbnail_url != null) {
            SinglePhoto(imageUrl = medium.thumbnail_url, aspectRatio, applyShape)
        }
        // A round mute toggle pinned to the bottom-end corner; its click lambda is remembered
        // against both keys, so each tap negates the current flag.
        Box(
            modifier = Modifier
                .padding(10.dp)
                .clip(CircleShape)
                .align(Alignment.BottomEnd)
                .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.8f))
                .clickable(
                    onClick = remember(isDeviceMuted, setIsDeviceMuted) {
                        { setIsDeviceMuted(!isDeviceMuted) }
                    }
                )
                .size(36.dp)
        ) {
            // The drawable is picked from isDeviceMuted alone, and no content description is
            // given.
            Icon(
                painter = if (isDeviceMuted) {
                    painterResource(id = R.drawable.ic_sound)
                } else {
                    painterResource(id = R.drawable.ic_muted)
                }, contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(28.dp)
                    .padding(4.dp),
                tint = MaterialTheme.colorScheme.onSurface
            )
        }
    }
}

/**
 * Hosts an existing player with no controls and is responsible for releasing it.
 */
@OptIn(UnstableApi::class)
@Composable
fun VideoPlayer(exoPlayer: ExoPlayer) {
    val context = LocalContext.current
    AndroidView(
        factory = {
            PlayerView(context).apply {
                hideController()
                useController = false
                // Keeps the view's width and derives the height from the video's aspect ratio.
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                player = exoPlayer
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }, modifier = Modifier.fillMaxWidth()
    )
    // Keyed on Unit, so release happens only when VideoPlayer leaves composition; the player
    // cannot be played again after that.
    DisposableEffect(key1 = Unit) {
        onDispose {
            exoPlayer.release()
        }
    }
}
