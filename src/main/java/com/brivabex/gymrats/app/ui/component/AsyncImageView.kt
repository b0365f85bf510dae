/*
 * Hosts a Compose ShimmerImage inside a FrameLayout so it can be used in a classic Android view
 * hierarchy. The url and corner radius live in fields, and each setter stores its value and then
 * rebuilds the ComposeView content with the latest pair.
 */
package com.brivabex.gymrats.app.ui.component

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp

class AsyncImageView(context: Context) : FrameLayout(context) {
    private val composeView = ComposeView(context)
    private var url: String? = null
    private var borderRadius: Float = 0f

    init {
        addView(composeView)
        updateComposeContent()
    }

    fun setUrl(newUrl: String?) {
        url = newUrl
        updateComposeContent()
    }

    fun setBorderRadius(radius: Float) {
        borderRadius = radius
        updateComposeContent()
    }

    private fun updateComposeContent() {
        composeView.apply {
            // The composition is disposed when the hosting view tree's lifecycle is destroyed, and
            // this strategy is applied again on every update.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // borderRadius is read as dp, so setBorderRadius(8f) clips to 8.dp corners; the
                // initial 0f gives square corners.
                ShimmerImage(
                    url,
                    Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(borderRadius.dp))
                )
            }
        }
    }
}
