/*
 * Holds one fixed colour shared by the recap's views.
 */
package com.brivabex.gymrats.app.domain.recap

import androidx.compose.ui.graphics.Color

object Constants {
    /**
     * The recap's backdrop: it shows around and behind the transparent page, and covers the strip
     * under the buttons in a shared picture.
     */
    val BG_COLOR = Color(0xFF111114)
}
