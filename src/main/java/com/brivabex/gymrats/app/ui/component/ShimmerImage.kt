/*
 * Shows an image loaded from any data Coil accepts, using the loader from ShimmerImageLoader, with
 * crossfade. Until the painter reaches Success, the skeleton modifier draws a shimmering colored
 * placeholder, optionally held at a fixed aspect ratio, and load errors are logged. The clique
 * modifier adds click handling only when a callback is given.
 */
package com.brivabex.gymrats.app.ui.component

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.brivabex.gymrats.app.service.ShimmerImageLoader
import com.valentinilk.shimmer.shimmer

/**
 * A service component to 'ShimmerImage'
 * This component can be used instead of 'Image' with extra features:
 * 1. Loading shimmer option
 * 2. OnClick callback
 */
@Composable
fun ShimmerImage(
    imageUrl: Any?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    contentAspectRatio: Float? = null,
    onClick: (() -> Unit)? = null,
    contentDescription: String? = null,
    alpha: Float = DefaultAlpha,
) {
    val context = LocalContext.current
    val imageLoader = ShimmerImageLoader.get(context)

    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(context = context)
            .data(imageUrl)
            .crossfade(true)
            .build(),
        imageLoader = imageLoader,
    )

    // Empty, Loading and Error all count as loading here, so a failed load keeps showing the
    // shimmer.
    val isLoading = painter.state !is AsyncImagePainter.State.Success
    if (painter.state is AsyncImagePainter.State.Error) {
        // A throwable with no message logs the text "null".
        Log.e("[ShimmerImage]", (painter.state as AsyncImagePainter.State.Error).result.throwable.message.toString())
    }
    // Skeleton comes before clique, so the click area covers the placeholder; the aspect ratio
    // applies only while loading, after which the image sizes itself.
    val baseModifier = modifier
        .defaultMinSize(minHeight = 1.dp)
        .skeleton(
            enabled = isLoading,
            color = MaterialTheme.colorScheme.secondary,
            defaultAspectRatio = contentAspectRatio,
        )
        .clique(onClick = onClick)

    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = baseModifier,
        contentScale = contentScale,
        alpha = alpha,
    )
}

/**
 * Creates a skeleton loading placeholder. Composable because the shimmer reads the composition.
 */
@Composable
fun Modifier.skeleton(
    enabled: Boolean,
    color: Color = MaterialTheme.colorScheme.secondary,
    defaultAspectRatio: Float? = null,
): Modifier {
    // takeIf gives null when disabled, so the chain falls through the elvis to the unchanged
    // receiver.
    return this
        .takeIf { enabled }
        ?.shimmer()
        ?.background(color = color)
        ?.let { base ->
            if (defaultAspectRatio != null) {
                // With a ratio of 1.5, a placeholder 300 wide is made 200 tall.
                base.aspectRatio(defaultAspectRatio)
            } else {
                base
            }
        } ?: this
}

/**
 * Makes the modifier clickable only when a callback is given.
 */
fun Modifier.clique(
    onClick: (() -> Unit)? = null,
): Modifier {
    if (onClick != null) {
        // Without a callback no clickable is added, so the image gets no ripple or click
        // semantics.
        return this.clickable(onClick = onClick)
    }
    return this
}
