/*
 * Adds a Compose horizontal arrangement that packs children against the end edge, with the first
 * child nearest the end. The public extension only hands out the private ReverseArrangement, whose
 * arrange fills outPositions for either layout direction.
 */
package com.brivabex.gymrats.app.arrangement

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Places children from the end edge in reverse order: the first child sits at the end, the next
 * one before it, and so on, with no gaps.
 */
val Arrangement.reverse: Arrangement.Horizontal
    get() = ReverseArrangement

private object ReverseArrangement : Arrangement.Horizontal {
    override fun Density.arrange(
        totalSize: Int,
        sizes: IntArray,
        layoutDirection: LayoutDirection,
        outPositions: IntArray,
    ) {
        // With totalSize 100 and sizes 20 and 30, LTR gives positions 80 and 50, and RTL gives 0
        // and 20. If the sizes add up to more than totalSize, the LTR positions go negative.
        if (layoutDirection == LayoutDirection.Ltr) {
            // The end is the right edge: walk leftwards from it.
            var current = totalSize
            sizes.forEachIndexed { index, size ->
                current -= size
                outPositions[index] = current
            }
        } else {
            // The end is the left edge: walk rightwards from it.
            var current = 0
            sizes.forEachIndexed { index, size ->
                outPositions[index] = current
                current += size
            }
        }
    }

    override fun toString() = "Arrangement.reverse"
}
