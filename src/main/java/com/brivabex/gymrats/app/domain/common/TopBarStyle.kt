/*
 * Choices for BaseScreen's topBarStyle; BaseScreenTitle bolds the title only for MEDIUM.
 */
package com.brivabex.gymrats.app.domain.common

/**
 * The top app bar layout BaseScreen draws: medium (title below the icons), center-aligned or small.
 */
enum class TopBarStyle {
    MEDIUM,
    CENTER,
    SMALL,
}
