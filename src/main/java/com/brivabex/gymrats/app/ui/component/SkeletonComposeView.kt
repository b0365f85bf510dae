/*
 * Hosts a Compose skeleton placeholder inside a FrameLayout so view-based hosts, such as the React
 * Native manager, can embed it. One ComposeView child is added at construction. Its content is
 * rebuilt whenever the border radius changes, clipping a full-size box to that radius before the
 * skeleton modifier is applied.
 */
package com.brivabex.gymrats.app.ui.component

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp

class SkeletonComposeView(context: Context) : FrameLayout(context) {

    /**
     * This is a plain field, not Compose state, so a new value shows only after
     * updateComposeContent sets the content again.
     */
    private var borderRadius: Float = 0f
    private val composeView = ComposeView(context)

    init {
        addView(composeView)
        updateComposeContent()
    }

    /**
     * The radius is read as dp, so a value of 8 gives 8dp corners.
     */
    fun setBorderRadius(radius: Float) {
        borderRadius = radius
        updateComposeContent()
    }

    private fun updateComposeContent() {
        // The composition is disposed when the lifecycle of the view tree holding this view is
        // destroyed. The strategy is set again on every update.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        // Calling setContent again captures the current borderRadius in a new content lambda.
        composeView.setContent {
            // The clip comes before the skeleton modifier, so the skeleton is drawn inside the
            // rounded shape.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(borderRadius.dp))
                    .skeleton(true)
            )
        }
    }
}
