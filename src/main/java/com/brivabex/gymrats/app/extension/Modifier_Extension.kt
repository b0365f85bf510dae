/*
 * Wraps content in a layout that keeps the measured width but, when width divided by height falls
 * below the given ratio, reports a shorter height of width divided by ratio; the child keeps its
 * own size and is placed at the top-start corner.
 */
package com.brivabex.gymrats.app.extension

import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints

fun Modifier.minAspectRatio(minAspectRatio: Float): Modifier = composed {
    val measure = remember(minAspectRatio) {
        { scope: MeasureScope, measurable: Measurable, constraints: Constraints ->
            val placeable = measurable.measure(constraints)
            val width: Int
            val height: Int

            // Example: 100 by 200 with ratio 1.0 gives 0.5, so height becomes 100; a zero height
            // makes the quotient infinite or NaN, which fails this test and keeps the measured
            // size.
            if ((placeable.width.toFloat() / placeable.height) < minAspectRatio) {
                width = placeable.width
                height = (placeable.width / minAspectRatio).toInt()
            } else {
                width = placeable.width
                height = placeable.height
            }

            scope.layout(width, height) {
                placeable.placeRelative(0, 0)
            }
        }
    }

    then(Modifier.layout(measure))
}
