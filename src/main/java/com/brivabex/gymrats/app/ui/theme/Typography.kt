package com.brivabex.gymrats.app.ui.theme

import androidx.compose.material3.Typography

/**
 * The type scale GymRatsTheme hands to MaterialTheme: Material's default scale, with no custom
 * fonts.
 */
val appTypography = Typography()
