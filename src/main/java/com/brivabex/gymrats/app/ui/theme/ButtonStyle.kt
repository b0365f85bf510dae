/*
 * Shared button styling: a full-width modifier with a 48dp minimum height, a 10dp rounded shape
 * and four colour sets. The colour functions read the current MaterialTheme or the brand colour,
 * so they must be called in composition under GymRatsTheme to follow the chosen scheme.
 */
package com.brivabex.gymrats.app.ui.theme

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Button Style container.
 */
class ButtonStyle {
    companion object {
        val primaryModifier: Modifier = Modifier.fillMaxWidth()
            .heightIn(48.dp)
        val primaryShape = RoundedCornerShape(10.dp)

        /**
         * The theme's primary button colors.
         */
        @Composable
        fun primaryColors(): ButtonColors = ButtonDefaults.buttonColors()

        /**
         * The container is surfaceVariant, which in the built-in schemes is the foreground colour.
         */
        @Composable
        fun secondaryColors(): ButtonColors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant,
            contentColor = MaterialTheme.colorScheme.onBackground
        )

        /**
         * The text uses the fixed brand colour, so it stays the same under a custom theme.
         */
        @Composable
        fun dangerousColors(): ButtonColors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant,
            contentColor = AppColor.brand
        )

        @Composable
        fun hyperLinkColors(): ButtonColors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.background,
            contentColor = AppColor.brand
        )
    }
}
